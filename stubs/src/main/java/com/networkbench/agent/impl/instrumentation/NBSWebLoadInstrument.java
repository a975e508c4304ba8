/*
 * Stand-in for the APM agent's (com.networkbench) NBSWebLoadInstrument: the agent routes
 * WebView.setWebViewClient through here to hook page loads. The client is set as it is.
 */
package com.networkbench.agent.impl.instrumentation;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class NBSWebLoadInstrument {

    public static void setWebViewClient(WebView webView, WebViewClient client) {
        webView.setWebViewClient(client);
    }
}
