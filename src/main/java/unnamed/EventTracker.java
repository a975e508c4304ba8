package unnamed;

/**
 * 同 AnalyticsManager; trackAndroidSignIn 为登录后关联账号 (手机号).
 */
public class EventTracker extends AnalyticsManager {

    public static void trackAndroidSignIn(String phone) {
        profileSignIn(phone);
    }
}
