/*
 * Checks connectivity through the application-wide context, so no Activity is needed; a missing
 * ConnectivityManager and no active network both count as offline.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.solrato.laolv.base.App;

/**
 * 网络状态.
 */
public class NetworkUtils {

    /**
     * 当前有已连接的网络时返回 true.
     */
    public static boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) App.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
