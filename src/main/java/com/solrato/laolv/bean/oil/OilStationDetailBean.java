/*
 * Holds the detail of one fuel station as plain fields: identity and coordinates, contact and
 * business text, status codes, per-grade price rows, images, labels, promotions and share data,
 * with each nested type a static holder class. Every type here implements Serializable, so a whole
 * detail object with its lists and nested beans can be written by Java serialization, and any list
 * or element stored in these fields must be serializable too or writing fails with
 * NotSerializableException. getVoiceContent is the one method that combines two fields; every
 * other method reads or writes a single field.
 */
package com.solrato.laolv.bean.oil;

import java.io.Serializable;
import java.util.List;

import unnamed.AppUtils;

/**
 * 加油站详情
 */
public class OilStationDetailBean implements Serializable {

    private int oilStationNo;
    private String oilStationName;
    /**
     * Coordinates are kept as text exactly as given; nothing here parses or range-checks them, so
     * a caller that needs numbers must handle malformed values itself.
     */
    private String longitude;
    private String latitude;
    private String businessInfo;
    private String contactNo;
    private String locationInfo;
    /**
     * status and stationStatus are two separate int codes that default to 0 when never set, and
     * neither is interpreted in this class.
     */
    private int status;
    private String distanceInfo;
    private int stationStatus;
    /**
     * The list getters return the stored list itself, not a copy, so changes made through a
     * returned list change this bean; each stays null until set.
     */
    private List<OilListBean> oilList;
    private List<ImageListBean> imageList;
    private List<LabelVosBean> labelVos;
    /**
     * From here down, most fields have only getters and, being private, change only through
     * reflection or Java deserialization; isUserSs, refuelType and openTime are the ones that also
     * have setters.
     */
    private int isFavorite;
    private List<PromotionGroup> promotionGroup;
    private ShareVo shareVo;
    private int isUserSs;
    private int refuelType;
    private List<String> openTime;
    private String busytime;
    private String voiceContent;
    /**
     * voiceTips has no getter and is read only by getVoiceContent, where only the value 1 lets
     * voiceContent through.
     */
    private int voiceTips;
    private String externalNumber;  //外部单品油号
    private String voiceMsg;//安卓电话播报内容

    public int getOilStationNo() {
        return oilStationNo;
    }

    public void setOilStationNo(int oilStationNo) {
        this.oilStationNo = oilStationNo;
    }

    public String getOilStationName() {
        return oilStationName;
    }

