package unnamed;

/**
 * 同 RequestBodies (调用方以此名判断是否还有下一页).
 */
public class PageUtils extends RequestBodies {
}
