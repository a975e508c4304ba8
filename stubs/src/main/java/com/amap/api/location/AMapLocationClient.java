/*
 * Stand-in for AMap's location client (com.amap.api.location, location 5.5.0), which reads the
 * phone's GPS, Wi-Fi and cell towers and asks AMap's servers. This same-name class comes before
 * the served location jar on the class path; the jar's AMapLocation, AMapLocationClientOption and
 * AMapLocationListener are used as they are. The map's my-location layer (3dmap) uses this client
 * too.
 *
 * The device's position is the setting "standin.location", a system property this machine can
 * change (-Dstandin.location=... or System.setProperty):
 *     "<latitude>,<longitude>"            e.g. "31.230416,121.473701"
 *     "<latitude>,<longitude>;<address>"  e.g. "31.230416,121.473701;上海市黄浦区人民大道200号"
 * It is read at every fix. When the option asks for an address, province, city, district, city
 * code and area code come from the nearest place of the search stand-in's data file (PlaceData,
 * /amap/places.json), and so does the address unless the setting gives one.
 * Fixes go to the registered listener on the main thread: one per startLocation in once mode,
 * else one at start and one every option interval until stopLocation or onDestroy.
 * Failures come as AMapLocation error codes: 12 when the app holds neither location permission,
 * 13 when the setting holds no position.
 */
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PlaceData;

public class AMapLocationClient {

    /** 设备位置所在的系统属性 */
    public static final String SETTING = "standin.location";

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    private final Runnable fixTask = new Runnable() {
        @Override
        public void run() {
            if (!started) return;
            AMapLocation location = locate();
            if (option.isOnceLocation()) {
                started = false;
            } else {
                handler.postDelayed(this, option.getInterval());
            }
            if (listener != null) {
                listener.onLocationChanged(location);
            }
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /**
     * 选项被复制，之后对原对象的修改要再次设置才生效
     */
    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option.clone();
    }

    public void startLocation() {
        handler.removeCallbacks(fixTask);
        started = true;
        handler.post(fixTask);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(fixTask);
    }

    public boolean isStarted() {
        return started;
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private AMapLocation locate() {
        AMapLocation location = new AMapLocation("gps");
        location.setTime(System.currentTimeMillis());
        if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            location.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION);
            location.setErrorInfo("缺少定位权限");
            return location;
        }
        String setting = System.getProperty(SETTING, "").trim();
        String[] parts = setting.split(";", 2);
        String[] latLng = parts[0].split(",");
        double latitude;
        double longitude;
        try {
            latitude = Double.parseDouble(latLng[0].trim());
            longitude = Double.parseDouble(latLng[1].trim());
        } catch (RuntimeException e) {
            location.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_NOWIFIANDAP);
            location.setErrorInfo("定位失败，设备没有位置（" + SETTING + "=" + setting + "）");
            return location;
        }
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setLocationType(AMapLocation.LOCATION_TYPE_GPS);
        if (option.isNeedAddress()) {
            PlaceData.Place place = PlaceData.nearest(latitude, longitude);
            if (place != null) {
                location.setCountry("中国");
                location.setProvince(place.province);
                location.setCity(place.city);
                location.setDistrict(place.district);
                location.setCityCode(place.cityCode);
                location.setAdCode(place.adCode);
                location.setAddress(place.address);
            }
            if (parts.length > 1 && !parts[1].trim().isEmpty()) {
                location.setAddress(parts[1].trim());
            }
        }
        return location;
    }
}
