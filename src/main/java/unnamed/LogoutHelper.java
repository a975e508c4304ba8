/*
 * Clears local login state on sign-out: resets scan support and card count, clears the user
 * session, stops push, signs out of analytics, cancels notifications, broadcasts
 * "event_login_out", and wipes all WebView web storage.
 */
package unnamed;

import android.webkit.WebStorage;

import com.solrato.laolv.base.App;

/**
 * 退出登录辅助类
 */
public class LogoutHelper {

    public static void logout() {
        AppConstants.scanSupported = false;
        AppConstants.totalCardNum = 0;
        UserSession.getInstance().clearSession();
        PushManager.stopPush();
        AnalyticsManager.profileSignOff();
        AppUtils.cancelAllNotifications(App.instance);
        // Subscribers get the event after the session is already cleared.
        RxBus.getInstance().postAction("event_login_out");

        WebStorage.getInstance().deleteAllData();
    }

}
