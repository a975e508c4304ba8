/*
 * Base activity for hosting a BaseWebView. init creates and configures the view, attaching the
 * shared web view client and a Chrome client that shows dialogs. The lifecycle overrides pass
 * save/restore, resume/pause and destroy on to the view. Each override checks for null, so calls
 * made before init are ignored.
 */
package com.solrato.laolv.ui.web;

import android.os.Bundle;

import com.solrato.laolv.base.BaseActivity;

import unnamed.BaseWebViewClient;
import unnamed.ChromeClientWithDialogs;

public abstract class BaseWebActivity extends BaseActivity
{

    public BaseWebView webView;

    @Override
    public void init()
    {
        webView = new BaseWebView(this);
        webView.getSettings().setSupportZoom(false);
        webView.requestFocus();

        webView.setWebViewClient(new BaseWebViewClient(this));
        webView.setWebChromeClient(new ChromeClientWithDialogs(this));
    }

    /**
     * Does nothing until init has created the view.
     */
    public void loadUrl(String url)
    {
        if (webView != null)
        {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        if (webView != null && outState != null)
        {
            // Stores the WebView's back/forward list in the same bundle the activity saves.
            webView.saveState(outState);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null && webView != null)
        {
            webView.restoreState(savedInstanceState);
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        if (webView != null)
        {
            webView.onResume();
            // resumeTimers and pauseTimers act on JavaScript timers for every WebView in the
            // process, not only this one.
            webView.resumeTimers();
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        if (webView != null)
        {
            webView.onPause();
            webView.pauseTimers();
        }
    }

    @Override
    public void onDestroy()
    {
        if (webView != null)
        {
            // The WebView is torn down before the superclass destroy runs. The field keeps its
            // reference afterwards.
            webView.releaseWebView();
        }
        super.onDestroy();
    }
}
