/*
 * Pure alias of BaseWebViewClient; the constructor forwards the activity unchanged.
 */
package unnamed;

import com.solrato.laolv.base.BaseActivity;

/**
 * 应用内网页的 WebViewClient，即 BaseWebViewClient
 */
public class PageWebViewClient extends BaseWebViewClient {

    public PageWebViewClient(BaseActivity activity) {
        super(activity);
    }
}
