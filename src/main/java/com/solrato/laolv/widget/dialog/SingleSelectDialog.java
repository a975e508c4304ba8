/*
 * Shows a full-screen drop-down filter panel under a condition bar with four tabs: sort, oil type,
 * region and a multi-group "more" tab. The constructor inflates and binds the views and wires the
 * adapters, setData loads the lists, and restoreSelection writes the current choices and calls
 * refreshTabs, so setData must run before it. Tapping a tab on the bar changes selectedTab and
 * refreshTabs redraws the shared recycler view or the region selector. Sort and oil-type taps
 * report through listeners and close at once, while the "more" tab only reports when confirm calls
 * confirmSelection, which copies its state into selectedList.
 */
package com.solrato.laolv.widget.dialog;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.solrato.laolv.bean.global.RegionsBean;
import com.solrato.laolv.bean.map.PreferStationBrand;
import com.solrato.laolv.bean.oil.OilStationMenu;
import com.solrato.laolv.bean.oil.SingleSelectBean;
import com.solrato.laolv.ui.main.SearchConditionView;
import com.solrato.laolv.widget.view.CustomerRecyclerView;
import com.solrato.laolv.widget.view.RegionLevelSelector;
import com.solrato.oiladd.laolv.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppConstants;
import unnamed.AppUtils;
import unnamed.ConfigPrefs;
import unnamed.GsonHolder;

/**
 * PopupWindow holding the filter UI; it is its own click handler for the confirm and cancel
 * buttons.
 */
@NBSInstrumented
public class SingleSelectDialog extends PopupWindow implements View.OnClickListener{

    /**
     * Root of the inflated layout; a click that reaches it dismisses the popup, and refreshTabs
     * paints it with the shadow color.
     */
    private View contentView;
    @BindView(R.id.rl_dialog)
    View rl_dialog;
    @BindView(R.id.searchConditionView)
    SearchConditionView searchConditionView;
    @BindView(R.id.recyclerView)
    CustomerRecyclerView recyclerView;
    @BindView(R.id.region_selector)
    RegionLevelSelector region_selector;
    @BindView(R.id.ll_btns)
    View ll_btns;
    @BindView(R.id.tv_confirm)
    View tv_confirm;
    @BindView(R.id.tv_cancle)
    View tv_cancle;
    private Activity activity;

    /**
     * Active tab: 0 sort, 1 oil type, 2 region, 3 more; refreshTabs switches on it, and any other
     * value leaves every panel hidden.
     */
    private int selectedTab;
    /**
     * Index into sortList; restoreSelection reads sortList at this index without a range check, so
     * it must be valid whenever sortList is non-empty.
     */
    private int selectedSortIndex;
    /**
     * Indexes into provinceList and that province's city list; when both are 0 on a ROUTE page,
     * refreshTabs resets the region label to "地区".
     */
    private int provinceIndex;
    private int cityIndex;
    /**
     * Written on an oil-type tap and by restoreSelection.
     */
    private String selectedOilType;
    private List<OilStationMenu.SortListBean> sortList;
    private List<SingleSelectBean> oilTypeList;
    private List<RegionsBean.ProvenceVosBean> provinceList;

    private SortSelectItemAdapter sortAdapter;
    private SingleSelectGridAdapter oilTypeAdapter;
    private SingleSelectGridAdapter brandAdapter;

    private SortSelectListener sortListener;
    private GridSelectListener gridListener;
    private RegionLevelSelector.RegionChangeListener regionListener;

    /**
     * Groups shown in the "more" tab; setData replaces it either with createDefaultItems() or with
     * the caller's filter list.
     */
    private List<SingleSelectBean> defaultBrandList = new ArrayList<>();
    private ConditionConfirmListener confirmListener;


    /**
     * Copy of the "more" tab state taken at the last confirm, with new bean objects, so later taps
     * in the adapter do not change it until confirm runs again.
     */
    private List<SingleSelectBean> selectedList = new ArrayList<>();

    public void setRegionName(String regionName) {
        searchConditionView.setRegionName(regionName);
    }

