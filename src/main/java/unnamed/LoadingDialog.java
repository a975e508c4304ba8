/*
 * Shows a centered loading dialog whose gradient text holds either a given message or a default
 * string resource. Each show variant first stores the cancel callback and sets cancelability, then
 * shows the dialog. Back-press cancellation dismisses the dialog and then reports to the callback
 * from the most recent show call.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.solrato.oiladd.laolv.R;
import com.util.loadinglib.view.GradientTextView;

/**
 * 自定义的Dialog，这里使用通用对话框样式
 */
public class LoadingDialog extends Dialog {
	
	/**
	 * Each show variant overwrites this text before showing, so a reused dialog never keeps an old
	 * message.
	 */
	private GradientTextView messageView;
	private Activity activity;
        /**
         * Replaced on every show call; null means a cancellation is not reported. Only the cancel
         * listener reads it.
         */
        private CancelCallback callback;

    public LoadingDialog(Activity activity) {
		super(activity, R.style.generic_loading_style);
		this.activity = activity;
		View view = View.inflate(activity, R.layout.dialog_loading_layout, null);
		messageView = (GradientTextView) view.findViewById(R.id.tv_loading);
        setContentView(view);
        getWindow().setGravity(Gravity.CENTER);
        setCancelable(true);
        // Back press cancels by default, but a touch outside the dialog never does; the show
        // methods then reset back-press cancelability per call.
        setCanceledOnTouchOutside(false);
                setOnCancelListener(new OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        dismiss();
                        if (callback != null) {
                            callback.onDismissed();
                        }
                    }
                });
	}
	
	/**
	 * 显示自定义Dialog
	 * @param message
	 */
        public void showWithMessage(String message, boolean cancelable, CancelCallback callback) {
            this.callback = callback;
            setCancelable(cancelable);
		// A null or empty message falls back to the default loading string, read through the
		// application's resources.
		messageView.setText(TextUtils.isEmpty(message) ? activity.getApplication().getResources().getString(R.string.generic_str_loading) : message);
		show();
	}

    public void showDefault(boolean cancelable, CancelCallback callback) {
        this.callback = callback;
        setCancelable(cancelable);
        messageView.setText(activity.getResources().getString(R.string.generic_str_loading));
        show();
    }

    public void show(boolean cancelable, CancelCallback callback) {
        showDefault(cancelable, callback);
    }

    public void show(String message, boolean cancelable, CancelCallback callback) {
        showWithMessage(message, cancelable, callback);
    }

	/**
	 * 隐藏Dialog显示，该方法相当于close
	 */
	public void close(){
		// Dismissing this way does not run the cancel listener, so the callback is not notified.
		dismiss();
	}

        public interface CancelCallback {
            void onDismissed();
        }
}
