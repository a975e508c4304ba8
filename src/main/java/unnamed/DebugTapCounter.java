/*
 * Overrides the two hooks that start and run call, so taps here update tapCount and this class's
 * own lastTap instead of the parent's fields.
 */
package unnamed;

/**
 * 连续点击计数，即 ClickCounterThread；计数字段为 tapCount
 */
public class DebugTapCounter extends ClickCounterThread {
    public static volatile int tapCount = 0;
    private static volatile int lastTap = 0;

    @Override
    protected int onTap() {
        tapCount++;
        return ++lastTap;
    }

    @Override
    protected void onWindowEnd(int tap) {
        if (lastTap == tap) tapCount = 0;
    }
}
