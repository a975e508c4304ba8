/*
 * Shows the user's invalid oil cards in a paged, pull-to-refresh list, and runs a chain of checks
 * when a card is tapped. Tapping a card stores it in selectedCard. The chain then checks for
 * unpaid orders, then location permission, then location. It then asks for nearby stations for
 * that card. If the first station qualifies, a pay dialog opens OilOneKeyActivity; if not, the
 * card detail is loaded and OilCardDetailActivity opens. Each step hands off through a LiveData
 * observer registered in attachViewModel. Every observer reads the shared selectedCard field
 * rather than a value passed along the chain.
 */
package com.solrato.laolv.ui.oilCard.activity;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;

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
import com.solrato.laolv.bean.location.LocationBean;
import com.solrato.laolv.bean.oil.OilCardBean;
import com.solrato.laolv.bean.oil.OilStationBean;
import com.solrato.laolv.location.LocationViewModel;
import com.solrato.laolv.ui.oilCard.viewModel.OilCardViewModel;
import com.solrato.laolv.ui.oiling.activity.OilOneKeyActivity;
import com.solrato.laolv.ui.station.viewModel.OilStationViewModel;
import com.solrato.laolv.widget.dialog.OilStationPayDialog;
import com.solrato.laolv.widget.view.CustomerRecyclerView;
import com.solrato.laolv.widget.view.RecycleViewDivider;
import com.solrato.laolv.widget.view.TitleBar;
import com.solrato.oiladd.laolv.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AnalyticsManager;
import unnamed.ActivityNavigator;
import unnamed.AppCache;
import unnamed.AppConstants;
import unnamed.AppUtils;
import unnamed.GenericEmptyView;
import unnamed.RequestBodies;
import unnamed.OnResultCallback;
import unnamed.FinishCallback;
import unnamed.StatusBarHelper;
import unnamed.UserSession;

/**
 * 失效加油卡列表
 */
@NBSInstrumented
public class OilCardInvalidActivity extends BaseActivity {
    /**
     * The companion _ViewBinding constructor assigns these three views, and its unbind sets them
     * back to null.
     */
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    CustomerRecyclerView recyclerView;

    /**
     * Built in init; the card-list observer installs its view as the adapter's empty view on every
     * emission.
     */
    private GenericEmptyView emptyViewHelper;
    private OilCardViewModel oilCardViewModel;
    private OilStationViewModel oilStationViewModel;
    private LocationViewModel locationViewModel;

    private OilCardListAdapter adapter;
    private OilStationPayDialog payDialog;
    /**
     * The card the user last tapped. It is set before the login check, so it keeps its value even
     * when the chain stops early, and later observers quietly do nothing while it is null.
     */
    private OilCardBean.DataBean selectedCard;

