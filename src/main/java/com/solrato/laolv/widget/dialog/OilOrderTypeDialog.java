/*
 * Shows a dialog pinned to the bottom of the window where the user picks a fuel type from a row of
 * tags and, when showGuns is true, a pump gun from a grid, then reports the pair to an
 * OnOrderSelectListener and dismisses. The constructor binds the views, builds both adapters and
 * installs the click handlers. configure then sets the mode and the preselection, and updateOils
 * swaps in a new oil list and clears both selections. The current choice lives in selectedOil and
 * selectedGun, and each is copied into its adapter so the views can mark the selected item.
 */
package com.solrato.laolv.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.solrato.laolv.bean.oiling.StationOrderInfoBean;
import com.solrato.oiladd.laolv.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppCache;
import unnamed.AppUtils;

public class OilOrderTypeDialog extends Dialog {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.flowlayout)
    TagFlowLayout flowlayout;
    @BindView(R.id.tv_gun)
    TextView tv_gun;
    @BindView(R.id.gridview)
    GridView gridview;

    /**
     * Receives the final choice; every notification checks it for null, so the dialog still works
     * when no listener is set.
     */
    private OnOrderSelectListener listener;
    private StationOrderInfoBean.OilInfoVosBean selectedOil = null;
    private StationOrderInfoBean.OilInfoVosBean.StationGunVosBean selectedGun = null;
    /**
     * When false, picking a fuel type finishes the dialog with a null gun and the gun grid stays
     * hidden; configure sets it.
     */
    private boolean showGuns = true;

    /**
     * Source list for both adapters. Tag position i maps to oilInfos.get(i) because the labels are
     * built from this list in order, and onTagClick relies on that.
     */
    private List<StationOrderInfoBean.OilInfoVosBean> oilInfos;
    private GunAdapter gunAdapter;
    private OilTypeAdapter oilTypeAdapter;

    public OilOrderTypeDialog(Activity context, List<StationOrderInfoBean.OilInfoVosBean> oilInfos) {
        super(context, R.style.generic_dialog_style);
        this.oilInfos = oilInfos;

        // ButterKnife.bind fills the @BindView fields and wires onBack, so the views used below
        // exist only after this call.
        View rootView = View.inflate(context, R.layout.dialog_oil_order_type_layout, null);
        ButterKnife.bind(this, rootView);
        // Width is AppCache.screenWidth and height wraps the content.
        setContentView(rootView, new LinearLayout.LayoutParams(AppCache.screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT));

        Window win = this.getWindow();
        win.setGravity(Gravity.BOTTOM);
        win.setWindowAnimations(R.style.dialog_bottom_anim);

        setCancelable(true);
        setCanceledOnTouchOutside(true);

        // Starts with an empty gun list; guns appear only after a fuel type is tapped or configure
        // supplies them.
        gunAdapter = new GunAdapter(context, new ArrayList<StationOrderInfoBean.OilInfoVosBean.StationGunVosBean>(), selectedGun);
        gridview.setAdapter(gunAdapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                // Stores and marks the tapped gun before deciding whether to finish, so the grid
                // shows it even when the dialog stays open.
                selectedGun = gunAdapter.getGun(position);
                gunAdapter.setSelectedGun(selectedGun);

                // Without guns mode the tap finishes at once. In guns mode it finishes only once a
                // fuel type is known; otherwise the dialog stays open with the gun marked.
                if (!showGuns) {
                    OilOrderTypeDialog.this.dismiss();
                    if (listener != null) {
                        listener.onSelected(selectedOil, selectedGun);
                    }
                } else if (selectedOil != null) {
                    OilOrderTypeDialog.this.dismiss();
                    if (listener != null) {
                        listener.onSelected(selectedOil, selectedGun);
                    }
                }
                NBSActionInstrumentation.onItemClickExit();
            }
        });

        // Tag labels are the oilType strings in oilInfos order; a list that AppUtils.isEmpty
        // reports as empty gives no tags.
        List<String> oilTypes = new ArrayList<>();
        if (!AppUtils.isEmpty(oilInfos)) {
            for (StationOrderInfoBean.OilInfoVosBean oilInfo : this.oilInfos) {
                oilTypes.add(oilInfo.getOilType());
            }
        }
        oilTypeAdapter = new OilTypeAdapter(context, oilTypes, selectedOil);
        flowlayout.setAdapter(oilTypeAdapter);
        flowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                if (!AppUtils.isEmpty(OilOrderTypeDialog.this.oilInfos)) {
                    // Tapping the type that is already selected is ignored, so the gun grid and
                    // the chosen gun survive a repeat tap.
                    if (selectedOil != null && selectedOil.getOilType().equals(oilTypeAdapter.getOilType(position))) {
                        return true;
                    }

                    // Takes the first entry whose type equals the tapped label; with duplicate
                    // labels the earliest entry wins.
                    for (StationOrderInfoBean.OilInfoVosBean oilInfo : OilOrderTypeDialog.this.oilInfos) {

                        String oilType = oilTypeAdapter.getOilType(position);
                        if (oilType.equals(oilInfo.getOilType())) {
                            selectedOil = oilInfo;
                            oilTypeAdapter.setSelectedOil(selectedOil);
                            break;
                        }
                    }

                    // Fuel-only mode hides the gun row, sets the fuel-only title, dismisses, and
                    // reports the oil with a null gun.
                    if (!showGuns) {
                        tv_gun.setVisibility(View.INVISIBLE);
                        gridview.setVisibility(View.GONE);

                        tv_title.setText(AppUtils.getString(R.string.oil_order_info_oils_dialog_title));
                        OilOrderTypeDialog.this.dismiss();
                        if (listener != null) {
                            listener.onSelected(selectedOil, null);
                        }

                        return true;
                    }

                    tv_gun.setVisibility(View.VISIBLE);
                    gridview.setVisibility(View.VISIBLE);
                    tv_title.setText(AppUtils.getString(R.string.oil_order_info_oils_hint));

                    // Loads the guns of the tapped entry by position and clears the earlier gun,
                    // which belonged to the previous type. setGuns does not refresh the grid;
                    // setSelectedGun does, so this order is needed.
                    gunAdapter.setGuns(OilOrderTypeDialog.this.oilInfos.get(position).getStationGunVos());
                    selectedGun = null;
                    gunAdapter.setSelectedGun(selectedGun);

                    if (selectedGun != null) {
                        OilOrderTypeDialog.this.dismiss();
                        if (listener != null) {
                            listener.onSelected(selectedOil, selectedGun);
                        }
                    }

                }
                return true;
            }
        });
    }

    /**
     * Tag adapter holding the fuel-type labels and the selected oil; a tag is marked selected when
     * its label equals selectedOil's type.
     */
    class OilTypeAdapter extends TagAdapter {

        private List<String> oilTypes;
        private StationOrderInfoBean.OilInfoVosBean selectedOil;
        private Activity activity;

        public OilTypeAdapter(Activity activity, List<String> oilTypes, StationOrderInfoBean.OilInfoVosBean selectedOil) {
            // The list also goes to TagAdapter, but getCount and getItem read this class's own
            // field.
            super(oilTypes);
            this.activity = activity;
            this.oilTypes = oilTypes;
            this.selectedOil = selectedOil;
        }

        /**
         * Replaces only this field, which getCount() and getItem(int) read. updateOils calls
         * notifyDataChanged() right after it.
         */
        public void setOilTypes(List<String> oilTypes) {
            this.oilTypes = oilTypes;
        }

        @Override
        public int getCount() {
            return this.oilTypes.size();
        }

        @Override
        public View getView(FlowLayout parent, int position, Object o) {
            return createTagView(parent, position, (String) o);
        }

        @Override
        public Object getItem(int position) {
            return getOilType(position);
        }

        public String getOilType(int position) {
            return this.oilTypes.get(position);
        }

        /**
         * Also calls notifyDataChanged so the tags redraw with the new highlight.
         */
        public void setSelectedOil(StationOrderInfoBean.OilInfoVosBean selectedOil) {
            this.selectedOil = selectedOil;
            notifyDataChanged();
        }

        public View createTagView(FlowLayout parent, int position, String oilType) {
            // Inflates a fresh view for every tag; a null selectedOil leaves every tag unselected.
            View rootView = View.inflate(activity, R.layout.dialog_oil_order_type_item_layout, null);
            TextView tv_oiltype = (TextView) rootView.findViewById(R.id.tv_oiltype);
            tv_oiltype.setText(oilType);
            if (selectedOil != null) {
                tv_oiltype.setSelected(oilType.equals(selectedOil.getOilType()));
            } else {
                tv_oiltype.setSelected(false);
            }

            return rootView;
        }
    }

    /**
     * Grid adapter for the guns of one fuel type, with its own reference to the selected gun.
     */
    class GunAdapter extends BaseAdapter {

        private List<StationOrderInfoBean.OilInfoVosBean.StationGunVosBean> guns;
        private StationOrderInfoBean.OilInfoVosBean.StationGunVosBean selectedGun;
        private Activity activity2;

        public GunAdapter(Activity activity, List<StationOrderInfoBean.OilInfoVosBean.StationGunVosBean> guns,
                          StationOrderInfoBean.OilInfoVosBean.StationGunVosBean selectedGun) {
            this.activity2 = activity;
            this.guns = guns;
            this.selectedGun = selectedGun;
        }

        public void setGuns(List<StationOrderInfoBean.OilInfoVosBean.StationGunVosBean> guns) {
            this.guns = guns;
        }

        @Override
        public int getCount() {
            // A list that AppUtils.isEmpty reports as empty gives 0 rows instead of a size call.
            return AppUtils.isEmpty(guns) ? 0 : guns.size();
        }

        @Override
        public Object getItem(int position) {
            return getGun(position);
        }

        public StationOrderInfoBean.OilInfoVosBean.StationGunVosBean getGun(int position) {
            return guns.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public void setSelectedGun(StationOrderInfoBean.OilInfoVosBean.StationGunVosBean selectedGun) {
            this.selectedGun = selectedGun;
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row view when the grid passes one and inflates only when there is
            // none.
            if (convertView == null) {
                convertView = View.inflate(activity2, R.layout.dialog_oil_order_gun_item_layout, null);
            }

            StationOrderInfoBean.OilInfoVosBean.StationGunVosBean gun = guns.get(position);
            TextView gunNum = (TextView) convertView.findViewById(R.id.gun_num);
            // The label is osgCode with the given literal suffix removed wherever it occurs.
            gunNum.setText(gun.getOsgCode().replace("号枪", ""));

            // Selection compares osgCode strings, not references, so an equal gun from another
            // list instance still shows as selected.
            if (selectedGun != null) {
                gunNum.setSelected(gun.getOsgCode().equals(selectedGun.getOsgCode()));
            } else {
                gunNum.setSelected(false);
            }

            return convertView;
        }
    }

    @OnClick(R.id.back)
    public void onBack(View view) {
        dismiss();
    }

    /**
     * Replaces the oil list and resets both selections. The gun adapter keeps its current gun
     * list, and only its highlight is cleared.
     */
    public void updateOils(List<StationOrderInfoBean.OilInfoVosBean> oilInfos) {
        this.oilInfos = oilInfos;
        selectedOil = null;
        selectedGun = null;
        gunAdapter.setSelectedGun(selectedGun);
        List<String> oilTypes = new ArrayList<>();
        if (!AppUtils.isEmpty(oilInfos)) {
            for (StationOrderInfoBean.OilInfoVosBean oilInfo : oilInfos) {
                oilTypes.add(oilInfo.getOilType());
            }
        }
        // setOilTypes does not notify, so the new labels appear through the notify calls that
        // follow.
        oilTypeAdapter.setOilTypes(oilTypes);
        oilTypeAdapter.setSelectedOil(selectedOil);
        oilTypeAdapter.notifyDataChanged();
    }

    /**
     * Sets the mode and the preselection. A null or empty oil list records only showGuns. With
     * exactly one entry that entry is preselected whatever oil is passed; otherwise oil is used as
     * given, possibly null.
     */
    public void configure(boolean showGuns, StationOrderInfoBean.OilInfoVosBean oil, StationOrderInfoBean.OilInfoVosBean.StationGunVosBean gun) {
        this.showGuns = showGuns;
        if (oilInfos == null || oilInfos.size() == 0) {
            return;
        }

        if (oilInfos.size() == 1) {
            selectedOil = oilInfos.get(0);
        } else {
            selectedOil = oil;
        }
        selectedGun = gun;
        oilTypeAdapter.setSelectedOil(selectedOil);

        // The grid needs a source, so with no oil given it shows the first entry's guns while
        // selectedOil stays as set above.
        if (oil == null) {
            oil = this.oilInfos.get(0);
        }

        // Fuel-only mode hides the gun row and switches the title, leaving the grid unloaded.
        if (!showGuns) {
            tv_gun.setVisibility(View.INVISIBLE);
            gridview.setVisibility(View.GONE);
            tv_title.setText(AppUtils.getString(R.string.oil_order_info_oils_dialog_title));
            return;
        }

        tv_gun.setVisibility(View.VISIBLE);
        gridview.setVisibility(View.VISIBLE);
        tv_title.setText(AppUtils.getString(R.string.oil_order_info_oils_hint));
        gunAdapter.setGuns(oil.getStationGunVos());
        gunAdapter.setSelectedGun(gun);

    }

    public void setListener(OnOrderSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Callback for the final pick; gun is null in fuel-only mode.
     */
    public interface OnOrderSelectListener {
        void onSelected(StationOrderInfoBean.OilInfoVosBean bean, StationOrderInfoBean.OilInfoVosBean.StationGunVosBean gun);
    }
}
