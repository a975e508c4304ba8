/*
 * Describes one advertisement: its id, title, image, display duration, position, link route and
 * time text. The setters take the raw int codes. Several getters turn those codes into a boolean
 * or a LinkType, so one field is written as an int and read as another type.
 */
package com.solrato.laolv.bean.person;

import java.io.Serializable;

import unnamed.LinkType;

public class AdBean implements Serializable {

    private String adId;

    private String adTitle;

    private String adPhoto;

    private int status;//广告状态 0,1  : 1 启用  0 禁用

    private int adPhotosStatus;//图片状态 0，1 : 1代表单图 0代表多图

    private int showDuration;//显示时长

    private int adType;//位置，广告类型

    private int routeType;//跳转链接的类型：1代表是跳转APP，其他为跳转H5

    private String adRoute;//跳转路由，跳转地址

    private int adRouteStatus;

    /**
     * This int id is separate from the String adId. The class does not link the two in any way.
     */
    private int id;
    
    private String bannerTime;//广告时间

    public String getAdId() {
        return adId;
    }

    public String getAdTitle() {
        return adTitle;
    }

    public String getAdPhoto() {
        return adPhoto;
    }

    /**
     * Returns true only for code 1, a single image. Code 0, meaning several images, and any other
     * value read as false.
     */
    public boolean getAdPhotosStatus() {
        return adPhotosStatus == 1;
    }

    /**
     * Only 1 counts as enabled. An unset field, 0, reads as disabled.
     */
    public boolean getStatus() {
        return status == 1;
    }

    public int getShowDuration() {
        return showDuration;
    }

    public int getAdType() {
        return adType;
    }

    /**
     * Code 1 gives LinkType.APP. Every other value, including 0 and unknown codes, falls back to
     * LinkType.H5.
     */
    public LinkType getRouteType() {
        return routeType == 1 ? LinkType.APP : LinkType.H5;
    }

    public String getAdRoute() {
        return adRoute;
    }

    /**
     * This uses the same rule as the other flags: only 1 gives true.
     */
    public boolean getAdRouteStatus() {
        return adRouteStatus == 1;
    }

    public int getId() {
        return id;
    }

    public String getBannerTime() {
        return bannerTime;
    }


    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAdTitle(String adTitle) {
        this.adTitle = adTitle;
    }

    public void setAdPhoto(String adPhoto) {
        this.adPhoto = adPhoto;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setAdPhotosStatus(int adPhotosStatus) {
        this.adPhotosStatus = adPhotosStatus;
    }

    public void setShowDuration(int showDuration) {
        this.showDuration = showDuration;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public void setRouteType(int routeType) {
        this.routeType = routeType;
    }

    public void setAdRoute(String adRoute) {
        this.adRoute = adRoute;
    }

    public void setAdRouteStatus(int adRouteStatus) {
        this.adRouteStatus = adRouteStatus;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setBannerTime(String bannerTime) {
        this.bannerTime = bannerTime;
    }
}
