/*
 * Shows the results of an oil-station search, started from the keyword and optional coordinates in
 * the launching Intent, and lets the user narrow them by sort, oil type, region and extra filters.
 * init reads the extras, builds the list in initResultList and calls reloadData, which asks the
 * view model for regions and the menu. The observers from attachViewModel copy those results into
 * fields and call loadStations, which sends every current filter field to the view model. The
 * dropdown dialog's listeners change the same fields before each new query. Tags from
 * TagFilterManager mirror the chosen region and filters, and removing a tag undoes that choice.
 */
package com.solrato.laolv.ui.station.activity;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solrato.laolv.arch.BaseAndroidViewModel;
import com.solrato.laolv.base.BaseActivity;
import com.solrato.laolv.bean.global.RegionsBean;
import com.solrato.laolv.bean.oil.OilStationBean;
import com.solrato.laolv.bean.oil.OilStationMenu;
import com.solrato.laolv.bean.oil.SingleSelectBean;
import com.solrato.laolv.ui.main.MainActivity;
import com.solrato.laolv.ui.main.SearchConditionView;
import com.solrato.laolv.ui.station.viewModel.OilStationViewModel;
import com.solrato.laolv.widget.dialog.SingleSelectDialog;
import com.solrato.laolv.widget.view.CustomerRecyclerView;
import com.solrato.laolv.widget.view.RegionLevelSelector;
import com.solrato.oiladd.laolv.R;

import java.util.Iterator;
import java.util.List;

import unnamed.ActivityNavigator;
import unnamed.AnalyticsManager;
import unnamed.AppUtils;
import unnamed.RecommendStationHeader;
import unnamed.RequestBodies;
import unnamed.StatusBarHelper;
import unnamed.TagFilterManager;

/**
 * 搜索结果
 */
