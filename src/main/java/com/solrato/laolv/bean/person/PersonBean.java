/*
 * Holds a user's profile: name, phone, balance, shop link, progress flags, nested base and truck
 * info, and a list of routes. setData and getData save and restore the whole object as one string
 * under the key 'improve_user_data'. They use GsonHolder and SpUtils, with App.instance as the
 * context. A stored copy only reflects the state at the last setData call. The nested static
 * classes are plain holders that are saved inside the same string.
 */
package com.solrato.laolv.bean.person;

import android.text.TextUtils;

import com.solrato.laolv.base.App;

import java.io.Serializable;
import java.util.List;

import unnamed.GsonHolder;
import unnamed.SpUtils;

public class PersonBean implements Serializable {

    private String userName;//"用户名",

    private String userPhone;//"用户手机号",

    private String urBalance;//"账户余额",

    private String storeUrl;//"商城",

    /**
     * The step value is a plain int with no range check here.
     */
    private int step;//"进度标志",

    private int isFinish;//"是否完善有礼",


    private BaseInfo baseInfo;

    private TruckInfo truckInfo;

    /**
     * This can be null when nothing was set. getRouteInfos returns the same list object, not a
     * copy, so edits made by a caller change this bean.
     */
    private List<RouteInfo> routeInfos;

    private int followStatus;//是否关注公众号 0，1 1：是 0：否


    /**
     * An empty serialized string is never written, so the copy already stored stays in place.
     */
    public static void setData(PersonBean bean){
        String data = GsonHolder.toJson(bean);
        if (!TextUtils.isEmpty(data))
            SpUtils.putString(App.instance,"improve_user_data",data);
    }

    /**
     * Returns null when nothing is stored or the stored string is empty. Otherwise each call
     * builds a new instance, so changes to it are not kept until setData is called.
     */
    public static PersonBean getData(){
        String data = SpUtils.getString(App.instance,"improve_user_data");
        if (!TextUtils.isEmpty(data))
            return GsonHolder.fromJson(data,PersonBean.class);
        else
            return null;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public String getUrBalance() {
        return urBalance;
    }

    public void setUrBalance(String urBalance) {
        this.urBalance = urBalance;
    }

    public String getStoreUrl() {
        return storeUrl;
    }

    public void setStoreUrl(String storeUrl) {
        this.storeUrl = storeUrl;
    }

    public int getStep() {
        return step;
    }

    public int getIsFinish() {
        return isFinish;
    }

    /**
     * This reads the same field as getIsFinish, as a flag: only 1 gives true.
     */
    public boolean isfinish() {
        return isFinish == 1;
    }

    public BaseInfo getBaseInfo() {
        return baseInfo;
    }

    public TruckInfo getTruckInfo() {
        return truckInfo;
    }


    /**
     * BaseInfo has only getters, so this class offers no way to change its fields after the object
     * exists.
     */
    public static class BaseInfo {
        private String userName;//用户姓名
        private String userPhone;//用户手机号

        private String birthday;//生日
        private String locationRgId;//省市Id
        private String locationRgName;//省市名称

        public String getUserName() {
            return userName;
        }

        public String getUserPhone() {
            return userPhone;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getLocationRgId() {
            return locationRgId;
        }

        public String getLocationRgName() {
            return locationRgName;
        }

    }


    /**
     * carType uses codes 1 to 3, as the comment lists. Neither the setter nor the getter checks
     * that range.
     */
    public static class TruckInfo {
        private String carNumber;//车牌号
        private int carType;//车型：１．小货车　２．大货车　３．ＳＵＶ 
        private String fuelTankSize;//油箱大小
        private String carAge;//车龄
        private int carOwner;//车主身份
        private String companyName;//所在车队

        public String getCarNumber() {
            return carNumber;
        }

        public void setCarNumber(String carNumber) {
            this.carNumber = carNumber;
        }

        public int getCarType() {
            return carType;
        }

        public void setCarType(int carType) {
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

        public int getCarOwner() {
            return carOwner;
        }

        public void setCarOwner(int carOwner) {
            this.carOwner = carOwner;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }
    }


    /**
     * routeLatLon is kept as a single string. Nothing here splits or checks its coordinates.
     */
    public static class RouteInfo {
        private String routeName;
        private String routeLatLon;

        /**
         * The no-argument constructor stays alongside the two-argument one, so a RouteInfo can
         * still be created empty and filled through setters.
         */
        public RouteInfo() {
        }

        public RouteInfo(String routeName, String routeLatLon) {
            this.routeName = routeName;
            this.routeLatLon = routeLatLon;
        }

        public void setRouteName(String routeName) {
            this.routeName = routeName;
        }

        public void setRouteLatLon(String routeLatLon) {
            this.routeLatLon = routeLatLon;
        }

        public String getRouteName() {
            return routeName;
        }

        public String getRouteLatLon() {
            return routeLatLon;
        }
    }

    public void setRouteInfos(List<RouteInfo> routeInfos) {
        this.routeInfos = routeInfos;
    }

    public List<RouteInfo> getRouteInfos() {
        return routeInfos;
    }

    /**
     * Only code 1 means the official account is followed. Code 0, or any other value, gives false.
     */
    public boolean getFollowStatus() {
        return followStatus == 1;
    }
}