    /**
     * Initial backing list handed to the adapter; later pages arrive through setNewData and
     * addData.
     */
    private List<OilCardBean.DataBean> cardList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_oilcard_invalid;
    }

    /**
     * Registers observers on three view models and appends each model to the inherited viewModels
     * list, which is returned. The observers use adapter, emptyViewHelper and refreshLayout, so
     * those must exist, which init ensures, before any value is emitted.
     */
    @NonNull
    @Override
    public List<BaseAndroidViewModel> attachViewModel() {
        // oilCardViewModel
        oilCardViewModel = ViewModelProviders.of(this).get(OilCardViewModel.class);
        // First-page results: replace the adapter's data and reset paging state.
        oilCardViewModel.getCardList()
                .observe(this, new Observer<OilCardBean>() {
                    @Override
                    public void onChanged(@Nullable OilCardBean cardBean) {
                        adapter.setEmptyView(emptyViewHelper.getView());
                        if (cardBean != null) {
                            adapter.setNewData(cardBean.getData());
                            // Load-more is turned on or off by comparing the returned page with
                            // the total page count through RequestBodies.isGreaterThan.
                            refreshLayout.setEnableLoadMore(RequestBodies.isGreaterThan(cardBean.getPage(), cardBean.getPages()));
                            // Clears any "no more data" footer left over from the last load-more
                            // run, so a fresh first page can page again.
                            refreshLayout.setNoMoreData(false);
                        }
                        // Runs even when the result is null, so a failed refresh still stops the
                        // header spinner.
                        refreshLayout.finishRefresh();
                    }
                });

        // Later pages are appended, and the same page comparison decides whether the footer can
        // load again or shows the end of data.
        oilCardViewModel.getCardListMore()
                .observe(this, new Observer<OilCardBean>() {
                    @Override
                    public void onChanged(@Nullable OilCardBean cardBean) {
                        if (cardBean != null) {
                            adapter.addData(cardBean.getData());
                            if (RequestBodies.isGreaterThan(cardBean.getPage(), cardBean.getPages())) {
                                refreshLayout.finishLoadMore();
                            } else {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        } else {
                            // A null result ends the load-more spinner without marking the list as
                            // finished, so the user can retry.
                            refreshLayout.finishLoadMore();
                        }
                    }
                });

        // Last step of the tap chain. It needs both the fetched detail and a selected card, and
        // passes the card number, the detail's card type and the whole detail bean to the detail
        // screen.
        oilCardViewModel.getCardDetail()
                .observe(this, new Observer<OilCardBean.DataBean>() {
                    @Override
                    public void onChanged(@Nullable OilCardBean.DataBean dataBean) {
                        hideLoading();
                        if (dataBean != null && selectedCard != null) {
                            AnalyticsManager.trackEvent("no_balance_list");
                            Intent intent = new Intent(OilCardInvalidActivity.this, OilCardDetailActivity.class);
                            intent.putExtra("oil_card_info_id", selectedCard.getOilCardNo());
                            intent.putExtra("oil_card_type", dataBean.getCardType());
                            intent.putExtra("oil_card_info", dataBean);
                            ActivityNavigator.startActivity(OilCardInvalidActivity.this, intent, false);
                        }
                    }
                });

        viewModels.add(oilCardViewModel);

        // oilStationViewModel
        oilStationViewModel = ViewModelProviders.of(this).get(OilStationViewModel.class);
        // Only the first station in the response is checked. Every branch that does not open the
        // pay dialog falls back to loading the selected card's detail instead.
        oilStationViewModel.getRegionStationData()
                .observe(this, new Observer<OilStationBean>() {
                    @Override
                    public void onChanged(@Nullable final OilStationBean bean) {
                        if (bean != null && !AppUtils.isEmpty(bean.getData())) {
                            OilStationBean.DataBean mod = bean.getData().get(0);
                            // The dialog is shown only when status is 1, getIsUserSs is true and
                            // getIsOilerQr is false.
                            if (mod != null && mod.getStatus() == 1) {
                                if (mod.getIsUserSs() && !mod.getIsOilerQr()) {
                                    hideLoading();
                                    // The dialog is created lazily once and reused for later taps;
                                    // bindStation and the hint refresh its content each time.
                                    if (payDialog == null) {
                                        payDialog = new OilStationPayDialog(OilCardInvalidActivity.this);
                                    }
                                    payDialog.bindStation(mod);
                                    payDialog.setHintText(mod.getSupportOnlyDesc());
                                    // The listener is replaced on each emission and captures this
                                    // response's bean, which is sent whole as "oil_station_more".
                                    payDialog.setOnPayClickListener(new OilStationPayDialog.OnPayClickListener() {
                                        @Override
                                        public void onPay(OilStationBean.DataBean dataBean) {
                                            if (dataBean != null && selectedCard != null) {
                                                Intent intent = new Intent(OilCardInvalidActivity.this, OilOneKeyActivity.class);
                                                intent.putExtra("oil_station_id", String.valueOf(dataBean.getOilStationNo()));
                                                intent.putExtra("oil_station_more", bean);
                                                intent.putExtra("oil_card_id", selectedCard.getOilCardNo());
                                                ActivityNavigator.startActivity(OilCardInvalidActivity.this, intent, false);
                                            }
                                        }
                                    });
                                    payDialog.show();
                                } else {
                                    // Same fallback as the two branches below: without a
                                    // qualifying station, go straight to the card detail.
                                    if (selectedCard != null) {
                                        oilCardViewModel.loadOilCardDetail(false, selectedCard.getOilCardNo(), selectedCard.getCardType());
                                    }
                                }
                            } else {
                                if (selectedCard != null) {
                                    oilCardViewModel.loadOilCardDetail(false, selectedCard.getOilCardNo(), selectedCard.getCardType());
                                }
                            }
                        } else {
                            if (selectedCard != null) {
                                oilCardViewModel.loadOilCardDetail(false, selectedCard.getOilCardNo(), selectedCard.getCardType());
                            }
                        }
                    }
                });

        viewModels.add(oilStationViewModel);

        // locationViewModel
        locationViewModel = ViewModelProviders.of(this).get(LocationViewModel.class);
        // Loading is hidden first. The cached AppCache location is checked rather than the emitted
        // bean. A missing location leads to another permission request instead of a station
        // lookup.
        locationViewModel.getLocationData()
                .observe(this, new Observer<LocationBean>() {
                    @Override
                    public void onChanged(@Nullable LocationBean locationBean) {
                        hideLoading();
                        if (AppCache.getLocation() != null) {
                            if (selectedCard != null) {
                                oilStationViewModel.loadRegionStations(selectedCard.getOilCardNo());
                            }
                        } else {
                            requestLocationPermission();
                        }
                    }
                });

        locationViewModel.getLocationStatus()
                .observe(this, new Observer<Boolean>() {
                    @Override
                    public void onChanged(@Nullable Boolean status) {
                        hideLoading();
                        // A null or true status is ignored; only an explicit false triggers the
                        // permission request.
                        if (status == null || status) {
                            return;
                        }
                        requestLocationPermission();
                    }
                });

        viewModels.add(locationViewModel);

        return viewModels;
    }

    @Override
    public void init() {
        // Cleared before StatusBarHelper.apply, so the base activity's own status-bar handling
        // stays off for this screen.
        statusBarEnabled = false;
        StatusBarHelper.apply(this);

        emptyViewHelper = new GenericEmptyView(this);
        emptyViewHelper.setHint(getResources().getString(R.string.invalid_oil_card_list_empty));
        emptyViewHelper.setHintColor(AppConstants.greyColor);
        // Stays off until the first page result decides whether more pages exist.
        refreshLayout.setEnableLoadMore(false);

        recyclerView.addItemDecoration(new RecycleViewDivider(this, 1, R.drawable.recycleview_divider));

        // The adapter must exist before initListeners(), which sets its item click listener.
        adapter = new OilCardListAdapter(cardList, this, 0);
        // An empty View is added as the header row above the cards.
        adapter.setHeaderView(new View(this));
        adapter.openLoadAnimation();
        recyclerView.setAdapter(adapter);

        initListeners();

        // Starts the header animation, which fires the refresh listener set in initListeners and
        // loads the first page.
        refreshLayout.autoRefresh();
    }

    /**
     * When an existing instance is reused, the list returns to the top and reloads.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so that later getIntent calls return it rather than the one that
        // first created the screen.
        setIntent(intent);
        recyclerView.scrollToPosition(0);
        refreshLayout.autoRefresh();
    }

    private void initListeners() {
        titleBar.setTitleDoubleClickListner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                recyclerView.scrollToTop();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The refresh and load-more calls differ only in the leading boolean: false here,
                // true below. The other arguments are fixed.
                oilCardViewModel.loadOilCardList(false, 1, 2, -1, 10);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                oilCardViewModel.loadOilCardList(true, 1, 2, -1, 10);
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                OilCardBean.DataBean card = OilCardInvalidActivity.this.adapter.getItem(position);
                // A null item, such as an out-of-range position, is ignored.
                if (card == null)
                    return;

                // 冻结状态的卡
                if (card.getCardStatus() == -1) {
                    showToast(AppUtils.getString(R.string.oil_card_fronze_hint));
                } else {
                    selectCard(card);
                }
            }
        });
    }

    /**
     * Starts the tap chain. If the user is not logged in, the card is still stored but nothing
     * else happens.
     */
    public void selectCard(OilCardBean.DataBean card) {
        // 选择加油卡
        selectedCard = card;
        if (!UserSession.getInstance().isLoggedIn())
            return;

        showDefaultLoading();
        // A true result means unpaid orders exist, so the chain stops. onFinish hides loading as
        // well, so the spinner is cleared however the check ends.
        checkUnpaidOrders(new FinishCallback<Boolean>() {
            @Override
            public void onResult(Boolean yes) {
                if (yes) {
                    // 是否有未支付订单
                    hideLoading();
                } else if (selectedCard != null) {
                    // 检查用户位置权限
                    checkLocationPermission(new OnResultCallback<Boolean>() {
                        @Override
                        public void onResult(Boolean granted) {
                            if (granted) {
                                LocationBean location = AppCache.getLocation();
                                // Both coordinates must be non-empty to use the cached fix.
                                // Otherwise a new location is requested, and its observer
                                // continues the chain.
                                if (location != null && !AppUtils.isEmpty((CharSequence) location.getLongitude())
                                        && !AppUtils.isEmpty((CharSequence) location.getLatitude())) {
                                    oilStationViewModel.loadRegionStations(selectedCard.getOilCardNo());
                                } else {
                                    // The result arrives through the getLocationData observer,
                                    // which calls loadRegionStations in turn.
                                    locationViewModel.requestLocation(false, true);
                                }
                            } else {
                                hideLoading();
                                requestLocationPermission();
                            }
                        }
                    });
                } else {
                    hideLoading();
                }
            }

            @Override
            public void onFinish() {
                hideLoading();
            }
        });
    }

    /**
     * This and the lifecycle overrides below wrap each super call in performance-tracing hooks,
     * with begin and end markers around it; they add no screen behaviour.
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
}
