/*
 * Shows a two-column province and city picker, or a no-station message when there is no region
 * data. setRegionData fills the province column and the city column for the chosen province, and
 * sets both highlights. Tapping a province rebuilds the city column and clears the city highlight;
 * tapping a city reports the province and city indexes to the RegionChangeListener. Both lists are
 * capped at 70% of AppCache.screenHeight. After each rebuild, a posted call sets both column
 * wrappers to the taller list's height.
 */
package com.solrato.laolv.widget.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.solrato.laolv.bean.global.RegionsBean;
import com.solrato.oiladd.laolv.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppCache;
import unnamed.AppUtils;

/**
 * @describe 省市两级地区选择器
 */
public class RegionLevelSelector extends LinearLayout{

    @BindView(R.id.ll_regions)
    View ll_regions;
    @BindView(R.id.tv_nostation)
    View tv_nostation;

    @BindView(R.id.ll_province)
    View ll_province;
    @BindView(R.id.province)
    CustomerRecyclerView province;
    @BindView(R.id.ll_city)
    View ll_city;
    @BindView(R.id.city)
    CustomerRecyclerView city;

    /**
     * These exact list objects are handed to the adapters here and again through setNewData, so
     * they are cleared and refilled in place rather than replaced.
     */
    private List<String> provinceNames;
    private List<String> cityNames;
    private SingleItemAdapter provinceAdapter;
    private SingleItemAdapter cityAdapter;

    /**
     * Indexes into regions and into the chosen province's city list; a selectedCity of -1 leaves
     * no city row highlighted.
     */
    private int selectedProvince = 0;
    private int selectedCity = 0;

    public RegionLevelSelector(Context context) {
        super(context);
        initView(context);
    }

    public RegionLevelSelector(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RegionLevelSelector(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Assigned only by a setRegionData call with a non-empty list; province taps index into it, so
     * they depend on that call having happened.
     */
    private List<RegionsBean.ProvenceVosBean> regions;
    private void initView(Context context){
        // Inflating with this as the root attaches the layout to this view and returns this view,
        // so ButterKnife finds the bound views among its children.
        ButterKnife.bind(this,inflate(context,R.layout.region_level_selector_layout,this));
        // For example, a screenHeight of 2000 gives a cap of 1400 px for each list.
        int maxHeight = (int) (AppCache.screenHeight*0.7f);
        province.setmMaxHeight(maxHeight);
        city.setmMaxHeight(maxHeight);

        provinceNames = new ArrayList<>();
        cityNames = new ArrayList<>();
        // Both adapters start with selection -1, so no row is highlighted until setRegionData
        // supplies indexes.
        provinceAdapter = new SingleItemAdapter(provinceNames,0,-1);
        cityAdapter = new SingleItemAdapter(cityNames,SingleItemAdapter.STYLE_WITHOUT_BG,-1);
        province.setAdapter(provinceAdapter);
        city.setAdapter(cityAdapter);

        provinceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A province whose city list is null ignores the tap, leaving both selections and
                // the city column unchanged; an empty non-null list is accepted and empties the
                // city column.
                if(regions.get(position).getCityVos()==null){
                    return;
                }
                selectedProvince = position;
                cityNames.clear();
                if(regions.get(selectedProvince).getCityVos()!=null){
                    for(RegionsBean.ProvenceVosBean.CityVosBean cityVosBean : regions.get(selectedProvince).getCityVos()){
                        cityNames.add(cityVosBean.getCityName());
                    }
                }
                // The old city index belongs to the previous province, so switching province drops
                // the city highlight.
                selectedCity = -1;
                provinceAdapter.setSelectedPosition(selectedProvince);
                cityAdapter.setNewData(cityNames);
                cityAdapter.setSelectedPosition(selectedCity);
                // Posted so that heights are read after the new city rows are laid out; reading
                // them at once would give the old list's height.
                city.post(new Runnable() {
                    @Override
                    public void run() {
                        updateListHeight();
                    }
                });
            }
        });
        cityAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if(listener!=null){
                    listener.onCitySelected(selectedProvince,position);
                }
            }
        });

        // This view is visible only after setRegionData received a list that AppUtils.isEmpty
        // reports empty.
        tv_nostation.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if(listener!=null){
                    listener.onNoStationClick();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

    }

    /**
     * selectedProvince must be a valid index into regions, because regions.get is called with it;
     * selectedCity is only used for highlighting and scrolling.
     */
    public void setRegionData(List<RegionsBean.ProvenceVosBean> regions,int selectedProvince,int selectedCity){
        if(AppUtils.isEmpty(regions)){
            ll_regions.setVisibility(GONE);
            tv_nostation.setVisibility(VISIBLE);
        }else{
            ll_regions.setVisibility(VISIBLE);
            tv_nostation.setVisibility(GONE);

            provinceNames.clear();
            cityNames.clear();
            // Stored before the lists are filled so that later city taps report this province.
            this.selectedProvince = selectedProvince;
            this.selectedCity = selectedCity;
            this.regions = regions;

            for(RegionsBean.ProvenceVosBean regionsBean : regions){
                provinceNames.add(regionsBean.getProvenceName());
            }
            provinceAdapter.setNewData(provinceNames);
            provinceAdapter.setSelectedPosition(selectedProvince);
            province.scrollToPosition(selectedProvince);

            // Unlike a tap, this path selects a province even when its city list is null; the city
            // column is then left empty.
            if(regions.get(selectedProvince).getCityVos()!=null){
                for(RegionsBean.ProvenceVosBean.CityVosBean cityVosBean : regions.get(selectedProvince).getCityVos()){
                    cityNames.add(cityVosBean.getCityName());
                }
            }
            cityAdapter.setNewData(cityNames);
            cityAdapter.setSelectedPosition(selectedCity);
            city.scrollToPosition(selectedCity);

            // Posted so both lists have been redrawn with the new data before their heights are
            // compared.
            province.post(new Runnable() {
                @Override
                public void run() {
                    updateListHeight();
                }
            });
        }
    }

    /**
     * Both wrappers get the taller list's height so the columns line up; for example, a province
     * list of 900 px and a city list of 600 px set both wrappers to 900 px.
     */
    private void updateListHeight(){
        int height = Math.max(province.getHeight(),city.getHeight());
        ViewGroup.LayoutParams params = ll_province.getLayoutParams();
        params.height = height;
        ll_province.setLayoutParams(params);
        params = ll_city.getLayoutParams();
        params.height = height;
        ll_city.setLayoutParams(params);

    }

    /**
     * Implemented by the host to receive city picks as index pairs into the list passed to
     * setRegionData, and taps on the no-station message.
     */
    public interface RegionChangeListener{
        void onCitySelected(int provinceIndex,int cityIndex);

        void onNoStationClick();
    }

    /**
     * While this is null, city taps and no-station taps do nothing beyond the view's own updates.
     */
    private RegionChangeListener listener;
    public void setRegionLevelListener(RegionChangeListener regionLevelListener){
        this.listener = regionLevelListener;
    }
}
