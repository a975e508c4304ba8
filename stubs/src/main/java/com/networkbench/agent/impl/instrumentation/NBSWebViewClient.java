/*
 * Stand-in for the APM agent's (com.networkbench) NBSWebViewClient: the WebViewClient base the
 * agent puts under the app's clients to time page loads. It is a plain WebViewClient here.
 */
package com.networkbench.agent.impl.instrumentation;

import android.webkit.WebViewClient;

public class NBSWebViewClient extends WebViewClient {
}
