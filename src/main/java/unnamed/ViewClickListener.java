package unnamed;

import android.os.SystemClock;
import android.view.View;

/**
 * 防连点的点击监听：距上次被接受的点击超过 {@link #MIN_CLICK_INTERVAL} 毫秒的点击交给
 * onViewClick，间隔内的重复点击交给 onDoubleClick。
 * 各调用处重写的钩子名不同，同一角色的名字依次转交，重写任一个即可：
 * 有效点击 onViewClick → onSingleClick → onDebouncedClick → onValidClick，
 * 连点 onDoubleClick → onRapidClick → onRepeatClick。直接重写 onClick 则不防连点。
 */
public abstract class ViewClickListener implements View.OnClickListener {
    public static final long MIN_CLICK_INTERVAL = 500;

    private long lastClickTime = -MIN_CLICK_INTERVAL;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime >= MIN_CLICK_INTERVAL) {
            lastClickTime = now;
            onViewClick(v);
        } else {
            onDoubleClick(v);
        }
    }

    public void onViewClick(View v) {
        onSingleClick(v);
    }

    public void onSingleClick(View v) {
        onDebouncedClick(v);
    }

    public void onDebouncedClick(View v) {
        onValidClick(v);
    }

    public void onValidClick(View v) {
    }

    public void onDoubleClick(View v) {
        onRapidClick(v);
    }

    public void onRapidClick(View v) {
        onRepeatClick(v);
    }

    public void onRepeatClick(View v) {
    }
}