    public void setOilStationName(String oilStationName) {
        this.oilStationName = oilStationName;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getBusinessInfo() {
        return businessInfo;
    }

    public void setBusinessInfo(String businessInfo) {
        this.businessInfo = businessInfo;
    }

    public String getContactNo() {
        return contactNo;
    }

    public void setContactNo(String contactNo) {
        this.contactNo = contactNo;
    }

    public String getLocationInfo() {
        return locationInfo;
    }

    public void setLocationInfo(String locationInfo) {
        this.locationInfo = locationInfo;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getDistanceInfo() {
        return distanceInfo;
    }

    public void setDistanceInfo(String distanceInfo) {
        this.distanceInfo = distanceInfo;
    }

    public int getStationStatus() {
        return stationStatus;
    }

    public void setStationStatus(int stationStatus) {
        this.stationStatus = stationStatus;
    }

    public List<OilListBean> getOilList() {
        return oilList;
    }

    public void setOilList(List<OilListBean> oilList) {
        this.oilList = oilList;
    }

    public List<ImageListBean> getImageList() {
        return imageList;
    }

    public void setImageList(List<ImageListBean> imageList) {
        this.imageList = imageList;
    }

    public List<LabelVosBean> getLabelVos() {
        return labelVos;
    }

    public void setLabelVos(List<LabelVosBean> labelVos) {
        this.labelVos = labelVos;
    }

    public int getIsFavorite() {
        return isFavorite;
    }

    public ShareVo getShareVo() {
        return shareVo;
    }

    public int getIsUserSs() {
        return isUserSs;
    }

    public void setIsUserSs(int isUserSs) {
        this.isUserSs = isUserSs;
    }

    public int getRefuelType() {
        return refuelType;
    }

    public void setRefuelType(int refuelType) {
        this.refuelType = refuelType;
    }

    public List<String> getOpenTime() {
        return openTime;
    }

    public void setOpenTime(List<String> openTime) {
        this.openTime = openTime;
    }

    public String getBusytime() {
        return busytime;
    }

    public String getVoiceContent() {
        // Returns voiceContent only when voiceTips is exactly 1 and AppUtils.isEmpty reports the
        // content as not empty; otherwise it returns the empty string, so callers never get null.
        // For example, voiceTips 1 with content "x" gives "x", while voiceTips 0 or 2 with the
        // same content gives "".
        if (voiceTips ==1 && !AppUtils.isEmpty(voiceContent)) {
            return voiceContent;
        }
        return "";
    }

    public String getVoiceMsg() {
        return voiceMsg;
    }

    public String getExternalNumber() {
        return externalNumber;
    }

    public List<PromotionGroup> getPromotionGroup() {
        return promotionGroup;
    }

    /**
     * One entry of promotionGroup; promotionRule keeps its strings in the order they were stored,
     * and the class has getters only.
     */
    public static class PromotionGroup implements Serializable {
        private String promotionName;  //活动名称
        private String promotionIcon;
        private List<String> promotionRule;

        public String getPromotionName() {
            return promotionName;
        }

        public String getPromotionIcon() {
            return promotionIcon;
        }

        public List<String> getPromotionRule() {
            return promotionRule;
        }
    }

    /**
     * Share data with two separate titles, a description, an image and a target url, all plain
     * strings returned as stored with no checking of the url fields.
     */
    public static class ShareVo implements Serializable {
        private String imageUrl;
        private String wxTitle;
        private String des;
        private String friendsTitle;
        private String url;

        public String getImageUrl() {
            return imageUrl;
        }

        public String getWxTitle() {
            return wxTitle;
        }

        public String getDes() {
            return des;
        }

        public String getFriendsTitle() {
            return friendsTitle;
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * imageType is a free string rather than an enum, so unknown types pass through unchanged.
     */
    public static class ImageListBean implements Serializable {
        private String imageType;
        private String imageUrl;

        public String getImageType() {
            return imageType;
        }

        public void setImageType(String imageType) {
            this.imageType = imageType;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }
    }

    /**
     * One fuel-grade row. The three prices are strings, so they keep whatever formatting they
     * arrive with, and nothing here compares or calculates with solratoPrice, marketPrice or
     * discountPrice; oilType is an int that defaults to 0.
     */
    public static class OilListBean implements Serializable {
        private String oilDescribe;
        private String solratoPrice;
        private String marketPrice;
        private String discountPrice;
        private int oilType;
        /**
         * Three independent text lists for this grade; only actDescList has a setter.
         */
        private List<String> actDescList;
        private List<String> oilBeansReturnDesc;
        private List<String> platformStationActDesc;

        public String getOilDescribe() {
            return oilDescribe;
        }

        public void setOilDescribe(String oilDescribe) {
            this.oilDescribe = oilDescribe;
        }

        public String getSolratoPrice() {
            return solratoPrice;
        }

        public void setSolratoPrice(String solratoPrice) {
            this.solratoPrice = solratoPrice;
        }

        public String getMarketPrice() {
            return marketPrice;
        }

        public void setMarketPrice(String marketPrice) {
            this.marketPrice = marketPrice;
        }

        public String getDiscountPrice() {
            return discountPrice;
        }

        public void setDiscountPrice(String discountPrice) {
            this.discountPrice = discountPrice;
        }

        public int getOilType() {
            return oilType;
        }

        public void setOilType(int oilType) {
            this.oilType = oilType;
        }

        public List<String> getActDescList() {
            return actDescList;
        }

        public void setActDescList(List<String> actDescList) {
            this.actDescList = actDescList;
        }

        public List<String> getOilBeansReturnDesc() {
            return oilBeansReturnDesc;
        }

        public List<String> getPlatformStationActDesc() {
            return platformStationActDesc;
        }
    }

    //油站标签
    public static class LabelVosBean implements Serializable {
        /**
         * 标签类型
         */
        private int labelType;
        /**
         * 图标标签地址
         */
        private String labelIconUrl;
        /**
         * 标签名称
         */
        private String labelName;
        /**
         * 标签描述
         */
        private String labelDes;

        /**
         * labelType and labelIconUrl have getters only, while labelName and labelDes can also be
         * set after construction.
         */
        public String getLabelName() {
            return labelName;
        }

        public void setLabelName(String labelName) {
            this.labelName = labelName;
        }

        public String getLabelDes() {
            return labelDes;
        }

        public void setLabelDes(String labelDes) {
            this.labelDes = labelDes;
        }

        public int getLabelType() {
            return labelType;
        }

        public String getLabelIconUrl() {
            return labelIconUrl;
        }
    }
}
