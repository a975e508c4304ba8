/*
 * Standard geohash encoding. It halves the longitude and latitude ranges in turn, one bit per
 * step, and packs each group of five bits into a base32 character until the string holds precision
 * characters.
 */
package unnamed;

/**
 * GeoHash 编码：把经纬度编码成 base32 字符串，精度 6 约为 1.2km × 0.6km 的格子。
 */
public class GeoHashUtil {

    private static final char[] BASE32 = "0123456789bcdefghjkmnpqrstuvwxyz".toCharArray();

    /**
     * @param precision 结果字符数
     */
    public static String encode(double latitude, double longitude, int precision) {
        double[] latRange = {-90.0, 90.0};
        double[] lonRange = {-180.0, 180.0};
        StringBuilder hash = new StringBuilder(precision);
        boolean evenBit = true; // 偶数位编码经度，奇数位编码纬度
        int bit = 0;
        int ch = 0;
        while (hash.length() < precision) {
            double[] range = evenBit ? lonRange : latRange;
            double value = evenBit ? longitude : latitude;
            double mid = (range[0] + range[1]) / 2;
            // A value on the midpoint falls in the upper half: longitude 0 against mid 0 gives a 1
            // bit.
            if (value >= mid) {
                ch = (ch << 1) | 1;
                range[0] = mid;
            } else {
                ch = ch << 1;
                range[1] = mid;
            }
            evenBit = !evenBit;
            // Five bits index the 32-entry table.
            if (++bit == 5) {
                hash.append(BASE32[ch]);
                bit = 0;
                ch = 0;
            }
        }
        return hash.toString();
    }
}
