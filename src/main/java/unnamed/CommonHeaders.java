/*
 * Builds the header map the client interceptor stamps on each request: app identity, app and OS
 * version, device model and id, the requested URL, the last cached location, the call's timestamp
 * and the user's token.
 */
package unnamed;

import com.solrato.laolv.base.App;
import com.solrato.laolv.bean.location.LocationBean;

import java.util.HashMap;
import java.util.Map;

public class CommonHeaders {

    public static Map<String, String> buildHeaders(String url, long timestamp) {
        Map<String, String> headerMap = new HashMap<>();
        LocationBean location = AppCache.getLocation();
        String latitude = "";
        String longitude = "";
        // Without a cached location both coordinates are sent as empty strings rather than left
        // out.
        if(location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
        }

        headerMap.put("app-id", "YOUR_APP_ID");
        headerMap.put("app-key", "");
        headerMap.put("version", "" + AppUtils.getAppVersion(App.instance));
        headerMap.put("device", "2");
        headerMap.put("device-name", AppUtils.getDeviceModel());
        headerMap.put("device-imei", AppCache.getDeviceId());
        headerMap.put("device-version", AppUtils.getSystemVersion());
        headerMap.put("bury", url);
        headerMap.put("lng", longitude);
        headerMap.put("lat", latitude);
        headerMap.put("timestamp", String.valueOf(timestamp));
        headerMap.put("Authorization", UserSession.getInstance().getUserToken());
        headerMap.put("sign", "");

        return headerMap;
    }
}
