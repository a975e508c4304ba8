/*
 * Mutable request holder for recommended-station queries, putting the current position, a fuel
 * grade, route data and filter flags into one flat object. Nothing here ties particular fields to
 * a particular type value or checks them. Every field is stored exactly as given, so unset strings
 * go out null and unset ints go out 0.
 */
package com.solrato.laolv.bean.oil;

/**
 * 首页推荐油站的请求参数，整个对象转成 JSON 作为请求体。
 */
public class HomeRecommedStationParam {

    /**
     * Defaults to 0, which matches neither listed value, so set it before the object is sent.
     */
    private int type;//1：附近 2：路线
    private String sku;//油号
    /**
     * Coordinates are strings, so they go out with whatever textual precision the caller formatted
     * them to.
     */
    private String longitude;//当前经度
    private String latitude;//当前纬度
    private String fromLon;//路线起点经度
    private String fromLat;//路线起点纬度
    private String latlngs;//路线坐标（压缩后）
    /**
     * Already a JSON string rather than a list, so when the whole object is turned into JSON it is
     * embedded as quoted text, not as a nested array.
     */
    private String geoHashList;//路线 geohash 列表 JSON
    private int routeDirection;//路线方向
    private int sortType;//排序方式
    private int ossCateType;//是否优选品质站 1：是
    private int locationType;//位置：高速/非高速
    /**
     * Int flag rather than a boolean; it reads 0 both when never set and when no preference
     * exists.
     */
    private int isSet;//是否设置过偏好 1：是

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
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

    public String getFromLon() {
        return fromLon;
    }

    public void setFromLon(String fromLon) {
        this.fromLon = fromLon;
    }

    public String getFromLat() {
        return fromLat;
    }

    public void setFromLat(String fromLat) {
        this.fromLat = fromLat;
    }

    public String getLatlngs() {
        return latlngs;
    }

    public void setLatlngs(String latlngs) {
        this.latlngs = latlngs;
    }

    public String getGeoHashList() {
        return geoHashList;
    }

    public void setGeoHashList(String geoHashList) {
        this.geoHashList = geoHashList;
    }

    public int getRouteDirection() {
        return routeDirection;
    }

    public void setRouteDirection(int routeDirection) {
        this.routeDirection = routeDirection;
    }

    public int getSortType() {
        return sortType;
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    public int getOssCateType() {
        return ossCateType;
    }

    public void setOssCateType(int ossCateType) {
        this.ossCateType = ossCateType;
    }

    public int getLocationType() {
        return locationType;
    }

    public void setLocationType(int locationType) {
        this.locationType = locationType;
    }

    public int getIsSet() {
        return isSet;
    }

    public void setIsSet(int isSet) {
        this.isSet = isSet;
    }
}
