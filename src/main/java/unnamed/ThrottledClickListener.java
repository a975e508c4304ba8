package unnamed;

/**
 * 防连点的点击监听，即 ViewClickListener
 */
public abstract class ThrottledClickListener extends ViewClickListener {
}
