/*
 * Holds app-wide cached values in two tiers. Plain fields (city name, address text, screen
 * metrics) live only in memory. Flags, the device id, the request base URL, the last location and
 * an advert list are written to ConfigPrefs under the keys below. For the URL and the location, a
 * field also memoizes the stored value. saveLocation turns an AMapLocation into a LocationBean,
 * stores it as JSON and memoizes it; getLocation returns the memo or parses the stored JSON.
 * Adverts are kept as one JSON list that is deduplicated by original URL.
 */
package unnamed;

import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.solrato.laolv.base.App;
import com.solrato.laolv.bean.global.AdvertBean;
import com.solrato.laolv.bean.location.LocationBean;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@NBSInstrumented
public class AppCache {

    private static volatile AppCache instance;

    /**
     * An empty string means not loaded yet; getCurrentUrl fills it from prefs on first use.
     */
    private volatile String currentUrl = "";

    private String cityName = "";

    // 当前地址描述
    private String addressText = "";

    public static float locationAccuracy;

    // 是否为调试模式
    public static boolean debugMode = Flags.DEBUG;

    protected AppCache() {

    }

    /**
     * Double-checked locking; the volatile field lets other threads see the fully built instance.
     */
    public static AppCache getInstance() {
        if (instance == null) {
            synchronized (AppCache.class) {
                if (instance == null) {
                    instance = new AppCache();
                }
            }
        }
        return instance;
    }

    public static void setNewVersionFlag(boolean isNewVersion) {
        ConfigPrefs.getInstance().putBoolean(KEY_NEW_VERSION_FLAG, isNewVersion);
    }

    public static boolean isNewVersion() {
        return ConfigPrefs.getInstance().getBoolean(KEY_NEW_VERSION_FLAG, false);
    }

    /**
     * Reads the stored set, adds the phone, and writes the set back; adding a phone already
     * present leaves the set unchanged.
     */
    public static void addNoPwdPhone(String phone){
        Set<String> set = ConfigPrefs.getInstance().getStringSet(KEY_NO_PWD_PHONES, new HashSet<String>());
        set.add(phone);
        ConfigPrefs.getInstance().putStringSet(KEY_NO_PWD_PHONES, set);
    }

    public static boolean isNoPwdPhone(String phone){
       // The empty default set makes this false when nothing has been stored yet.
       return ConfigPrefs.getInstance().getStringSet(KEY_NO_PWD_PHONES, new HashSet<String>()).contains(phone);
    }

    public static void setCustomerUrl(String customerUrl) {
        ConfigPrefs.getInstance().putString(KEY_CUSTOMER_URL, customerUrl);
    }

    public static String getCustomerUrl() {
        return ConfigPrefs.getInstance().getString(KEY_CUSTOMER_URL, "");
    }

    /**
     * 设置当前请求地址
     */
    public void setCurrentUrl(String currentUrl) {
        // Updates memory and prefs together, so this process sees the new value at once and a
        // later process loads it in getCurrentUrl.
        this.currentUrl = currentUrl;
        ConfigPrefs.getInstance().putString(KEY_CURRENT_URL, currentUrl);
    }

    public String getCurrentUrl() {
        // Lazy load under the class lock; if prefs hold nothing, the default host depends on
        // debugMode at the time of the first call.
        if (TextUtils.isEmpty(currentUrl)) {
            synchronized (AppCache.class) {
                if (TextUtils.isEmpty(currentUrl)) {
                    currentUrl = ConfigPrefs.getInstance().getString(KEY_CURRENT_URL,
                            debugMode ? "http://test.app.fuel.example/app/v4/" : "https://app.fuel.example/app/v4/");
                }
            }

        }
        return currentUrl;
    }

    /**
     * 保存地图定位信息
     */

    private static LocationBean lastLocation;

    /**
     * A null location clears both the stored JSON and the memo, and returns null. Otherwise it
     * stamps the bean with the current time, stores it as JSON and returns the new bean.
     */
    public static LocationBean saveLocation(AMapLocation aMapLocation) {

        if (aMapLocation == null) {
            ConfigPrefs.getInstance().putString(KEY_LOCATION_DATA, "");
            lastLocation = null;
        } else {
            LocationBean locationBean = new LocationBean();
            locationBean.setLocType(aMapLocation.getLocationType());
            locationBean.setAccuracy(aMapLocation.getAccuracy());
            locationBean.setProvinceName(aMapLocation.getProvince());
            locationBean.setCityName(aMapLocation.getCity());
            locationBean.setCityCode(aMapLocation.getCityCode());
            locationBean.setAdCode(aMapLocation.getAdCode());
            locationBean.setLatitude(String.valueOf(aMapLocation.getLatitude()));
            locationBean.setLongitude(String.valueOf(aMapLocation.getLongitude()));
            locationBean.setLanLonPoint(aMapLocation.getLatitude(), aMapLocation.getLongitude());
            locationBean.setAddress(aMapLocation.getAddress());
            locationBean.setTimeStamp(System.currentTimeMillis());
            Gson gson = GsonHolder.gson;
            ConfigPrefs.getInstance().putString(KEY_LOCATION_DATA, gson.toJson(locationBean));
            lastLocation = locationBean;
        }
        return lastLocation;
    }


