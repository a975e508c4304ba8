/*
 * Timer task that moves a WheelItemView after a fling, run once per timer tick. The first run caps
 * the start velocity at ±2000. Each run then shifts totalScrollY by velocity/100 and moves the
 * velocity 20 toward zero, bouncing back at either end. Once the speed falls to 30 or below it
 * cancels the timer and sends message 2 to the wheel's handler; otherwise it sends message 1.
 */
package unnamed;

import com.solrato.laolv.widget.view.wheel.library.WheelItemView;

import java.util.TimerTask;

/**
 * The task to fling wheel
 *
 */
public class WheelFlingTask extends TimerTask {
	private float velocity;
	private final float maxVelocity = 2000f;
	private final float minVelocity = -2000f;
	private final float initialVelocity;
	private WheelItemView wheelView;

	public WheelFlingTask(WheelItemView wheelView, float velocityX) {
		// MAX_VALUE marks that the start velocity has not yet been clamped.
		this.velocity = Float.MAX_VALUE;
		this.initialVelocity = velocityX;
		this.wheelView = wheelView;
	}

	@Override
	public void run() {
		if (velocity == Float.MAX_VALUE) {
			if (Math.abs(initialVelocity) > maxVelocity) {
				if (initialVelocity > 0) {
					velocity = maxVelocity;
				} else {
					velocity = minVelocity;
				}
			} else {
				velocity = initialVelocity;
			}
		}
		// E.g. 2000 loses 20 per run and stops on the 100th run at 20. A velocity of exactly 0
		// passes this check and becomes -20 on the next step.
		if (Math.abs(velocity) > 0 && Math.abs(velocity) <= 30) {
			wheelView.cancelFuture();
			wheelView.getHandler().sendEmptyMessage(2);
			return;
		}

		// Pixels moved this tick, truncated, e.g. velocity 2000 gives 20.
		int velocityY = (int) (velocity * 10 / 1000.0f);
		wheelView.totalScrollY -= velocityY;
		final float itemHeight = wheelView.getMeasureHelper().itemHeight;
		// top and bottom are the scroll offsets of the first and last items relative to
		// initPosition.
		float top = (-wheelView.initPosition) * itemHeight;
		float bottom = (wheelView.getItemCount() - 1 - wheelView.initPosition) * itemHeight;

		double threshold = itemHeight * 0.3;
		double position = wheelView.totalScrollY;
		// Within 30% of an item height of an end, that limit becomes the position before this
		// step, so the move is undone below and the velocity reversed.
		if (position - threshold < top) {
			top = wheelView.totalScrollY + velocityY;
		} else if (position + threshold > bottom) {
			bottom = wheelView.totalScrollY + velocityY;
		}

		// Hitting a limit snaps the scroll to it and sets a small velocity of ±40 pointing back
		// inward.
		if (wheelView.totalScrollY <= top) {
			velocity = 40f;
			wheelView.totalScrollY = (int) top;
		} else if (wheelView.totalScrollY >= bottom) {
			wheelView.totalScrollY = (int) bottom;
			velocity = -40f;
		}
		// Friction of 20 per tick toward zero.
		if (velocity < 0) {
			velocity = velocity + 20f;
		} else {
			velocity = velocity - 20f;
		}
		wheelView.getHandler().sendEmptyMessage(1);
	}
}