    /**
     * Finds items by name in the snapshot and sets the same flag at the same group and item
     * position in brandAdapter's data, so both lists must have the same shape. The break only
     * leaves the inner loop, so matches in other groups are updated too. Before any confirm the
     * snapshot is empty and nothing changes.
     */
    public void setItemChecked(String name,boolean isChecked){
        for (int i=0;i<selectedList.size();i++){
            for (int j=0;j<selectedList.get(i).getList().size();j++){
                SingleSelectBean.Bean bean = selectedList.get(i).getList().get(j);
                if (bean.getName().equals(name)){
                    brandAdapter.getData().get(i).getList().get(j).setChecked(isChecked);
                    bean.setChecked(isChecked);
                    break;
                }
            }
        }
    }

    /**
     * Clears every flag in the snapshot only; the adapter's beans are separate objects, so the
     * returned adapter data keeps its current checks.
     */
    public List<SingleSelectBean> resetBrandSelection(){
        for (SingleSelectBean selectBean : selectedList) {
            List<SingleSelectBean.Bean> list = selectBean.getList();
            for (SingleSelectBean.Bean bean : list) {
                bean.setChecked(false);
            }
        }
        List<SingleSelectBean> data = brandAdapter.getData();
        return data;
    }

    /**
     * Where the dialog was opened; only ROUTE changes behaviour here, in refreshTabs.
     */
    public enum PageSource{
        NONE,HOME,ROUTE
    }

    /**
     * 页面来源
     */
    private PageSource pageSource = PageSource.NONE;

    /**
     * Tapping the tab that is already active dismisses the popup, but selectedTab is still set and
     * refreshTabs still runs, so the content is redrawn either way. The sort tab ignores taps
     * while sortList is empty.
     */
    private SearchConditionView.OnConditionsClickListener conditionsClickListener = new SearchConditionView.OnConditionsClickListener() {
        @Override
        public void onSortConditionsClick() {
            if(AppUtils.isEmpty(sortList)) return;
            if(selectedTab == 0){
                dismiss();
            }
            selectedTab = 0;
            refreshTabs();
        }

        @Override
        public void onOilTypeClick() {
            if(selectedTab == 1){
                dismiss();
            }
            selectedTab = 1;
            refreshTabs();
        }

        @Override
        public void onRegionTypeClick() {
            if(selectedTab == 2){
                dismiss();
            }
            selectedTab = 2;
            refreshTabs();
        }

        @Override
        public void onMoreTypeClick() {
            if(selectedTab == 3){
                dismiss();
            }
            selectedTab = 3;
            refreshTabs();
        }
    };

