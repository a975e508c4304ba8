/*
 * Holds one page of saved routes with its page number and total page count. Each DataBean keeps
 * its stop names and its coordinates as two delimited strings, which are split separately and
 * matched by index. Each entry also has text fields for time and distance and a selection flag.
 */
package com.solrato.laolv.bean.person;

import java.util.List;

/**
 * 一页收藏的路线。page、pages 用于判断能否加载更多。
 */
public class RouteCollectBean {

    private int page;
    private int pages;
    private List<DataBean> data;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * 一条收藏的路线。place 与 latLon 一一对应：place 以 ',' 分隔地名，
     * latLon 以 ';' 分隔 "纬度,经度"。
     */
    public static class DataBean {
        private int favoriteId;//收藏id
        private String imageUrl;//路线图片
        /**
         * The i-th name from splitting on ',' belongs to the i-th point in latLon, so both splits
         * must yield the same count.
         */
        private String place;//途经地名
        /**
         * Split on ';' first, then split each part on ','. Splitting "30.1,120.2;31.0,121.5" on
         * ',' alone gives "30.1", "120.2;31.0" and "121.5", which mixes two points.
         */
        private String latLon;//途经坐标
        /**
         * Time and distance are text as received, so parse them before sorting or summing.
         */
        private String takeTime;//耗时
        private String distance;//距离
        private String skuName;//油号
        private int stationCount;//沿途油站数
        /**
         * Starts false, so a new entry is unselected until something sets it.
         */
        private boolean checked;//编辑时是否选中（界面状态）

        public int getFavoriteId() {
            return favoriteId;
        }

        public void setFavoriteId(int favoriteId) {
            this.favoriteId = favoriteId;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getPlace() {
            return place;
        }

        public void setPlace(String place) {
            this.place = place;
        }

        public String getLatLon() {
            return latLon;
        }

        public void setLatLon(String latLon) {
            this.latLon = latLon;
        }

        public String getTakeTime() {
            return takeTime;
        }

        public void setTakeTime(String takeTime) {
            this.takeTime = takeTime;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public String getSkuName() {
            return skuName;
        }

        public void setSkuName(String skuName) {
            this.skuName = skuName;
        }

        public int getStationCount() {
            return stationCount;
        }

        public void setStationCount(int stationCount) {
            this.stationCount = stationCount;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
