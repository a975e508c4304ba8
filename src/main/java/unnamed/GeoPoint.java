/*
 * Immutable longitude/latitude pair; the constructor is longitude first, so swapped arguments
 * still compile.
 */
package unnamed;

/**
 * 经纬度坐标点。构造参数经度在前：new GeoPoint(longitude, latitude)。
 */
public class GeoPoint {
    private final double longitude;
    private final double latitude;

    public GeoPoint(double longitude, double latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }
}
