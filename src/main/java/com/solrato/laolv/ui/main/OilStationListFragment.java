/*
 * Shows a paged, pull-to-refresh list of oil stations, with a filter bar, search, route and map
 * entry points. init wires the views and adapter and starts reloadStations, which asks
 * OilStationViewModel for regions and the menu. Observers registered in attachViewModel store the
 * returned lists and names, update both copies of the condition bar, and issue station page
 * requests. Filter state lives in this fragment's fields, is changed by the dialog listeners, and
 * is sent back to the view model with each page request. The isReady flag decides whether later
 * region and sort name updates reload the list.
 */
package com.solrato.laolv.ui.main;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solrato.laolv.arch.BaseAndroidViewModel;
import com.solrato.laolv.base.App;
import com.solrato.laolv.base.BaseFragment;
import com.solrato.laolv.bean.global.MapInitBean;
import com.solrato.laolv.bean.global.RegionsBean;
import com.solrato.laolv.bean.oil.OilStationBean;
import com.solrato.laolv.bean.oil.OilStationMenu;
import com.solrato.laolv.bean.oil.SingleSelectBean;
import com.solrato.laolv.ui.map.MainMapActivity;
import com.solrato.laolv.ui.map.poi.RouteAddressActivity;
import com.solrato.laolv.ui.station.activity.OilStationAdapter;
import com.solrato.laolv.ui.station.activity.OilStationDetailActivity;
import com.solrato.laolv.ui.station.activity.OilStationDetailNewActivity;
import com.solrato.laolv.ui.station.activity.OilStationSearchActivity;
import com.solrato.laolv.ui.station.viewModel.OilStationViewModel;
import com.solrato.laolv.widget.dialog.SingleSelectDialog;
import com.solrato.laolv.widget.view.CustomerRecyclerView;
import com.solrato.laolv.widget.view.RegionLevelSelector;
import com.solrato.laolv.widget.view.StatusBarView;
import com.solrato.oiladd.laolv.R;

import java.util.List;

import unnamed.ActivityNavigator;
import unnamed.AnalyticsManager;
import unnamed.AppConstants;
import unnamed.AppUtils;
import unnamed.GenericEmptyView;
import unnamed.RequestBodies;
import unnamed.OnResultCallback;

public class OilStationListFragment extends BaseFragment {

    /**
     * Bound by the generated view binding, so these fields are null until binding has run and
     * again after unbind.
     */
    @BindView(R.id.statusBarView)
    StatusBarView statusBarView;
    @BindView(R.id.fl_station_search)
    View fl_station_search;
    @BindView(R.id.tv_station_search)
    TextView tv_station_search;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    CustomerRecyclerView recyclerView;
    @BindView(R.id.ll_exta_entrance)
    View ll_exta_entrance;
    @BindView(R.id.searchConditionView)
    SearchConditionView homeSearchConditionView;//工具栏

    /**
     * Created lazily on the first showFilterDialog call and reused after that, so its listeners
     * are attached only once.
     */
    private SingleSelectDialog selectDialog;
    private OilStationAdapter stationAdapter;
    private GenericEmptyView emptyViewHelper;
    /**
     * Supplies the list header: a banner plus a second SearchConditionView that mirrors
     * homeSearchConditionView.
     */
    private OilStationHeader stationHeader;
    private OilStationViewModel viewModel;
    /**
     * 站点列表加载查询参数
     */
    private List<OilStationMenu.SortListBean> sortList;//快捷-油站筛选条件列表
    private List<OilStationMenu.SkuFilterVo> skuFilterList;//快捷-筛选列表
    /**
     * Stays null until the regions observer fires. The filter dialog and the map entry do nothing
     * while it is null.
     */
    private List<RegionsBean.ProvenceVosBean> provinceList; //map-省份列表

    //筛选条件索引值/名称/前判断值
    private int selectedIndex = 0;       //筛选弹出窗口-》油站排序索引
    /**
     * Index 0 holds the oil type codes or name given to the dialog's restoreSelection and shown in
     * the bar. The whole array is replaced when getSkuAndOilTypeData emits.
     */
    private String[] oilTypeNames = new String[2]; //筛选弹出窗口-》(0)油品类型/(1)加油类型
    private int selectedProvinceIndex = 0;
    private int selectedCityIndex = 0;

