/*
 * Tree of preference choices: a set-before flag, fuel grades grouped by fuel type, a station
 * filter holding an ordered list of options, and a list of location options. Every choice is a sel
 * int rather than a boolean. The station and location options carry nothing but sel, so each is
 * identified only by its index in its list. Editing means flipping sel values in place, because
 * reordering or dropping an entry changes which option a given sel refers to.
 */
package com.solrato.laolv.bean.oil;

import java.util.List;

/**
 * 用户的加油偏好。从服务端读取，改动 sel 后整份原样提交回去，所以字段名两个方向一致。
 * sel 为 1 表示选中，0 表示未选。
 */
public class PreferDataBean {

    private int isSet;//是否设置过偏好 1：是
    private List<SkuFilterBean> skuFilter;//常用油品
    private StationFilterBean stationFilter;//油站偏好
    /**
     * Index-based: e.g. sel values [1, 0] mean the first option is chosen and the second is not.
     */
    private List<LocationFilterBean> locationFilter;//加油位置：0 高速，1 非高速

    public int getIsSet() {
        return isSet;
    }

    public void setIsSet(int isSet) {
        this.isSet = isSet;
    }

    public List<SkuFilterBean> getSkuFilter() {
        return skuFilter;
    }

    public void setSkuFilter(List<SkuFilterBean> skuFilter) {
        this.skuFilter = skuFilter;
    }

    public StationFilterBean getStationFilter() {
        return stationFilter;
    }

    public void setStationFilter(StationFilterBean stationFilter) {
        this.stationFilter = stationFilter;
    }

    public List<LocationFilterBean> getLocationFilter() {
        return locationFilter;
    }

    public void setLocationFilter(List<LocationFilterBean> locationFilter) {
        this.locationFilter = locationFilter;
    }

    /**
     * 一种油品类型及其油号。
     */
    public static class SkuFilterBean {
        private String oilType;//油品类型名称
        private List<SkuListBean> skuList;//油号

        public String getOilType() {
            return oilType;
        }

        public void setOilType(String oilType) {
            this.oilType = oilType;
        }

        public List<SkuListBean> getSkuList() {
            return skuList;
        }

        public void setSkuList(List<SkuListBean> skuList) {
            this.skuList = skuList;
        }

        public static class SkuListBean {
            private String val;//油号
            /**
             * Int, not boolean: 1 means selected and 0 not; the setter does no checking, so any
             * other value is stored as it is.
             */
            private int sel;//是否选中

            public String getVal() {
                return val;
            }

            public void setVal(String val) {
                this.val = val;
            }

            public int getSel() {
                return sel;
            }

            public void setSel(int sel) {
                this.sel = sel;
            }
        }
    }

    /**
     * 油站偏好，content 依次为：价格优先、品质优先、距离优先。
     */
    public static class StationFilterBean {
        /**
         * Positional list: e.g. sel values [0, 1, 0] pick the second option, quality priority,
         * given the order in the class comment.
         */
        private List<ContentBean> content;

        public List<ContentBean> getContent() {
            return content;
        }

        public void setContent(List<ContentBean> content) {
            this.content = content;
        }

        public static class ContentBean {
            private int sel;//是否选中

            public int getSel() {
                return sel;
            }

            public void setSel(int sel) {
                this.sel = sel;
            }
        }
    }

    public static class LocationFilterBean {
        private int sel;//是否选中

        public int getSel() {
            return sel;
        }

        public void setSel(int sel) {
            this.sel = sel;
        }
    }
}
