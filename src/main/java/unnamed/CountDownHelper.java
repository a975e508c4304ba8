/*
 * Drives a 60-second countdown on one TextView using the platform CountDownTimer. attach or bind
 * must run before start, because start and cancel write to codeView directly. start/startCountdown
 * and cancel/stop/release are just several names for two operations, and running records whether
 * the button is currently locked.
 */
package unnamed;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 获取验证码按钮的倒计时：开始后按钮不可点，每秒显示剩余秒数，结束后恢复可点并显示“重新获取”。
 * VerifyCodeHelper、VerifyCodeTimer 即是它（各调用处的方法名不同）。
 */
public class CountDownHelper {
    /**
     * 倒计时总长（秒）
     */
    public static final int COUNT_DOWN_SECONDS = 60;

    private Activity activity;
    private TextView codeView;
    private CountDownTimer timer;
    private boolean running;

    public CountDownHelper() {
    }

    public void attach(Activity activity, TextView codeView) {
        this.activity = activity;
        this.codeView = codeView;
    }

    public void bind(Activity activity, TextView codeView) {
        attach(activity, codeView);
    }

    /**
     * 开始（或重新开始）倒计时
     */
    public void start() {
        // Cancelling first means a second start never leaves two timers writing to the same view.
        cancel();
        running = true;
        codeView.setEnabled(false);
        codeView.setText(COUNT_DOWN_SECONDS + "s");
        timer = new CountDownTimer(COUNT_DOWN_SECONDS * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // 四舍五入到整秒，避免计时误差显示成少一秒
                codeView.setText((millisUntilFinished + 500) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                running = false;
                timer = null;
                // When the page is finishing, the state is reset but the view is left disabled.
                if (activity == null || activity.isFinishing()) return;
                codeView.setEnabled(true);
                codeView.setText("重新获取");
            }
        };
        timer.start();
    }

    public void startCountdown() {
        start();
    }

    /**
     * 停止倒计时，按钮恢复可点
     */
    public void cancel() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (running) {
            running = false;
            codeView.setEnabled(true);
            codeView.setText("重新获取");
        }
    }

    public void stop() {
        cancel();
    }

    public void release() {
        cancel();
    }

    public boolean isRunning() {
        return running;
    }
}
