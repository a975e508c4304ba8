/*
 * Builds the request body for saving one part of a member's profile, with type naming the part.
 * carType and carOwner are boxed Integer so an unset choice can stay null and be left out; an int
 * would be sent as 0. Two fields go out under other JSON keys through @SerializedName, and Route
 * reuses the fields of PersonBean.RouteInfo.
 */
package com.solrato.laolv.bean.person;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 保存会员资料的请求体，type 决定保存哪一部分：1 基本信息，2 车辆信息，3 常跑路线。
 * 字段名与 PersonBean 的 baseInfo、truckInfo、routeInfos 相同；没填的项为 null，不会提交。
 */
public class SavePersonData {

    /**
     * Primitive, so it is always sent; left unset it goes out as 0, which is none of the three
     * parts.
     */
    private int type;//保存类型
    /**
     * The JSON key is userName, and renaming the Java field leaves that key unchanged.
     */
    @SerializedName("userName")
    private String name;//用户姓名
    private String birthday;//生日
    private String locationRgId;//省市Id
    private String locationRgName;//省市名称
    private String carNumber;//车牌号
    private Integer carType;//车型
    private String fuelTankSize;//油箱大小
    private String carAge;//车龄
    private Integer carOwner;//车主身份
    private String companyName;//所在车队
    @SerializedName("routeInfos")
    private List<Route> route;//常跑路线

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getLocationRgId() {
        return locationRgId;
    }

    public void setLocationRgId(String locationRgId) {
        this.locationRgId = locationRgId;
    }

    public String getLocationRgName() {
        return locationRgName;
    }

    public void setLocationRgName(String locationRgName) {
        this.locationRgName = locationRgName;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }

    public Integer getCarType() {
        return carType;
    }

    public void setCarType(Integer carType) {
        this.carType = carType;
    }

    public String getFuelTankSize() {
        return fuelTankSize;
    }

    public void setFuelTankSize(String fuelTankSize) {
        this.fuelTankSize = fuelTankSize;
    }

    public String getCarAge() {
        return carAge;
    }

    public void setCarAge(String carAge) {
        this.carAge = carAge;
    }

    public Integer getCarOwner() {
        return carOwner;
    }

    public void setCarOwner(Integer carOwner) {
        this.carOwner = carOwner;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public List<Route> getRoute() {
        return route;
    }

    public void setRoute(List<Route> route) {
        this.route = route;
    }

    /**
     * 一条常跑路线，与 PersonBean.RouteInfo 同形。
     */
    public static class Route extends PersonBean.RouteInfo {

        /**
         * Passes both values straight to RouteInfo. Route declares no fields of its own, so its
         * JSON has the same shape as RouteInfo's.
         */
        public Route(String routeName, String routeLatLon) {
            super(routeName, routeLatLon);
        }
    }
}
