/*
 * Stand-in for AMap's PoiSearch (com.amap.api.services.poisearch, search 7.9.0), which asks
 * AMap's servers. This same-name class comes before the served search jar on the class path and
 * answers from the stand-in's data file instead (PlaceData, /amap/places.json): keyword match on
 * name, then address, within the query's categories and city, paged as asked; the snippet is the
 * address without its province, city and district. The jar's model
 * classes (PoiResult, PoiItem, LatLonPoint ...) are used as they are.
 */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PlaceData;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {

    private Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    /**
     * 同步搜索
     */
    public PoiResult searchPOI() throws AMapException {
        if (query == null) {
            throw new AMapException(AMapException.AMAP_CLIENT_INVALID_PARAMETER);
        }
        int pageSize = query.getPageSize();
        int pageNum = query.getPageNum();
        List<PlaceData.Place> found = PlaceData.search(query.getQueryString(), query.getCategory(), query.getCity());
        int pageCount = (found.size() + pageSize - 1) / pageSize;
        ArrayList<PoiItem> pois = new ArrayList<>();
        for (int i = (pageNum - 1) * pageSize; i >= 0 && i < found.size() && i < pageNum * pageSize; i++) {
            PlaceData.Place place = found.get(i);
            PoiItem item = new PoiItem(place.id, place.getPoint(), place.name, street(place));
            item.setTypeDes(place.type);
            item.setProvinceName(place.province);
            item.setCityName(place.city);
            item.setCityCode(place.cityCode);
            item.setAdName(place.district);
            item.setAdCode(place.adCode);
            pois.add(item);
        }
        return PoiResult.createPagedResult(query, null, null, null, pageSize, pageCount, pois);
    }

    /**
     * 片段地址：地址去掉省、市、区之后的部分（App 自己在前面加上省市区）
     */
    private static String street(PlaceData.Place place) {
        // The AMap SDK gets the snippet from its servers, but here it is cut from the data file's
        // address. For address 上海市黄浦区人民大道200号 with province and city 上海市 and district 黄浦区, cutting
        // the province leaves 黄浦区人民大道200号. The city then no longer leads, so it is not cut, and
        // cutting the district leaves 人民大道200号.
        String street = place.address;
        for (String prefix : new String[]{place.province, place.city, place.district}) {
            if (prefix != null && street.startsWith(prefix)) {
                street = street.substring(prefix.length());
            }
        }
        return street;
    }

    /**
     * 异步搜索：结果在主线程交给监听器，成功码 1000
     */
    public void searchPOIAsyn() {
        PoiResult result = null;
        int code = AMapException.CODE_AMAP_SUCCESS;
        try {
            // Unlike the AMap SDK, which does the search off the caller's thread, this stub
            // searches on the calling thread, and only the listener call goes to the main thread.
            result = searchPOI();
        } catch (AMapException e) {
            code = e.getErrorCode();
        }
        final PoiResult poiResult = result;
        final int errorCode = code;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPoiSearched(poiResult, errorCode);
                }
            }
        });
    }

    public static class Query {
        private String queryString;
        private String category;
        private String city;
        private int pageNum = 1;
        private int pageSize = 20;

        public Query(String queryString, String category, String city) {
            this.queryString = queryString;
            this.category = category;
            this.city = city;
        }

        public String getQueryString() {
            return queryString;
        }

        public String getCategory() {
            return category;
        }

        public String getCity() {
            return city;
        }

        /**
         * 页码从 1 开始
         */
        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public int getPageNum() {
            return pageNum;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getPageSize() {
            return pageSize;
        }
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int errorCode);

        void onPoiItemSearched(PoiItem item, int errorCode);
    }
}
