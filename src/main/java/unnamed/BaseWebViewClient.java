/*
 * Keeps WebView navigation in place for http, https and file URLs. Every other scheme is handed to
 * the system through an ACTION_VIEW Intent started from the activity. The optional progress bar is
 * reset and shown when a page starts, and hidden when the page finishes or a load error is
 * reported. Load errors are also logged.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.solrato.laolv.base.BaseActivity;

/**
 * 应用内网页的 WebViewClient（配合 ChromeClientWithDialogs 使用）：
 * 有进度条时，页面开始加载显示进度条，加载完成或出错时隐藏；
 * http/https 链接在本 WebView 内打开，其它协议（tel:、mailto:、第三方应用）交给系统处理。
 * PageLoadClient、PageWebViewClient、WebClientWithProgress、ProgressWebViewClient 即是它。
 */
public class BaseWebViewClient extends WebViewClient {
    protected BaseActivity activity;
    protected ProgressBar progressBar;

    public BaseWebViewClient(BaseActivity activity) {
        this.activity = activity;
    }

    public BaseWebViewClient(BaseActivity activity, ProgressBar progressBar) {
        this.activity = activity;
        this.progressBar = progressBar;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (progressBar != null) {
            // Resetting to zero keeps the previous page's progress from showing before progress
            // updates arrive for the new page.
            progressBar.setProgress(0);
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        Logger.error("web error " + errorCode + " " + description + " " + failingUrl);
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning false lets the WebView load the URL itself; a null URL is also left to the
        // WebView.
        if (url == null || url.startsWith("http://") || url.startsWith("https://") || url.startsWith("file://")) {
            return false;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            Logger.error("no app for " + url);
        }
        // Returning true stops the WebView from loading a non-web scheme, even when no app could
        // handle it and only a log line was written.
        return true;
    }
}
