/*
 * Alias of BaseWebViewClient that forwards the progress bar to its two-argument constructor.
 */
package unnamed;

import android.widget.ProgressBar;

import com.solrato.laolv.base.BaseActivity;

/**
 * 应用内网页的 WebViewClient，即 BaseWebViewClient
 */
public class ProgressWebViewClient extends BaseWebViewClient {

    public ProgressWebViewClient(BaseActivity activity, ProgressBar progressBar) {
        super(activity, progressBar);
    }
}
