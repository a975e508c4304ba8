/*
 * A WebView bound to an Activity that sets itself up on construction. It enables JavaScript, DOM
 * storage and geolocation, sets a zoom density from screen dpi, and picks its cache and debugging
 * modes from AppCache.debugMode. syncSession copies the user token, app version, phone number and
 * selected request headers into the page's localStorage. loadJavascript runs scripts on the UI
 * thread. loadPayUrl loads a page with a Referer chosen from the current app URL. releaseWebView
 * detaches the view and destroys it, after which it must not be used.
 */
package com.solrato.laolv.ui.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.solrato.laolv.base.App;
import com.solrato.oiladd.laolv.R;

import java.util.HashMap;
import java.util.Map;

import unnamed.AppCache;
import unnamed.AppUtils;
import unnamed.CommonHeaders;
import unnamed.JsBridge;
import unnamed.Logger;
import unnamed.UserSession;

public class BaseWebView extends WebView
{

    private Activity activity;

    public BaseWebView(Activity activity)
    {
        super(activity);
        this.activity = activity;
        configureSettings();
    }

    @SuppressLint("NewApi")
    private void configureSettings()
    {
        // Changes the pixel format of the whole activity window, not only this view.
        activity.getWindow().setFormat(PixelFormat.TRANSLUCENT);

        WebSettings settings = this.getSettings();
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setDomStorageEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setDatabaseEnabled(true);

        settings.setGeolocationEnabled(true);
        // Geolocation permissions are stored in the app-private "database" directory.
        settings.setGeolocationDatabasePath(activity.getDir("database", Context.MODE_PRIVATE).getPath());

        settings.setAllowFileAccess(true);
        // File URLs may load, but scripts in them cannot read other files or reach other origins.
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);

        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            // From Lollipop on, some http resources are allowed inside https pages.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        DisplayMetrics dm = AppUtils.getDisplayMetrics(activity);
        WebSettings.ZoomDensity density;
        // High dpi maps to FAR, medium to MEDIUM and low to CLOSE. Any other density, for example
        // xhdpi at 320, falls to MEDIUM.
        switch (dm.densityDpi)
        {
            case DisplayMetrics.DENSITY_HIGH:
                density = WebSettings.ZoomDensity.FAR;
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                density = WebSettings.ZoomDensity.MEDIUM;
                break;
            case DisplayMetrics.DENSITY_LOW:
                density = WebSettings.ZoomDensity.CLOSE;
                break;
            default:
                density = WebSettings.ZoomDensity.MEDIUM;
                break;
        }
        settings.setDefaultZoom(density);

        // Debug builds bypass the cache, so every load goes to the network.
        settings.setCacheMode(AppCache.debugMode ? WebSettings.LOAD_NO_CACHE : WebSettings.LOAD_DEFAULT);