@NBSInstrumented
public class OilStationSearchResultActivity extends BaseActivity {
    /**
     * Created in code in initResultList, not bound from the layout. It is the condition bar
     * placed inside the list header. homeSearchConditionView is the pinned copy, and it is shown
     * only once the header scrolls away.
     */
    SearchConditionView headerConditionView;
    /**
     * Each label update in this class sets this bar and headerConditionView together, so both show
     * the same sort, oil type, region and filter summary.
     */
    @BindView(R.id.searchConditionView)
    SearchConditionView homeSearchConditionView;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.search)
    TextView search;
    @BindView(R.id.search_input)
    EditText search_input;
    /**
     * Anchor the dropdown dialog opens under.
     */
    @BindView(R.id.result_search_layout)
    View result_search_layout;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    CustomerRecyclerView recyclerView;
    private OilStationAdapter adapter;
    /**
     * 选择视窗
     */
    private SingleSelectDialog singleSelectDialog;
    /**
     * 筛选条件
     */
    private List<OilStationMenu.SortListBean> sortList;
    /**
     * 油品
     */
    private List<OilStationMenu.SkuFilterVo> skuFilterList;
    /**
     * 省市区
     */
    private List<RegionsBean.ProvenceVosBean> provinceList;
    private OilStationViewModel viewModel;
    /**
     * 已选筛选项
     */
    private List<SingleSelectBean> selectedFilters;
    private RecommendStationHeader searchHeader;
    /**
     * Stays 0 until the posted measurement in initResultList runs after the first layout pass.
     */
    private int headerHeight = 0;
    /**
     * Last sort id chosen in the dialog, passed to restoreSelection so the dialog reopens with it
     * checked.
     */
    private int selectedSortIndex = 0;
    /**
     * Index 0 holds the chosen sku id and index 1 its name. The dialog writes both, and
     * handleSkuAndOilType replaces the whole array with what the view model posts.
     */
    private String[] oilTypeSelection = new String[2];
    /**
     * Region indexes stay in step with the dialog's region picker. Removing a region tag resets
     * both to 0.
     */
    private int provinceIndex = 0;
    private int cityIndex = 0;
    private String searchKeyword = "";
    /**
     * Filter type and value ids travel to queryStations as these comma-separated strings,
     * unchanged. onConditionConfirm replaces both.
     */
    private String filterTypeIds = "1,2,3";
    private String filterValueIds = "1,5,3";
    /**
     * Left empty unless the Intent carries the latitude extra. They are also handed back to the
     * search screen in onSearchInput.
     */
    private String searchLat = "";
    private String searchLon = "";
    /**
     * Copied from each first-page result and sent with every later query. A value of 3 makes
     * handleStations show the recommendation header. It resets to 1 when the oil type changes to a
     * different sku.
     */
    private int queryType = 1;
    /**
     * Set only by onConditionConfirm and passed through to queryStations.
     */
    private int moreFilterType = 0;

    private TagFilterManager filterTagManager;

    @Override
    public int getLayoutId() {
        return R.layout.oil_station_search_result_layout;
    }

    @Override
    public void init() {
        // The input is made unfocusable so that a tap fires onSearchInput, which opens the
        // separate search screen, instead of starting editing here.
        statusBarEnabled = false;
        StatusBarHelper.applyTransparent(this);
        search_input.setCursorVisible(false);
        search_input.setFocusable(false);
        search_input.setFocusableInTouchMode(false);
        search.setEnabled(true);
        filterTagManager = new TagFilterManager(this);
        // Removing a type-1 (region) tag puts the region back to the first province and city.
        // Removing a type-2 tag unchecks the matching dialog item and confirms again, which reruns
        // onConditionConfirm. If the dialog has never been opened, a type-2 tag does nothing.
        filterTagManager.setOnTagSelectListener(new TagFilterManager.TagSelectListener() {
            @Override
            public void onTagSelected(TagFilterManager.Tag tag) {
                if (tag != null) {
                    if (tag.getType() == 1) {
                        provinceIndex = 0;
                        cityIndex = 0;
                        refreshConditions();
                        viewModel.selectRegion(provinceIndex, cityIndex);
                    } else if (tag.getType() == 2) {
                        if (singleSelectDialog != null) {
                            singleSelectDialog.setItemChecked(tag.getText(), false);
                            singleSelectDialog.confirmSelection();
                        }
                    }
                }
            }
        });
        Intent intent = getIntent();
        if (intent != null) {
            // The keyword is null when the extra is missing. TextUtils.isEmpty below treats that
            // like an empty string and skips the whole setup.
            searchKeyword = intent.getStringExtra("oil_station_search_key");
            // Longitude is read only when latitude is present. Otherwise both keep their empty
            // defaults.
            if (intent.hasExtra("oil_station_search_lat")) {
                searchLat = intent.getStringExtra("oil_station_search_lat");
                searchLon = intent.getStringExtra("oil_station_search_lon");
            }
            // initResultList and the first load run only with a non-empty keyword. The adapter,
            // both headers and the scroll logic all come from initResultList, and every observer
            // below relies on them.
            if (!TextUtils.isEmpty(searchKeyword)) {
                search_input.setText(searchKeyword);
                initResultList();
                reloadData(true);
            }

        }
    }

    @NonNull
    @Override
    public List<BaseAndroidViewModel> attachViewModel() {
        // Registers one observer per LiveData. Handlers touch adapter and headerConditionView, so
        // they assume initResultList has already run.
        viewModel = ViewModelProviders.of(this).get(OilStationViewModel.class);
        viewModel.getStationData().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                handleStations((OilStationBean) o);
            }

            public void handleStations(@Nullable OilStationBean oilStationBean) {
                // The tag manager's empty view is restored on every result, replacing the error
                // layout that handleLoadError may have installed.
                adapter.setEmptyView(filterTagManager.getEmptyView());
                if (oilStationBean != null) {
                    queryType = oilStationBean.getQueryType();
                    // searchHeader.isSelected() records whether the recommendation header is
                    // attached. Because of it, a run of type-3 results adds the header once, and
                    // other types remove it only if it is there.
                    if (queryType == 3) {
                        if (!searchHeader.isSelected()) {
                            searchHeader.setSelected(true);
                            adapter.addHeaderView(searchHeader.getHeaderView());
                        }
                    } else if (searchHeader.isSelected()) {
                        searchHeader.setSelected(false);
                        adapter.removeHeaderView(searchHeader.getHeaderView());
                    }
                    adapter.setNewData(oilStationBean.getData());
                    // Load more stays on only while the helper's page/pages check passes.
                    // handleMoreStations uses the same check to decide whether another page
                    // remains. setNoMoreData(false) clears the end marker left by an earlier
                    // query.
                    refreshLayout.setEnableLoadMore(RequestBodies.isGreaterThan(oilStationBean.getPage(), oilStationBean.getPages()));
                    refreshLayout.setNoMoreData(false);
                }
                // Runs even for a null result, so the refresh header and loading dialog never stay
                // up after a reply.
                refreshLayout.finishRefresh();
                refreshSearchState();
            }
        });
        viewModel.getMoreStationData().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                handleMoreStations((OilStationBean) o);
            }

            public void handleMoreStations(@Nullable OilStationBean oilStationBean) {
                // A null page ends the load without the no-more-data state, so the user can pull
                // up again to retry.
                if (oilStationBean != null) {
                    adapter.addData(oilStationBean.getData());
                    if (RequestBodies.isGreaterThan(oilStationBean.getPage(), oilStationBean.getPages())) {
                        refreshLayout.finishLoadMore();
                    } else {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
        });
        viewModel.getLoadErrorData().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                handleLoadError((Boolean) o);
            }

            public void handleLoadError(@Nullable Boolean aBoolean) {
                // Stops both refresh and load more, because the failed request could have been
                // either.
                adapter.setEmptyView(R.layout.home_error_view, recyclerView);
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                refreshSearchState();
            }
        });
        viewModel.getSortListData().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                handleSortList((List<OilStationMenu.SortListBean>) o);
            }

            public void handleSortList(@Nullable List<OilStationMenu.SortListBean> sortListBeans) {
                // Kept only to feed the dialog. showSelectDialog checks skuFilterList and
                // provinceList for null, but not this list.
                sortList = sortListBeans;
            }
        });
        viewModel.getSortNameData().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                handleSortName((String) o);
            }

            public void handleSortName(@Nullable String name) {
                homeSearchConditionView.setSortName(name);
                headerConditionView.setSortName(name);
                // isReady is set true by the dialog listeners. Until then, a sort name posted here
                // only updates the labels and starts no query.
                if (viewModel.isReady()) {
                    loadStations(false);
                    refreshLayout.finishRefresh();
                }
            }
        });
        viewModel.getSkuFilterData().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                handleSkuFilter((List<OilStationMenu.SkuFilterVo>) o);
            }

            public void handleSkuFilter(@Nullable List<OilStationMenu.SkuFilterVo> filterVos) {
                skuFilterList = filterVos;
            }
        });
        viewModel.getSkuAndOilTypeData().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                handleSkuAndOilType((String[]) o);
            }

            public void handleSkuAndOilType(@Nullable String[] s) {
                // Unlike the sort and region handlers, this one queries without checking isReady.
                // So an oil-type update can start a search with no dialog choice made.
                oilTypeSelection = s;
                if (s != null) {
                    homeSearchConditionView.setOilTypeName(s[0]);
                    headerConditionView.setOilTypeName(s[0]);
                }
                loadStations(false);
                refreshLayout.finishRefresh();
            }
        });
        viewModel.getRegionsData().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                handleRegions((RegionsBean) o);
            }

            public void handleRegions(@Nullable RegionsBean regionsBean) {
                if (regionsBean == null) {
                    return;
                }
                provinceList = regionsBean.getProvenceVos();
            }
        });
        viewModel.getRegionNameData().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                handleRegionName((String) o);
            }

            public void handleRegionName(@Nullable String region) {
                homeSearchConditionView.setRegionName(region);
                headerConditionView.setRegionName(region);
                // Every region name except this one literal becomes a type-1 tag.
                if (!"\u5168\u90e8\u5730\u533a".equals(region)) {
                    filterTagManager.addTag(region, 1);
                }
                if (viewModel.isReady()) {
                    loadStations(false);
                    refreshLayout.finishRefresh();
                }
            }
        });
        viewModels.add(viewModel);
        return viewModels;
    }

    /**
     * Only init passes true, to show the loading dialog. Pull-to-refresh passes false. Stations
     * are not queried here; regions and menu data reach the observers, which query.
     */
    private void reloadData(boolean b) {
        if (b) {
            refreshConditions();
        }
        viewModel.loadRegions();
        viewModel.loadMenu(1);
    }

    /**
     * 条件变更（或首次加载）后、重新查询前显示加载框，查询结果到达时由 refreshSearchState 关闭
     */
    private void refreshConditions() {
        showDefaultLoading();
    }

    /**
     * Called from the station and error observers to close the dialog opened by refreshConditions.
     */
    private void refreshSearchState() {
        hideLoading();
    }

    private void initResultList() {
        headerConditionView = new SearchConditionView(this);
        headerConditionView.setOnConditionsClick(conditionClickListener);
        homeSearchConditionView.setOnConditionsClick(conditionClickListener);

        searchHeader = new RecommendStationHeader(this);
        // The adapter starts with no data. It fills on the first handleStations call.
        adapter = new OilStationAdapter(this, null, 1);
        // The condition bar is header position 0. The scroll listener relies on that when it
        // inspects position 1.
        adapter.setHeaderView(headerConditionView);
        // Keeps the header, and so the condition bar, visible when the empty or error view is
        // showing.
        adapter.setHeaderAndEmpty(true);
        // Load more stays off until a first-page result turns it on in handleStations.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(true);
        recyclerView.setAdapter(adapter);
        // Posted so the height is read after the first layout. Until then headerHeight is 0.
        headerConditionView.post(new Runnable() {
            @Override
            public void run() {
                headerHeight = headerConditionView.getViewHeight();
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh reloads regions and menu; the new station query comes from the
                // observers.
                reloadData(false);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Requests the next page with append set; its result arrives in
                // handleMoreStations.
                loadStations(true);
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                OilStationBean.DataBean selectBean = OilStationSearchResultActivity.this.adapter.getItem(position);
                if (selectBean != null) {
                    AnalyticsManager.trackEvent("search_list");
                    Intent intent;
                    // Stations with a product open the newer detail screen. The station number is
                    // passed as a string extra.
                    if (selectBean.hasProduct()) {
                        intent = new Intent(OilStationSearchResultActivity.this, OilStationDetailNewActivity.class);
                    } else {
                        intent = new Intent(OilStationSearchResultActivity.this, OilStationDetailActivity.class);
                    }
                    intent.putExtra("oil_station_id", String.valueOf(selectBean.getOilStationNo()));
                    intent.putExtra("oil_station_distance", selectBean.getDistanceInfo());
                    ActivityNavigator.navigate(OilStationSearchResultActivity.this, intent, false);
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Position 1 is the first row after the header. If it is not laid out, the pinned
                // bar keeps its current visibility.
                View view = OilStationSearchResultActivity.this.recyclerView.getLinearLayoutManager().findViewByPosition(1);
                if (view != null) {
                    int offset = 0;
                    if (searchHeader.isSelected()) {
                        offset = searchHeader.getHeaderView().getHeight();
                    }
                    // The pinned bar shows once the row rises within headerHeight plus the
                    // recommendation header's height of the top. With headerHeight 120 and a 200
                    // px recommendation header, a row top of 320 keeps it hidden and 319 shows it.
                    if (view.getTop() - offset < headerHeight) {
                        homeSearchConditionView.setVisibility(View.VISIBLE);
                    } else {
                        homeSearchConditionView.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Every station query goes through here with the fields' current values, so callers must
     * update the fields first.
     */
    private void loadStations(boolean append) {
        viewModel.queryStations(append, 10, searchKeyword, filterTypeIds, filterValueIds, searchLat, searchLon, queryType, moreFilterType);
    }

    /**
     * 视窗选择
     */
    private void showSelectDialog(int i) {
        // Nothing opens until both the oil-type list and the provinces have arrived from the view
        // model.
        if (skuFilterList == null || provinceList == null) {
            return;
        }
        // The dialog is built once. Its listeners read and write this activity's fields, so later
        // openings only refresh its data and selection.
        if (singleSelectDialog == null) {
            singleSelectDialog = new SingleSelectDialog(this, SingleSelectDialog.PageSource.NONE);
            singleSelectDialog.setSortListener(new SingleSelectDialog.SortSelectListener() {
                @Override
                public void onDismiss() {

                }

                @Override
                public void onSortSelected(int sortId) {
                    // setReady(true) comes before the selection so that the name observers are
                    // allowed to query once the view model posts the new name.
                    viewModel.setReady(true);
                    selectedSortIndex = sortId;
                    refreshConditions();
                    viewModel.selectSortIndex(sortId);
                }
            });
            singleSelectDialog.setGridListener(new SingleSelectDialog.GridSelectListener() {
                @Override
                public void onGridSelected(String skuId, String oilName) {
                    // Switching from one sku to a different one drops queryType back to 1. A first
                    // pick, made while index 0 is empty, keeps the current queryType.
                    if (!AppUtils.isEmpty((CharSequence) oilTypeSelection[0]) && !oilTypeSelection[0].equals(skuId)) {
                        queryType = 1;
                    }
                    viewModel.setReady(true);
                    oilTypeSelection[0] = skuId;
                    oilTypeSelection[1] = oilName;
                    refreshConditions();
                    viewModel.selectOilType(skuId, oilName);
                }
            });
            singleSelectDialog.setRegionListener(new RegionLevelSelector.RegionChangeListener() {
                @Override
                public void onNoStationClick() {
                    // onCitySelected also calls this to close the dialog after a city is chosen.
                    singleSelectDialog.dismiss();
                }

                @Override
                public void onCitySelected(int parentPos, int childPos) {
                    viewModel.setReady(true);
                    provinceIndex = parentPos;
                    cityIndex = childPos;
                    onNoStationClick();
                    refreshConditions();
                    viewModel.selectRegion(parentPos, childPos);
                }
            });
            singleSelectDialog.setConfirmListener(new SingleSelectDialog.ConditionConfirmListener() {
                @Override
                public void onConditionConfirm(int filterType, String filterValueTypes, String filterValueIds, List<SingleSelectBean> selections) {
                    moreFilterType = filterType;
                    OilStationSearchResultActivity.this.filterTypeIds = filterValueTypes;
                    OilStationSearchResultActivity.this.filterValueIds = filterValueIds;
                    selectedFilters = selections;

                    // With an empty selection the tags are left untouched. Otherwise, tags whose
                    // text matches an unchecked item are removed. The labeled continue moves to
                    // the next tag right after a removal, so iterator.remove is never called twice
                    // for one element. Then a tag is added for each checked item.
                    if (!AppUtils.isEmpty(selections)) {
                        Iterator<TagFilterManager.Tag> iterator = filterTagManager.getTags().iterator();
                        tagLoop:
                        while (iterator.hasNext()) {
                            TagFilterManager.Tag tag = iterator.next();
                            for (SingleSelectBean bean : selections) {
                                for (SingleSelectBean.Bean bean1 : bean.getList()) {
                                    if (tag.getText().equals(bean1.getName()) && !bean1.isChecked()) {
                                        iterator.remove();
                                        continue tagLoop;
                                    }
                                }
                            }
                        }
                        filterTagManager.refreshTags();
                        for (SingleSelectBean bean : selections) {
                            for (SingleSelectBean.Bean bean1 : bean.getList()) {
                                if (bean1.isChecked()) {
                                    filterTagManager.addTag(bean1.getName(), 2);
                                }
                            }
                        }
                    }

                    // The same summary of the selections goes to both condition bars.
                    headerConditionView.setMoreName(singleSelectDialog.buildSummary(selections));
                    homeSearchConditionView.setMoreName(singleSelectDialog.buildSummary(selections));
                    refreshConditions();
                    loadStations(false);
                    refreshLayout.finishRefresh();
                }
            });
        }

        // Data is reset on every opening so the dialog shows the latest lists and the last
        // confirmed filters.
        singleSelectDialog.setData(sortList, skuFilterList, provinceList, selectedFilters);
        // i picks the panel the dialog opens on. The stored sort, oil type and region indexes
        // restore its checked items.
        singleSelectDialog.restoreSelection(i, selectedSortIndex, oilTypeSelection[0], provinceIndex, cityIndex);
        singleSelectDialog.showAsDropDown2(result_search_layout);
    }


    /**
     * Panel indexes: 0 sort, 1 oil type, 2 region, 3 more filters. Only the first three log an
     * analytics event.
     */
    private SearchConditionView.OnConditionsClickListener conditionClickListener = new SearchConditionView.OnConditionsClickListener() {
        @Override
        public void onSortConditionsClick() {
            AnalyticsManager.trackEvent("sorting_2");
            showSelectDialog(0);
        }

        @Override
        public void onOilTypeClick() {
            AnalyticsManager.trackEvent("oil_filter_2");
            showSelectDialog(1);
        }

        @Override
        public void onRegionTypeClick() {
            AnalyticsManager.trackEvent("city_filter_2");
            showSelectDialog(2);
        }

        @Override
        public void onMoreTypeClick() {
            showSelectDialog(3);
        }
    };

    @OnClick(R.id.back)
    public void onBack(View view) {
        Intent intent = new Intent();
        intent.setClass(this, MainActivity.class);
        // CLEAR_TOP returns to an existing MainActivity rather than stacking a new one. The back
        // key is routed here too.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ActivityNavigator.navigate(this, intent, true);
    }

    @OnClick(R.id.search)
    public void onSearch(View view) {
        AnalyticsManager.trackEvent("search_2");
        // autoRefresh fires onRefresh, which reloads regions and menu. The observers then query
        // with the keyword set here.
        searchKeyword = search_input.getText().toString();
        viewModel.addHistory(search_input.getText().toString());
        recyclerView.scrollToPosition(0);
        refreshLayout.autoRefresh();
    }

    @OnClick(R.id.search_input)
    public void onSearchInput(View view) {
        AnalyticsManager.trackEvent("search_box");
        Intent oilinent = new Intent(this, OilStationSearchActivity.class);
        // The current keyword and coordinates are handed to the search screen, and this screen
        // finishes, so a new search starts a fresh result screen.
        oilinent.putExtra("oil_station_search_key", searchKeyword);
        oilinent.putExtra("oil_station_search_lat", searchLat);
        oilinent.putExtra("oil_station_search_lon", searchLon);
        ActivityNavigator.navigate(this, oilinent, true);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBack(null);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * These lifecycle overrides only wrap the superclass call with the NBS agent's begin and end
     * hooks.
     */
    @Override
    public void onCreate(Bundle bundle) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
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

}
