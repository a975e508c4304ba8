/*
 * Mutable record of one located position with administrative names, codes, accuracy and a
 * timestamp, holding the coordinates twice: as latitude/longitude strings and as a LatLonPoint.
 * Only the point-taking constructor fills both forms at once. setPoint and setLanLonPoint change
 * the point alone, and setLatitude/setLongitude change the strings alone, so code that updates one
 * form must update the other to keep them matching.
 */
package com.solrato.laolv.bean.location;

import com.amap.api.services.core.LatLonPoint;

/**
 * 一次定位的结果，以 JSON 缓存。latitude/longitude 是经纬度的文本，point 是同一位置的坐标点。
 */
public class LocationBean {

    private int locType;//定位类型
    private float accuracy;//精度（米）
    private String provinceName;//省
    private String cityName;//市
    private String cityCode;//城市编码
    private String adCode;//区域编码
    private String latitude;//纬度
    private String longitude;//经度
    private String address;//地址
    private LatLonPoint point;//坐标点
    /**
     * Plain long that nothing here fills in, so it stays 0 until a caller stores a time.
     */
    private long timeStamp;//保存时间

    /**
     * Leaves every field at its default: null strings and point, zero numbers.
     */
    public LocationBean() {
    }

    /**
     * point must not be null, since its coordinates are read at once; e.g. a point at 39.9, 116.4
     * yields latitude "39.9" and longitude "116.4" through String.valueOf.
     */
    public LocationBean(LatLonPoint point) {
        this.point = point;
        latitude = String.valueOf(point.getLatitude());
        longitude = String.valueOf(point.getLongitude());
    }

    public int getLocType() {
        return locType;
    }

    public void setLocType(int locType) {
        this.locType = locType;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public LatLonPoint getPoint() {
        return point;
    }

    public void setPoint(LatLonPoint point) {
        this.point = point;
    }

    /**
     * 以纬度、经度设置 point，latitude/longitude 文本不变。
     */
    public void setLanLonPoint(double latitude, double longitude) {
        // Assigns a fresh LatLonPoint instead of changing the old one, so any other holder of the
        // previous point keeps its old coordinates.
        this.point = new LatLonPoint(latitude, longitude);
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }
}
