package unnamed;

import cn.jpush.android.api.JPushInterface;

import com.solrato.laolv.base.App;
import com.umeng.commonsdk.UMConfigure;

/**
 * 第三方 SDK 初始化 (推送、统计). 由 App 在后台线程调用, 首个页面启动时可能仍在进行.
 */
public class SdkInitializer {

    public static void init() {
        JPushInterface.setDebugMode(AppConfig.DEBUG);
        JPushInterface.init(App.instance);
        // appkey 由 manifest 的 UMENG_APPKEY 提供, 不使用推送, 故 pushSecret 为 null.
        UMConfigure.init(App.instance, UMConfigure.DEVICE_TYPE_PHONE, null);
    }
}
