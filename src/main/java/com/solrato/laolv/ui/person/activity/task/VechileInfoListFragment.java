/*
 * Shows the user's saved truck as a single card and controls the next button. init calls
 * showTruckInfo, which reads PersonBean.getData() and maps the truck's numeric car type and owner
 * to display names through parallel resource arrays. It then inflates one item_vechile row whose
 * edit area reports the truck to truckListener. Clicking tv_next reports step 2 to the
 * PersonSaveListener callback. Both listeners are set through setters and are checked for null
 * before use.
 */
package com.solrato.laolv.ui.person.activity.task;

import android.support.design.R;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.solrato.laolv.arch.BaseAndroidViewModel;
import com.solrato.laolv.base.App;
import com.solrato.laolv.bean.person.PersonBean;
import com.solrato.laolv.bean.person.SavePersonData;

import java.util.List;

import unnamed.PersonSaveListener;

public class VechileInfoListFragment extends TaskCenterFragment {
    /**
     * R here is the imported support design R, so container uses that library's id, while other
     * ids name the app's R in full.
     */
    @BindView(R.id.container)
    ViewGroup container;
    private OnTruckSelectListener truckListener;

    @Override
    public List<BaseAndroidViewModel> attachViewModel() {
        return super.attachViewModel();
    }

    @Override
    public boolean validate(boolean immediately) {
        return true;
    }

    @Override
    public SavePersonData collectData() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return com.solrato.oiladd.laolv.R.layout.fragment_vechile_info_list;
    }

    @Override
    public void init() {
        showTruckInfo();
    }

    @BindView(com.solrato.oiladd.laolv.R.id.tv_next)
    View tv_next;

    /**
     * When a truck is present, the container is cleared before the row is added, so repeated calls
     * leave one row from this method. When there is no truck, the container is left as it was.
     */
    public void showTruckInfo() {
        PersonBean bean = PersonBean.getData();


        if (bean != null) {
            PersonBean.TruckInfo truckInfo = bean.getTruckInfo();

            if (truckInfo != null) {
                int[] intVechileTypeID = App.instance.getResources().getIntArray(com.solrato.oiladd.laolv.R.array.vechile_type_id);
                String[] vechileTypeName = App.instance.getResources().getStringArray(com.solrato.oiladd.laolv.R.array.vechile_type_name);

                // Linear search over the parallel id and name arrays. For example, if carType
                // equals intVechileTypeID[1], the name is vechileTypeName[1]. The name array must
                // be at least as long as the id array, and with no match the name stays empty.
                String vechileType = "";
                for (int i = 0; i < intVechileTypeID.length; i++) {
                    if (intVechileTypeID[i] == truckInfo.getCarType()) {
                        vechileType = vechileTypeName[i];
                        break;
                    }
                }

                int[] intCompanyTypeID = App.instance.getResources().getIntArray(com.solrato.oiladd.laolv.R.array.company_type_id);
                String[] companyNames = App.instance.getResources().getStringArray(com.solrato.oiladd.laolv.R.array.company_type_name);

                // The same lookup is done for the owner. With no match, the owner line shows only
                // the appended suffix.
                String company = "";
                for (int i = 0; i < intCompanyTypeID.length; i++) {
                    if (intCompanyTypeID[i] == truckInfo.getCarOwner()) {
                        company = companyNames[i];
                        break;
                    }
                }
                container.removeAllViews();
                View inflate = View.inflate(activity, com.solrato.oiladd.laolv.R.layout.item_vechile, null);
                TextView tv_plate_num = inflate.findViewById(com.solrato.oiladd.laolv.R.id.tv_plate_num);
                TextView tv_vechile_type = inflate.findViewById(com.solrato.oiladd.laolv.R.id.tv_vechile_type);
                TextView tv_plate_onwer = inflate.findViewById(com.solrato.oiladd.laolv.R.id.tv_plate_onwer);
                View ll_edit = inflate.findViewById(com.solrato.oiladd.laolv.R.id.ll_edit);

                tv_plate_num.setText(truckInfo.getCarNumber());
                tv_vechile_type.setText(vechileType);
                tv_plate_onwer.setText(company + "车辆");
                // truckListener is read when the click happens, so a listener set after
                // showTruckInfo still receives the truck captured here.
                ll_edit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        if (truckListener != null) {
                            truckListener.onTruckSelected(truckInfo);
                        }
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                container.addView(inflate);
            }
            // A finished profile hides the next button. Otherwise the button is shown but enabled
            // only when a truck exists.
            if (bean.isfinish()) {
                tv_next.setVisibility(View.GONE);
            } else {
                tv_next.setVisibility(View.VISIBLE);
                tv_next.setEnabled(truckInfo == null ? false : true);
            }
        } else {
            // With no saved person data there is no row, and next stays hidden.
            tv_next.setVisibility(View.GONE);
        }

    }

    public static VechileInfoListFragment newInstance() {
        return new VechileInfoListFragment();
    }

    private PersonSaveListener callback;

    @OnClick(com.solrato.oiladd.laolv.R.id.tv_next)
    public void onItemClick(View view) {
        // Without a callback the click is ignored. Otherwise it reports step 2 with no data,
        // matching collectData's null.
        if (callback != null) {
            callback.onPersonSaved(2, null);
        }
    }

    public void setCallback(PersonSaveListener callback) {
        this.callback = callback;
    }

    public void setTruckListener(OnTruckSelectListener truckListener) {
        this.truckListener = truckListener;
    }

    /**
     * Package-private, so only classes in this package can implement it and receive truck
     * selections.
     */
    interface OnTruckSelectListener {
        void onTruckSelected(PersonBean.TruckInfo truckInfo);
    }
}
