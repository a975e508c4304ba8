/*
 * Inflates a layout holding a progress bar and a frame, and places a given WebView into that
 * frame. The WebView gets a page client and a chrome client that share the one progress bar.
 * attachWebView clears the frame first, so it holds only the latest WebView.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.solrato.laolv.base.BaseActivity;
import com.solrato.oiladd.laolv.R;

@NBSInstrumented
public class WebViewContainer {
    private BaseActivity activity;
    private ProgressBar progressBar;
    private ViewGroup contentFrame;
    private View rootView;

    public WebViewContainer(BaseActivity activity) {
        this.activity = activity;
        rootView = activity.getLayoutInflater().inflate(R.layout.webiew_block, null);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressbar);
        contentFrame = (ViewGroup) rootView.findViewById(R.id.frameLayout);
    }

    public void attachWebView(WebView webView) {
        ProgressWebViewClient client = new ProgressWebViewClient(activity, progressBar);
        if(!(webView instanceof  WebView)){
            webView.setWebViewClient(client);
        }else {
            NBSWebLoadInstrument.setWebViewClient(webView, client);
        }
        // Both clients are given the same progress bar.
        webView.setWebChromeClient(new ChromeClientWithDialogs(activity, progressBar));

        // A view that already has a parent cannot be added again, so the frame is emptied before
        // the new WebView goes in.
        contentFrame.removeAllViews();
        contentFrame.addView(webView);
    }

    public View getRootView() {
        return rootView;
    }

}
