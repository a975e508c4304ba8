/*
 * Lets the user set fuel-stop preferences: which fuel SKUs they use (at most three), which of
 * three station criteria laid out as price, quality and distance to favour, and the tv_hight_way /
 * tv_not_hightway location options. init shows default selections, then any cached JSON stored
 * under "user_prefer_data", then asks OilStationViewModel to load data; each PreferDataBean that
 * arrives through the observer replaces preferData and is redrawn by showPreferData. Clicks only
 * toggle the selected state of views, and the finish button copies those states back into
 * preferData as 1/0 sel flags and sends it through updatePreferData. A true update result posts an
 * RxBus event and closes the screen.
 */
package com.solrato.laolv.ui.main;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.solrato.laolv.arch.BaseAndroidViewModel;
import com.solrato.laolv.base.App;
import com.solrato.laolv.base.BaseActivity;
import com.solrato.laolv.bean.oil.PreferDataBean;
import com.solrato.laolv.ui.station.viewModel.OilStationViewModel;
import com.solrato.laolv.widget.view.CustomerRecyclerView;
import com.solrato.laolv.widget.view.MyGridView;
import com.solrato.oiladd.laolv.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppUtils;
import unnamed.GsonHolder;
import unnamed.RxBus;
import unnamed.SpUtils;
import unnamed.StatusBarHelper;

@NBSInstrumented
public class PreferSettingActivity extends BaseActivity {

    /**
     * Cap on how many SKU items may have sel == 1 across all SKU groups together; with three
     * already chosen, a tap on an unchosen item leaves it unchanged.
     */
    private final int maxSelectable = 3;

    @BindView(R.id.recyclerView)
    CustomerRecyclerView recyclerView;

    @BindView(R.id.tv_hight_way)
    TextView tv_hight_way;

    @BindView(R.id.tv_not_hightway)
    TextView tv_not_hightway;

    @BindView(R.id.btn_finish)
    View btn_finish;


    /**
     * The four lists are bound in the same order (price, quality, distance), so index 0, 1 and 2
     * mean the same criterion in each; setOilTypeSelected and the stationFilter content list rely
     * on that shared order.
     */
    @BindViews({R.id.oil_price_layout,R.id.oil_quality_layout,R.id.oil_distance_layout})
    List<View> oilTypesLayout;
    @BindViews({R.id.iv_price,R.id.iv_quality,R.id.iv_distance})
    List<ImageView> oilTypesImg;
    @BindViews({R.id.tv_oil_price,R.id.tv_quality_price,R.id.tv_distance_price})
    List<TextView> oilTypesText;
    @BindViews({R.id.tv_price_dsc,R.id.tv_quality_desc,R.id.tv_distance_desc})
    List<TextView> oilTypesDesc;

    /**
     * Aliases for the oilTypesLayout entries, set in init; their isSelected() state is the working
     * copy of the station criteria until finish writes it into preferData.
     */
    private View priceLayout;
    private View qualityLayout;
    private View distanceLayout;

    private int isSet=0;

    private OilTypeAdapter oilTypeAdapter;


    /**
     * Latest preference data from the cache or the view model; null disables the finish button and
     * makes the finish click skip saving.
     */
    private PreferDataBean preferData;
    private OilStationViewModel stationViewModel;

