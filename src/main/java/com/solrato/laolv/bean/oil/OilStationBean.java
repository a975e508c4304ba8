/*
 * Serializable page of stations: paging numbers, a query type and the station entries, each
 * carrying identity, address, coordinates and distance as text, several int codes, labels and fuel
 * prices. Three int flags are exposed only as booleans, through getters that test for exactly 1.
 * status, stationStatus and routeDirection stay raw ints, and promotionProductCount can be read
 * only through hasProduct. Labels reuse OilStationDetailBean.LabelVosBean and prices use a
 * subclass of OilStationDetailBean.OilListBean, so the list and the detail share their shapes. The
 * checked flag is UI state stored on each entry.
 */
package com.solrato.laolv.bean.oil;

import java.io.Serializable;
import java.util.List;

/**
 * 一页油站列表。page、pages 用于判断能否加载更多；整页可放进 Intent 传给一键加油页。
 */
public class OilStationBean implements Serializable {

    private int page;
    private int pages;
    private int queryType;//查询类型 3：无结果时返回的推荐油站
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

    public int getQueryType() {
        return queryType;
    }

    public void setQueryType(int queryType) {
        this.queryType = queryType;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * 列表中的一个油站。isUserSs、isOilerQr、promotionStatus 与 OilStationDetailBean 一样收 0/1，
     * getter 只把 1 当作 true。
     */
    public static class DataBean implements Serializable {
        private int oilStationNo;//站id
        private String oilName;//站名
        private String imageUrl;//油站图片
        private String locationInfo;//地址
        private String latitude;//纬度
        private String longitude;//经度
        private String distanceInfo;//距离
        /**
         * status and stationStatus are independent codes, so any combination can occur; e.g. a
         * station can be normal (status 1) yet resting (stationStatus 0).
         */
        private int status;//油站状态 1：正常
        private int stationStatus;//营业状态 0：休息中
        private int isUserSs;//是否支持一键加油
        private int isOilerQr;//是否支持加油员扫码
        private int promotionStatus;//是否有活动
        private String recommendDesc;//推荐说明
        private String recomDesc;//推荐标签
        private String supportOnlyDesc;//仅支持说明
        private int routeDirection;//路线方向 1、2
        private int promotionProductCount;//促销商品数
        /**
         * The element type comes from OilStationDetailBean, so changing that nested class changes
         * what this list holds.
         */
        private List<OilStationDetailBean.LabelVosBean> labelVos;//油站标签
        /**
         * Holds OilListsBean, an empty subclass, so each element has exactly the fields and
         * methods of OilStationDetailBean.OilListBean.
         */
        private List<OilListsBean> oilLists;//油品价格
        /**
         * Non-transient, so it starts false on each loaded entry and is carried along whenever the
         * page is serialized.
         */
        private boolean checked;//编辑时是否选中（界面状态）

        public int getOilStationNo() {
            return oilStationNo;
        }

        public void setOilStationNo(int oilStationNo) {
            this.oilStationNo = oilStationNo;
        }

        public String getOilName() {
            return oilName;
        }

        public void setOilName(String oilName) {
            this.oilName = oilName;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getLocationInfo() {
            return locationInfo;
        }

        public void setLocationInfo(String locationInfo) {
            this.locationInfo = locationInfo;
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

        public String getDistanceInfo() {
            return distanceInfo;
        }

        public void setDistanceInfo(String distanceInfo) {
            this.distanceInfo = distanceInfo;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getStationStatus() {
            return stationStatus;
        }

        public void setStationStatus(int stationStatus) {
            this.stationStatus = stationStatus;
        }

        /**
         * True only for exactly 1; 0, 2 or any other value gives false. The setter keeps the raw
         * int, so the setter takes an int while this getter returns a boolean.
         */
        public boolean getIsUserSs() {
            return isUserSs == 1;
        }

        public void setIsUserSs(int isUserSs) {
            this.isUserSs = isUserSs;
        }

        /**
         * Same exact-1 test as getIsUserSs, applied to the scan flag.
         */
        public boolean getIsOilerQr() {
            return isOilerQr == 1;
        }

        public void setIsOilerQr(int isOilerQr) {
            this.isOilerQr = isOilerQr;
        }

        /**
         * Same exact-1 test; the setter stores the raw int, so any value but 1 reads as no
         * promotion.
         */
        public boolean getPromotionStatus() {
            return promotionStatus == 1;
        }

        public void setPromotionStatus(int promotionStatus) {
            this.promotionStatus = promotionStatus;
        }

        public String getRecommendDesc() {
            return recommendDesc;
        }

        public void setRecommendDesc(String recommendDesc) {
            this.recommendDesc = recommendDesc;
        }

        public String getRecomDesc() {
            return recomDesc;
        }

        public void setRecomDesc(String recomDesc) {
            this.recomDesc = recomDesc;
        }

        public String getSupportOnlyDesc() {
            return supportOnlyDesc;
        }

        public void setSupportOnlyDesc(String supportOnlyDesc) {
            this.supportOnlyDesc = supportOnlyDesc;
        }

        public int getRouteDirection() {
            return routeDirection;
        }

        public void setRouteDirection(int routeDirection) {
            this.routeDirection = routeDirection;
        }

        /**
         * 有促销商品（promotionProductCount 大于 0）时进新版详情页。
         */
        public boolean hasProduct() {
            // Strict greater-than, so 0 and negatives give false; e.g. a count of 2 returns true.
            return promotionProductCount > 0;
        }

        public List<OilStationDetailBean.LabelVosBean> getLabelVos() {
            return labelVos;
        }

        public void setLabelVos(List<OilStationDetailBean.LabelVosBean> labelVos) {
            this.labelVos = labelVos;
        }

        public List<OilListsBean> getOilLists() {
            return oilLists;
        }

        public void setOilLists(List<OilListsBean> oilLists) {
            this.oilLists = oilLists;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        /**
         * 列表里的油品价格，与油站详情的油品同形。
         */
        public static class OilListsBean extends OilStationDetailBean.OilListBean {
        }
    }
}
