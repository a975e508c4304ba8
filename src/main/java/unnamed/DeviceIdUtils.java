package unnamed;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * 设备标识. AppCache 首次取得后保存, 之后一直使用保存的值 (请求头 device-imei 及加密密钥都用它).
 */
public class DeviceIdUtils {

    /**
     * 系统的 ANDROID_ID; 取不到时生成随机 UUID (由 AppCache 保存, 因而仍然稳定).
     */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString().replace("-", "");
        }
        return id;
    }
}
