package unnamed;

/**
 * 连续点击计数：每 new 一个并 start() 记一次点击（clickCount 加 1），线程等待 TAP_WINDOW 毫秒，
 * 期间没有新的点击就把计数清零。调用处在计数达到 5 时打开调试功能。
 * DebugTapCounter 即是它，计数字段名为 tapCount。
 */
public class ClickCounterThread extends Thread {
    /**
     * 两次点击间隔超过该时长（毫秒）即重新计数
     */
    public static final long TAP_WINDOW = 2000;

    public static volatile int clickCount = 0;
    private static volatile int lastTap = 0;

    private int tap;

    @Override
    public synchronized void start() {
        tap = onTap();
        super.start();
    }

    @Override
    public void run() {
        try {
            sleep(TAP_WINDOW);
        } catch (InterruptedException e) {
            return;
        }
        onWindowEnd(tap);
    }

    /**
     * 记一次点击，返回这次点击的序号
     */
    protected int onTap() {
        clickCount++;
        return ++lastTap;
    }

    /**
     * 序号为 tap 的点击等待结束；它之后没有新的点击则清零
     */
    protected void onWindowEnd(int tap) {
        if (lastTap == tap) clickCount = 0;
    }
}
