/*
 * Fragment counterpart of BaseWebActivity. init creates a BaseWebView for the host activity with
 * the same clients and settings. The fragment lifecycle callbacks forward save, restore, resume,
 * pause and destroy to the view. State is restored in onViewStateRestored, since fragments have no
 * onRestoreInstanceState.
 */
package com.solrato.laolv.ui.web;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.solrato.laolv.base.BaseFragment;

import unnamed.BaseWebViewClient;
import unnamed.ChromeClientWithDialogs;

public abstract class WebFragment extends BaseFragment
{
    protected BaseWebView webView;

    @Override
    public void init()
    {
        // activity is the host activity held by BaseFragment. The web view and its clients are
        // tied to it.
        webView = new BaseWebView(activity);
        webView.getSettings().setSupportZoom(false);
        webView.requestFocus();

        webView.setWebViewClient(new BaseWebViewClient(activity));
        webView.setWebChromeClient(new ChromeClientWithDialogs(activity));
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        if (webView != null && outState != null)
        {
            webView.saveState(outState);
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState)
    {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null && webView != null)
        {
            // Restores the back/forward list written by onSaveInstanceState into the same bundle.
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
            webView.releaseWebView();
            // Clearing the field after release makes any later lifecycle call skip the destroyed
            // view.
            webView = null;
        }
        super.onDestroy();
    }
}