    @NonNull
    @Override
    public List<BaseAndroidViewModel> attachViewModel() {
        stationViewModel = ViewModelProviders.of(this).get(OilStationViewModel.class);
        stationViewModel.getPreferData().observe(this, new Observer<PreferDataBean>() {
            @Override
            public void onChanged(@Nullable PreferDataBean preferDataBean) {
                // Each emitted bean replaces whatever the cached copy showed, so the loaded data
                // wins once it arrives.
                preferData = preferDataBean;
                showPreferData();
            }
        });
        stationViewModel.getUpdatePreferResultData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                // Only true posts event_home_oiltype_select and closes the activity; false keeps
                // the user on the screen with their selections intact.
                if(aBoolean){
                    RxBus.getInstance().postAction("event_home_oiltype_select");
                    finishActivity();
                }
            }
        });
        viewModels.add(stationViewModel);
        return viewModels;
    }

    @Override
    public int getLayoutId() {
        return  R.layout.prefer_setting_layout;
    }

    @Override
    public void init() {
        statusBarEnabled=false;
        StatusBarHelper.setStatusBarTransparent(this);
        // Adapter starts empty; showPreferData fills it through setNewData.
        oilTypeAdapter = new OilTypeAdapter(null);
        recyclerView.setAdapter(oilTypeAdapter);


        priceLayout = oilTypesLayout.get(0);
        qualityLayout = oilTypesLayout.get(1);
        distanceLayout = oilTypesLayout.get(2);
        // Defaults before any data: only quality among the criteria and only tv_not_hightway among
        // the locations are selected, and they stay if loaded data lacks the expected list sizes.
        priceLayout.setSelected(false);
        qualityLayout.setSelected(true);
        distanceLayout.setSelected(false);

        tv_hight_way.setSelected(false);
        tv_not_hightway.setSelected(true);

        // Showing the cached JSON gives the screen content at once; loadPreferData(true) still
        // runs afterwards and its result arrives through the observer.
        String data = SpUtils.getString(App.instance,"user_prefer_data");
        if(!AppUtils.isEmpty(data)){
            preferData = GsonHolder.fromJson(data,PreferDataBean.class);
            showPreferData();
        }
        stationViewModel.loadPreferData(true);
    }

    /**
     * Pushes preferData into the views. Station criteria are applied only when exactly three
     * entries exist and location only when exactly two, matching the fixed index order of the
     * views; any other size keeps the current selections. sel == 1 means selected, any other value
     * means not selected.
     */
    private void showPreferData(){
        if(preferData!=null){
            btn_finish.setEnabled(true);
            isSet = preferData.getIsSet();
            List<PreferDataBean.SkuFilterBean> skuBeans = preferData.getSkuFilter();
            oilTypeAdapter.setNewData(skuBeans);
            List<PreferDataBean.StationFilterBean.ContentBean> stationBeans = preferData.getStationFilter()==null?null:preferData.getStationFilter().getContent();
            if(!AppUtils.isEmpty(stationBeans)&& stationBeans.size()==3){
                priceLayout.setSelected(stationBeans.get(0).getSel()==1);
                qualityLayout.setSelected(stationBeans.get(1).getSel()==1);
                distanceLayout.setSelected(stationBeans.get(2).getSel()==1);
            }
            List<PreferDataBean.LocationFilterBean> hightWays = preferData.getLocationFilter();
            if(!AppUtils.isEmpty(hightWays)&&hightWays.size()==2){
                tv_hight_way.setSelected(hightWays.get(0).getSel()==1);
                tv_not_hightway.setSelected(hightWays.get(1).getSel()==1);
            }

        }else{
            btn_finish.setEnabled(false);
        }
    }

    @OnClick({R.id.btn_finish,R.id.oil_price_layout, R.id.oil_quality_layout, R.id.oil_distance_layout, R.id.tv_hight_way, R.id.tv_not_hightway,R.id.pay_type_onekey,R.id.pay_type_scan})
    void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_finish:
                // Validation order: at least one SKU, then at least one location option; either
                // failure shows a toast and saves nothing.
                if (AppUtils.isEmpty(oilTypeAdapter.getSelectedSkus())) {
                    showToast("未选择常用油品");
                    return;
                }
                if (!tv_hight_way.isSelected() && !tv_not_hightway.isSelected()) {
                    showToast("未选择加油位置");
                    return;
                }
                // Selections are written into preferData's existing lists in place.
                // updatePreferData is called only when stationFilter is non-null with three
                // entries and locationFilter has two; otherwise the click returns or falls through
                // without saving, though isSet has already been set to 1 on preferData.
                if(preferData!=null){
                    preferData.setIsSet(1);
                    PreferDataBean.StationFilterBean stationBean = preferData.getStationFilter();
                    if(stationBean==null){
                        return;
                    }
                    List<PreferDataBean.StationFilterBean.ContentBean> stationContent = stationBean.getContent();
                    if(!AppUtils.isEmpty(stationContent)&& stationContent.size()==3){
                        // Index 0 is price, 1 quality, 2 distance; e.g. with quality and distance
                        // selected the content list gets sel 0, 1, 1.
                        stationContent.get(0).setSel(priceLayout.isSelected()?1:0);
                        stationContent.get(1).setSel(qualityLayout.isSelected()?1:0);
                        stationContent.get(2).setSel(distanceLayout.isSelected()?1:0);

                        stationBean.setContent(stationContent);
                        preferData.setStationFilter(stationBean);
                        List<PreferDataBean.LocationFilterBean> locationFilterBeans = preferData.getLocationFilter();
                        if(!AppUtils.isEmpty(locationFilterBeans)&&locationFilterBeans.size()==2){
                            locationFilterBeans.get(0).setSel(tv_hight_way.isSelected()?1:0);
                            locationFilterBeans.get(1).setSel(tv_not_hightway.isSelected()?1:0);
                            preferData.setLocationFilter(locationFilterBeans);
                            stationViewModel.updatePreferData(preferData);
                        }
                    }
                }


                break;
            // The two location options toggle independently, so both may be selected; finish only
            // requires at least one.
            case R.id.tv_hight_way:
                tv_hight_way.setSelected(!tv_hight_way.isSelected());
                break;
            case R.id.tv_not_hightway:
                tv_not_hightway.setSelected(!tv_not_hightway.isSelected());
                break;
            // Price and distance exclude each other: selecting one clears the other, while quality
            // toggles on its own. E.g. with price and quality on, tapping distance leaves quality
            // and distance on and price off.
            case R.id.oil_price_layout:
                priceLayout.setSelected(!priceLayout.isSelected());
                setOilTypeSelected(0,priceLayout.isSelected());
                if(priceLayout.isSelected()){
                    distanceLayout.setSelected(false);
                    setOilTypeSelected(2,false);
                }
                break;
            case R.id.oil_quality_layout:
                qualityLayout.setSelected(!qualityLayout.isSelected());
                setOilTypeSelected(1,qualityLayout.isSelected());
                break;
            case R.id.oil_distance_layout:
                distanceLayout.setSelected(!distanceLayout.isSelected());
                setOilTypeSelected(2,distanceLayout.isSelected());
                if(distanceLayout.isSelected()){
                    priceLayout.setSelected(false);
                    setOilTypeSelected(0,false);
                }
                break;
            default:break;
        }
    }

    /**
     * Mirrors one criterion's selection onto its icon, title and description, which share the
     * index used in oilTypesLayout.
     */
    private void setOilTypeSelected(int index,boolean isSelected){
        oilTypesImg.get(index).setSelected(isSelected);
        oilTypesText.get(index).setSelected(isSelected);
        oilTypesDesc.get(index).setSelected(isSelected);
    }

    /**
     * The lifecycle and key overrides wrap the superclass call in tracing calls and otherwise keep
     * the default behaviour.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    /**
     * One row per SkuFilterBean group, each row holding a grid of its SkuListBean items; the sel
     * flags on those beans are the only record of which SKUs are chosen.
     */
    class OilTypeAdapter extends BaseQuickAdapter<PreferDataBean.SkuFilterBean,BaseViewHolder>{

        public OilTypeAdapter(@Nullable List<PreferDataBean.SkuFilterBean> data) {
            super(R.layout.prefer_setting_oiltype_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, PreferDataBean.SkuFilterBean item) {
            bindSkuGrid(helper,item);
        }

        /**
         * Walks every group and item on each call, so the result reflects taps made in any row;
         * finish uses it for the empty check and the grid click uses it for the three-item cap.
         */
        public List<PreferDataBean.SkuFilterBean.SkuListBean> getSelectedSkus() {
            List<PreferDataBean.SkuFilterBean.SkuListBean> skuSelectedBeans = new ArrayList<>();
            for (PreferDataBean.SkuFilterBean oilType : getData()) {
                for (PreferDataBean.SkuFilterBean.SkuListBean skuBean : oilType.getSkuList()) {
                    if (skuBean.getSel() == 1) {
                        skuSelectedBeans.add(skuBean);
                    }
                }
            }
            return skuSelectedBeans;
        }

        /**
         * A new BaseAdapter is built on every bind and reads skuFilter's list directly, so changed
         * sel flags show on the next notify.
         */
        protected void bindSkuGrid(final BaseViewHolder helper, final PreferDataBean.SkuFilterBean skuFilter) {
            MyGridView gridview = helper.getView(R.id.gridview);
            BaseAdapter adapter = new BaseAdapter() {
                @Override
                public int getCount() {
                    return skuFilter.getSkuList().size();
                }

                @Override
                public Object getItem(int position) {
                    return getSkuListBean(position);
                }

                private PreferDataBean.SkuFilterBean.SkuListBean getSkuListBean(int position) {
                    return skuFilter.getSkuList().get(position);
                }

                @Override
                public long getItemId(int position) {
                    return position;
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    // Reuses convertView when given; text, colours and the click listener are set
                    // again for each position, so a reused view shows its current bean.
                    if (convertView == null) {
                        convertView = View.inflate(PreferSettingActivity.this, R.layout.item_prefer, null);
                    }
                    TextView tv = (TextView) convertView.findViewById(R.id.tv_prefer);
                    final PreferDataBean.SkuFilterBean.SkuListBean bean = skuFilter.getSkuList().get(position);
                    tv.setText(bean.getVal());

                    // sel == 1 picks the theme-coloured background and text; any other value gets
                    // the grey pair.
                    tv.setBackgroundResource(bean.getSel() == 1 ? R.drawable.theme_light_corner_20 : R.drawable.grey_f6_solid_corner_20);
                    tv.setTextColor(AppUtils.getColor(bean.getSel() == 1 ? R.color.color_theme : R.color.color_grey_66));

                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            // Deselecting is always allowed; selecting first counts selections
                            // across all groups and sets sel only while that total is below
                            // maxSelectable.
                            if (bean.getSel() == 1) {
                                bean.setSel(0);
                            } else {
                                // limit the number of selected skus
                                if (getSelectedSkus().size()<maxSelectable)
                                    bean.setSel(1);
                            }
                            // Redraws this grid so the toggled item's colours update; a tap
                            // changes only a bean in this row.
                            notifyDataSetChanged();
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });
                    return convertView;
                }
            };

            gridview.setAdapter(adapter);
        }
    }

}
