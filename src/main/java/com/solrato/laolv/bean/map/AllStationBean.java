/*
 * Serializable payload for placing stations on a map: a list of station points plus a list of
 * provinces that reuses RegionsBean.ProvenceVosBean, so one province/city shape serves both
 * screens. Each StationInfo keeps server values as they arrive, mostly as strings for coordinates,
 * price and distance. Only two accessors derive anything: the promotion getter turns an int flag
 * into a boolean, and hasProduct tests a count. Because this class, its nested type and
 * ProvenceVosBean are all Serializable, the whole object can be serialized together.
 */
package com.solrato.laolv.bean.map;

import com.solrato.laolv.bean.global.RegionsBean;

import java.io.Serializable;
import java.util.List;

/**
 * 地图上的油站：stationList 为油站点，provenceVos 为所在的省市。
 */
public class AllStationBean implements Serializable {

    private List<StationInfo> stationList;//油站列表
    private List<RegionsBean.ProvenceVosBean> provenceVos;//省市列表

    public List<StationInfo> getStationList() {
        return stationList;
    }

    public void setStationList(List<StationInfo> stationList) {
        this.stationList = stationList;
    }

    public List<RegionsBean.ProvenceVosBean> getProvenceVos() {
        return provenceVos;
    }

    public void setProvenceVos(List<RegionsBean.ProvenceVosBean> provenceVos) {
        this.provenceVos = provenceVos;
    }

    /**
     * 地图上的一个油站点。promotionStatus 与 OilStationBean.DataBean 一样收 0/1，
     * getter 只把 1 当作 true。
     */
    public static class StationInfo implements Serializable {
        private int stationId;//油站id
        private String stationName;//油站名称
        private String address;//地址
        private String distance;//距离（米）
        /**
         * Coordinates arrive as strings; map code has to parse them into doubles before it can
         * build a position.
         */
        private String latitude;//纬度
        private String longitude;//经度
        private String minPrice;//最低价
        private String markdown;//已降金额
        /**
         * Raw int with a plain int getter, unlike promotionStatus whose getter converts to
         * boolean; readers compare it against 1 themselves.
         */
        private int isUserSs;//是否支持一键加油 1：是
        private List<String> labels;//标签
        private int locationType;//位置类型，决定标记背景
        private int oilType;//油品类型 30：LNG
        private int promotionStatus;//是否有活动 1：是
        private int routeDirection;//路线方向 1、2
        private String skuName;//油号
        /**
         * No getter or setter exposes this count directly; it is read only through hasProduct.
         */
        private int promotionProductCount;//促销商品数

        public int getStationId() {
            return stationId;
        }

        public void setStationId(int stationId) {
            this.stationId = stationId;
        }

        public String getStationName() {
            return stationName;
        }

        public void setStationName(String stationName) {
            this.stationName = stationName;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getMinPrice() {
            return minPrice;
        }

        public void setMinPrice(String minPrice) {
            this.minPrice = minPrice;
        }

        public String getMarkdown() {
            return markdown;
        }

        public void setMarkdown(String markdown) {
            this.markdown = markdown;
        }

        public int getIsUserSs() {
            return isUserSs;
        }

        public void setIsUserSs(int isUserSs) {
            this.isUserSs = isUserSs;
        }

        public List<String> getLabels() {
            return labels;
        }

        public void setLabels(List<String> labels) {
            this.labels = labels;
        }

        public int getLocationType() {
            return locationType;
        }

        public void setLocationType(int locationType) {
            this.locationType = locationType;
        }

        public int getOilType() {
            return oilType;
        }

        public void setOilType(int oilType) {
            this.oilType = oilType;
        }

        /**
         * Only exactly 1 reads as true; 0, 2 or a negative value all give false, while the setter
         * stores the raw int unchanged.
         */
        public boolean getPromotionStatus() {
            return promotionStatus == 1;
        }

        public void setPromotionStatus(int promotionStatus) {
            this.promotionStatus = promotionStatus;
        }

        public int getRouteDirection() {
            return routeDirection;
        }

        public void setRouteDirection(int routeDirection) {
            this.routeDirection = routeDirection;
        }

        public String getSkuName() {
            return skuName;
        }

        public void setSkuName(String skuName) {
            this.skuName = skuName;
        }

        /**
         * 有促销商品（promotionProductCount 大于 0）时进新版详情页。
         */
        public boolean hasProduct() {
            // Strict greater-than: a count of 0 or a negative value gives false, and 1 or more
            // gives true.
            return promotionProductCount > 0;
        }
    }
}
