package unnamed;

/**
 * 纯文本 Toast 的另一个名字，方法都在 ToastUtils（show）。
 */
public class ToastUtils2 extends ToastUtils {
}
