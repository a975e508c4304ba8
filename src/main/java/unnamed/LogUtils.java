package unnamed;

/**
 * 纯文本 Toast 的另一个名字（不是日志工具，日志见 Logger），方法都在 ToastUtils（show）。
 */
public class LogUtils extends ToastUtils {
}
