/*
 * Edits a user's vehicle details (plate, type, tank size, age, ownership and company name) and
 * hands them to a save listener. init builds a custom plate keyboard panel and two choice dialogs
 * from resource arrays, then fills the form from a cached profile. Each dialog writes the chosen
 * name as text and its id as the view's tag, which collectData later reads back. Touching a field
 * switches between the system keyboard and the plate panel. On submit, validate checks the fields
 * in order, and only if all pass are the collected data sent to the listener.
 */
package com.solrato.laolv.ui.person.activity.task;

import android.inputmethodservice.KeyboardView;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.solrato.laolv.arch.BaseAndroidViewModel;
import com.solrato.laolv.base.App;
import com.solrato.laolv.bean.person.PersonBean;
import com.solrato.laolv.bean.person.SavePersonData;
import com.solrato.laolv.widget.dialog.VechileTypeDialog;
import com.solrato.laolv.widget.view.LastInputEditText;
import com.solrato.oiladd.laolv.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppConstants;
import unnamed.AppUtils;
import unnamed.ExpandablePanel;
import unnamed.PersonSaveListener;
import unnamed.PlateNumberWatcher;
import unnamed.OnResultCallback;
import unnamed.ToastUtils;

public class VechileInfoFragment extends TaskCenterFragment {

    @BindView(R.id.keyboardView)
    KeyboardView keyboardView;
    @BindView(R.id.tv_vechile_val)
    TextView tv_vechile_val;
    @BindView(R.id.et_plate_num)
    LastInputEditText et_plate_num;
    @BindView(R.id.et_vechile_age)
    LastInputEditText et_vechile_age;
    @BindView(R.id.et_oilbox_size)
    LastInputEditText et_oilbox_size;
    @BindView(R.id.tv_owner_val)
    TextView tv_owner_val;
    @BindView(R.id.rl_company)
    View rl_company;
    /**
     * Holds whatever fillData was last given, so it stays null when the form was filled from the
     * local cache instead.
     */
    private PersonBean.TruckInfo truckInfo;
    @BindView(R.id.et_company)
    LastInputEditText et_company;
    @BindView(R.id.tv_submit)
    View tv_submit;
    private PersonSaveListener listener;
    private ExpandablePanel expandablePanel;
    private VechileTypeDialog vechileTypeDialog;
    private VechileTypeDialog vechileOwnerDialog;
    /**
     * These arrays are read when the fragment object is built; ids, names and descs are
     * index-aligned, and the loops in init run over each id array's length, so the matching name
     * and desc arrays must be at least as long.
     */
    private int[] vechileTypeIds = App.instance.getResources().getIntArray(R.array.vechile_type_id);
    private String[] vechileTypeNames = App.instance.getResources().getStringArray(R.array.vechile_type_name);
    private String[] vechileTypeDescs = App.instance.getResources().getStringArray(R.array.vechile_type_desc);
    private int[] companyTypeIds = App.instance.getResources().getIntArray(R.array.company_type_id);
    private String[] companyTypeNames = App.instance.getResources().getStringArray(R.array.company_type_name);

    @Override
    public List<BaseAndroidViewModel> attachViewModel() {
        // Adds no view models beyond those the base class returns.
        return super.attachViewModel();
    }

