/*
 * Reports the wheel's current item to the wheel's onItemSelectedListener when run; if that
 * listener is null, run throws a NullPointerException.
 */
package unnamed;

import com.solrato.laolv.widget.view.wheel.library.WheelItemView;

public final class WheelSelectRunnable implements Runnable {
    WheelItemView wheelView;

    public WheelSelectRunnable(WheelItemView wheelView) {
        this.wheelView = wheelView;
    }

    @Override
    public void run() {
        wheelView.onItemSelectedListener.onItemSelected(wheelView.getCurrentItem());
    }
}
