package unnamed;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 年 / 月 / 日滚轮的数据，值为不补 0 的数字（"2018"、"1"、"31"）
 */
public class WheelDataProvider {

    /**
     * fromYear 到今年
     */
    public static List<WheelItem> getYears(int fromYear) {
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        List<WheelItem> years = new ArrayList<>();
        for (int year = fromYear; year <= currentYear; year++) {
            years.add(new WheelItem(String.valueOf(year)));
        }
        return years;
    }

    /**
     * 1 到 12 月
     */
    public static List<WheelItem> getMonths() {
        List<WheelItem> months = new ArrayList<>();
        for (int month = 1; month <= 12; month++) {
            months.add(new WheelItem(String.valueOf(month)));
        }
        return months;
    }

    /**
     * 该年该月（month 从 1 起）的每一天
     */
    public static List<WheelItem> getDays(int year, int month) {
        List<WheelItem> days = new ArrayList<>();
        int maxDay = DateUtils.getMaxDayOfMonth(year, month);
        for (int day = 1; day <= maxDay; day++) {
            days.add(new WheelItem(String.valueOf(day)));
        }
        return days;
    }
}
