/*
 * Hosts a web page whose address and page type arrive as a WebPageParams extra, and changes the
 * title bar, status bar, web clients and bottom button to suit that type. loadPageFromIntent reads
 * the extra on create and on every new intent, adds query parameters to campaign URLs and starts
 * loading the share info. The observer set up in attachViewModel then turns the title bar's right
 * button into a share entry. The bottom button, the title bar's back arrow and the hardware back
 * key all go through onBottomClick, which picks an exit for each page type. finishActivity first
 * lets the web view handle back navigation.
 */
package com.solrato.laolv.ui.web;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.umeng.socialize.Config;
import com.solrato.laolv.arch.BaseAndroidViewModel;
import com.solrato.laolv.base.App;
import com.solrato.laolv.base.BaseActivity;
import com.solrato.laolv.bean.location.LocationBean;
import com.solrato.laolv.bean.share.ActShare;
import com.solrato.laolv.bean.share.ShareBean;
import com.solrato.laolv.bean.share.WxMini;
import com.solrato.laolv.ui.login.activity.LoginActivity;
import com.solrato.laolv.ui.login.viewModel.LaunchViewModel;
import com.solrato.laolv.ui.main.MainActivity;
import com.solrato.laolv.widget.dialog.SelectMapDialog;
import com.solrato.laolv.widget.view.TitleBar;
import com.solrato.oiladd.laolv.R;

import java.io.Serializable;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.AppCache;
import unnamed.AppConstants;
import unnamed.AppUtils;
import unnamed.ChromeClientWithDialogs;
import unnamed.JsBridge;
import unnamed.ScanLauncher;
import unnamed.ShareDialog;
import unnamed.StatusBarHelper;
import unnamed.UrlConfig;
import unnamed.UserSession;
import unnamed.WebClientWithProgress;
import unnamed.WebPageParams;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

@NBSInstrumented
public class WebViewActivity extends BaseWebActivity {

    @BindView(R.id.titleBar)
    TitleBar         titleBar;
    @BindView(R.id.progressbar)
    ProgressBar      progressbar;
    @BindView(android.support.design.R.id.container)
    ViewGroup        container;
    @BindView(R.id.rl_bottom)
    View             rl_bottom;
    @BindView(R.id.tv_confirm)
    TextView         tv_confirm;

    /**
     * The URL as passed in, without added parameters; share links are built from it, while the
     * loaded URL may carry the in-app parameters.
     */
    private String           webUrl;
    private WebPageParams    webParam;
    /**
     * Subscription for the bottom-button countdown; it is disposed in onDestroy.
     */
    private Disposable       countdownTask;
    private final int        countdownSeconds = 5;
    private LaunchViewModel  launchViewModel;
    private ShareDialog      shareDialog;
    private SelectMapDialog  mapDialog;
    /**
     * Set and cleared only by the web client of TASKCENTER and NEWGUID pages, and read by the
     * TASKCENTER case of onBottomClick.
     */
    private boolean          pageFinished     = false;
    private boolean          pageError        = false;
    private JsBridge         jsBridge;

