/*
 * Forwards event ids to MobclickAgent with App.instance as the context, so App.instance must be
 * set first; profileSignIn and profileSignOff attach or detach an account id.
 */
package unnamed;

import com.solrato.laolv.base.App;
import com.umeng.analytics.MobclickAgent;

/**
 * 统计埋点 (友盟 MobclickAgent): 事件 id 即各页面的埋点名, 登录/退出时关联/解除账号.
 */
public class AnalyticsManager {

    public static void trackEvent(String eventId) {
        MobclickAgent.onEvent(App.instance, eventId);
    }

    public static void onEvent(String eventId) {
        trackEvent(eventId);
    }

    public static void profileSignIn(String userId) {
        MobclickAgent.onProfileSignIn(userId);
    }

    public static void profileSignOff() {
        MobclickAgent.onProfileSignOff();
    }
}
