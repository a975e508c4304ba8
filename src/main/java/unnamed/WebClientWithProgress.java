package unnamed;

import android.widget.ProgressBar;

import com.solrato.laolv.base.BaseActivity;

/**
 * 应用内网页的 WebViewClient，即 BaseWebViewClient
 */
public class WebClientWithProgress extends BaseWebViewClient {

    public WebClientWithProgress(BaseActivity activity) {
        super(activity);
    }

    public WebClientWithProgress(BaseActivity activity, ProgressBar progressBar) {
        super(activity, progressBar);
    }
}
