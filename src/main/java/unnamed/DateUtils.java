/*
 * Date helpers built on shared static SimpleDateFormat instances in the China locale. They give
 * today's date as text, compare two date strings under a caller-given pattern, count
 * calendar-month differences, and find the last day of a month. Parse failures are reported
 * through sentinel return values (2 or -1) rather than exceptions.
 */
package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    public static final Locale CHINA_LOCALE = Locale.CHINA;

    /**
     * These public static formatters are shared by every caller of this class.
     */
    public static SimpleDateFormat fullDateTimeFormat =
            new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", CHINA_LOCALE);
    /**
     * 精确到分钟
     */
    public static SimpleDateFormat minuteDateTimeFormat =
            new SimpleDateFormat("yyyy-MM-dd HH:mm", CHINA_LOCALE);
    public static SimpleDateFormat dateFormat =
            new SimpleDateFormat("yyyy-MM-dd", CHINA_LOCALE);
    public static SimpleDateFormat hourMinuteFormat =
            new SimpleDateFormat("HH:mm", CHINA_LOCALE);
    public static SimpleDateFormat shortDateTimeFormat =
            new SimpleDateFormat("MM-dd HH:mm:ss", CHINA_LOCALE);
    public static SimpleDateFormat timeFormat =
            new SimpleDateFormat("HH:mm:ss", CHINA_LOCALE);

    public static String getToday() {
        return dateFormat.format(getNow());
    }

    public static Date getNow() {
        // The locale picks the calendar type; the time zone is the device default.
        return Calendar.getInstance(CHINA_LOCALE).getTime();
    }

    /**
     * @return 如果date1等于date2返回0；如果date1大于date2返回1；如果date1小于date2返回-1。<br>
     * 如果发生错误则返回2。
     */
    public static int compareDates(String date1, String date2, String format) {
        // 2 survives only when parsing throws, so it is kept apart from compareTo's -1, 0 and 1.
        int result = 2;
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat(format, CHINA_LOCALE);
            Date dateTime1 = dateFormat.parse(date1);
            Date dateTime2 = dateFormat.parse(date2);
            result = dateTime1.compareTo(dateTime2);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取整月的时间差.
     *
     * @return 返回时间差值.
     */
    public static int monthsBetween(String dateStr1, String dateStr2) {
        try {
            int months;

            Date date = new Date();
            dateFormat.format(date);
            Calendar calendar1 = Calendar.getInstance();
            Calendar calendar2 = Calendar.getInstance();
            Date date1 = dateFormat.parse(dateStr1);
            Date date2 = dateFormat.parse(dateStr2);
            calendar1.setTime(date1);
            calendar2.setTime(date2);

            // Only month and year fields count and days are ignored. For example, month 11 of year
            // Y to month 2 of year Y+1 gives (2 - 11) + 12 * 1 = 3, and the last day of a month to
            // the first of the next gives 1.
            months = calendar2.get(Calendar.MONTH) - calendar1.get(Calendar.MONTH);
            months = months + 12 * (calendar2.get(Calendar.YEAR) - calendar1.get(Calendar.YEAR));
            return months;
        } catch (ParseException e) {
            e.printStackTrace();
            // The same -1 also results when dateStr2 falls one calendar month before dateStr1.
            return -1;
        }
    }

    /**
     * 获取指定月的最大日期
     */
    public static int getMaxDayOfMonth(int year, int month) {
        Calendar cal = Calendar.getInstance(Locale.CHINA);
        // clear() drops the current time's fields, so the day of month defaults to 1 and cannot
        // roll the month over.
        cal.clear();
        cal.set(Calendar.YEAR, year);
        // month is 1-based and Calendar months are 0-based, so 2 maps to February, and
        // getActualMaximum gives 28 or 29 depending on year.
        cal.set(Calendar.MONTH, month - 1);
        return cal.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

}
