/*
 * Stand-in for AMap's GeocodeSearch (com.amap.api.services.geocoder, search 7.9.0), which asks
 * AMap's servers. This same-name class comes before the served search jar on the class path and
 * geocodes from the stand-in's data file instead (PlaceData, /amap/places.json): the places whose
 * name or address holds the asked name, else the district whose name the asked name starts with
 * (the longest such). The jar's model classes (GeocodeQuery, GeocodeResult, GeocodeAddress) are
 * used as they are.
 */
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PlaceData;

import java.util.ArrayList;
import java.util.List;

public class GeocodeSearch {

    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    /**
     * 异步地理编码：结果在主线程交给监听器，成功码 1000（找不到时地址列表为空）
     */
    public void getFromLocationNameAsyn(final GeocodeQuery query) {
        final GeocodeResult result = new GeocodeResult(query, geocode(query.getLocationName(), query.getCity()));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGeocodeSearched(result, AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }

    private static List<GeocodeAddress> geocode(String name, String city) {
        List<GeocodeAddress> addresses = new ArrayList<>();
        if (name == null || name.trim().isEmpty()) return addresses;
        name = name.trim();
        for (PlaceData.Place place : PlaceData.places()) {
            if (!place.inCity(city)) continue;
            if (place.name.contains(name) || place.address.contains(name)) {
                GeocodeAddress address = new GeocodeAddress();
                address.setFormatAddress(place.address);
                address.setProvince(place.province);
                address.setCity(place.city);
                address.setDistrict(place.district);
                address.setAdcode(place.adCode);
                address.setLatLonPoint(place.getPoint());
                address.setLevel("兴趣点");
                addresses.add(address);
            }
        }
        if (addresses.isEmpty()) {
            PlaceData.District best = null;
            for (PlaceData.District district : PlaceData.districts()) {
                if (name.startsWith(district.name) || district.name.startsWith(name)) {
                    if (best == null || district.name.length() > best.name.length()) best = district;
                }
            }
            if (best != null) {
                GeocodeAddress address = new GeocodeAddress();
                address.setFormatAddress(best.name);
                // 地级市和直辖市本身就是城市
                if ("city".equals(best.level) || !best.cityCode.isEmpty() && "province".equals(best.level)) {
                    address.setCity(best.name);
                }
                address.setAdcode(best.adCode);
                address.setLatLonPoint(best.getCenter());
                address.setLevel(best.level);
                addresses.add(address);
            }
        }
        return addresses;
    }

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int errorCode);

        void onGeocodeSearched(GeocodeResult result, int errorCode);
    }
}
