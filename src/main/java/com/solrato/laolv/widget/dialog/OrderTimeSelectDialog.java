/*
 * A bottom-sheet dialog that lets the user pick an order time range, either one whole month or a
 * start and end day. Year, month and day wheels feed the result text views through onWheelChanged
 * and updateDayWheel, and those text views, not the wheels, are the state that submit parses.
 * selectMode (1 month, 2 day) and selectingStart (1 start, 2 end) decide which text view a wheel
 * move writes to. Switching between the start and end fields reloads the wheels from that field's
 * text. The confirmed TimeRange goes to actionListener if one is set, otherwise to submitListener.
 */
package com.solrato.laolv.widget.dialog;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lihang.ShadowLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.solrato.laolv.base.BaseActivity;
import com.solrato.laolv.widget.view.wheel.library.WheelItemView;
import com.solrato.oiladd.laolv.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import unnamed.AnalyticsManager;
import unnamed.AppCache;
import unnamed.AppConstants;
import unnamed.AppUtils;
import unnamed.DateUtils;
import unnamed.Logger;
import unnamed.OnWheelSelectedListener;
import unnamed.TimeRange;
import unnamed.ToastUtils;
import unnamed.WheelAdapter;
import unnamed.WheelDataProvider;
import unnamed.WheelItem;

@NBSInstrumented
public class OrderTimeSelectDialog extends Dialog {

    private BaseActivity activity;

    @BindView(R.id.shadowLayout)
    ShadowLayout shadowLayout;
    @BindView(R.id.tv_time_type)
    TextView tv_time_type;
    @BindView(R.id.time_title)
    View time_title;
    @BindView(R.id.ll_bymonth_result)
    View ll_bymonth_result;
    @BindView(R.id.tv_bymonth_result)
    TextView tv_bymonth_result;
    @BindView(R.id.ll_byday_result)
    View ll_byday_result;
    @BindView(R.id.tv_byday_start)
    TextView tv_byday_start;
    @BindView(R.id.line_byday_start)
    View line_byday_start;
    @BindView(R.id.tv_byday_end)
    TextView tv_byday_end;
    @BindView(R.id.line_byday_end)
    View line_byday_end;

    @BindView(R.id.rl_wheel)
    View rl_wheel;
    @BindView(R.id.wiv_bg)
    View wiv_bg;
    @BindView(R.id.wiv_year)
    WheelItemView wiv_year;
    @BindView(R.id.wiv_month)
    WheelItemView wiv_month;
    @BindView(R.id.wiv_day)
    WheelItemView wiv_day;

    @BindView(R.id.tv_time_reset)
    TextView tv_time_reset;

    /**
     * 1 is month mode and 2 is day mode; onClick, the wheel listeners and updateDayWheel all
     * branch on this value.
     */
    private int selectMode = 1;
    /**
     * 1 means wheel moves edit tv_byday_start and 2 means they edit tv_byday_end; switchToDayStart
     * and switchToDayEnd set it.
     */
    private int selectingStart = 1; //选择的开始时间还是结束时间
    /**
     * Gives the "yyyy-M-d" pattern, with no zero padding, that submit passes to
     * DateUtils.compareDates, so it must match the text written into the day views, for example
     * "2024-3-5".
     */
    private SimpleDateFormat dateFormat;   //日期格式

    private OnTimeChangedListener submitListener;
    private OnTimeActionListener actionListener;

    /**
     * Cached so switchToMonthMode and the day-mode branch of onClick can change only the width of
     * the wheel container, to 180dp or 250dp.
     */
    private LinearLayout.LayoutParams wheelLayoutParams;

    public OrderTimeSelectDialog(BaseActivity activity) {
        super(activity, R.style.generic_dialog_style);
        this.dateFormat = new SimpleDateFormat("yyyy-M-d", Locale.CHINA);
        this.activity = activity;
        View view = View.inflate(activity, R.layout.dialog_order_time_select_layout, null);
        ButterKnife.bind(this, view);
        // The content is as wide as AppCache.screenWidth and as tall as its content, and it sits
        // at the bottom of the window.
        setContentView(view, new ViewGroup.LayoutParams(AppCache.screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT));

        Window window = getWindow();//获得dialog的window窗口
        window.setGravity(Gravity.BOTTOM);//设置dialog在屏幕低端

        window.setWindowAnimations(R.style.dialog_bottom_anim);

        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // The layout params can be read only after ButterKnife.bind has set rl_wheel, and
        // setupWheels must run after the views are bound.
        wheelLayoutParams = (LinearLayout.LayoutParams) rl_wheel.getLayoutParams();
        setupWheels();
    }