    @Override
    public void init() {
        // 安装键盘
        expandablePanel = new ExpandablePanel(activity, et_plate_num, keyboardView);
        // The company row starts hidden and appears only once an owner other than the first
        // company type is chosen or loaded.
        rl_company.setVisibility(View.GONE);

        List<VechileTypeDialog.Item> vechileTypes = new ArrayList<>();
        for (int i = 0; i < vechileTypeIds.length; i++) {
            vechileTypes.add(new VechileTypeDialog.Item(vechileTypeIds[i], vechileTypeNames[i], vechileTypeDescs[i]));
        }
        // Choosing an item shows its name and stores its id as the tag; validate checks the text
        // while collectData sends the tag.
        vechileTypeDialog = new VechileTypeDialog(activity, VechileTypeDialog.MODE_VECHILE_TYPE, vechileTypes, new OnResultCallback<VechileTypeDialog.Item>() {
            @Override
            public void onResult(VechileTypeDialog.Item item) {
                tv_vechile_val.setText(item.name);
                tv_vechile_val.setTag(item.id);
            }
        });

        List<VechileTypeDialog.Item> companyTypes = new ArrayList<>();
        for (int i = 0; i < companyTypeIds.length; i++) {
            companyTypes.add(new VechileTypeDialog.Item(companyTypeIds[i], companyTypeNames[i]));
        }
        vechileOwnerDialog = new VechileTypeDialog(activity, VechileTypeDialog.MODE_VECHILE_OWNER, companyTypes, new OnResultCallback<VechileTypeDialog.Item>() {
            @Override
            public void onResult(VechileTypeDialog.Item item) {
                // With the first company id chosen the row hides; any other id shows it, which
                // also makes the company name required by validate.
                rl_company.setVisibility(companyTypeIds[0] == item.id ? View.GONE : View.VISIBLE);
                tv_owner_val.setText(item.name);
                tv_owner_val.setTag(item.id);
            }
        });

        et_vechile_age.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Worked examples of the branches below: "0" and "10" are kept, while "05", "12"
                // and "23" are each cut back to their first digit with a toast. Resetting the text
                // fires this watcher again with one character, which passes every branch, so it
                // does not recurse further.
                String orgAge = editable.toString().trim();
                if (orgAge.length() > 0) {
                    if (orgAge.startsWith("0") && orgAge.length() > 1) {
                        et_vechile_age.setText(orgAge.subSequence(0, 1));
                        ToastUtils.show("请输入0-10之间的数字", 0);
                        return;
                    } else if (orgAge.startsWith("1") && orgAge.length() > 1 && !orgAge.substring(1, 2).equals("0")) {
                        et_vechile_age.setText(orgAge.subSequence(0, 1));
                        ToastUtils.show("请输入0-10之间的数字", 0);
                        return;
                    } else if (!orgAge.startsWith("0") && !orgAge.startsWith("1") && orgAge.length() > 1) {
                        et_vechile_age.setText(orgAge.subSequence(0, 1));
                        ToastUtils.show("请输入0-10之间的数字", 0);
                        return;
                    }
                }
            }
        });
        et_plate_num.addTextChangedListener(new PlateNumberWatcher(et_plate_num, null));

        // Passing null makes fillData fall back to the cached profile, so previously saved vehicle
        // data appears as soon as the page is set up.
        fillData((PersonBean.TruckInfo) null);
    }

    public void fillData(PersonBean.TruckInfo truckInfo) {
        // The argument is stored before the cache fallback, so the field never receives the cached
        // object.
        this.truckInfo = truckInfo;
        if (truckInfo == null) {
            // 如果本地有，就从本地取缓存
            PersonBean personBeanCache = PersonBean.getData();
            if (personBeanCache != null) {
                truckInfo = personBeanCache.getTruckInfo();
            }
        }
        // Nothing is shown when neither an argument nor a cache exists, or when views are not
        // bound, since tv_vechile_val is null then.
        if (truckInfo == null || tv_vechile_val == null) return;
        // A car type with no matching id leaves the previous text and tag unchanged; a match also
        // preselects that item in the dialog, and the owner loop below works the same way.
        for (int i = 0; i < vechileTypeIds.length; i++) {
            if (vechileTypeIds[i] == truckInfo.getCarType()) {
                tv_vechile_val.setText(vechileTypeNames[i]);
                tv_vechile_val.setTag(vechileTypeIds[i]);
                vechileTypeDialog.setSelectedId(vechileTypeIds[i]);
                break;
            }
        }
        for (int i = 0; i < companyTypeIds.length; i++) {
            if (companyTypeIds[i] == truckInfo.getCarOwner()) {
                tv_owner_val.setText(companyTypeNames[i]);
                tv_owner_val.setTag(companyTypeIds[i]);
                vechileOwnerDialog.setSelectedId(companyTypeIds[i]);
                break;
            }
        }
        et_plate_num.setText(truckInfo.getCarNumber());
        // Moving the cursor to the end lets further typing append to the loaded text.
        et_plate_num.setSelection(et_plate_num.getText().length());
        et_oilbox_size.setText(truckInfo.getFuelTankSize());
        et_oilbox_size.setSelection(et_oilbox_size.getText().length());
        et_vechile_age.setText(truckInfo.getCarAge());
        // Row visibility follows the loaded owner by the same rule as the owner dialog callback.
        if (companyTypeIds[0] == truckInfo.getCarOwner()) {
            rl_company.setVisibility(View.GONE);
        } else {
            rl_company.setVisibility(View.VISIBLE);
            et_company.setText(truckInfo.getCompanyName());
        }
        rl_company.setVisibility(companyTypeIds[0] == truckInfo.getCarOwner() ? View.GONE : View.VISIBLE);
        et_company.setText(truckInfo.getCompanyName());
    }

    @OnTouch({R.id.et_vechile_age, R.id.et_company, R.id.et_oilbox_size, R.id.et_plate_num})
    public boolean onEditTextTouch(View v) {
        // Any touched field first closes the custom plate panel, then takes focus.
        if (expandablePanel != null && expandablePanel.isShowing()) {
            expandablePanel.hide();
        }
        v.setFocusable(true);
        v.setFocusableInTouchMode(true);
        v.requestFocus();

        // For the plate the system keyboard is hidden first so both do not show at once; the panel
        // is created if absent, attached, then shown after 100 ms.
        if (v == et_plate_num) { // 特别针对车牌，加入键盘切换
            AppUtils.hideKeyboard(activity, et_plate_num);  // 开启自定义键盘前 隐藏键盘
            if (expandablePanel == null) {  // 为null的话，new一个启动
                expandablePanel = new ExpandablePanel(activity, et_plate_num, keyboardView);
            }
            expandablePanel.attach();

            new Handler().postDelayed(new Runnable() {  // 延迟显示
                @Override
                public void run() {
                    expandablePanel.show();
                }
            }, 100);
        }
        // Returning false leaves the touch unconsumed, so the field still handles it, for example
        // to place the cursor.
        return false;
    }


    @OnClick({2131297356, 2131297485, 2131297332, 2131297480, 2131297484, 2131297240})
    public void closeSoftKeyBorad(View v) {
        // Closes only the custom plate panel; the system keyboard is left as it is.
        if (expandablePanel != null && expandablePanel.isShowing()) {
            expandablePanel.hide();
        }
    }


    /**
     * Closes both keyboards; called before opening a dialog or submitting so neither stays open
     * over it.
     */
    private void hideKeyboard() {
        if (et_plate_num != null) {
            AppUtils.hideKeyboard(activity, et_plate_num);
        }
        if (expandablePanel != null && expandablePanel.isShowing()) {
            expandablePanel.hide();
        }
    }

    @OnClick({R.id.ll_vechile_type, R.id.tv_vechile_val, R.id.tv_submit, R.id.tv_owner_val, R.id.ll_vechile_owner})
    public void onItemClick(View v) {
        switch (v.getId()) {
            case R.id.tv_owner_val:
            case R.id.ll_vechile_owner:// 所有权下拉
                hideKeyboard();
                if (vechileTypeDialog != null) {
                    vechileOwnerDialog.show();
                }
                break;
            case R.id.tv_vechile_val:
            case R.id.ll_vechile_type:// 车辆类型下拉
                hideKeyboard();
                if (vechileTypeDialog != null) {
                    vechileTypeDialog.show();
                }
                break;
            case R.id.tv_submit:
                hideKeyboard();
                // With messages on, the first failing field's toast is shown and nothing is passed
                // on.
                if (!validate(true)) return;
                // The listener receives 2 with a freshly collected copy of the fields; nothing is
                // sent when collection returns null.
                if (listener != null && collectData() != null) {
                    listener.onPersonSaved(2, collectData());
                }
                break;
        }
    }

    @Override
    public SavePersonData collectData() {
        // Returns null while views are unbound; any exception while reading, such as a tag that is
        // not an Integer, is logged and also yields null.
        if (et_plate_num == null) {
            return null;
        }
        try {
            SavePersonData savePersonData = new SavePersonData();
            savePersonData.setCarNumber(et_plate_num.getText().toString());
            savePersonData.setCarType((Integer) tv_vechile_val.getTag());
            savePersonData.setFuelTankSize(et_oilbox_size.getText().toString());
            savePersonData.setCarAge(et_vechile_age.getText().toString());
            savePersonData.setCarOwner((Integer) tv_owner_val.getTag());
            savePersonData.setCompanyName(et_company.getText().toString());
            return savePersonData;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void setListener(PersonSaveListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean validate(boolean showMessage) {
        // 车牌
        if (AppUtils.isEmpty(et_plate_num.getText())) {
            // An empty plate reuses the field's hint text as the message.
            if (showMessage) activity.showToast(et_plate_num.getHint().toString());
            return false;
        }
        // The plate must be exactly AppConstants.plateMaxLength characters, so shorter and longer
        // input both fail.
        if (et_plate_num.getText().length() != (AppConstants.plateMaxLength)) {
            if (showMessage) activity.showToast("请输入正确车牌号");
            return false;
        }
        // 车辆类型
        if (AppUtils.isEmpty(tv_vechile_val.getText())) {
            if (showMessage) activity.showToast("请选择车类型");
            return false;
        }
        // 油箱大小
        if (AppUtils.isEmpty(et_oilbox_size.getText())) {
            if (showMessage) activity.showToast("请输入油箱大小");
            return false;
        }
        // 车龄
        if (AppUtils.isEmpty(et_vechile_age.getText())) {
            if (showMessage) activity.showToast("请输入车龄");
            return false;
        }
        // 所有权
        if (AppUtils.isEmpty(tv_owner_val.getText())) {
            if (showMessage) activity.showToast("请选择车辆所有权");
            return false;
        }
        // 公司名称
        if (rl_company.getVisibility() == View.VISIBLE && AppUtils.isEmpty(et_company.getText())) {
            if (showMessage) activity.showToast("请输入公司名");
            return false;
        }
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_vechile_info;
    }

    /**
     * Null until init has built the panel, unless a plate touch created it first.
     */
    public ExpandablePanel getExpandablePanel() {
        // 返回自定义键盘控制器
        return expandablePanel;
    }
}
