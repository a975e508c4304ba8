package unnamed;

/**
 * 起止日期（年、月、日分开存文本，月份从 1 开始），由时间选择对话框填写。
 * DateRange 就是它。
 */
public class TimeRange {
    public String startYear;
    public String startMonth;
    public String startDay;
    public String endYear;
    public String endMonth;
    public String endDay;
}