    /**
     * Builds the range from the first to the last day of the current month, taking the last day
     * from DateUtils.getMaxDayOfMonth; reset uses it when no actionListener is set.
     */
    public TimeRange buildDefaultTime() {
        Calendar now = Calendar.getInstance(Locale.CHINA);
        TimeRange range = new TimeRange();
        range.startYear = String.valueOf(now.get(Calendar.YEAR));
        range.startMonth = String.valueOf(now.get(Calendar.MONTH) + 1);
        range.startDay = String.valueOf(1);
        range.endYear = range.startYear;
        range.endMonth = range.startMonth;
        range.endDay = String.valueOf(DateUtils.getMaxDayOfMonth(Integer.valueOf(range.startYear), Integer.valueOf(range.startMonth)));
        return range;
    }

    /**
     * Puts the year and month wheels on the current year and month, registers their listeners,
     * fills the day wheel for that month on day 1, and resets all three result views. For March
     * 2024 they become "2024-3", "2024-3-1" and "2024-3-" plus the value from getMaxDayOfMonth. A
     * current year or month that isn't in the list falls back to index 0 through findItemIndex.
     */
    public void setupWheels() {
        Calendar now = Calendar.getInstance(Locale.CHINA);
        //初始化√
        List<WheelItem> listYear = WheelDataProvider.getYears(2018);
        int currentYear = now.get(Calendar.YEAR);
        int yearIndex = findItemIndex(listYear, currentYear + "");
        wiv_year.setAdapter(new WheelAdapter(listYear));
        wiv_year.setCurrentItem(yearIndex);
        wiv_year.setOnItemSelectedListener(new OnWheelSelectedListener() {
            @Override
            public void onItemSelected(int position) {
                onWheelChanged();
                // In day mode a year change can change the day list, for example February in a
                // leap year, so the day wheel is rebuilt with -1 to keep its index. updateDayWheel
                // then rewrites the active day text with the clamped day, which replaces what
                // onWheelChanged wrote just before.
                if (selectMode == 2) {
                    updateDayWheel(position, wiv_month.getCurrentItem(), -1);
                }
            }
        });

        List<WheelItem> listMonth = WheelDataProvider.getMonths();
        int currentMonth = now.get(Calendar.MONTH) + 1;
        int monthIndex = findItemIndex(listMonth, currentMonth + "");
        wiv_month.setAdapter(new WheelAdapter(listMonth));
        wiv_month.setCurrentItem(monthIndex);
        wiv_month.setOnItemSelectedListener(new OnWheelSelectedListener() {
            @Override
            public void onItemSelected(int position) {
                onWheelChanged();
                if (selectMode == 2) {
                    updateDayWheel(wiv_year.getCurrentItem(), position, -1);
                }
            }
        });

        updateDayWheel(wiv_year.getCurrentItem(), wiv_month.getCurrentItem(), 1);

        tv_bymonth_result.setText(currentYear + "-" + currentMonth);
        tv_byday_start.setText(currentYear + "-" + currentMonth + "-1");
        tv_byday_end.setText(currentYear + "-" + currentMonth + "-" + DateUtils.getMaxDayOfMonth(currentYear, currentMonth));
    }

    /**
     * Rebuilds the day wheel for the year and month at the given indexes and writes the result
     * into the active text view. A day of -1 keeps the wheel's current index, and any other value
     * is looked up in the new list, falling back to 0 when it is missing.
     */
    private void updateDayWheel(final int yearIndex, final int monthIndex, int day) {
        int y = Integer.valueOf(wiv_year.getAdapter().getItem(yearIndex).getValue());
        int m = Integer.valueOf(wiv_month.getAdapter().getItem(monthIndex).getValue());
        List<WheelItem> listDay = WheelDataProvider.getDays(y, m);
        wiv_day.setAdapter(new WheelAdapter(listDay));

        int dayIndex;
        if (day == -1) {
            dayIndex = wiv_day.getCurrentItem();
        } else {
            dayIndex = findItemIndex(listDay, day + "");
        }

        // Clamps the index when the new month has fewer days. If the wheel was on index 30 and the
        // new list has 28 items, the index becomes 27.
        if (dayIndex >= listDay.size() - 1) {
            dayIndex = listDay.size() - 1;
        }
        wiv_day.setCurrentItem(dayIndex);

        if (selectMode == 1) {
            tv_bymonth_result.setText(y + "-" + m);
        } else {
            if (selectingStart == 1) {
                tv_byday_start.setText(y + "-" + m + "-" + listDay.get(dayIndex).getValue());
            } else {
                tv_byday_end.setText(y + "-" + m + "-" + listDay.get(dayIndex).getValue());
            }
        }

        // The day wheel's listener is registered again each time its adapter is replaced here.
        wiv_day.setOnItemSelectedListener(new OnWheelSelectedListener() {
            @Override
            public void onItemSelected(int position) {
                onWheelChanged();
            }
        });
    }

