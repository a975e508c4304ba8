/*
 * Wraps an AMap location client and one shared option object. The constructor binds the client to
 * the application context and fills in defaults, but it does not apply the option. A start method
 * must therefore run before any fix arrives. Each start method sets the once flag and the accuracy
 * mode, applies the option and starts the client. When no listener is passed, successful fixes go
 * into AppCache.saveLocation.
 */
package unnamed;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

public class LocationHelper {

    private AMapLocationClient locationClient;

    private AMapLocationClientOption option;

    /**
     * Used only when the constructor gets a null listener; error code 0 counts as success and is
     * cached, other codes are logged.
     */
    private AMapLocationListener innerListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            if (null == location) return;
            Logger.log(location.toString());
            if (location.getErrorCode() == 0) {
                AppCache.saveLocation(location);
            } else {
                Logger.log("LocationData", "location Error, ErrCode:"
                        + location.getErrorCode() + ", errInfo:"
                        + location.getErrorInfo());
            }
        }
    };

    public LocationHelper(Context context, AMapLocationListener listener) {

        // The application context keeps the client from holding on to the passed context.
        this.locationClient = new AMapLocationClient(context.getApplicationContext());

        this.locationClient.setLocationListener(listener == null ? innerListener : listener);

        option = new AMapLocationClientOption();
        option.setOnceLocation(false);
        option.setOnceLocationLatest(true);
        option.setNeedAddress(true);
        option.setMockEnable(AppCache.debugMode);
        // 3 * 60 * 1000 = 180000 ms between continuous fixes.
        option.setInterval(3 * 60 * 1000);
        option.setGpsFirst(true);

    }

    /**
     * 一次定位
     */
    public void startOnceLocation(boolean batterySaving) {
        // The option is shared, so once mode stays set until startContinuousLocation resets it.
        option.setOnceLocation(true);
        option.setLocationMode(batterySaving ?
                AMapLocationClientOption.AMapLocationMode.Battery_Saving :
                AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        locationClient.setLocationOption(option);
        locationClient.startLocation();
    }

    /**
     * 连续定位
     */
    public void startContinuousLocation(boolean batterySaving) {
        option.setOnceLocation(false);
        option.setLocationMode(batterySaving ?
                AMapLocationClientOption.AMapLocationMode.Battery_Saving :
                AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        locationClient.setLocationOption(option);
        locationClient.startLocation();
    }

    public AMapLocationClient getLocationClient() {
        return locationClient;
    }

}
