/*
 * Edits the user's basic profile: a typed name, a read-only phone number taken from the session, a
 * birthday from a date picker and a region from a region picker. init reads the page type from the
 * arguments, attaches a text watcher and fills the fields from the cached PersonBean through
 * showBaseInfo. Every edit and every picker result re-runs validate(false) to enable or disable
 * the next button. A click on that button validates again with toasts and passes collectData's
 * request to the listener set through setSubmitCallback. isModified compares the current fields
 * with the cached base info.
 */
package com.solrato.laolv.ui.person.activity.task;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solrato.laolv.arch.BaseAndroidViewModel;
import com.solrato.laolv.bean.person.PersonBean;
import com.solrato.laolv.bean.person.SavePersonData;
import com.solrato.laolv.widget.view.LastInputEditText;
import com.solrato.oiladd.laolv.R;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import unnamed.AppUtils;
import unnamed.DateUtils;
import unnamed.ItemPriority;
import unnamed.PersonSaveListener;
import unnamed.PickerHelper;
import unnamed.OnResultCallback;
import unnamed.TextChangedWatcher;
import unnamed.UserSession;

/**
 * 个人资料
 */

public class BaseInfoFragment extends TaskCenterFragment {
    @BindView(R.id.et_username)
    LastInputEditText et_username;
    @BindView(R.id.tv_phone_val)
    TextView tv_phone_val;
    @BindView(R.id.tv_birthday_val)
    TextView tv_birthday_val;
    @BindView(R.id.tv_area_val)
    TextView tv_area_val;
    @BindView(R.id.tv_next)
    View tv_next;

    private PickerHelper pickerDialogs;
    private PersonSaveListener submitCallback;
    /**
     * Defaults to FIRST when the fragment has no arguments; newInstance always stores a value.
     */
    private ItemPriority pageType = ItemPriority.FIRST; // 页面类型

    @Override
    public List<BaseAndroidViewModel> attachViewModel() {
        return super.attachViewModel();
    }

    @Override
    public void init() {
        if (getArguments() != null) {
            // A bundle without the PAGE_DATA key yields null here, which is not FIRST, so the next
            // button starts hidden.
            pageType = (ItemPriority) getArguments().getSerializable("PAGE_DATA");
        }
        // FIRST 时显示下一步按钮
        tv_next.setVisibility(pageType == ItemPriority.FIRST ? View.VISIBLE : View.GONE);

        pickerDialogs = new PickerHelper(activity);

        // Each text change re-checks all three fields silently, so the next button is enabled only
        // while name, birthday and region are all non-empty.
        et_username.addTextChangedListener(new TextChangedWatcher(et_username, new OnResultCallback<CharSequence>() {
            @Override
            public void onResult(CharSequence val) {
                tv_next.setEnabled(validate(false));
            }
        }));

        tv_phone_val.setText(UserSession.getInstance().getUserPhone());

        showBaseInfo();
    }

    /**
     * When cached data exists, its completion flag overrides the visibility init set from
     * pageType, so unfinished data shows the next button even when pageType is not FIRST.
     */
    public void showBaseInfo() {
        PersonBean personBean = PersonBean.getData();
        if (personBean != null) {
            // 资料显示
            if (personBean.getBaseInfo() != null) {
                et_username.setText(personBean.getBaseInfo().getUserName());
                et_username.setSelection(et_username.getText().length());// 光标
                tv_birthday_val.setText(personBean.getBaseInfo().getBirthday());
                tv_area_val.setText(personBean.getBaseInfo().getLocationRgName());
                // The region id is kept in the view's tag and the name in its text; collectData
                // reads both, so both must be set together.
                tv_area_val.setTag(personBean.getBaseInfo().getLocationRgId());
            }

            // 已经填写完整时 隐藏下一步按钮
            if (personBean.isfinish()) {
                tv_next.setVisibility(View.GONE);
            } else {
                tv_next.setVisibility(View.VISIBLE);
                tv_next.setEnabled(validate(false));
            }
        }
    }

    /**
     * Stores the page type under PAGE_DATA, the key that init reads back.
     */
    public static BaseInfoFragment newInstance(ItemPriority pageType) {
        BaseInfoFragment fragment = new BaseInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("PAGE_DATA", pageType);
        fragment.setArguments(bundle);

        return fragment;
    }