    /**
     * Reads the current value of every wheel and writes it into the month result or into the
     * active start or end view. The day wheel is read only in day mode, because it is hidden in
     * month mode.
     */
    private void onWheelChanged() {
        String year = wiv_year.getAdapter().getItem(wiv_year.getCurrentItem()).getValue();
        String month = wiv_month.getAdapter().getItem(wiv_month.getCurrentItem()).getValue();
        if (selectMode == 1) {
            tv_bymonth_result.setText(year + "-" + month);
        } else {
            String day = wiv_day.getAdapter().getItem(wiv_day.getCurrentItem()).getValue();
            Logger.debug("year：" + year + " month：" + month + " day：" + day);
            if (selectingStart == 1) {
                tv_byday_start.setText(year + "-" + month + "-" + day);
            } else {
                tv_byday_end.setText(year + "-" + month + "-" + day);
            }
        }
    }

    /**
     * 查找元素下标
     */
    private int findItemIndex(List<WheelItem> items, String item) {
        for (int i = 0; i < items.size(); i++) {
            if (String.valueOf(item).equals(items.get(i).getValue())) {
                return i;
            }
        }
        return 0;
    }

    public void setTitleVisible(boolean titleVisible) {
        time_title.setVisibility(titleVisible ? View.GONE : View.VISIBLE);
    }

    public void setResetText(String resetText) {
        tv_time_reset.setText(resetText);
    }

