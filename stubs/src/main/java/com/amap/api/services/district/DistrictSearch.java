/*
 * Stand-in for AMap's DistrictSearch (com.amap.api.services.district, search 7.9.0), which asks
 * AMap's servers. This same-name class comes before the served search jar on the class path and
 * finds districts by name in the stand-in's data file instead (PlaceData, /amap/places.json): the
 * districts whose name is or starts with the keywords ("上海" finds "上海市"), paged as asked. The
 * jar's model classes (DistrictSearchQuery, DistrictResult, DistrictItem) are used as they are.
 */
package com.amap.api.services.district;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PlaceData;

import java.util.ArrayList;
import java.util.List;

public class DistrictSearch {

    private DistrictSearchQuery query;
    private OnDistrictSearchListener listener;

    public DistrictSearch(Context context) {
    }

    public void setQuery(DistrictSearchQuery query) {
        this.query = query;
    }

    public void setOnDistrictSearchListener(OnDistrictSearchListener listener) {
        this.listener = listener;
    }

    /**
     * 异步查询：结果在主线程交给监听器，结果里的 AMapException 带状态码（1000 成功）
     */
    public void searchDistrictAsyn() {
        final DistrictResult result = new DistrictResult();
        result.setQuery(query);
        ArrayList<DistrictItem> items = new ArrayList<>();
        if (query == null) {
            result.setAMapException(new AMapException(AMapException.AMAP_CLIENT_INVALID_PARAMETER));
        } else {
            List<PlaceData.District> found = PlaceData.findDistricts(query.getKeywords());
            int pageSize = query.getPageSize();
            int pageNum = query.getPageNum();
            for (int i = (pageNum - 1) * pageSize; i >= 0 && i < found.size() && i < pageNum * pageSize; i++) {
                PlaceData.District district = found.get(i);
                items.add(new DistrictItem(district.cityCode, district.adCode, district.name,
                        district.getCenter(), district.level));
            }
            result.setPageCount((found.size() + pageSize - 1) / pageSize);
            result.setAMapException(new AMapException());
        }
        result.setDistrict(items);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onDistrictSearched(result);
                }
            }
        });
    }

    public interface OnDistrictSearchListener {
        void onDistrictSearched(DistrictResult result);
    }
}