    @NonNull
    @Override
    public List<BaseAndroidViewModel> attachViewModel() {
        // launchViewModel must be assigned here before loadPageFromIntent runs, because campaign
        // pages call loadShareInfo on it.
        launchViewModel = ViewModelProviders.of(this).get(LaunchViewModel.class);
        launchViewModel.getShareLiveData().observe(this, new Observer<ActShare>() {
            @Override
            public void onChanged(@Nullable final ActShare share) {
                updateShareButton(share);
            }
            private void updateShareButton(@Nullable final ActShare share) {
                // A missing share or an empty title clears both the icon and the listener, so a
                // later empty result hides a share button that was shown before.
                if (share == null || AppUtils.isEmpty(share.getWxTitle())) {
                    titleBar.setRightImage(0);
                    titleBar.setRightClickListner(null);
                    return;
                }
                titleBar.setRightImage(R.drawable.icon_act_share);
                titleBar.setRightClickListner(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        // The dialog is built once, so its ShareBean keeps the values of the first
                        // share received; later clicks only change the share type and the
                        // mini-program data.
                        if(shareDialog==null)
                        {
                            ShareBean shareBean = new ShareBean();
                            shareBean.setTitle(share.getWxTitle());
                            shareBean.setTitleMoment(share.getFriendsTitle());
                            shareBean.setIconUrl(share.getImageUrl());
                            shareBean.setContent(share.getDes());
                            // Share links use buildQueryParams(true), so they carry the location
                            // fields and isShare=1 but not memberId, token or haveCard.
                            shareBean.setWebUrl(webUrl+buildQueryParams(true));
                            shareDialog = new ShareDialog(WebViewActivity.this, shareBean);
                        }

                        if (webUrl.contains("activityStation")) {
                            shareDialog.prepareActivityShare();
                        }
                        // If a mini-program path is present, the dialog is given share type 2 and
                        // a WxMini built from the same fields; otherwise it is given type 1.
                        if (!AppUtils.isEmpty(share.getSmallProgramUrl())) {
                            if(App.instance.isDebugEnabled()){
                                Config.setMiniPreView();
                            }
                            WxMini mini=new WxMini();
                            mini.setTitle(share.getWxTitle());
                            mini.setDesc(share.getDes());
                            mini.setThumb(share.getImageUrl());
                            mini.setPath(share.getSmallProgramUrl());
                            mini.setUrl(webUrl+buildQueryParams(true));
                            shareDialog.setShareType(2);
                            shareDialog.setMiniProgram(mini);
                        }else{
                            shareDialog.setShareType(1);
                        }

                        shareDialog.show();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            }
        });
        viewModels.add(launchViewModel);
        return viewModels;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    public void init() {
        super.init();
        if (webView == null) {
            // webView is expected to be set by super.init(); if it is still null, this fails at
            // once and does not crash later in addView.
            throw new RuntimeException("子类必须调用super.init()！！！");
        }
        container.addView(webView);
        loadPageFromIntent();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // loadPageFromIntent reads getIntent(), so without this call a new intent would reload the
        // old extra.
        setIntent(intent);
        loadPageFromIntent();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());

        super.onResume();
        // A page can ask, through the JS bridge, to be reloaded when the user returns to it.
        if (jsBridge != null && jsBridge.isBackWithRefresh()) {
            webView.reload();
        }

        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * The result starts with '&' and is appended directly to a URL, so the URL must already hold a
     * query string. On a failure it returns the parameters built so far.
     */
    private String buildQueryParams(boolean isShare) {
        StringBuilder paramsBuilder = new StringBuilder();
        try {
            LocationBean location = AppCache.getLocation();

            //拼入固定参数
            paramsBuilder.append("&device=2");//设备：2 Android
            paramsBuilder.append("&advertsId=" + AppConstants.currentAdId);
            // A missing cached location gives empty values, e.g.
            // "&latitude=&longitude=&cityName=".
            paramsBuilder.append("&latitude=" + (location == null ? "" : location.getLatitude()));
            paramsBuilder.append("&longitude=" + (location == null ? "" : location.getLongitude()));
            paramsBuilder.append("&cityName=" + AppUtils.urlEncode(location == null ? "" : location.getCityName()));
            paramsBuilder.append("&isShare=" + (isShare ? 1 : 0));//是否分享：1 分享出去/0 应用内

            // Member id, token and card flag go only into in-app URLs and never into shared links.
            if(!isShare) {
                paramsBuilder.append("&memberId=" + UserSession.getInstance().getMemberId());
                paramsBuilder.append("&token=" + UserSession.getInstance().getUserToken());
                paramsBuilder.append("&haveCard=" + (AppConstants.totalCardNum > 0 ? 1 : 0));
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return paramsBuilder.toString();
    }

    private void loadPageFromIntent() {
        Serializable serializable = getIntent().getSerializableExtra("web_url");
        // Without a WebPageParams extra, or with an empty URL, nothing is configured or loaded.
        if (serializable == null || !(serializable instanceof WebPageParams)) {
            return;
        }
        webParam = (WebPageParams) serializable;
        webUrl = webParam.getUrl();
        String url = webUrl;

        if (AppUtils.isEmpty(webUrl)) {
            return;
        }
        // Matches campaign URLs that have some value after the "activeType=lvjy_" prefix. Such a
        // page is treated as ACTIVITIES whatever type was passed, gets the in-app parameters and
        // has its share info requested.
        if (url.contains("activeType=lvjy_") && !url.endsWith("activeType=lvjy_")) {
            //拼接参数
            webParam.setPageType(WebPageParams.PageType.ACTIVITIES);
            url = url + buildQueryParams(false);
            launchViewModel.loadShareInfo(webUrl, AppConstants.currentAdId);
        }

        // Full-screen pages: title and progress bar are hidden and the web client tracks load
        // state for onBottomClick.
        if (WebPageParams.PageType.TASKCENTER == webParam.getPageType()
                || WebPageParams.PageType.NEWGUID == webParam.getPageType()) {
            statusBarEnabled = false;
            if (WebPageParams.PageType.NEWGUID == webParam.getPageType()) {
                StatusBarHelper.setStatusBarTransparent(this);//设置透明状态栏
            }
            titleBar.setVisibility(View.GONE);
            progressbar.setVisibility(View.GONE);
            webView.setWebChromeClient(new ChromeClientWithDialogs(this));
            webView.setWebViewClient(new WebClientWithProgress(this) {
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    pageFinished = false;
                    pageError = false;
                }
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    pageFinished = true;
                }
                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                    pageFinished = true;
                    pageError = true;
                }
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    //webView取消在网页内部返回上级，直接返回到原生的webview界面
                    if((UrlConfig.getTaskCenterUrl() + "finishWebView").equals(url)){
                        WebViewActivity.super.finishActivity();
                        return true;
                    } else {
                        return super.shouldOverrideUrlLoading(view, url);
                    }
                }
            });
        } else if (WebPageParams.PageType.ACTIVITIES == webParam.getPageType()) {
            statusBarEnabled = false;
            StatusBarHelper.setStatusBar(this,false);
            // Transparent title bar with white icons over the page; the title stays hidden until
            // the page finishes loading.
            titleBar.setBg(AppUtils.getColor(R.color.color_transparent));
            titleBar.setLeftImage(R.drawable.icon_back_white);
            titleBar.getTitleView().setTextColor(AppUtils.getColor(R.color.color_white));
            titleBar.getTitleView().setVisibility(View.INVISIBLE);
            titleBar.setUnderlineVisible(false);

            RelativeLayout.LayoutParams proLayoutParams = (RelativeLayout.LayoutParams) progressbar.getLayoutParams();
            // Removing the BELOW rule lets the progress bar sit at the top of its parent and not
            // under the transparent title bar.
            proLayoutParams.removeRule(RelativeLayout.BELOW);
            progressbar.setLayoutParams(proLayoutParams);

            ChromeClientWithDialogs customClient = new ChromeClientWithDialogs(this, progressbar);
            webView.setWebChromeClient(customClient);

            WebClientWithProgress customClient1 = new WebClientWithProgress(this, progressbar) {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    titleBar.getTitleView().setVisibility(View.VISIBLE);
                }
            };

            webView.setWebViewClient(customClient1);

        } else if (WebPageParams.PageType.VERIFICATION_CODE == webParam.getPageType()) {
            statusBarEnabled = false;
            StatusBarHelper.setStatusBar(this);
            ChromeClientWithDialogs customClient = new ChromeClientWithDialogs(this, progressbar);
            webView.setWebChromeClient(customClient);
            WebClientWithProgress customClient1 = new WebClientWithProgress(this, progressbar);
            webView.setWebViewClient(customClient1);

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) container.getLayoutParams();
            // A negative top margin of 40 dp pulls the web content up by that much.
            layoutParams.setMargins(0, -AppUtils.dp2px(40.0F), 0, 0);
            container.setLayoutParams(layoutParams);

        } else {
            statusBarEnabled = false;
            StatusBarHelper.setStatusBar(this);
            WebClientWithProgress customClient1 = new WebClientWithProgress(this, progressbar);
            webView.setWebViewClient(customClient1);
            ChromeClientWithDialogs customClient = new ChromeClientWithDialogs(this, progressbar);
            webView.setWebChromeClient(customClient);
        }

        // All three zoom settings follow the isAutoRefresh() flag of the parameters.
        boolean autoRefresh = webParam.isAutoRefresh();
        jsBridge = new NavigationJsBridge(this);
        webView.addJsBridge(jsBridge);
        webView.getSettings().setSupportZoom(autoRefresh);
        webView.getSettings().setBuiltInZoomControls(autoRefresh);
        webView.getSettings().setDisplayZoomControls(autoRefresh);

        titleBar.getTitleView().setText(webParam.getTitle());
        titleBar.setLeftClickListner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The back arrow follows the same rule as the hardware back key:
                // PLATE_ERROR_OBTAIN_CARD finishes directly without setting a result, and every
                // other type goes through onBottomClick.
                if (webParam == null || webParam.getPageType() == null || webParam.getPageType() != WebPageParams.PageType.PLATE_ERROR_OBTAIN_CARD) {
                    onBottomClick(null);
                } else {
                    finishActivity();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // WeixinPay pages load through loadPayUrl, all others through loadPage, in both cases with
        // the URL that may carry the added parameters.
        if (WebPageParams.PageType.WeixinPay == webParam.getPageType()) {
            webView.loadPayUrl(url);
        } else {
            webView.loadPage(url);
        }
        // PLATE_GUID keeps the confirm button disabled until the countdown ends. The two error
        // types set only the retry text and leave the enabled state unchanged.
        if (WebPageParams.PageType.PLATE_GUID == webParam.getPageType()) {
            rl_bottom.setVisibility(View.VISIBLE);
            tv_confirm.setEnabled(false);
            startCountdown(countdownSeconds);
        }
        else if (WebPageParams.PageType.PLATE_NOTICE == webParam.getPageType()) {
            rl_bottom.setVisibility(View.VISIBLE);
            tv_confirm.setEnabled(true);
            tv_confirm.setText(AppUtils.getString(R.string.scan_plate_known));
        }
        else if (WebPageParams.PageType.PLATE_ERROR == webParam.getPageType() || WebPageParams.PageType.PLATE_ERROR_OBTAIN_CARD == webParam.getPageType() ) {
            rl_bottom.setVisibility(View.VISIBLE);
            tv_confirm.setText(AppUtils.getString(R.string.scan_plate_retry));
        }
        //其它情况不显示底部按键
        else {
            rl_bottom.setVisibility(View.GONE);
        }
    }

    /**
     * intervalRange(0, seconds + 1, …) emits 0 through seconds, one per second, with the first at
     * once. With 5 the label shows 5, 4, 3, 2, 1, 0 (seconds - value), and on completion the
     * button is enabled and shows its final text.
     */
    public void startCountdown(final int seconds) {
        //从0开始每秒发射一次，共seconds+1次，结束后按键可点击
        countdownTask = Flowable.intervalRange(0L, seconds + 1, 0L, 1L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long value) throws Exception {
                        tv_confirm.setText(String.format(AppUtils.getString(R.string.scan_plate_known2), seconds - value));
                    }
                })
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        tv_confirm.setEnabled(true);
                        tv_confirm.setText(AppUtils.getString(R.string.scan_plate_known));
                    }
                })
                .subscribe();
    }

    @OnClick({R.id.tv_confirm})
    public void onBottomClick(View view) {
        // The hardware back key and the back arrow call this with a null view, so it must not use
        // the view.
        if (webParam == null || webParam.getPageType() == null) {
            finishActivity();
            return;
        }

        WebPageParams.PageType pageType = webParam.getPageType();
        switch (pageType) {
            case TASKCENTER:
                String currentUrl = webView.getUrl();
                // If the page has not finished loading, failed, or its URL has no '/', the
                // activity closes instead of calling into the page.
                if (AppUtils.isEmpty(currentUrl) || !currentUrl.contains("/") || !pageFinished || pageError) {
                    finishActivity();
                } else {
                    // The text after the last '/' is passed to the page, e.g. ".../task/sign"
                    // gives "sign"; a URL ending in '/' gives an empty string.
                    String reqType = currentUrl.substring(currentUrl.lastIndexOf("/") + 1);
                    webView.loadJavascript("javascript:taskGoApp('" + escapeJsString(reqType) + "');");
                }
                break;
            case PLATE_GUID: //去扫一扫
                ScanLauncher.requestScanPermissions(WebViewActivity.this, true);
                break;
            case PLATE_NOTICE: //去扫一扫
                ScanLauncher.requestScanPermissions(WebViewActivity.this, true);
                break;
            case PLATE_ERROR: //重试
                // Both retry cases return RESULT_OK with an empty intent so the caller can restart
                // the scan.
                setResult(RESULT_OK, new Intent());
                finishActivity();
                break;
            case PLATE_ERROR_OBTAIN_CARD: //重试
            	setResult(RESULT_OK, new Intent());
                finishActivity();
                break;
            case NEWGUID:
            	// Calls the base finish directly, so a guide page closes even if the web view
            	// still has history.
            	super.finishActivity();
                break;
            case SPLASH_AD:
                // After a splash ad, the user goes to the main screen if logged in and otherwise
                // to login. CLEAR_TOP | NEW_TASK starts that screen with older copies above it
                // cleared.
                Class mainClass = UserSession.getInstance().isLoggedIn() ? MainActivity.class : LoginActivity.class;
                Intent intent = new Intent(this, mainClass);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finishActivity();
                break;
            default:
                finishActivity();
        }
    }

    private static String escapeJsString(String value) {
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
                sb.append(c);
            } else {
                String hex = Integer.toHexString(c);
                sb.append("\\u");
                for (int k = hex.length(); k < 4; k++) {
                    sb.append('0');
                }
                sb.append(hex);
            }
        }
        return sb.toString();
    }

    @Override
    public void finishActivity() {
        // If handleBack reports that it consumed the back step, the activity stays open; only
        // otherwise is the base finish run.
        if (webView.handleBack()) {
            return;
        }
        super.finishActivity();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(shareDialog!=null)
        {
            shareDialog.dismiss();
            shareDialog.release();
        }
        // Stops a countdown that is still running, so it no longer updates tv_confirm after
        // destroy.
        disposeSubscription(countdownTask);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (shareDialog != null) {
            // Passes results from activities started by the share dialog back to it.
            shareDialog.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode,this.getClass().getName());

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is always consumed here (returns true); the page type decides whether that
            // means onBottomClick or a direct finish.
            if (webParam == null || webParam.getPageType() == null || webParam.getPageType() != WebPageParams.PageType.PLATE_ERROR_OBTAIN_CARD) {
                onBottomClick(null);
            } else {
                finishActivity();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * JS-callable bridge added to the web view in loadPageFromIntent; it adds native map
     * navigation to the base JsBridge.
     */
    class NavigationJsBridge extends JsBridge {
        public NavigationJsBridge(BaseActivity activity) {
            super(activity);
        }

        //原生地图导航
        @JavascriptInterface
        public void oilStationNavigation(final String endAddress, final String endLatitude, final String endLongitude) {
            // JavascriptInterface methods run on a WebView background thread, so the dialog work
            // is posted to the UI thread. Calls with any empty argument, or calls made while
            // finishing, are ignored.
            if (isFinishing()) return;
            if (AppUtils.isEmpty(endAddress) || AppUtils.isEmpty(endLatitude) || AppUtils.isEmpty(endLongitude)) return;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // One dialog is reused; each call only updates its destination before showing
                    // it.
                    if (mapDialog == null) mapDialog = new SelectMapDialog(WebViewActivity.this);
                    mapDialog.setEndLocation(endLatitude, endLongitude, endAddress);
                    mapDialog.show();
                }
            });
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Performance instrumentation calls wrap each lifecycle super call so that the measured
        // span covers it.
        NBSTraceEngine.startTracing(this.getClass().getName());

        super.onCreate(savedInstanceState);

        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());

        super.onRestart();

        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());

        super.onStart();

        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());

        super.onStop();
    }

}