    @OnClick({R.id.back, R.id.tv_time_month, R.id.tv_time_day,
            R.id.ll_byday_start, R.id.ll_byday_end, R.id.tv_time_submit, R.id.tv_time_reset})
    public void onClick(View v) {
        // Every path out of this method must call onClickEventExit to pair with this call, which
        // is why the submit branch calls it before each early return.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.back:
                dismiss();
                break;
            case R.id.tv_time_reset:
                // The dialog is dismissed before either reset path runs. Without an
                // actionListener, the dialog returns to month mode on the current month and
                // reports buildDefaultTime to submitListener.
                dismiss();
                if (actionListener != null) {
                    actionListener.onResetClicked(v);
                } else {
                    switchToMonthMode();
                    setupWheels();
                    if (submitListener != null) {
                        submitListener.onTimeChanged(selectMode, buildDefaultTime());
                    }
                }
                break;
            case R.id.tv_time_month: {
                switchToMonthMode();

                // Expects tv_bymonth_result to hold "year-month", and positions the wheels from it
                // so month mode resumes where it was left.
                String text = tv_bymonth_result.getText().toString();
                String year = text.split("-")[0];
                String month = text.split("-")[1];
                wiv_year.setCurrentItem(findItemIndex(wiv_year.getItemsList(), "" + year));
                wiv_month.setCurrentItem(findItemIndex(wiv_month.getItemsList(), "" + month));
                break;
            }
            case R.id.tv_time_day: {
                AnalyticsManager.trackEvent("timefilter_bydate");
                selectMode = 2;
                tv_time_type.setText(AppUtils.getString(R.string.order_time_day));

                // Slides the shadow highlight one width to the right to mark the day tab;
                // switchToMonthMode slides it back to 0.
                shadowLayout.animate().setDuration(500).translationX(shadowLayout.getWidth()).start();
                ll_bymonth_result.setVisibility(View.GONE);
                ll_byday_result.setVisibility(View.VISIBLE);

                wiv_day.setVisibility(View.VISIBLE);
                wheelLayoutParams.width = AppUtils.dp2px(250);
                rl_wheel.setLayoutParams(wheelLayoutParams);

                // Reloads the wheels from whichever field, start or end, was last active.
                if (selectingStart == 1) {
                    switchToDayStart();
                } else {
                    switchToDayEnd();
                }
                break;
            }
            case R.id.ll_byday_start: {
                switchToDayStart();
                break;
            }
            case R.id.ll_byday_end: {
                switchToDayEnd();
                break;
            }
            case R.id.tv_time_submit: {
                TimeRange range = new TimeRange();
                // In month mode the range covers the whole selected month, from day 1 to the last
                // day given by getMaxDayOfMonth.
                if (selectMode == 1) {
                    //月份模式
                    range.startYear = wiv_year.getAdapter().getItem(wiv_year.getCurrentItem()).getValue();
                    range.startMonth = wiv_month.getAdapter().getItem(wiv_month.getCurrentItem()).getValue();
                    range.startDay = String.valueOf(1);

                    range.endYear = range.startYear;
                    range.endMonth = range.startMonth;
                    range.endDay = String.valueOf(DateUtils.getMaxDayOfMonth(Integer.valueOf(range.startYear), Integer.valueOf(range.startMonth)));
                } else {
                    AnalyticsManager.trackEvent("timefilter_bydate_comfirm");
                    // In day mode the range comes from splitting both text views on "-" into year,
                    // month and day.
                    String start = tv_byday_start.getText().toString();
                    String end = tv_byday_end.getText().toString();
                    String[] splitStart = start.split("-");
                    String[] splitEnd = end.split("-");

                    range.startYear = splitStart[0];
                    range.startMonth = splitStart[1];
                    range.startDay = splitStart[2];

                    range.endYear = splitEnd[0];
                    range.endMonth = splitEnd[1];
                    range.endDay = splitEnd[2];

                    // When compareDates returns 1 for start and end in dateFormat's pattern, a
                    // toast is shown and the dialog stays open.
                    if (DateUtils.compareDates(tv_byday_start.getText().toString(), tv_byday_end.getText().toString(), dateFormat.toLocalizedPattern()) == 1) {
                        ToastUtils.show("结束时间不能小于开始时间");
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    // A span of more than 6 months, as counted by DateUtils.monthsBetween, is also
                    // refused and leaves the dialog open.
                    if (DateUtils.monthsBetween(tv_byday_start.getText().toString(), tv_byday_end.getText().toString()) > 6) {
                        ToastUtils.show("时间跨度不能超过6个月");
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                }
                dismiss();
                // actionListener takes priority, and submitListener is called only when no
                // actionListener is set.
                if (actionListener != null) {
                    actionListener.onTimeConfirmed(range);
                } else if (submitListener != null) {
                    submitListener.onTimeChanged(selectMode, range);
                }
                break;
            }

        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Shows the month result, hides the day wheel, narrows the wheel container to 180dp and slides
     * the highlight back. It leaves selectingStart and the day texts unchanged so day mode can
     * resume later.
     */
    private void switchToMonthMode() {
        selectMode = 1;
        tv_time_type.setText(AppUtils.getString(R.string.order_time_month));

        shadowLayout.animate().setDuration(500).translationX(0).start();
        ll_bymonth_result.setVisibility(View.VISIBLE);
        ll_byday_result.setVisibility(View.GONE);

        wiv_day.setVisibility(View.GONE);
        wheelLayoutParams.width = AppUtils.dp2px(180);
        rl_wheel.setLayoutParams(wheelLayoutParams);
    }

    /**
     * Marks start as active with the theme color and end as grey, then moves all three wheels to
     * the date in tv_byday_start. The text must have three "-" separated parts, or split indexing
     * fails.
     */
    private void switchToDayStart() {
        selectingStart = 1;
        tv_byday_start.setTextColor(AppConstants.themeColor);
        line_byday_start.setBackgroundColor(AppConstants.themeColor);
        tv_byday_end.setTextColor(AppConstants.greyColor);
        line_byday_end.setBackgroundColor(AppConstants.greyColor);

        String text = tv_byday_start.getText().toString();
        String year = text.split("-")[0];
        String month = text.split("-")[1];
        String day = text.split("-")[2];
        int yearIndex = findItemIndex(wiv_year.getItemsList(), "" + year);
        int monthIndex = findItemIndex(wiv_month.getItemsList(), "" + month);
        wiv_year.setCurrentItem(yearIndex);
        wiv_month.setCurrentItem(monthIndex);
        updateDayWheel(yearIndex, monthIndex, Integer.valueOf(day));
    }

    /**
     * The mirror of switchToDayStart for the end field: it marks end as active and loads the
     * wheels from tv_byday_end.
     */
    private void switchToDayEnd() {
        selectingStart = 2;
        tv_byday_start.setTextColor(AppConstants.greyColor);
        line_byday_start.setBackgroundColor(AppConstants.greyColor);
        tv_byday_end.setTextColor(AppConstants.themeColor);
        line_byday_end.setBackgroundColor(AppConstants.themeColor);

        String text = tv_byday_end.getText().toString();
        String year = text.split("-")[0];
        String month = text.split("-")[1];
        String day = text.split("-")[2];
        int yearIndex = findItemIndex(wiv_year.getItemsList(), "" + year);
        int monthIndex = findItemIndex(wiv_month.getItemsList(), "" + month);
        wiv_year.setCurrentItem(yearIndex);
        wiv_month.setCurrentItem(monthIndex);
        updateDayWheel(yearIndex, monthIndex, Integer.valueOf(day));
    }

    public void setSubmitListener(OnTimeChangedListener submitListener) {
        this.submitListener = submitListener;
    }

    public void setActionListener(OnTimeActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * When this listener is set, it receives both the confirmed range and the reset click, and
     * submitListener is skipped.
     */
    public interface OnTimeActionListener {
        void onTimeConfirmed(TimeRange range);

        void onResetClicked(View view);
    }

    /**
     * Receives the mode (1 month, 2 day) together with the range, on submit, and on reset only
     * when no OnTimeActionListener is set.
     */
    public interface OnTimeChangedListener {
        void onTimeChanged(int selectMode, TimeRange range);
    }

}