        this.setVerticalScrollBarEnabled(true);
        this.setVerticalScrollbarOverlay(true);
        this.setHorizontalScrollBarEnabled(false);
        this.setHorizontalScrollbarOverlay(false);
        this.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        this.setOverScrollMode(WebView.OVER_SCROLL_NEVER);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            setLayerType(View.LAYER_TYPE_HARDWARE, null);
            // Remote debugging of page content is enabled only in debug mode and only on KitKat
            // and later.
            WebView.setWebContentsDebuggingEnabled(AppCache.debugMode);
        }
    }

    /**
     * WebView同步本地存储
     */
    public void syncSession()
    {
        // The token is stored under two spellings of the key. A null token or phone number becomes
        // the text null when written into the script.
        Map<String, String> keyValue = new HashMap<>();
        keyValue.put("oilbeanToken", UserSession.getInstance().getUserToken());
        keyValue.put("OilbeanToken", UserSession.getInstance().getUserToken());
        keyValue.put("versionZY", String.valueOf(AppUtils.getVersionName(App.instance)));
        keyValue.put("phoneNumberZY", UserSession.getInstance().getUserPhone());
        keyValue.put("systemZY", "android");
        keyValue.put("appIdZY", "1804");
        keyValue.put("stateH", "0");
        // The toolbar height is read in pixels and converted with px2dp before being stored as
        // text.
        keyValue.put("navH", "" + AppUtils.px2dp(App.instance, App.instance.getResources().getDimension(R.dimen.toolbar_height)));

        StringBuilder taskHeader = new StringBuilder();
        // Of the headers built for an empty path at the current time, only Authorization, device
        // and version are kept.
        Map<String, String> headerMap = CommonHeaders.buildHeaders("", System.currentTimeMillis());
        for (String key : headerMap.keySet())
        {
            if (!TextUtils.isEmpty(key))
            {
                if ("Authorization".equals(key) || "device".equals(key) || "version".equals(key))
                {
                    taskHeader.append(key + "=" + headerMap.get(key) + "&");
                }
            }
        }
        // Removes the trailing separator. For example, "Authorization=a&device=b&" becomes
        // "Authorization=a&device=b". With no matching headers the value stays empty.
        if (taskHeader.length() > 0)
        {
            int index = taskHeader.lastIndexOf("&");
            if (index != -1)
            {
                taskHeader.delete(index, taskHeader.length());
            }
        }
        keyValue.put("taskHeader", taskHeader.toString());

        // Each pair is a separate script call, and HashMap iteration order is unspecified, so the
        // keys are written in no fixed order.
        for (String key : keyValue.keySet())
        {
            String value = keyValue.get(key);
            // Below KitKat, the setItem call is sent as a javascript: URL through loadPage.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT)
            {
                this.evaluateJavascript("window.localStorage.setItem('" + key + "','" + value + "');", null);
            } else
            {
                this.loadPage("javascript:localStorage.setItem('" + key + "','" + value + "');");
            }
        }
    }

    /**
     * 执行Js
     */
    public void loadJavascript(final String script)
    {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            // evaluateJavascript must run on the UI thread, so the call is posted through the
            // activity. That lets callers on other threads, such as bridge callbacks, use this
            // method.
            activity.runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    evaluateJavascript(script, new ValueCallback()
                    {
                        @Override
                        public void onReceiveValue(Object value)
                        {
                            logJsResult((String) value);
                        }

                        public void logJsResult(String value)
                        {
                            Logger.debug("javascript onReceiveValue：" + value);
                        }
                    });
                }
            });
        } else
        {
            // Below KitKat the script is loaded as a URL, so it runs as JavaScript only if it
            // begins with the javascript: scheme.
            this.loadPage(script);
        }
    }

    /**
     * 添加js交互
     */
    public void addJsBridge(JsBridge jsBridge)
    {
        // Pages reach the bridge object as window.lvjy.
        this.addJavascriptInterface(jsBridge, "lvjy");
    }

    /**
     * Safety load url
     */
    public void loadPage(String url)
    {
        // A null or empty URL loads about:blank instead.
        loadUrl(TextUtils.isEmpty(url) ? "about:blank" : url);
    }

    /**
     * Load H5 Url page support Referer
     */
    public void loadPayUrl(String url)
    {
        // If the current app URL is one of the two listed app URLs, the pay referer is used.
        // Otherwise the second referer is used.
        String currentUrl = AppCache.getInstance().getCurrentUrl();
        String referer;
        if ("https://app.uat.example/app/v4/".equals(currentUrl) ||
            "https://app.example/app/v4/".equals(currentUrl))
        {
            referer = "https://pay.example";
        } else
        {
            referer = "https://my-uat1.orangebank.com.cn";
        }

        // On Android 4.4.3 and 4.4.4 there are no extra headers. Instead, a redirect script is
        // loaded with the referer as its base URL, and that script navigates to the target.
        if ("4.4.3".equals(Build.VERSION.RELEASE) || "4.4.4".equals(Build.VERSION.RELEASE))
        {
            loadDataWithBaseURL(referer, "<script>window.location.href=\"" + url + "\";</script>", "text/html", "utf-8", null);
        } else
        {
            Map<String, String> extraHeaders = new HashMap<>();
            extraHeaders.put("Referer", referer);
            loadUrl(url, extraHeaders);
        }
    }

    /**
     * Returns true when the press was used for in-page history, and false when the caller should
     * handle it.
     */
    public boolean handleBack()
    {
        if (this.canGoBack())
        {
            this.goBack();
            return true;
        }
        return false;
    }

    /**
     * 销毁WebView
     */
    public void releaseWebView()
    {
        // Detaches the view from its parent first. It then stops loading, blanks the page,
        // disables JavaScript and clears history and child views. destroy comes last because the
        // view cannot be used after it.
        ViewParent viewParent = getParent();
        if (viewParent != null)
        {
            ((ViewGroup) viewParent).removeView(this);
        }
        stopLoading();
        loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
        getSettings().setJavaScriptEnabled(false);
        clearHistory();
        clearView();
        removeAllViews();
        destroy();
    }

}