    @OnClick({R.id.tv_username, R.id.tv_phone, R.id.rl_birthday, R.id.rl_area, R.id.tv_next})
    public void onItemClick(View v) {
        switch (v.getId()) {
            case R.id.rl_area:
                AppUtils.hideKeyboard(activity, et_username);
                pickerDialogs.showRegionPicker(tv_area_val.getText().toString(), new OnResultCallback<String[]>() {
                    @Override
                    public void onResult(String[] val) {
                        // The picker result is read as id then name: index 0 goes to the tag and
                        // index 1 to the visible text.
                        tv_area_val.setTag(val[0]);
                        tv_area_val.setText(val[1]);
                        tv_next.setEnabled(validate(false));
                    }
                });
                break;
            case R.id.rl_birthday:
                AppUtils.hideKeyboard(activity, et_username);

                Calendar calendar = Calendar.getInstance();
                // The picker starts at the current date unless a birthday is shown; text that
                // fails to parse with DateUtils.dateFormat is logged, and the picker still opens
                // at the current date.
                if (!AppUtils.isEmpty(tv_birthday_val.getText().toString())) {
                    try {
                        calendar.setTime(DateUtils.dateFormat.parse(tv_birthday_val.getText().toString()));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }

                pickerDialogs.showTimePicker(calendar, new OnResultCallback<Date>() {
                    @Override
                    public void onResult(Date date) {
                        // Formatting with the same dateFormat used for parsing lets the next
                        // picker open on this date.
                        tv_birthday_val.setText(DateUtils.dateFormat.format(date));
                        tv_next.setEnabled(validate(false));
                    }
                });

                break;
            case R.id.tv_phone:
            case R.id.tv_username:

                // Tapping these rows only dismisses the keyboard.
                AppUtils.hideKeyboard(activity, et_username);
                break;
            case R.id.tv_next:
                // 提交结果
                if (validate(true) && submitCallback != null && collectData() != null) {
                    // Runs only when validation passes with toasts, a callback is set and the
                    // views are still bound, so that collectData is non-null.
                    submitCallback.onPersonSaved(1, collectData());
                }
                break;
        }
    }

    /**
     * Checks the name, then the birthday, then the region and stops at the first empty one, so at
     * most one toast appears; for an empty name the toast text is the field's hint. Pass false to
     * test silently when setting the button state.
     */
    @Override
    public boolean validate(boolean toast) {
        if (AppUtils.isEmpty(et_username.getText())) {
            if (toast) activity.showToast((CharSequence) et_username.getHint().toString());
            return false;
        } else if (AppUtils.isEmpty(tv_birthday_val.getText())) {
            if (toast) activity.showToast((CharSequence) "请选择出生日期");
            return false;
        } else if (AppUtils.isEmpty(tv_area_val.getText())) {
            if (toast) activity.showToast((CharSequence) "请选择常驻地区");
            return false;
        }

        return true;
    }

    @Override
    public SavePersonData collectData() {
        // Returns null once the bound views have been cleared. The region id comes from
        // String.valueOf on the tag, so a tag that was never set gives the text "null".
        if (et_username != null) {
            SavePersonData request = new SavePersonData();
            request.setName(et_username.getText().toString());
            request.setBirthday(tv_birthday_val.getText().toString());
            request.setLocationRgId(String.valueOf(tv_area_val.getTag()));
            request.setLocationRgName(tv_area_val.getText().toString());
            return request;
        }

        return null;
    }

    /**
     * Returns false when there is no cached base info. Otherwise a name change counts only while
     * the field is non-empty, and any difference in the birthday or region text counts; for
     * example, clearing only the name reports unmodified.
     */
    public boolean isModified() {
        if (PersonBean.getData() == null || PersonBean.getData().getBaseInfo() == null) return false;

        PersonBean.BaseInfo baseInfo = PersonBean.getData().getBaseInfo();
        return !AppUtils.isEmpty(et_username.getText()) && !et_username.getText().toString().equals(baseInfo.getUserName())
                || !tv_birthday_val.getText().toString().equals(baseInfo.getBirthday())
                || !tv_area_val.getText().toString().equals(baseInfo.getLocationRgName());
    }

    /**
     * The listener receives the request from the next button; without one, clicks on it only
     * validate.
     */
    public void setSubmitCallback(PersonSaveListener submitCallback) {
        this.submitCallback = submitCallback;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_base_info;
    }
}
