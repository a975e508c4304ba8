/*
 * Holds one page of route entries together with the paging numbers page, size, total and pages.
 * These numbers are only stored and read back; the class neither derives pages from total and size
 * nor checks that the length of data matches size. DataBean is a non-static inner class, so each
 * entry holds a reference to its enclosing PreferRouteList, and Java serialization of an entry
 * writes that enclosing object as well.
 */
package com.solrato.laolv.bean.oil;

import java.io.Serializable;
import java.util.List;

public class PreferRouteList implements Serializable {


    private int page;
    private int size;
    private int total;
    private int pages;
    private List<DataBean> data;

    public int getPage() {
        return page;
    }

    public int getSize() {
        return size;
    }

    public int getTotal() {
        return total;
    }

    public int getPages() {
        return pages;
    }

    public List<DataBean> getData() {
        return data;
    }

    public class DataBean implements Serializable {

        private String place;
        /**
         * latLon and latlngs are separate string fields that are never parsed here, and the
         * homePreferFrom pair is kept apart from both.
         */
        private String latLon;
        private String favoriteId;
        private String latlngs;
        private String geoHash;
        /**
         * timeStamp is a long that defaults to 0 when not set; this class does not fix its unit.
         */
        private long timeStamp;
        private String homePreferFromLat;
        private String homePreferFromLon;

        public String getPlace() {
            return place;
        }

        public String getLatLon() {
            return latLon;
        }

        public String getFavoriteId() {
            return favoriteId;
        }

        public String getLatlngs() {
            return latlngs;
        }

        public void setLatlngs(String latlngs) {
            this.latlngs = latlngs;
        }

        public String getGeoHash() {
            return geoHash;
        }

        public void setGeoHash(String geoHash) {
            this.geoHash = geoHash;
        }

        public long getTimeStamp() {
            return timeStamp;
        }

        public void setTimeStamp(long timeStamp) {
            this.timeStamp = timeStamp;
        }

        public String getHomePreferFromLat() {
            return homePreferFromLat;
        }

        public void setHomePreferFromLat(String homePreferFromLat) {
            this.homePreferFromLat = homePreferFromLat;
        }

        public String getHomePreferFromLon() {
            return homePreferFromLon;
        }

        public void setHomePreferFromLon(String homePreferFromLon) {
            this.homePreferFromLon = homePreferFromLon;
        }
    }
}
