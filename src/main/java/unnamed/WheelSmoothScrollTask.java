/*
 * Timer task that scrolls a WheelItemView by a given pixel offset in shrinking steps. Each run
 * moves 5% of the distance left, at least 1px, and sends message 1 to the wheel's handler. It
 * cancels the timer and sends message 3 once at most 1px remains, or when a step reaches the first
 * or last item's limit.
 */
package unnamed;

import com.solrato.laolv.widget.view.wheel.library.WheelItemView;

import java.util.TimerTask;

/**
 * Smooth scroll the wheel
 *
 */
public class WheelSmoothScrollTask extends TimerTask {
    private int distance;
    private int remaining;
    private int step;
    private WheelItemView wheelView;

    public WheelSmoothScrollTask(WheelItemView wheelView, int offset) {
        this.wheelView = wheelView;
        this.distance = offset;
        // MAX_VALUE marks the first run, when remaining is loaded from distance.
        remaining = Integer.MAX_VALUE;
        step = 0;
    }

    @Override
    public void run() {
        if (remaining == Integer.MAX_VALUE) {
            remaining = distance;
        }
        // E.g. remaining 100 gives step 5, then 95 gives 4; below 20 the 5% truncates to 0 and the
        // step becomes ±1.
        step = (int) (remaining * 0.05f);
        if (step == 0) {
            if (remaining < 0) {
                step = -1;
            } else {
                step = 1;
            }
        }

        if (Math.abs(remaining) <= 1) {
            wheelView.cancelFuture();
            wheelView.getHandler().sendEmptyMessage(3);
        } else {
            wheelView.totalScrollY += step;
            final float itemHeight = wheelView.getMeasureHelper().itemHeight;
            final float top = (-wheelView.initPosition) * itemHeight;
            final float bottom = (wheelView.getItemCount() - 1 - wheelView.initPosition) * itemHeight;
            // A step that reaches either end is undone, and the scroll ends there without covering
            // the rest of the distance.
            if (wheelView.totalScrollY <= top || wheelView.totalScrollY >= bottom) {
                wheelView.totalScrollY -= step;
                wheelView.cancelFuture();
                wheelView.getHandler().sendEmptyMessage(3);
                return;
            }
            wheelView.getHandler().sendEmptyMessage(1);
            // remaining shrinks only after a step has been applied.
            remaining -= step;
        }
    }
}
