/*
 * Holds a second, richer form of fuel station detail that adds image categories, categorised
 * images and a product list. For oilList, labelVos, promotionGroup and shareVo it reuses the
 * nested classes of OilStationDetailBean, so changing those classes affects both beans. Gson's
 * SerializedName fixes the JSON keys of categoryList and imageList to those exact strings, so
 * renaming the Java fields keeps the mapping. Unlike OilStationDetailBean, it returns voice
 * content raw and exposes voiceTips separately.
 */
package com.solrato.laolv.bean.oil;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class OilStationDetailInfo implements Serializable {
        private int oilStationNo;
        private String oilStationName;
        private String longitude;
        private String latitude;
        private String businessInfo;
        private String contactNo;
        private String locationInfo;
    @SerializedName("categoryList")
    private List<ImageCategory> categoryList;

    @SerializedName("imageList")
    private List<StationImage> imageList;

    /**
     * attaCategoryId is an int that defaults to 0 when not given; nothing here checks it against
     * the entries in categoryList.
     */
    public static class StationImage implements Serializable {
        private String imageType;
        private String imageUrl;
        private int attaCategoryId;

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

        public int getAttaCategoryId() {
            return attaCategoryId;
        }

        public void setAttaCategoryId(int attaCategoryId) {
            this.attaCategoryId = attaCategoryId;
        }
    }

    public static class ImageCategory implements Serializable {
        private String categoryName;
        private int categoryId;

        /**
         * Leaves categoryName null and categoryId 0; the two-argument form below builds a category
         * directly in code.
         */
        public ImageCategory() {
        }

        public ImageCategory(String categoryName, int categoryId) {
            this.categoryName = categoryName;
            this.categoryId = categoryId;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public int getCategoryId() {
            return categoryId;
        }
    }

        /**
         * These fields, down to voiceMsg, mirror OilStationDetailBean. Declaring them after the
         * nested classes changes nothing, because Gson and Java serialization match fields by
         * name, not by position.
         */
        private String distanceInfo;
        private int stationStatus;
        private List<OilStationDetailBean.OilListBean> oilList;
        private List<OilStationDetailBean.LabelVosBean> labelVos;
        private int isFavorite;
        private List<OilStationDetailBean.PromotionGroup> promotionGroup;
        private OilStationDetailBean.ShareVo shareVo;
        private int isUserSs;
        private int refuelType;
        private List<String> openTime;
        private String busytime;
        private String voiceContent;
        private int voiceTips;
        private String externalNumber;  //外部单品油号
        private String voiceMsg;

        public int getOilStationNo() {
            return oilStationNo;
        }

        public String getOilStationName() {
            return oilStationName;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getBusinessInfo() {
            return businessInfo;
        }

        public String getContactNo() {
            return contactNo;
        }

        public String getLocationInfo() {
            return locationInfo;
        }

        public List<ImageCategory> getCategoryList() {
            return categoryList;
        }

        public List<StationImage> getImageList() {
            return imageList;
        }

        public void setImageList(List<StationImage> imageList) {
            this.imageList = imageList;
        }

        public String getDistanceInfo() {
            return distanceInfo;
        }

        public int getStationStatus() {
            return stationStatus;
        }

        public List<OilStationDetailBean.LabelVosBean> getLabelVos() {
            return labelVos;
        }

        public int getIsFavorite() {
            return isFavorite;
        }

        public OilStationDetailBean.ShareVo getShareVo() {
            return shareVo;
        }

        public int getIsUserSs() {
            return isUserSs;
        }

        public int getRefuelType() {
            return refuelType;
        }

        public List<String> getOpenTime() {
            return openTime;
        }

        public String getBusytime() {
            return busytime;
        }

        /**
         * Returns voiceContent as stored, possibly null or empty, without the voiceTips == 1 gate
         * that OilStationDetailBean applies; a caller that needs that gating combines it with
         * getVoiceTips.
         */
        public String getVoiceContent() {
            return voiceContent;
        }

        public String getVoiceMsg() {
            return voiceMsg;
        }

        public int getVoiceTips() {
            return voiceTips;
        }

        public String getExternalNumber() {
            return externalNumber;
        }

    /**
     * Unlike most of the mirrored fields, oilList and promotionGroup have setters, so callers can
     * replace them after the object is filled.
     */
    public List<OilStationDetailBean.OilListBean> getOilList() {
        return oilList;
    }

    public void setOilList(List<OilStationDetailBean.OilListBean> oilList) {
        this.oilList = oilList;
    }

    public List<OilStationDetailBean.PromotionGroup> getPromotionGroup() {
        return promotionGroup;
    }

    public void setPromotionGroup(List<OilStationDetailBean.PromotionGroup> promotionGroup) {
        this.promotionGroup = promotionGroup;
    }

    public List<ProductInfo> getProductVo() {
        return productVo;
    }

    public void setProductVo(List<ProductInfo> productVo) {
        this.productVo = productVo;
    }

    /**
     * productVo is declared after its accessors; field order has no effect on how it is read or
     * written.
     */
    private List<ProductInfo> productVo;

    /**
     * One product offered at the station. marketPrice is a double that defaults to 0.0 when
     * absent, while activityPrice is a string that stays null, so the two cannot be compared
     * without first parsing activityPrice.
     */
    public static class ProductInfo implements Serializable {
        private String productId;
        private String productName;
        private String productImg;
        private double marketPrice;
        private String activityPrice;
        private String salesInfo;

        public String getProductId() {
            return productId;
        }

        public String getProductName() {
            return productName;
        }

        public String getProductImg() {
            return productImg;
        }

        public double getMarketPrice() {
            return marketPrice;
        }

        public String getActivityPrice() {
            return activityPrice;
        }

        public String getSalesInfo() {
            return salesInfo;
        }
        /**
         * priceType and priceTypeDesc sit below the getters above but belong to the same
         * ProductInfo, and both are null until filled.
         */
        private String priceType;
        private String priceTypeDesc ;  //活动价描述

        public String getPriceType() {
            return priceType;
        }

        public String getPriceTypeDesc() {
            return priceTypeDesc;
        }
    }
}
