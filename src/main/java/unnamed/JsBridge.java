/*
 * Exposes methods that page JavaScript can call through @JavascriptInterface. They let a web page
 * open native screens, close its host, log out, show toasts, report analytics events and read
 * selected request headers. Script calls arrive off the main thread, so methods that touch UI post
 * their work to a main-looper Handler. Before posting, most of them resolve the host activity from
 * a weak reference and stop if it is gone or finishing. Navigation calls set backWithRefresh,
 * which the host can read through isBackWithRefresh.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.solrato.laolv.base.App;
import com.solrato.laolv.base.BaseActivity;
import com.solrato.laolv.ui.person.activity.task.ImproveUserDataActivity;
import com.solrato.laolv.ui.web.WebViewActivity;
import com.solrato.oiladd.laolv.R;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.json.JSONObject;

public class JsBridge {
    /**
     * Most navigation calls set this to true, and openNativePage sets it to false. Posted
     * runnables write it on the main thread, while openNewPage writes it on the calling script
     * thread.
     */
    private boolean backWithRefresh = false;
    /**
     * Bound to the main looper, so posted runnables run on the UI thread whichever thread the
     * script call came from.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Weak, so the bridge alone does not keep the activity reachable. It is null with the
     * no-argument constructor.
     */
    private WeakReference<BaseActivity> activityReference;

    public JsBridge(BaseActivity activity) {
        activityReference = new WeakReference<>(activity);
    }

    /**
     * With this constructor activityReference stays null, so every method that needs an activity
     * returns without effect.
     */
    public JsBridge() {
    }

    @JavascriptInterface
    public void openMyOilBean() {
        if (activityReference == null) {
            return;
        }
        // The check happens before posting, and the runnable then holds a strong reference to the
        // activity it checked.
        final BaseActivity activity = activityReference.get();
        if (activity == null || activity.isFinishing()) return;

        handler.post(new Runnable() {
            public void run() {
                backWithRefresh = true;
                activity.openOilBeanPage(false);
            }
        });
    }

    @JavascriptInterface
    public String getStationId() {
        return "0";
    }


    @JavascriptInterface
    public void geth5Height(String height) {

    }


    @JavascriptInterface
    public void openOilBeanStore() {
        if (activityReference == null) {
            return;
        }
        final BaseActivity activity = activityReference.get();
        if (activity == null || activity.isFinishing()) return;

        handler.post(new Runnable() {
            public void run() {
                backWithRefresh = true;
                activity.onOilBeanResult(false);
            }
        });
    }

    @JavascriptInterface
    public void openImproveUserData() {
        if (activityReference == null) {
            return;
        }
        final BaseActivity activity = activityReference.get();
        if (activity == null || activity.isFinishing()) return;

        handler.post(new Runnable() {
            public void run() {
                backWithRefresh = true;
                ActivityNavigator.start(activity, new Intent(activity, ImproveUserDataActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK), false);
            }
        });
    }

    @JavascriptInterface
    public void finishWebView() {
        if (activityReference == null) {
            return;
        }
        final BaseActivity activity = activityReference.get();
        if (activity == null || activity.isFinishing()) return;

        handler.post(new Runnable() {
            public void run() {
                activity.finishActivity();
            }
        });
    }

    @JavascriptInterface
    public void getAndroidUrl(String url, String invitationCode) {

    }

    @JavascriptInterface
    public void loginOut() {
        if (activityReference == null) {
            return;
        }
        final BaseActivity activity = activityReference.get();
        if (activity == null || activity.isFinishing()) return;

        handler.post(new Runnable() {
            public void run() {
                AppConfig.loggedOut = true;
                // The logged-out flag is set before the dialog with empty text is shown.
                activity.showNonCancelableDialog("");
            }
        });
    }

    @JavascriptInterface
    public String getAndroidParams() {
        return "";
    }


    @JavascriptInterface
    public String getTaskHeader() {
        // Builds a query-string-like text from only the Authorization, device and version header
        // entries, in the map's iteration order. For example, with all three present the result
        // looks like Authorization=a&device=d&version=v. Absent keys give a shorter string, and
        // none gives "".
        StringBuilder paramBuilder = new StringBuilder();

        Map<String, String> parameters = CommonHeaders.buildHeaders("", System.currentTimeMillis());

        for (String key : parameters.keySet()) {
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            if ("Authorization".equals(key) || "device".equals(key)
                    || "version".equals(key)) {
                paramBuilder.append(key + "=" + parameters.get(key) + "&");
            }

        }
        // Every appended pair ends with "&", so the last one is cut off: "device=d&version=v&"
        // becomes "device=d&version=v".
        if (paramBuilder.length() > 0) {
            int lastIndex = paramBuilder.lastIndexOf("&");
            if (lastIndex != -1) {
                paramBuilder.delete(lastIndex, paramBuilder.length());
            }
        }

        return paramBuilder.toString();
    }

    @JavascriptInterface
    public void recordMobclickEvent(String eventId) {
        if (!AppUtils.isEmpty(eventId)) {
            Logger.debug("MobclickEvent：" + eventId);
            AnalyticsManager.trackEvent(eventId);
        }
    }

    @JavascriptInterface
    public void openNewPage(final String url, final String title) {
        Logger.debug("title：" + title + " url：" + url);

        // Runs on the script's thread without posting, and starts the activity from the
        // application instance. FLAG_ACTIVITY_NEW_TASK is required because that context is not an
        // activity.
        if (!AppUtils.isEmpty(url)) {
            backWithRefresh = true;
            WebPageParams params = new WebPageParams();
            params.setTitle(title);
            params.setUrl(url);
            params.setPageType(WebPageParams.PageType.UNDEFINED);

            Intent intent = new Intent();
            intent.setClass(App.instance, WebViewActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The params object travels as a Serializable extra under "web_url".
            intent.putExtra("web_url", params);
            App.instance.startActivity(intent);
        }
    }

    @JavascriptInterface
    public void showToast(final String text) {
        // The empty check happens inside the runnable, so an empty text still posts a runnable
        // that does nothing.
        handler.post(new Runnable() {
            public void run() {
                if (!AppUtils.isEmpty(text)) {
                    ToastUtils.show(text);
                }
            }
        });
    }

    @JavascriptInterface
    public void openNativePage(final String appData) {
        Logger.info(appData);
        if (activityReference == null) {
            return;
        }
        final BaseActivity activity = activityReference.get();
        if (activity == null || activity.isFinishing()) return;
        // appData is read as JSON with "router" and an optional "id" that defaults to 0. Bad JSON
        // is caught inside the runnable after backWithRefresh has already been cleared.
        if (AppUtils.isEmpty(appData)) return;

        handler.post(new Runnable() {
            public void run() {
                try {
                    backWithRefresh = false;
                    JSONObject jsonObject = new JSONObject(appData);
                    String router = jsonObject.optString("router");
                    int id = jsonObject.optInt("id", 0);
                    AdClickHandler mClickHandler = new AdClickHandler(activity, null, LinkType.APP, "", router, 4);
                    mClickHandler.setCallback(new OnResultCallback<String>() {
                        @Override
                        public void onResult(String data) {
                            activity.onOilBeanResult(false);
                        }
                    });
                    mClickHandler.setOilStationId(id);
                    mClickHandler.onClick(null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @JavascriptInterface
    public void openWeixin(final String wxNumber) {
        if (!AppUtils.isEmpty(wxNumber)) {
            handler.post(new Runnable() {
                public void run() {
                    backWithRefresh = true;
                    // The text is copied to the clipboard before the activity check, so the copy
                    // happens even when the activity is gone.
                    AppUtils.copyToClipboard(wxNumber);
                    BaseActivity activity = activityReference == null ? null : activityReference.get();
                    if (activity == null || activity.isFinishing()) {
                        return;
                    }
                    // If the hard-coded package is installed, it is launched from the application
                    // context; otherwise a hint toast appears.
                    if (AppUtils.isAppInstalled(activity, "com.tencent.mm")) {
                        AppUtils.launchApp(App.instance, "com.tencent.mm");
                    } else {
                        ToastUtils.show(R.string.hint_not_installwx);
                    }
                }
            });
        }
    }

    public boolean isBackWithRefresh() {
        return backWithRefresh;
    }
}