    /**
     * Stays null until the first confirm in the more-filter dialog, and is passed back to setData
     * so ticked items survive a reopen.
     */
    private List<SingleSelectBean> selectedItems; //筛选弹出窗口勾选状态
    /**
     * Reused for both the route and map entries, and refilled with the current menu and provinces
     * before each launch.
     */
    private MapInitBean mapInitBean = new MapInitBean(); //map 参数
    /**
     * 变动筛选条件值
     */
    private String filterCodes = "1,2,3";//油站筛选-油品类型
    /**
     * These defaults go into every page request until the more-filter dialog's confirm replaces
     * them.
     */
    private String extraFilterCodes = "1,5,3";//油站筛选-类型
    private int moreFilterIndex = 0;//扣油卡，优惠券参数
    /**
     * Stays 0 until the delayed read in init completes. Until then the pinned bar shows only when
     * the watched row reaches the very top.
     */
    private int conditionBarHeight = 0;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_oil_station_layout;
    }

    @Override
    public void init() {

        // On M and above the status bar gets the white background colour, and on older versions
        // the primary colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            statusBarView.setStatuColor(App.instance.getResources().getColor(R.color.color_white_bg));
        } else {
            statusBarView.setStatuColor(App.instance.getResources().getColor(R.color.colorPrimary));
        }

        stationHeader = new OilStationHeader(activity);
        stationHeader.getSearchConditionView().setOnConditionsClick(conditionClickListener);
        homeSearchConditionView.setOnConditionsClick(conditionClickListener);
        emptyViewHelper = new GenericEmptyView(activity);
        emptyViewHelper.setHint(AppUtils.getString(R.string.home_station_list_empty));
        // Starts with no data. setHeaderAndEmpty(true) keeps the header visible while the empty or
        // error view is shown.
        stationAdapter = new OilStationAdapter(activity, null, 0);
        stationAdapter.setHeaderView(stationHeader.getHeader());
        stationAdapter.setHeaderAndEmpty(true);
        // Load-more stays off until the first station page arrives, and the stationData observer
        // then turns it on or off from the page and pages values.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(true);
        recyclerView.setAdapter(stationAdapter);
        // Waits 50 ms so the header has been laid out before its condition bar height is measured.
        // Reading it straight away could give 0.
        stationHeader.getHeader().postDelayed(new Runnable() {
            @Override
            public void run() {
                conditionBarHeight = stationHeader.getSearchConditionView().getConditionHeight();
            }
        }, 50);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh reloads regions and the menu without the blocking loading
                // dialog. The list itself is refreshed by the observers that react to that data.
                reloadStations(false);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                requestStationPage(true);
            }
        });
        stationAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                OilStationBean.DataBean bean = stationAdapter.getItem(position);
                if (bean != null) {
                    AnalyticsManager.trackEvent("stationList_stationDttail");
                    // Stations with products open the newer detail screen and others open the
                    // older one. Both get the station number as a String and the distance text.
                    Intent intent = new Intent(activity, bean.hasProduct() ? OilStationDetailNewActivity.class : OilStationDetailActivity.class);
                    intent.putExtra("oil_station_id", String.valueOf(bean.getOilStationNo()));
                    intent.putExtra("oil_station_distance", bean.getDistanceInfo());
                    ActivityNavigator.startActivity(activity, intent, false);
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                /**
                 * newState,
                 * RecyclerView.SCROLL_STATE_IDLE=0 , RecyclerView.SCROLL_STATE_DRAGGING=1，RecyclerView.SCROLL_STATE_SETTLING=2
                 */
                switch (newState) {
                    // 0 is SCROLL_STATE_IDLE and 1 is SCROLL_STATE_DRAGGING. The extra entrance
                    // hides while the user drags and comes back when scrolling stops, and SETTLING
                    // (2) leaves it unchanged.
                    case 0:
                        ll_exta_entrance.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        ll_exta_entrance.setVisibility(View.GONE);
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Position 0 is the adapter header, so position 1 is the first row under it.
                // Example: if conditionBarHeight is 44 px and that row's top moves from 60 to 40,
                // the pinned bar appears. If the row is not laid out, visibility is left as it is.
                View headerView = OilStationListFragment.this.recyclerView.getLinearLayoutManager().findViewByPosition(1);
                if (headerView != null) {
                    int top = headerView.getTop();
                    if (top <= conditionBarHeight) {
                        homeSearchConditionView.setVisibility(View.VISIBLE);
                    } else {
                        homeSearchConditionView.setVisibility(View.GONE);
                    }
                }
            }
        });

        reloadStations(true);
    }

    /**
     * 重新加载油站列表
     */
    private void reloadStations(boolean checkLoading) {
        // Only the first load from init shows the blocking loading dialog. The refresh gesture
        // already shows its own indicator.
        if (checkLoading) {
            activity.showDefaultLoading();
        }
        viewModel.loadRegions();
        viewModel.loadMenu(0);
    }

    /**
     * 分页请求油站请求
     */
    private void requestStationPage(boolean isMoreLoad) {
        // Always asks for pages of 10 with the current filter codes and more-filter index.
        // isMoreLoad picks which LiveData the result arrives on: stationData for a fresh list,
        // moreStationData for an appended page.
        viewModel.loadStationPage(isMoreLoad, 10, filterCodes, extraFilterCodes, moreFilterIndex);
    }

    @OnClick(R.id.fl_station_search)
    public void searchStationOnClick(View view) {
        AnalyticsManager.trackEvent("search_initialize");
        ActivityNavigator.startActivity(activity, OilStationSearchActivity.class);
    }

    /**
     * 第一个综合筛选条件，第二个：油品+加油类型，第三个地区筛选
     */
    private SearchConditionView.OnConditionsClickListener conditionClickListener = new SearchConditionView.OnConditionsClickListener() {
        @Override
        public void onSortConditionsClick() {
            AnalyticsManager.trackEvent("sorting_2");
            showFilterDialog(0);
        }

        @Override
        public void onOilTypeClick() {
            AnalyticsManager.trackEvent("oil_filter_2");
            showFilterDialog(1);
        }

        @Override
        public void onRegionTypeClick() {
            AnalyticsManager.trackEvent("city_filter_2");
            showFilterDialog(2);
        }

        @Override
        public void onMoreTypeClick() {
            showFilterDialog(3);
        }
    };

    /**
     * 油站筛选窗口
     */
    private void showFilterDialog(int preSelectedIndex) {

        // The dialog cannot be filled without the sku filters and provinces, so taps before both
        // observers have fired are ignored. sortList is not checked and may still be null here.
        if (skuFilterList == null || provinceList == null) {
            return;
        }

        if (selectDialog == null) {
            selectDialog = new SingleSelectDialog(activity, SingleSelectDialog.PageSource.HOME);

            selectDialog.setSortListener(new SingleSelectDialog.SortSelectListener() {
                @Override
                public void onSortSelected(int position) {
                    // Setting ready before selecting lets the sortName observer request a new page
                    // when the view model reports the new sort name.
                    viewModel.setReady(true);
                    selectedIndex = position;
                    activity.showDefaultLoading();
                    viewModel.selectSortIndex(position);
                }

                @Override
                public void onDismiss() {

                }
            });

            selectDialog.setGridListener(new SingleSelectDialog.GridSelectListener() {
                @Override
                public void onGridSelected(String oilCodes, String typeCodes) {
                    viewModel.setReady(true);
                    oilTypeNames[0] = oilCodes;
                    oilTypeNames[1] = typeCodes;
                    activity.showDefaultLoading();
                    viewModel.selectOilType(oilCodes, typeCodes);
                }
            });

            selectDialog.setRegionListener(new RegionLevelSelector.RegionChangeListener() {
                @Override
                 public void onCitySelected(int provincePosition, int cityPosition) {
                    viewModel.setReady(true);
                    selectedProvinceIndex = provincePosition;
                    selectedCityIndex = cityPosition;
                    // Closes the dialog first, then shows loading and lets the view model resolve
                    // the region. The regionName observer then reloads the list.
                    onNoStationClick();
                    activity.showDefaultLoading();
                    viewModel.selectRegion(provincePosition, cityPosition);
                }

                @Override
                public void onNoStationClick() {
                    selectDialog.dismiss();
                }
            });

            selectDialog.setConfirmListener(new SingleSelectDialog.ConditionConfirmListener() {
                @Override
                public void onConditionConfirm(int requestIndex, String skuCodes, String typeCodes, List<SingleSelectBean> items) {
                    // Unlike the other tabs, confirm stores the filter codes here and requests the
                    // first page directly instead of waiting for an observer.
                    moreFilterIndex = requestIndex;
                    filterCodes = skuCodes;
                    extraFilterCodes = typeCodes;
                    selectedItems = items;
                    // The summary text is written to both condition bars so the header copy and
                    // the pinned copy stay the same.
                    stationHeader.getSearchConditionView().setMoreName(selectDialog.buildSummary(items));
                    homeSearchConditionView.setMoreName(selectDialog.buildSummary(items));

                    activity.showDefaultLoading();
                    viewModel.loadStationPage(false, 10, filterCodes, extraFilterCodes, moreFilterIndex);
                    refreshLayout.finishRefresh();
                }
            });
        }
        // Data and selection are pushed again on every open, so the dialog reflects the latest
        // lists and the fragment's saved choices.
        selectDialog.setData(sortList, skuFilterList, provinceList, selectedItems);
        selectDialog.restoreSelection(preSelectedIndex, selectedIndex, oilTypeNames[0], selectedProvinceIndex, selectedCityIndex);
        // The drop-down is anchored under the banner when it is visible, with an offset of 0.
        // Otherwise it hangs under the search bar with 15 dp converted to pixels.
        View showAsView = stationHeader.getBanner().getVisibility() == View.VISIBLE ? stationHeader.getBanner() : fl_station_search;
        int xOffset = stationHeader.getBanner().getVisibility() == View.VISIBLE ? 0 : AppUtils.dp2px(15.0F);
        selectDialog.showAsDropDownWithOffset(showAsView, 0, xOffset);

    }

    /**
     * 路线规划
     */
    @OnClick(R.id.route_entrance)
    public void searchRouteOnClick(View view) {
        // Route planning needs the loaded menu, so taps before the menu arrives are ignored. The
        // map entry below also needs the province list.
        if (viewModel.getMenu() == null) {
            return;
        }
        activity.checkLocationPermission(new OnResultCallback<Boolean>() {
            @Override
            public void onResult(Boolean granted) {
                if (granted) {
                    AnalyticsManager.trackEvent("route_searching_home_entry");
                    mapInitBean.setOilStationMenu(viewModel.getMenu());
                    mapInitBean.setProvenceVos(provinceList);
                    // The menu and provinces are handed to the next screen through the static
                    // MapInitBean.setData, not through the intent.
                    MapInitBean.setData(mapInitBean);
                    Intent intent = new Intent(activity, RouteAddressActivity.class);
                    intent.putExtra("ROUTE_ADDRESS_SOURCE", 1);
                    ActivityNavigator.startActivity(activity, intent, false);
                } else {
                    activity.requestLocationPermission();
                }
            }
        });
    }

    /**
     * 进入地图
     */
    @OnClick(R.id.map_entrance)
    public void enterMapOnClick(View view) {
        if (provinceList == null || viewModel.getMenu() == null) {
            return;
        }
        activity.checkLocationPermission(new OnResultCallback<Boolean>() {
            @Override
            public void onResult(Boolean granted) {
                if (granted) {
                    AnalyticsManager.trackEvent("");
                    mapInitBean.setOilStationMenu(viewModel.getMenu());
                    mapInitBean.setProvenceVos(provinceList);
                    MapInitBean.setData(mapInitBean);
                    ActivityNavigator.startActivity(activity, MainMapActivity.class);
                } else {
                    activity.requestLocationPermission();
                }
            }
        });
    }

    @Override
    public List<BaseAndroidViewModel> attachViewModel() {
        viewModel = ViewModelProviders.of(this).get(OilStationViewModel.class);

        viewModel.getStationData().observe(this, new Observer<OilStationBean>() {
            @Override
            public void onChanged(@Nullable OilStationBean bean) {
                // The empty-hint view is attached only once the sku filter list has arrived, so an
                // empty result before the menu loads shows no hint.
                if (!AppUtils.isEmpty(skuFilterList)) {
                    stationAdapter.setEmptyView(emptyViewHelper.getView());
                }
                if (bean != null) {
                    stationAdapter.setNewData(bean.getData());
                    // Each fresh page replaces the list. Load-more is enabled from
                    // RequestBodies.isGreaterThan(page, pages), and the no-more-data state from an
                    // earlier paging run is cleared.
                    refreshLayout.setEnableLoadMore(RequestBodies.isGreaterThan(bean.getPage(), bean.getPages()));
                    refreshLayout.setNoMoreData(false);
                }
                refreshLayout.finishRefresh();
                activity.hideLoading();
            }
        });

        viewModel.getMoreStationData().observe(this, new Observer<OilStationBean>() {
            @Override
            public void onChanged(@Nullable OilStationBean bean) {
                if (bean != null) {
                    stationAdapter.addData(bean.getData());
                    // With the same page/pages test, the footer either finishes normally or
                    // switches to no-more-data. A null page only stops the load-more spinner.
                    if (RequestBodies.isGreaterThan(bean.getPage(), bean.getPages())) {
                        refreshLayout.finishLoadMore();
                    } else {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
        });

        viewModel.getLoadErrorData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean isErrorLoad) {
                activity.hideLoading();
                // Any load error swaps in the error layout and stops both refresh and load-more
                // indicators, whichever one started the request.
                stationAdapter.setEmptyView(R.layout.home_error_view, recyclerView);
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });

        viewModel.getRegionsData().observe(this, new Observer<RegionsBean>() {
            @Override
            public void onChanged(@Nullable RegionsBean bean) {
                if (bean == null) {
                    return;
                }
                provinceList = bean.getProvenceVos();
            }
        });

        viewModel.getRegionNameData().observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String name) {
                homeSearchConditionView.setRegionName(name);
                stationHeader.getSearchConditionView().setRegionName(name);
                // Name updates always refresh both bars. They reload the list only after a dialog
                // listener has set the ready flag, so the initial menu load does not send an extra
                // request here.
                if (viewModel.isReady()) {
                    requestStationPage(false);
                    refreshLayout.finishRefresh();
                }
            }
        });

        viewModel.getSortListData().observe(this, new Observer<List<OilStationMenu.SortListBean>>() {
            @Override
            public void onChanged(@Nullable List<OilStationMenu.SortListBean> sortListBeanDatas) {
                sortList = sortListBeanDatas;
            }
        });

        viewModel.getSortNameData().observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String s) {
                homeSearchConditionView.setSortName(s);
                stationHeader.getSearchConditionView().setSortName(s);
                if (viewModel.isReady()) {
                    requestStationPage(false);
                    refreshLayout.finishRefresh();
                }
            }
        });

        viewModel.getSkuFilterData().observe(this, new Observer<List<OilStationMenu.SkuFilterVo>>() {
            @Override
            public void onChanged(@Nullable List<OilStationMenu.SkuFilterVo> skuFilterVoDatas) {
                // Calls getMenu() without a null check, so it relies on the menu being set
                // whenever sku filter data is emitted. The search hint comes from the menu's
                // search tips.
                AppConstants.titleText = viewModel.getMenu().getDefaultSearch();
                AppConstants.hintText = viewModel.getMenu().getSearchTips();
                tv_station_search.setHint(AppConstants.hintText);
                skuFilterList = skuFilterVoDatas;
            }
        });

        viewModel.getSkuAndOilTypeData().observe(this, new Observer<String[]>() {
            @Override
            public void onChanged(@Nullable String[] strings) {
                if (strings != null) {
                    oilTypeNames = strings;
                    homeSearchConditionView.setOilTypeName(strings[0]);
                    stationHeader.getSearchConditionView().setOilTypeName(strings[0]);
                }
                // Unlike the region and sort name observers, this one requests the first page with
                // no ready check, even when strings is null.
                requestStationPage(false);
                refreshLayout.finishRefresh();
            }
        });

        // viewModels is inherited from BaseFragment. The fragment's single view model is added to
        // it and the list is returned.
        viewModels.add(viewModel);

        return viewModels;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The banner rotates only while the fragment is started and stops in onStop.
        stationHeader.setBannerRunning(true);
    }

    @Override
    public void onStop() {
        super.onStop();
        stationHeader.setBannerRunning(false);
    }
}
