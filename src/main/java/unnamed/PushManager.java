/*
 * Static wrapper over JPushInterface using the application context. The alias counter is
 * incremented before each call, so request ids start at 1.
 */
package unnamed;

import cn.jpush.android.api.JPushInterface;

import com.solrato.laolv.base.App;

/**
 * 推送 (极光): 登录后以手机号为别名, 退出登录时停止推送.
 */
public class PushManager {

    /**
     * 设置别名的请求序号 (回调中用来对应请求).
     */
    private static int aliasSequence = 0;

    public static void registerAlias(String phone) {
        JPushInterface.setAlias(App.instance, ++aliasSequence, phone);
    }

    public static void stopPush() {
        JPushInterface.stopPush(App.instance);
    }
}
