/*
 * Routes a WebView's page callbacks to the hosting activity. Loading progress drives an optional
 * progress bar, and JavaScript confirm and alert calls become the activity's dialog and toast.
 * Location requests become a confirm dialog. The confirm and alert paths first check that the
 * activity exists and is not finishing, and return false otherwise, which hands the call back to
 * the WebView's default handling. Each button listener settles the pending JsResult or permission
 * callback between enter and exit instrumentation calls.
 */
package unnamed;

import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.solrato.laolv.base.BaseActivity;
import com.solrato.oiladd.laolv.R;

public class ChromeClientWithDialogs extends WebChromeClient {
    /**
     * Both constructors set this, and it may be null, so every dialog path tests it before use.
     */
    private BaseActivity activity;
    /**
     * Stays null with the one-argument constructor, which leaves progress updates to the
     * superclass call alone.
     */
    private ProgressBar progressBar;

    public ChromeClientWithDialogs(BaseActivity activity) {
        this.activity = activity;
    }

    public ChromeClientWithDialogs(BaseActivity activity, ProgressBar progressBar) {
        this.activity = activity;
        this.progressBar = progressBar;
    }
    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (progressBar != null) {
            progressBar.setProgress(newProgress);
            // The bar is only ever hidden here; this class never makes it visible again.
            if (newProgress >= 100) {
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, final String message, final JsResult result) {
        // Returning true tells the WebView the confirm is handled and that one of the two buttons
        // will settle result, so the page's script waits until then.
        if (activity != null && !activity.isFinishing()) {
            activity.showCancelableConfirmDialog(message, false, false,
                    AppUtils.getString(R.string.dialog_submit), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            result.confirm();
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    }, AppUtils.getString(R.string.dialog_cancle), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            result.cancel();
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });
            return true;
        }
        return false;
    }


    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        if (activity != null && !activity.isFinishing()) {
            // The alert is shown as a toast and confirmed at once, so the page's script resumes
            // without waiting for the user.
            activity.showToast((CharSequence) message);
            result.confirm();
            return true;
        }
        return false;
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
        // The page gets the location only when the user allows it, and only for this visit.
        if (activity != null && !activity.isFinishing()) {
            // The prompt text puts the requesting origin into a format string resource.
            activity.showCancelableConfirmDialog(activity.getString(R.string.hint_web_location, origin), false, false,
                    AppUtils.getString(R.string.dialog_submit), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            callback.invoke(origin, true, false);
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    }, AppUtils.getString(R.string.dialog_cancle), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            callback.invoke(origin, false, false);
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });
        }
        // The superclass call runs whether or not the dialog was shown.
        super.onGeolocationPermissionsShowPrompt(origin, callback);
    }
}