    public static LocationBean getLocation() {
        // The memo wins; prefs are read only while it is null, for example after a process
        // restart.
        if (lastLocation != null)
            return lastLocation;
        try {
            // If parsing throws, lastLocation keeps its null value and null is returned.
            lastLocation = parseLocation(ConfigPrefs.getInstance().getString(KEY_LOCATION_DATA));
            return lastLocation;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static LocationBean parseLocation(String jsonFeedback) {
        // An empty stored string, as written by saveLocation(null), yields null without calling
        // Gson.
        if (!AppUtils.isEmpty(jsonFeedback)) {
            Gson gson = GsonHolder.gson;
            Type type = new TypeToken<LocationBean>() {
            }.getType();
            return gson.fromJson(jsonFeedback, type);
        }
        return null;
    }


    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    // 当前地址描述
    public String getAddressText() {
        return addressText;
    }

    public void setAddressText(String addressText) {
        this.addressText = addressText;
    }
    /**
     * Preference key strings; renaming one makes earlier stored values unreachable.
     */
    private static final String KEY_DEVICE_ID = "device_id";
    private static final String KEY_LOCATION_DATA = "location_data";
    private static final String KEY_CURRENT_URL = "current_url";
    private static final String KEY_ADVERT_CACHE = "advert_cache";
    private static final String KEY_RULES_PRIVATE_FLAG = "rules_private";
    private static final String KEY_NEW_VERSION_FLAG = "new_version";
    private static final String KEY_NO_PWD_PHONES = "nopwd_phones";
    private static final String KEY_CUSTOMER_URL = "customer_url";
    /*------------------------------ 广告缓存 Start --------------------------------*/

    public static void saveAdvert(AdvertBean advertBean) {
        // A null advert is ignored. Otherwise the whole list is rewritten on each call, with the
        // advert appended only if no cached advert has the same non-empty original URL. An advert
        // with an empty URL is therefore always appended.
        if (advertBean != null) {
            List<AdvertBean> adverts = loadAdverts();
            boolean isContainUrl = false;
            for (AdvertBean ad : adverts) {
                String originalUrl = ad.getOrignalUrl();
                String newUrl = advertBean.getOrignalUrl();
                if (!AppUtils.isEmpty(originalUrl) &&
                        originalUrl.equals(newUrl)) {
                    isContainUrl = true;
                    break;
                }
            }
            if (!isContainUrl) {
                adverts.add(advertBean);
            }
            Gson gson = GsonHolder.gson;
            ConfigPrefs.getInstance().putString(KEY_ADVERT_CACHE, gson.toJson(adverts));
        }
    }

    /**
     * Returns the first cached advert whose original URL equals url; a null or empty url always
     * gives null.
     */
    public static AdvertBean findAdvert(String url) {
        List<AdvertBean> adverts = loadAdverts();
        for (AdvertBean ad : adverts) {
            String originalUrl = ad.getOrignalUrl();
            if (!AppUtils.isEmpty(url) &&
                    url.equals(originalUrl)) {
                return ad;
            }
        }
        return null;
    }

    /**
     * Falls back to an empty list when nothing is stored or parsing throws.
     */
    private static List<AdvertBean> loadAdverts() {
        List<AdvertBean> adverts = new ArrayList<>();
        String json = ConfigPrefs.getInstance().getString(KEY_ADVERT_CACHE, "");
        if (!AppUtils.isEmpty(json)) {
            try {
                adverts = GsonHolder.parseList(AdvertBean.class, json);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return adverts;
    }

    public static void clearAdverts() {
        // loadAdverts treats the empty string as an empty list.
        ConfigPrefs.getInstance().putString(KEY_ADVERT_CACHE, "");
    }

/*------------------------------ 广告缓存 End --------------------------------*/

    public static String getDeviceId() {
        // The id is generated once, then stored; later calls return the stored id.
        ConfigPrefs instance = ConfigPrefs.getInstance();
        String id = instance.getString(KEY_DEVICE_ID, "");
        if (TextUtils.isEmpty(id)) {
            id = DeviceIdUtils.getDeviceId(App.instance);
            instance.putString(KEY_DEVICE_ID, id);
        }
        return id;

    }
    public static void setRulesPrivate(boolean isRulesPrivate) {
        ConfigPrefs.getInstance().putBoolean(KEY_RULES_PRIVATE_FLAG, isRulesPrivate);
    }

    public static boolean isRulesPrivate() {
        return ConfigPrefs.getInstance().getBoolean(KEY_RULES_PRIVATE_FLAG, false);
    }

    /**
     * Screen size in px, written by BaseActivity.saveScreenMetrics: appScreenWidth and screenWidth
     * hold the width, screenHeight the height. 0 until then.
     */
    public static int appScreenWidth = 0;
    public static int screenWidth = 0;
    public static int screenHeight = 0;
    public static int statusBarHeight = 0;
    public static float density = 0;
}
