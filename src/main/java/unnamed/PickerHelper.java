/*
 * Shows wheel pickers on the given activity for choosing a region or a date. Each picker is built
 * on first use and then reused; later calls only move its selection. The region picker reads
 * cached province JSON through SpUtils on a new thread, then fills and shows the wheel on the main
 * thread. The date picker offers year, month and day, from a fixed start year up to the current
 * time. Results go to OnResultCallback, and the last pick is kept so the next opening starts
 * there.
 */
package unnamed;

import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.contrarywind.view.WheelView;
import com.solrato.laolv.base.App;
import com.solrato.laolv.base.BaseActivity;
import com.solrato.laolv.bean.global.RegionsBean;
import com.solrato.laolv.bean.person.WheelData;
import com.solrato.oiladd.laolv.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class PickerHelper {
    private BaseActivity activity;
    /**
     * 地区选择器
     * */
    private OptionsPickerView<String> regionPicker;
    /**
     * Wheel index of the last confirmed or matched region; it preselects the wheel on the next
     * opening.
     */
    private int selectedRegionIndex;
    /**
     * Region list currently shown in the region picker.
     */
    private List<WheelData> regionWheelData;

    /**
     * 时间选择器
     * */
    private TimePickerView timePicker;
    /**
     * Last date passed in or confirmed; when null the picker starts at the current time.
     */
    private Calendar selectedTime;

    public PickerHelper(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * 地区选择器
     * @param callback  String[] result = new String[]{id, name};
     * */
    public void showRegionPicker(final String selectedRegion, final OnResultCallback<String[]> callback) {
        // Fresh lists on each call. The worker thread fills them, and they are read only after the
        // main-thread consumer runs.
        final List<WheelData> wheelData = new ArrayList<>();
        final List<String> regionNames = new ArrayList<>();

        // The selection listener is created on the first call and keeps that call's callback for
        // every later selection.
        if (regionPicker == null) {
            regionPicker = new OptionsPickerBuilder(activity, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    // Only options1 is used, because setPicker below supplies a single column.
                    selectedRegionIndex = options1;
                    if (callback != null) {
                        // The result is {id, name} as strings, taken from regionWheelData, which
                        // holds the list most recently shown; e.g. picking index 2 reports the
                        // third entry's id and province name.
                        String[] result = new String[]{String.valueOf(regionWheelData.get(options1).getId()), regionWheelData.get(options1).getValue()};
                        callback.onResult(result);
                    }
                }
            }).setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                @Override
                public void onOptionsSelectChanged(int options1, int options2, int options3) {

                }
            }).setTitleText("选择地区")
                    .setTitleSize(17)
                    .setTitleColor(AppConstants.blackColor)
                    .setTitleBgColor(AppConstants.whiteColor)
                    .setContentTextSize(16)
                    .isCenterLabel(false)
                    .setTextColorCenter(AppConstants.blackColor)
                    .setTextColorOut(AppUtils.getColor(R.color.color_grey_9b))
                    .setSubmitText(AppUtils.getString(R.string.dialog_submit))
                    .setSubmitColor(AppConstants.themeColor)
                    .setCancelText(AppUtils.getString(R.string.dialog_cancle))
                    .setCancelColor(AppUtils.getColor(R.color.color_grey_9b))
                    .setSubCalSize(15)
                    .setBgColor(AppConstants.whiteColor)
                    .setDividerColor(AppConstants.themeColor)
                    .setDividerType(WheelView.DividerType.WRAP)
                    .setBackgroundId(3)
                    .setOutSideCancelable(true)
                    .setOutSideColor(AppUtils.getColor(R.color.color_shadow))
                    .setLineSpacingMultiplier(3.8f)
                    .setTypeface(Typeface.DEFAULT)
                    .setLabels("", "", "")
                    .isAlphaGradient(false)
                    .setItemVisibleCount(3)
                    .setCyclic(false, false , false)
                    .setSelectOptions(selectedRegionIndex)
                    .setOutSideCancelable(true)
                    .isDialog(false)
                    .build();
        } else {
            // Applies the previous selection at once; it may be replaced below if selectedRegion
            // is found in the new data.
            regionPicker.setSelectOptions(selectedRegionIndex);
        }

        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                wheelData.clear();
                //加载地区缓存数据
                try {
                    // Any exception while reading or parsing is caught and logged, leaving the
                    // lists empty or partly filled, and onNext still fires.
                    String regionsData = SpUtils.getString(App.instance, "oil_stations_regions");
                    RegionsBean regionsBean = GsonHolder.fromJson(regionsData, RegionsBean.class);

                    if (regionsBean != null) {
                        List<RegionsBean.ProvenceVosBean> regions = regionsBean.getProvenceVos();
                        if (!AppUtils.isEmpty(regions)) {
                            for (RegionsBean.ProvenceVosBean regionsBean1 : regions) {
                                // Entries whose province id is 0 are skipped. wheelData and
                                // regionNames stay index-aligned with each other, but not with the
                                // source list.
                                if (regionsBean1.getProvenceId() != 0) {
                                    wheelData.add(new WheelData(regionsBean1.getProvenceId(), regionsBean1.getProvenceName()));
                                    regionNames.add(regionsBean1.getProvenceName());
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Emits one placeholder value only to move the work onto the main thread; the
                // observable never completes.
                emitter.onNext(1);
            }
        })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        // With no usable regions, nothing is shown and the call ends without
                        // notice.
                        if (wheelData.isEmpty()) {
                            return;
                        }

                        // Matches by name. E.g. names [A, B, C] and selectedRegion "B" select
                        // index 1. A null or unknown name keeps the previous selectedRegionIndex.
                        if (regionNames.contains(selectedRegion)) {
                            selectedRegionIndex = regionNames.indexOf(selectedRegion);
                            regionPicker.setSelectOptions(selectedRegionIndex);
                        }

                        // Assigned only here, so the selection listener never reads a list that is
                        // still being filled.
                        regionWheelData = wheelData;
                        regionPicker.setPicker(regionNames);
                        regionPicker.show();
                    }
                });
    }

    /**
     * 时间选择器
     * @param callback  result = date;
     * */
    public void showTimePicker(Calendar time, final OnResultCallback<Date> callback) {
        // Stored so that the reused picker below can jump to it; null means now.
        selectedTime = time;
        Calendar now = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so 0 is January; the time-of-day fields keep their
        // current values.
        startDate.set(1900, 0, 1);

        if (timePicker == null) {
            timePicker = new TimePickerBuilder(activity, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    // The callback gets the raw Date, while a Calendar copy is kept for the next
                    // opening.
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    selectedTime = calendar;
                    if (callback != null) {
                        callback.onResult(date);
                    }
                }
            })
                    .setType(new boolean[]{true, true, true, false, false, false})
                    .setTitleText("选择时间")
                    .setTitleSize(17)
                    .setTitleColor(AppConstants.blackColor)
                    .setTitleBgColor(AppConstants.whiteColor)
                    .setContentTextSize(16)
                    .isCyclic(false)
                    .setTextColorCenter(AppConstants.blackColor)
                    .setTextColorOut(AppUtils.getColor(R.color.color_grey_9b))
                    .setSubmitText(AppUtils.getString(R.string.dialog_submit))
                    .setSubmitColor(AppConstants.themeColor)
                    .setCancelText(AppUtils.getString(R.string.dialog_cancle))
                    .setCancelColor(AppUtils.getColor(R.color.color_grey_9b))
                    .setSubCalSize(15)
                    .setBgColor(AppConstants.whiteColor)
                    .setDividerColor(AppConstants.themeColor)
                    .setDividerType(WheelView.DividerType.FILL)
                    .setBackgroundId(3)
                    .setOutSideCancelable(true)
                    .setOutSideColor(AppUtils.getColor(R.color.color_shadow))
                    .setLineSpacingMultiplier(3.8f)
                    .setDate(selectedTime == null ? now: selectedTime)
                    .setRangDate(startDate, now)
                    .setLabel("年", "月", "日", "时", "分", "秒")
                    .setItemVisibleCount(3)
                    .isAlphaGradient(true)
                    .isCenterLabel(false)
                    .isDialog(false)
                    .build();
        } else {
            // The reused picker keeps the date range set when it was first built, so its upper
            // bound stays at that build time.
            timePicker.setDate(selectedTime == null ? now: selectedTime);
        }

        timePicker.show();
    }
}
