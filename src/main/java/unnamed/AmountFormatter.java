/*
 * Parses numeric text into BigDecimal through one private converter, toDecimal, so sums,
 * differences and two-decimal formatting avoid binary double error. The public parse aliases and
 * the text arithmetic build on toDecimal, while the double helpers use BigDecimal.valueOf.
 */
package unnamed;

import java.math.BigDecimal;

/**
 * 金额、价格、距离等数字的计算与格式化（BigDecimal，避免 double 误差）。
 * 文本无法解析为数字时按 0 计算。
 */
public class AmountFormatter {

    private static BigDecimal toDecimal(String value) {
        // Null, empty or unparsable text such as "abc" counts as zero, so add("abc", "5") returns
        // "5"; surrounding spaces are trimmed before parsing.
        if (AppUtils.isEmpty(value)) return BigDecimal.ZERO;
        try {
            return new BigDecimal(value.trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    /**
     * 文本转 double，无法解析时为 0
     */
    public static double parseAmount(String value) {
        return toDecimal(value).doubleValue();
    }

    public static double parse(String value) {
        return parseAmount(value);
    }

    public static double parsePrice(String value) {
        return parseAmount(value);
    }

    public static double toDouble(String value) {
        return parseAmount(value);
    }

    public static double parseDistance(String value) {
        return parseAmount(value);
    }

    /**
     * a + b
     */
    public static String add(String a, String b) {
        // toPlainString keeps results free of exponent notation: "0.1" + "0.2" gives "0.3", and
        // "1E3" + "0" gives "1000".
        return toDecimal(a).add(toDecimal(b)).toPlainString();
    }

    /**
     * a - b
     */
    public static String subtract(String a, String b) {
        return toDecimal(a).subtract(toDecimal(b)).toPlainString();
    }

    /**
     * a - b，结果为 double
     */
    public static double subtractAmount(String a, String b) {
        return toDecimal(a).subtract(toDecimal(b)).doubleValue();
    }

    public static double multiply(double a, double b) {
        // valueOf uses the double's shortest decimal text, so multiply(0.1, 3) yields 0.3 rather
        // than 0.30000000000000004.
        return BigDecimal.valueOf(a).multiply(BigDecimal.valueOf(b)).doubleValue();
    }

    /**
     * a × b，保留两位小数
     *
     * @param roundingMode BigDecimal 的舍入方式常量，同 divide
     */
    public static double multiplyWithScale(double a, double b, int roundingMode) {
        return BigDecimal.valueOf(a).multiply(BigDecimal.valueOf(b)).setScale(2, roundingMode).doubleValue();
    }

    /**
     * a ÷ b
     *
     * @param scale        保留的小数位数
     * @param roundingMode BigDecimal 的舍入方式常量，如 BigDecimal.ROUND_UP(0)、ROUND_HALF_UP(4)
     */
    public static double divide(double a, double b, int scale, int roundingMode) {
        // A b of 0 makes BigDecimal.divide throw ArithmeticException; divide(10, 3, 2,
        // ROUND_HALF_UP) gives 3.33.
        return BigDecimal.valueOf(a).divide(BigDecimal.valueOf(b), scale, roundingMode).doubleValue();
    }

    /**
     * 保留两位小数（四舍五入）
     */
    public static double roundAmount(double value) {
        // 2.675 stays exactly 2.675 through valueOf, so it rounds up to 2.68.
        return BigDecimal.valueOf(value).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 金额显示文本，两位小数，如 "12.5" 为 "12.50"
     */
    public static String formatAmount(String value) {
        return toDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    public static String format(String value) {
        return formatAmount(value);
    }

    /**
     * 编号文本转 Integer（如 "0012" 为 12），不是整数时为 null
     */
    public static Integer normalizeId(String value) {
        if (AppUtils.isEmpty(value)) return null;
        try {
            // Leading zeros are accepted. Decimals such as "1.5" and values beyond the int range
            // throw NumberFormatException, which gives null.
            return Integer.valueOf(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
