/*
 * Shows a web page for the oil-bean screens and fits the title bar to it. init attaches the
 * inherited webView to container and installs two clients: one sends non-web URLs to other apps
 * and restyles the bar after each page, the other mirrors the title, progress and JS dialogs.
 * loadPageFromIntent then loads the URL from the WebPageParams extra, and it runs again on each
 * new intent. The right title button sets clearHistoryOnLoad and acts on helpPageShown, and the
 * next finished page clears the history. The back key and the left button both go through
 * finishActivity.
 */
package com.solrato.laolv.ui.oilbean.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;
import com.solrato.laolv.arch.BaseAndroidViewModel;
import com.solrato.laolv.base.BaseActivity;
import com.solrato.laolv.ui.web.BaseWebActivity;
import com.solrato.laolv.widget.view.TitleBar;
import com.solrato.oiladd.laolv.R;

import java.io.Serializable;
import java.util.List;

import unnamed.AppUtils;
import unnamed.StatusBarHelper;
import unnamed.ToastUtils;
import unnamed.WebPageParams;

@NBSInstrumented
public class WebViewOilBeanActivity extends BaseWebActivity {
    private boolean initialLoadDone = false;
    /**
     * Set by the right title button and reset by the next onPageFinished, which clears history so
     * the reloaded page becomes the root and canGoBack turns false.
     */
    private boolean clearHistoryOnLoad = false;
    /**
     * True while the current page title carries the '&' marker; the right button then calls the
     * page's goHelp function instead of reloading the start URL.
     */
    private boolean helpPageShown = false;
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.content)
    LinearLayout content;
    @BindView(R.id.progressbar)
    ProgressBar progressbar;
    @BindView(android.support.design.R.id.container)
    ViewGroup container;
    /**
     * Set only when the intent carries a WebPageParams under "web_url"; onPageFinished and the
     * right-button handler read its page type and URL.
     */
    private WebPageParams pageParams;
    @BindView(R.id.rl_bottom)
    View rl_bottom;
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;

    @NonNull @Override public List<BaseAndroidViewModel> attachViewModel() {
        return viewModels;
    }

    @Override public int getLayoutId() {
        return R.layout.activity_webview_oil_bean;
    }

    @Override public void init() {
        super.init();
        statusBarEnabled = false;

        StatusBarHelper.setDarkMode(this, false);

        // super.init() has to leave webView set; a null here stops start-up with a
        // RuntimeException before the view is added or configured.
        if (webView == null) {
            throw new RuntimeException("子类必须调用super.init()！！！");
        }

        container.addView(webView);

        webView.setWebViewClient(new NBSWebViewClient() {
            @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // http and https links stay in the web view through the superclass. Any other
                // scheme, such as tel: or mailto:, is sent out as ACTION_VIEW; if no app takes it,
                // the exception is printed and true is still returned, so the web view never tries
                // to load that URL.
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    return super.shouldOverrideUrlLoading(view, url);
                }
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }

            @Override public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (progressbar != null && !isFinishing()) {
                    progressbar.setVisibility(View.VISIBLE);
                }
            }

            @Override public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Clearing here, after the reload has finished, is what drops the older pages; the
                // flag is reset on every finish, so only the first page after the button press
                // clears history.
                if (clearHistoryOnLoad) {
                    view.clearHistory();
                }
                clearHistoryOnLoad = false;
                if (progressbar != null && !isFinishing()) {
                    progressbar.setVisibility(View.GONE);
                }

                // Oil-bean pages have two styles. With back history: white bar, dark title, black
                // back icon, dark status bar, right icon hidden. At the root: top-background
                // colour, white title and back icon, light status bar, right icon shown.
                if (pageParams.getPageType() == WebPageParams.PageType.OILBEAN) {
                    if (webView.canGoBack()) {
                        titleBar.setRightIconVisible(false);
                        titleBar.setUnderlineVisible(true);
                        titleBar.setBg(AppUtils.getColor(R.color.color_white));
                        content.setBackgroundColor(AppUtils.getColor(R.color.color_white));
                        titleBar.getTitleView()
                                .setTextColor(AppUtils.getColor(R.color.color_black_33));
                        titleBar.setLeftImage(R.drawable.icon_back_black);
                        StatusBarHelper.setDarkMode(WebViewOilBeanActivity.this, true);
                    } else {
                        titleBar.setRightIconVisible(true);
                        titleBar.setUnderlineVisible(false);
                        titleBar.setBg(AppUtils.getColor(R.color.oil_bean_top_bg));
                        content.setBackgroundColor(AppUtils.getColor(R.color.oil_bean_top_bg));
                        titleBar.getTitleView().setTextColor(AppUtils.getColor(R.color.color_white));
                        titleBar.setLeftImage(R.drawable.select_icon_back_white);
                        StatusBarHelper.setDarkMode(WebViewOilBeanActivity.this, false);
                    }
                } else if (pageParams.getPageType() == WebPageParams.PageType.OILBEANSTORE) {
                    if (webView.canGoBack()) {
                        titleBar.setRightIconVisible(false);
                    } else {
                        titleBar.setRightIconVisible(true);
                    }
                }

                // syncSession runs once, after the first page that finishes.
                if (!initialLoadDone) {
                    webView.syncSession();
                }
                initialLoadDone = true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (progressbar != null && !isFinishing()) {
                    progressbar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Ignore
                    int statusCode = errorResponse.getStatusCode();
                    String description = errorResponse.getReasonPhrase();
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels that load without prompting the user.
                handler.cancel();
            }
        });



        webView.setWebChromeClient(new WebChromeClient() {
            @Override public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // A '&' anywhere in the title marks a page with help, and every '&' is removed
                // before display. For example "Beans&" is shown as "Beans" with the help text on
                // the right; a title of "Beans" hides the help text.
                if (title.contains("&")) {
                    title = title.replace("&", "");
                    titleBar.getRightText()
                            .setText(getResources().getString(R.string.help_content));
                    titleBar.getRightText().setVisibility(View.VISIBLE);
                    titleBar.setRightDrawableVisible(true);
                    helpPageShown = true;
                } else {
                    titleBar.setRightDrawableVisible(false);
                    titleBar.getRightText().setVisibility(View.GONE);
                    helpPageShown = false;
                }

                titleBar.getTitleView().setText(title);
            }

            @Override public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (progressbar != null) {
                    progressbar.setProgress(newProgress);
                    // The bar is hidden at 100 as well as in onPageFinished, whichever comes
                    // first.
                    if (newProgress >= 100) {
                        progressbar.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {

                // Returning true tells the web view that the app will settle the confirm, which
                // happens when the user taps submit or cancel; while finishing, false leaves it to
                // the web view.
                if (!isFinishing()) {
                    showCancelableConfirmDialog(message, false, false, AppUtils.getString(R.string.dialog_submit), new View.OnClickListener() {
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

            // The alert becomes a toast and is confirmed at once, so page script blocked on
            // alert() continues without a dialog.
            @Override public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                if (!isFinishing()) {
                    showToast((CharSequence) message);
                    result.confirm();
                    return true;
                }

                return false;
            }
        });
        loadPageFromIntent();
    }

    @Override public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so loadPageFromIntent reads the new extras and loads the new
        // page.
        setIntent(intent);
        loadPageFromIntent();
    }

    /**
     * Returns without change when the extra is missing or not a WebPageParams, so pageParams and
     * the current page stay as they were.
     */
    private void loadPageFromIntent() {
        Intent intent = getIntent();
        Serializable serializableExtra = intent.getSerializableExtra("web_url");
        if (null == serializableExtra|| !(serializableExtra instanceof WebPageParams)) {
            return;
        }
        pageParams = (WebPageParams) serializableExtra;
        // Zoom support, built-in zoom controls and their on-screen display all follow
        // isAutoRefresh of the params.
        boolean isAutoSetScaleEnabled = pageParams.isAutoRefresh();
        webView.getSettings().setSupportZoom(isAutoSetScaleEnabled);
        webView.getSettings().setBuiltInZoomControls(isAutoSetScaleEnabled);
        webView.getSettings().setDisplayZoomControls(isAutoSetScaleEnabled);
        String cachePath = getApplicationContext().getCacheDir().getAbsolutePath();
        webView.getSettings().setAppCachePath(cachePath);
        webView.addJsBridge(new JsBridge(this));

        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        titleBar.getTitleView().setText(pageParams.getTitle());
        titleBar.getTitleView().setVisibility(View.VISIBLE);

        titleBar.setLeftClickListner(new View.OnClickListener() {
            @Override public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                finishActivity();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // On a help page the button runs goHelp() in the page; otherwise it reloads the start URL,
        // which then becomes the only history entry.
        titleBar.setRightClickListner(new View.OnClickListener() {
            @Override public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                clearHistoryOnLoad = true;
                if (helpPageShown) {
                    loadUrl("javascript:goHelp()");
                } else {
                    loadUrl(pageParams.getUrl());
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // Store pages get a white bar, dark title, black back icon and dark status bar up front,
        // since onPageFinished changes only the right icon for them.
        if (pageParams.getPageType() == WebPageParams.PageType.OILBEANSTORE) {
            if (webView.canGoBack()) {
                titleBar.setRightIconVisible(false);
            } else {
                titleBar.setRightIconVisible(true);
            }
            titleBar.setUnderlineVisible(true);
            titleBar.setBg(AppUtils.getColor(R.color.color_white));
            content.setBackgroundColor(AppUtils.getColor(R.color.color_white));
            titleBar.getTitleView().setTextColor(AppUtils.getColor(R.color.color_black_33));
            titleBar.setLeftImage(R.drawable.icon_back_black);
            StatusBarHelper.setDarkMode(WebViewOilBeanActivity.this, true);
        }

        // WeixinPay pages load through loadPayUrl; every other page type goes through loadUrl.
        if (WebPageParams.PageType.WeixinPay == pageParams.getPageType()) {
            webView.loadPayUrl(pageParams.getUrl());
        } else {
            loadUrl(pageParams.getUrl());
        }
    }

    /**
     * Finishes only when handleBack returns false, so the web view gets the first chance to handle
     * back.
     */
    @Override public void finishActivity() {
        if (!webView.handleBack()) {
            super.finishActivity();
        }
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        // Back is always consumed here; other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
            webView.pauseTimers();
        }
    }

    @Override public void onDestroy() {
        // The view is released before super.onDestroy, and nulling the field makes the null checks
        // in onPause and onSaveInstanceState skip it afterwards.
        if (webView != null) {
            webView.releaseWebView();
            webView = null;
        }

        super.onDestroy();
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The web view's state is saved into the same bundle as the activity's own state.
        if (webView != null && outState != null) webView.saveState(outState);
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        // These lifecycle overrides wrap each super call in the NBS agent's begin and end hooks,
        // so the agent can time each step.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    public class JsBridge extends unnamed.JsBridge {

        public JsBridge(BaseActivity activity) {
            super(activity);
        }

        @JavascriptInterface
        public void showWithdrawHelp(boolean isOpen, String jumpUrl) {
            // The only effect is a toast that reflects isOpen.
            if (isOpen) {
                ToastUtils.show("show jumpUrl");
            } else {
                ToastUtils.show("hide jumpUrl");
            }
        }

        @JavascriptInterface
        @Override public void loginOut() {
            showNonCancelableDialog("");
        }
    }

}
