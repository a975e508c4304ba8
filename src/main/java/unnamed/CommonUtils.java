package unnamed;

/**
 * CommonUtils 就是 AppUtils：同一组工具方法的另一个名字，全部由 AppUtils 实现。
 */
public class CommonUtils extends AppUtils {
}