    public SingleSelectDialog(Activity activity,PageSource pageSource) {
        this.activity = activity;
        contentView = View.inflate(activity, R.layout.single_select_dialog, null);
       // Binding has to come before any use of the bound fields, such as the click listeners set
       // just below.
       ButterKnife.bind(this,contentView);
        this.pageSource = pageSource;
        tv_cancle.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
        searchConditionView.setOnConditionsClick(conditionsClickListener);


        // The adapters start with no data; refreshTabs supplies each one's list each time its tab
        // is shown.
        sortAdapter = new SortSelectItemAdapter(null, 0);
        oilTypeAdapter = new SingleSelectGridAdapter(null, true);
        brandAdapter = new SingleSelectGridAdapter(null, false);
        // A sort tap marks the row, reports its position and closes the popup, which also triggers
        // onDismiss.
        sortAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                sortAdapter.setSelectedPosition(position);
                if (sortListener != null) {
                    sortListener.onSortSelected(position);
                }
                dismiss();
            }
        });

        // An oil-type tap stores the bean name, reports it with its group name and closes.
        oilTypeAdapter.setGridItemListener(new SingleSelectGridAdapter.GridItemListener() {
            @Override
            public void onGridItemClick(String groupName, SingleSelectBean.Bean bean) {
                selectedOilType = bean.getName();
                if (gridListener != null) {
                    gridListener.onGridSelected(bean.getName(),groupName);
                }
                dismiss();
            }
        });

        this.setContentView(contentView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        // 0x000000 has zero alpha, so this background is fully transparent; the visible dimming
        // comes from the shadow color set in refreshTabs.
        ColorDrawable dw = new ColorDrawable(0x000000);
        this.setBackgroundDrawable(dw);
        this.setOutsideTouchable(true);
        this.setTouchable(true);
        // Instrumentation enter and exit calls bracket the dismiss.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Loads the lists for all tabs; only the stored lists change here, and nothing is redrawn
     * until refreshTabs runs.
     */
    public void setData(List<OilStationMenu.SortListBean> sorts, List<OilStationMenu.SkuFilterVo> skuFilters,
                        List<RegionsBean.ProvenceVosBean> provinceList,List<SingleSelectBean> filterList){

        // With no filter list the "more" tab gets fresh defaults, which discards any earlier
        // choices.
        if(AppUtils.isEmpty(filterList)){
            defaultBrandList =  createDefaultItems();
        }else {
            //没有确定确定之前修改了，然后重新刷新数据
            if (!AppUtils.isEmpty(selectedList)){
                // Copies the snapshot's flags onto the caller's list by position, so the snapshot
                // needs at least as many groups and items as filterList. In this branch
                // defaultBrandList itself is left as it was.
                for (int i=0;i<filterList.size();i++){
                    for (int j=0;j<filterList.get(i).getList().size();j++){
                        SingleSelectBean.Bean bean = selectedList.get(i).getList().get(j);
                        filterList.get(i).getList().get(j).setChecked(bean.isChecked());
                    }
                }
            }else {
                defaultBrandList = filterList;
            }
        }

        // An empty sort list hides the condition bar and leaves any earlier sortList in place.
        if(AppUtils.isEmpty(sorts)){
            searchConditionView.setConditionsVisible(false);
        }else {
            sortList = sorts;
            searchConditionView.setConditionsVisible(true);
        }
        // Each sku filter becomes one group named after its oil type, with one unchecked bean per
        // sku name. For example, a filter with oil type "A" and skus ["x","y"] gives group "A"
        // with two unchecked items. A null or empty input gives an empty list, and the oil tab
        // then shows no list.
        List<SingleSelectBean> oilTypeBeanList = new ArrayList<>();
        if (!AppUtils.isEmpty(skuFilters)) {
            for (int i = 0; i < skuFilters.size(); i++) {
                List<SingleSelectBean.Bean> list = new ArrayList<>();
                for (int j = 0; j < skuFilters.get(i).getSkuList().size(); j++) {
                    String skuName = skuFilters.get(i).getSkuList().get(j);
                    SingleSelectBean.Bean oilBean = new SingleSelectBean.Bean(skuName, false);
                    list.add(oilBean);
                }
                SingleSelectBean selectBean = new SingleSelectBean();
                selectBean.setName(skuFilters.get(i).getOilType());
                selectBean.setList(list);
                oilTypeBeanList.add(selectBean);
            }
        }
        this.oilTypeList = oilTypeBeanList;
        this.provinceList = provinceList;
    }

    /**
     * Applies choices saved by the caller. No index is range-checked: index is used with sortList,
     * and proId and cityId are used with provinceList and its city list. It checks exactly the oil
     * beans whose name equals oilType, in every group, and sets the region label. A province named
     * "全部" gives "全部地区", a city named "全部" gives the province name, and otherwise the city name is
     * used. For example, province "P" with city "全部" shows "P". It ends by redrawing the restored
     * tab.
     */
    public void restoreSelection(int tad,int index,String oilType,int proId,int cityId){
        this.selectedTab = tad;
        this.selectedSortIndex = index;
        this.selectedOilType = oilType;
        this.provinceIndex = proId;
        this.cityIndex = cityId;
        if(!AppUtils.isEmpty(sortList))
        searchConditionView.setSortName(sortList.get(selectedSortIndex).getSortName());
        if(!AppUtils.isEmpty(oilTypeList)){
            for (int i=0;i<oilTypeList.size();i++){
                List<SingleSelectBean.Bean> list = oilTypeList.get(i).getList();
                for (int j=0;j<list.size();j++){
                    String name = list.get(j).getName();
                    list.get(j).setChecked(name.equals(oilType));
                }
            }
        }
        searchConditionView.setOilTypeName(oilType);
        if (!AppUtils.isEmpty(provinceList)) {
            String provinceName = provinceList.get(proId).getProvenceName();
            String cityName = provinceList.get(proId).getCityVos().get(cityId).getCityName();
            if("全部".equals(provinceName)){
                searchConditionView.setRegionName("全部地区");
            } else if("全部".equals(cityName)){
                searchConditionView.setRegionName(provinceName);
            } else {
                searchConditionView.setRegionName(cityName);
            }
        } else {
            searchConditionView.setRegionName("地区");
        }
        refreshTabs();
    }

    /**
     * The anchor's context must be an Activity. On API 24 and above the height is set from the
     * anchor's visible rect and the window's visible display frame instead of MATCH_PARENT. Below 24 the MATCH_PARENT height from the
     * constructor is kept.
     */
    public void showAsDropDownWithOffset(View anchorView, int xoff,int yoff){
        if (Build.VERSION.SDK_INT >= 24) {
            Rect rect = new Rect();
            anchorView.getGlobalVisibleRect(rect);
            Activity activity = (Activity) anchorView.getContext();
            Rect outRect1 = new Rect();
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect1);
            // The height is the space from the anchor's bottom to the bottom of the visible frame:
            // a frame bottom of 2000 and an anchor bottom of 400 give 1600. The new height stays
            // for later shows.
            int h1 = outRect1.bottom - rect.bottom;
            setHeight(h1);
        }
        showAsDropDown(anchorView,xoff,yoff);
    }

    /**
     * Same as the offset version with zero offsets.
     */
    public void showAsDropDown2(View anchorView) {
        showAsDropDownWithOffset(anchorView,0,0);
    }

    /**
     * Every close path calls this override, including list taps, re-tapping the active tab,
     * cancel, confirm and a tap on the background, so sortListener.onDismiss runs before each
     * close.
     */
    @Override
    public void dismiss() {
        if (sortListener != null) {
            sortListener.onDismiss();
        }
        super.dismiss();
    }

    /**
     * Cancel closes without confirming, so the snapshot and the bar summary keep their earlier
     * values even if items were tapped. Confirm reports first and then closes.
     */
    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        int id = view.getId();
        switch (id){
            case R.id.tv_cancle:
                dismiss();
                break;
            case R.id.tv_confirm:
                confirmSelection();
                dismiss();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * The defaults "1,2,3" and "1,5,3" with pay type 0 are sent when the adapter does not hold
     * exactly three groups. With three groups, items are read by fixed position: pay group items 0
     * and 1, station items 0 to 2, and brand items 0 to 2. Any exception, including a group
     * shorter than these positions, is caught and printed, and the listener is then not called.
     */
    public void  confirmSelection(){
        try {
            int payType = 0;
            String station = "1,2,3";
            String brand = "1,5,3";
            List<SingleSelectBean> data = brandAdapter.getData();
            if (data.size() == 3) {
                //支付方式
                boolean contactless = data.get(0).getList().get(0).isChecked();
                boolean sweep = data.get(0).getList().get(1).isChecked();
                // Both or neither checked gives 0, only the first gives 1, and only the second
                // gives 2.
                if ((contactless && sweep) || (!contactless && !sweep)) {
                    payType = 0;
                } else if (contactless) {
                    payType = 1;
                } else {
                    payType = 2;
                }

                PreferStationBrand stationBrand = new PreferStationBrand();
                stationBrand.setHighService(data.get(1).getList().get(0).isChecked());
                stationBrand.setHighEntrance(data.get(1).getList().get(1).isChecked());
                stationBrand.setOrthers(data.get(1).getList().get(2).isChecked());

                // Station items map by position to codes 1, 2 and 3, and a trailing comma is then
                // removed. For example, the first two checked gives "1,2," and then "1,2". Nothing
                // checked leaves the length at 0, so the default "1,2,3" is kept.
                StringBuilder stationStringBuilder = new StringBuilder();
                if (stationBrand.isHighService()) {
                    stationStringBuilder.append("1,");
                }
                if (stationBrand.isHighEntrance()) {
                    stationStringBuilder.append("2,");
                }
                if (stationBrand.isOrthers()) {
                    stationStringBuilder.append("3");
                }
                int length = stationStringBuilder.length();
                if (length > 0) {
                    // Trims only when the comma is the last character: "1,2,3" has its last comma
                    // at index 3 with length 5 and stays unchanged.
                    int i = stationStringBuilder.lastIndexOf(",");
                    if (length == (i + 1)) {
                        stationStringBuilder.delete(i, length);
                    }
                    station = stationStringBuilder.toString();
                }
                //品牌
                stationBrand.setState(data.get(2).getList().get(0).isChecked());
                stationBrand.setForeign(data.get(2).getList().get(1).isChecked());
                stationBrand.setMprivate(data.get(2).getList().get(2).isChecked());
                // Brand items map by position to codes 1, 5 and 3, trimmed in the same way; none
                // checked keeps the default "1,5,3".
                StringBuilder brandStringBuilder = new StringBuilder();
                if (stationBrand.isState()) {
                    brandStringBuilder.append("1,");
                }
                if (stationBrand.isForeign()) {
                    brandStringBuilder.append("5,");
                }
                if (stationBrand.isMprivate()) {
                    brandStringBuilder.append("3");
                }
                int brandLegth = brandStringBuilder.length();
                if (brandLegth > 0) {
                    int i = brandStringBuilder.lastIndexOf(",");
                    if (brandLegth == (i + 1)) {
                        brandStringBuilder.delete(i, brandLegth);
                    }
                    brand = brandStringBuilder.toString();
                }
            }
            // The snapshot and the bar summary are updated only when a confirm listener is set.
            // The listener receives the codes plus the adapter's own data list, not the copy.
            if (confirmListener != null) {
                selectedList.clear();
                for (SingleSelectBean bean : data) {
                    List<SingleSelectBean.Bean> list = new ArrayList<>();
                    for (SingleSelectBean.Bean b1 : bean.getList()) {
                        SingleSelectBean.Bean bb = new SingleSelectBean.Bean();
                        bb.setChecked(b1.isChecked());
                        bb.setId(b1.getId());
                        bb.setName(b1.getName());
                        list.add(bb);
                    }
                    SingleSelectBean bean1 = new SingleSelectBean();
                    bean1.setName(bean.getName());
                    bean1.setList(list);
                    selectedList.add(bean1);
                }
                searchConditionView.setMoreName(buildSummary(data));
                confirmListener.onConditionConfirm(payType, station, brand,data);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * 构建更多按钮摘要
     */
    public String buildSummary(List<SingleSelectBean> filterList) {
        //构建摘要
       StringBuilder builder = new StringBuilder();
        if(!AppUtils.isEmpty(filterList)){
            for (SingleSelectBean bean : filterList) {
                for (SingleSelectBean.Bean b1 : bean.getList()) {
                    if(b1.isChecked()){
                        builder.append(b1.getName());
                        builder.append(",");
                    }
                }
            }
            if (builder.length() > 0) {
                int i = builder.lastIndexOf(",");
                if (builder.length() == (i + 1)) {
                    builder.delete(i, builder.length());
                }
            }
        }
        return builder.length() == 0 ? "筛选" : builder.toString();
    }


    /**
     * Hides every panel, resets all four labels to black with the default arrow, then shows and
     * highlights only the active tab. The sort and oil tabs show the list only when their data is
     * non-empty, and the region tab always shows the selector. The more tab always shows the list
     * and the confirm/cancel row. One recycler view is shared, so each tab swaps its own adapter
     * in.
     */
    private void refreshTabs() {
        recyclerView.setVisibility(View.GONE);
        region_selector.setVisibility(View.GONE);
        ll_btns.setVisibility(View.GONE);

        searchConditionView.getSortName().setTextColor(AppConstants.blackColor);
        searchConditionView.getOilTypeName().setTextColor(AppConstants.blackColor);
        searchConditionView.getRegioName().setTextColor( AppConstants.blackColor);
        searchConditionView.getMoreName().setTextColor(AppConstants.blackColor);

        searchConditionView.getSortNameIcon().setImageResource(R.mipmap.pull_selected);
        searchConditionView.getOilTypeNameIcon().setImageResource(R.mipmap.pull_selected);
        searchConditionView.getRegioNameIcon().setImageResource(R.mipmap.pull_selected);
        searchConditionView.getMoreNameIcon().setImageResource(R.mipmap.pull_selected);

        contentView.setBackgroundColor(AppUtils.getColor(R.color.transparent_color_shadow));

        switch (selectedTab) {
            case 0:
                if(!AppUtils.isEmpty(sortList)){
                    recyclerView.setVisibility(View.VISIBLE);
                    sortAdapter.setNewData(sortList);
                    sortAdapter.setSelectedPosition(selectedSortIndex);
                    recyclerView.setAdapter(sortAdapter);
                }

                searchConditionView.getSortName().setTextColor(AppConstants.themeColor);
                searchConditionView.getSortNameIcon().setImageResource(R.mipmap.pull_selected_theme);
                break;
            case 1:
                if(!AppUtils.isEmpty(oilTypeList)){
                    recyclerView.setVisibility(View.VISIBLE);
                    oilTypeAdapter.setNewData(oilTypeList);
                    oilTypeAdapter.setMultiSelect(true);
                    recyclerView.setAdapter(oilTypeAdapter);
                }
                searchConditionView.getOilTypeName().setTextColor(AppConstants.themeColor);
                searchConditionView.getOilTypeNameIcon().setImageResource(R.mipmap.pull_selected_theme);
                // On a ROUTE page with both region indexes at 0, opening this tab resets the
                // region label.
                if(pageSource == PageSource.ROUTE){
                    if(provinceIndex == 0 && cityIndex == 0){
                        searchConditionView.setRegionName("地区");
                    }
                }

                break;
            case 2:
                region_selector.setVisibility(View.VISIBLE);
                region_selector.setRegionLevelListener(regionListener);
                region_selector.setRegionData(provinceList,provinceIndex,cityIndex);
                searchConditionView.getRegioName().setTextColor(AppConstants.themeColor);
                searchConditionView.getRegioNameIcon().setImageResource(R.mipmap.pull_selected_theme);
                break;
            case 3:
                recyclerView.setVisibility(View.VISIBLE);
                ll_btns.setVisibility(View.VISIBLE);
                // Shows defaultBrandList, the list that setData chose; the adapter's multi-select
                // flag is false here and true for the oil-type tab.
                brandAdapter.setNewData(defaultBrandList);
                brandAdapter.setMultiSelect(false);
                recyclerView.setAdapter(brandAdapter);
                searchConditionView.getMoreName().setTextColor(AppConstants.themeColor);
                searchConditionView.getMoreNameIcon().setImageResource(R.mipmap.pull_selected_theme);
                if(pageSource == PageSource.ROUTE){
                    if(provinceIndex == 0 && cityIndex == 0){
                        searchConditionView.setRegionName("地区");
                    }
                }
                break;
        }
    }

    /**
     * Builds the three groups in the order pay method, station location, brand preference.
     * confirmSelection reads this order and these positions. Pay methods come from the JSON saved
     * under "station_paytype_data". When that key is empty, two built-in items with ids "1" and
     * "2" are used. When the JSON parses to an empty list, the pay group has no items.
     */
    public static List<SingleSelectBean>  createDefaultItems(){
        PreferStationBrand preferStationBrand = new PreferStationBrand();
        List<SingleSelectBean> list = new ArrayList<>();
        String payTypes = ConfigPrefs.getInstance().getString("station_paytype_data");
        List<SingleSelectBean.Bean> contactlessList = new ArrayList<>();
        if (AppUtils.isEmpty(payTypes)) {
            SingleSelectBean.Bean contactlessBean = new SingleSelectBean.Bean("1", AppUtils.getString(R.string.pay_type_onekey), false);
            contactlessList.add(contactlessBean);

            SingleSelectBean.Bean sweepBean = new SingleSelectBean.Bean("2", AppUtils.getString(R.string.pay_type_scan), false);
            contactlessList.add(sweepBean);

        } else {
            Type payTypeListType = new TypeToken<List<OilStationMenu.PayTypeBean>>() {
            }.getType();
            List<OilStationMenu.PayTypeBean> payTypeBeanList = (List<OilStationMenu.PayTypeBean>) NBSGsonInstrumentation.fromJson(GsonHolder.gson, payTypes, payTypeListType);
            if (!AppUtils.isEmpty(payTypeBeanList)) {
                for (OilStationMenu.PayTypeBean payTypeBean : payTypeBeanList) {
                    SingleSelectBean.Bean contactlessBean = new SingleSelectBean.Bean(payTypeBean.getPaymentMethodId(), payTypeBean.getPaymentMethodName(), false);
                    contactlessList.add(contactlessBean);
                }

            }

        }
        SingleSelectBean contactlessSelectBean = new SingleSelectBean();
        contactlessSelectBean.setName("支付方式");
        contactlessSelectBean.setList(contactlessList);

        list.add(contactlessSelectBean);

        List<SingleSelectBean.Bean> stationList = new ArrayList<>();

        // Station and brand flags start from a newly built PreferStationBrand, so they take its
        // initial values.
        SingleSelectBean.Bean highEntrance = new SingleSelectBean.Bean(AppUtils.getString(R.string.station_service_area), preferStationBrand.isHighService());
        stationList.add(highEntrance);
        SingleSelectBean.Bean highOut = new SingleSelectBean.Bean(AppUtils.getString(R.string.station_highspeed_entrance), preferStationBrand.isHighEntrance());
        stationList.add(highOut);
        SingleSelectBean.Bean otherBean = new SingleSelectBean.Bean(AppUtils.getString(R.string.station_others), preferStationBrand.isOrthers());
        stationList.add(otherBean);

        SingleSelectBean stationSelectBean = new SingleSelectBean();
        stationSelectBean.setName("站点位置");
        stationSelectBean.setList(stationList);

        list.add(stationSelectBean);


        List<SingleSelectBean.Bean> brandList = new ArrayList<>();
        // Position order state, foreign, private matches setState, setForeign and setMprivate in
        // confirmSelection and the codes 1, 5 and 3.
        SingleSelectBean.Bean stateBean = new SingleSelectBean.Bean(AppUtils.getString(R.string.brand_state_enterprises), preferStationBrand.isState());
        brandList.add(stateBean);

        SingleSelectBean.Bean privateBean = new SingleSelectBean.Bean(AppUtils.getString(R.string.brand_foreign_enterprise), preferStationBrand.isForeign());
        brandList.add(privateBean);

        SingleSelectBean.Bean foreignBean = new SingleSelectBean.Bean(AppUtils.getString(R.string.brand_private_enterprises), preferStationBrand.isMprivate());
        brandList.add(foreignBean);


        SingleSelectBean brandSelectBean = new SingleSelectBean();
        brandSelectBean.setName("品牌偏好");
        brandSelectBean.setList(brandList);

        list.add(brandSelectBean);
        return list;
    }

    /**
     * This listener also receives onDismiss on every close, not only after sort taps.
     */
    public void setSortListener(SortSelectListener sortListener) {
        this.sortListener = sortListener;
    }

    public void setGridListener(GridSelectListener gridListener) {
        this.gridListener = gridListener;
    }

    /**
     * Handed to the region selector each time the region tab is shown, so set it before that tab
     * opens.
     */
    public void setRegionListener(RegionLevelSelector.RegionChangeListener regionListener) {
        this.regionListener = regionListener;
    }

    public void setConfirmListener(ConditionConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public interface SortSelectListener {
        void onSortSelected(int index);

        void onDismiss();
    }

    public interface GridSelectListener {
        void onGridSelected(String name,String groupName);
    }

    /**
     * payMenthod is 0, 1 or 2, notice is the station code string and brand is the brand code
     * string. The list is the "more" tab adapter's data.
     */
    public interface ConditionConfirmListener {
        void onConditionConfirm(int payMenthod, String notice, String brand,List<SingleSelectBean> list);
    }
}
