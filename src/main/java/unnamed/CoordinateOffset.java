package unnamed;

import java.math.BigDecimal;

/**
 * 对坐标加偏移量
 */
public class CoordinateOffset {
    private static double mathConstant = 52.35987755982988;

    /**
     * Always rounds half-up to six places; digits is not read.
     */
    static double roundSixDecimals(int digits, double value) {
        BigDecimal bd = new BigDecimal(value);
        return bd.setScale(6, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static GeoPoint applyOffset(GeoPoint point) {
        // GCJ-02 转 BD-09 的公式里 x 为经度、y 为纬度：下面的 lat 存的是经度 x，lon 存的是纬度 y，
        // 返回的 new GeoPoint(lat, lon) 因而仍是（经度, 纬度）。
        double lat = point.getLongitude();
        double lon = point.getLatitude();
        // Perturbs the radius and angle of the point, then adds fixed shifts before rounding.
        double ex = Math.sqrt(lat * lat + lon * lon) + Math.sin(lon * mathConstant) * 0.00002;
        double theta = Math.atan2(lon, lat) + Math.cos(lat * mathConstant) * 0.000003;
        lat = ex * Math.cos(theta) + 0.0065;
        lon = ex * Math.sin(theta) + 0.006;
        lat = roundSixDecimals(6, lat);
        lon = roundSixDecimals(6, lon);
        return new GeoPoint(lat, lon);
    }
}
