/*
 * Part of the replacement for the Android-PickerView library (com.bigkoo.pickerview), which no
 * registry serves: a date/time picker with one wheel per field chosen by the type (year, month,
 * day, hours, minutes, seconds), kept within the range; submit hands the date to the
 * OnTimeSelectListener.
 */
package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Keeps up to six wheels (year, month, day, hours, minutes, seconds) within a start and end
 * calendar, which default to the first second of 1900 and the last second of 2100, and hides each
 * wheel whose type flag is false. The month and day wheels hold only values the range allows, so
 * moving the year or month wheel calls showDate to refill them and clamp the selection; firstMonth
 * and firstDay record their first values, which getMonth and getDay add to the wheel index. On
 * submit, returnData builds a calendar from the wheels, with 0 for hidden time fields, and passes
 * its Date to the listener.
 */
public class TimePickerView extends BasePickerView {

    private static final int DEFAULT_START_YEAR = 1900;
    private static final int DEFAULT_END_YEAR = 2100;

    private final Calendar start;
    private final Calendar end;

    private final WheelView yearWheel;
    private final WheelView monthWheel;
    private final WheelView dayWheel;
    private final WheelView hoursWheel;
    private final WheelView minutesWheel;
    private final WheelView secondsWheel;

    /** First value of the month and day wheels, which start later at the start of the range. */
    private int firstMonth;
    private int firstDay;

    public TimePickerView(PickerOptions options) {
        super(options);
        start = options.startDate != null ? (Calendar) options.startDate.clone() : yearStart(DEFAULT_START_YEAR);
        end = options.endDate != null ? (Calendar) options.endDate.clone() : yearEnd(DEFAULT_END_YEAR);

        yearWheel = addWheel(options.labelYear, options.cyclic);
        monthWheel = addWheel(options.labelMonth, options.cyclic);
        dayWheel = addWheel(options.labelDay, options.cyclic);
        hoursWheel = addWheel(options.labelHours, options.cyclic);
        minutesWheel = addWheel(options.labelMinutes, options.cyclic);
        secondsWheel = addWheel(options.labelSeconds, options.cyclic);
        WheelView[] wheels = {yearWheel, monthWheel, dayWheel, hoursWheel, minutesWheel, secondsWheel};
        for (int i = 0; i < wheels.length; i++) {
            wheels[i].setVisibility(options.type[i] ? View.VISIBLE : View.GONE);
        }

        yearWheel.setItems(numbers(start.get(Calendar.YEAR), end.get(Calendar.YEAR), "%d"));
        hoursWheel.setItems(numbers(0, 23, "%02d"));
        minutesWheel.setItems(numbers(0, 59, "%02d"));
        secondsWheel.setItems(numbers(0, 59, "%02d"));
        // A new year or month changes which months and days there are.
        yearWheel.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                showDate(getYear(), getMonth(), getDay());
            }
        });
        monthWheel.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                showDate(getYear(), getMonth(), getDay());
            }
        });

        setDate(options.date != null ? options.date : Calendar.getInstance());
    }

    /**
     * Turns the wheels to this date (moved into the range).
     */
    public void setDate(Calendar date) {
        Calendar value = (Calendar) date.clone();
        if (value.before(start)) {
            value = (Calendar) start.clone();
        } else if (value.after(end)) {
            value = (Calendar) end.clone();
        }
        showDate(value.get(Calendar.YEAR), value.get(Calendar.MONTH) + 1, value.get(Calendar.DAY_OF_MONTH));
        hoursWheel.setCurrentItem(value.get(Calendar.HOUR_OF_DAY));
        minutesWheel.setCurrentItem(value.get(Calendar.MINUTE));
        secondsWheel.setCurrentItem(value.get(Calendar.SECOND));
    }

    /**
     * Fills the month and day wheels for this year and month (month 1-12) and selects the values,
     * each moved into what the range allows.
     */
    private void showDate(int year, int month, int day) {
        int startYear = start.get(Calendar.YEAR);
        int endYear = end.get(Calendar.YEAR);
        year = Math.max(startYear, Math.min(endYear, year));
        yearWheel.setCurrentItem(year - startYear);

        firstMonth = year == startYear ? start.get(Calendar.MONTH) + 1 : 1;
        int lastMonth = year == endYear ? end.get(Calendar.MONTH) + 1 : 12;
        month = Math.max(firstMonth, Math.min(lastMonth, month));
        monthWheel.setItems(numbers(firstMonth, lastMonth, "%d"));
        monthWheel.setCurrentItem(month - firstMonth);

        Calendar monthStart = Calendar.getInstance();
        monthStart.clear();
        monthStart.set(year, month - 1, 1);
        firstDay = year == startYear && month == start.get(Calendar.MONTH) + 1 ? start.get(Calendar.DAY_OF_MONTH) : 1;
        int lastDay = year == endYear && month == end.get(Calendar.MONTH) + 1
                ? end.get(Calendar.DAY_OF_MONTH) : monthStart.getActualMaximum(Calendar.DAY_OF_MONTH);
        day = Math.max(firstDay, Math.min(lastDay, day));
        dayWheel.setItems(numbers(firstDay, lastDay, "%d"));
        dayWheel.setCurrentItem(day - firstDay);
    }

    private int getYear() {
        return start.get(Calendar.YEAR) + yearWheel.getCurrentItem();
    }

    private int getMonth() {
        return firstMonth + monthWheel.getCurrentItem();
    }

    private int getDay() {
        return firstDay + dayWheel.getCurrentItem();
    }

    @Override
    protected void returnData(View submit) {
        if (mPickerOptions.timeSelectListener == null) {
            return;
        }
        boolean[] type = mPickerOptions.type;
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(getYear(), getMonth() - 1, getDay(),
                type[3] ? hoursWheel.getCurrentItem() : 0,
                type[4] ? minutesWheel.getCurrentItem() : 0,
                type[5] ? secondsWheel.getCurrentItem() : 0);
        mPickerOptions.timeSelectListener.onTimeSelect(calendar.getTime(), submit);
    }

    private static List<String> numbers(int from, int to, String format) {
        List<String> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            list.add(String.format(Locale.US, format, i));
        }
        return list;
    }

    private static Calendar yearStart(int year) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, Calendar.JANUARY, 1);
        return calendar;
    }

    private static Calendar yearEnd(int year) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, Calendar.DECEMBER, 31, 23, 59, 59);
        return calendar;
    }
}
