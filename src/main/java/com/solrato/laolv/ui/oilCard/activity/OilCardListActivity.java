/*
 * Shows the user's oil cards in a pull-to-refresh list, with a header of scratch cards above it,
 * and either opens a card's detail, returns the chosen card to the caller, or starts a scan. A
 * refresh requests the scratch-card list first. Its observer stores the result in headerData and
 * only then requests page one of the main list. The main-list observer builds the header from
 * headerData, fills the adapter and ends the refresh. Card taps go through handleCardAction, which
 * waits on checkUnpaidOrders before loading details or launching a scanner, while the plateScanned
 * flag from PlateScanViewModel decides whether the shadow button reacts to scrolling and which
 * scanner it opens.
 */
package com.solrato.laolv.ui.oilCard.activity;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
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
import com.solrato.laolv.bean.global.EventBean;
import com.solrato.laolv.bean.oil.OilCardBean;
import com.solrato.laolv.ui.oilCard.viewModel.OilCardViewModel;
import com.solrato.laolv.ui.oilCard.viewModel.PlateScanViewModel;
import com.solrato.laolv.widget.view.CustomerRecyclerView;
import com.solrato.laolv.widget.view.OilCardListShadePromptView;
import com.solrato.laolv.widget.view.TitleBar;
import com.solrato.oiladd.laolv.R;

import java.util.List;

import unnamed.ErrorCardView;
import unnamed.NoBalanceCardView;
import unnamed.OilCardListView;
import unnamed.AnalyticsManager;
import unnamed.UserSession;
import unnamed.AppCache;
import unnamed.RequestBodies;
import unnamed.ScanLauncher;
import unnamed.ViewClickListener;
import unnamed.ActivityNavigator;
import unnamed.FinishCallback;
import unnamed.ConfigPrefs;
import unnamed.StatusBarHelper;
import unnamed.AppUtils;
import unnamed.EventCallback;

/**
 * 加油卡列表
 */
@NBSInstrumented
public class OilCardListActivity extends BaseActivity {
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    CustomerRecyclerView recyclerView;
    /**
     * Tapping it starts the scan flow; its visibility is only toggled by scroll state while
     * plateScanned is true.
     */
    @BindView(R.id.shadowLayout)
    View shadowLayout;
    /**
     * Guide overlay, shown on open while the oil_card_list_guid_prompt preference is true, which
     * is also the default when the preference is unset.
     */
    @BindView(R.id.oilcard_shade_prompt)
    OilCardListShadePromptView oilcard_shade_prompt;

    private OilCardViewModel oilCardViewModel;
    private PlateScanViewModel plateScanViewModel;
    private OilCardListAdapter oilCardAdapter;
    private NoBalanceCardView emptyViewProvider;
    private ErrorCardView errorViewProvider;
    /**
     * Builds the scratch-card header view. Its card taps use the same selection logic as list
     * rows, but without the frozen-status check.
     */
    private OilCardListView headerHelper;
    /**
     * Latest scratch-card result, possibly null. The card-list observer reads it to decide whether
     * the header is shown, so it has to be set before the main list arrives.
     */
    private OilCardBean headerData;
    /**
     * Last non-null result of the scan-support check; it stays false until the first result
     * arrives.
     */
    private boolean plateScanned = false;
    /**
     * Card whose detail handleCardAction(0) loads; it is set just before each such call.
     */
    private OilCardBean.DataBean selectedCard;
    private int loadType = 0;
    /**
     * When it equals station_paytype_data, a tapped card is returned to the caller with RESULT_OK
     * instead of opening its detail; it stays null when the intent lacks PAGE_TYPE.
     */
    private String pageType;

    @Override
    public int getLayoutId() {
        return R.layout.activity_oilcard_list_layout;
    }

    @Override
    public void init() {
        if (getIntent().hasExtra("PAGE_TYPE")) {
            pageType = getIntent().getStringExtra("PAGE_TYPE");
        }
        emptyViewProvider = new NoBalanceCardView(this);
        errorViewProvider = new ErrorCardView(this);
        headerHelper = new OilCardListView(this);
        // Load more stays off until a first-page result says more pages exist.
        refreshLayout.setEnableLoadMore(false);
        oilCardAdapter = new OilCardListAdapter(null, this, 1);
        oilCardAdapter.openLoadAnimation();
        // Lets the header and the empty view show together, so scratch cards stay visible when the
        // main list is empty.
        oilCardAdapter.setHeaderAndEmpty(true);
        recyclerView.setAdapter(oilCardAdapter);
        initListeners();
        statusBarEnabled = false;
        // The guide overlay needs the status bar tinted to its background colour; without the
        // overlay the default status bar is applied.
        if (ConfigPrefs.getInstance().getBoolean("oil_card_list_guid_prompt", true)) {
            oilcard_shade_prompt.setVisibility(View.VISIBLE);
            StatusBarHelper.setStatusBarColor(OilCardListActivity.this, AppUtils.getColor(R.color.color_guid_bg));
        } else {
            oilcard_shade_prompt.setVisibility(View.GONE);
            StatusBarHelper.setDefaultStatusBar(OilCardListActivity.this);
        }
        // Logged-out users get no automatic load, so the list stays empty until a refresh is
        // triggered.
        if (UserSession.getInstance().isLoggedIn()) {
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(OilCardListActivity.this.getClass().getName());
        super.onResume();
        // Re-runs the scan-support check on every resume, so plateScanned is re-evaluated each
        // time the screen returns to the foreground.
        refreshBalance();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    private void initListeners() {
        headerHelper.setOnCardClickListener(new OilCardListView.OnCardClickListener() {
            @Override
            public void onCardClick(OilCardBean.DataBean card) {
                if (card == null)
                    return;
                // In station pay-type mode the card and its number and type go back to the caller;
                // otherwise its detail is loaded after the unpaid-order check.
                if ("station_paytype_data".equals(pageType)) {
                    Intent intent = new Intent();
                    intent.putExtra("oil_card_info_id", card.getOilCardNo());
                    intent.putExtra("oil_card_type", card.getCardType());
                    intent.putExtra("oil_card_info", card);
                    setResult(RESULT_OK, intent);
                    finishActivity();
                } else {
                    selectedCard = card;
                    handleCardAction(0);
                }
            }
        });
        titleBar.setTitleDoubleClickListner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                recyclerView.scrollToTop();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The bound field becomes null once the views are unbound, so a late scroll
                // callback stops here instead of dereferencing it.
                if (OilCardListActivity.this.recyclerView == null) {
                    return;
                }
                // getItemCount includes header and empty views. For example, with one header and
                // five cards the count is 6, so the list counts as fully visible once position 5
                // is completely on screen.
                boolean fullVisible = OilCardListActivity.this.recyclerView.getLinearLayoutManager()
                        .findLastCompletelyVisibleItemPosition() >= oilCardAdapter.getItemCount() - 1;
                // The shadow button only reacts when scanning is supported and the list overflows
                // the screen. It is hidden while the finger drags and shown again when scrolling
                // stops, while settling leaves it as it is.
                if (plateScanned && !fullVisible) {
                    switch (newState) {
                        case RecyclerView.SCROLL_STATE_IDLE:
                            shadowLayout.setVisibility(View.VISIBLE);
                            break;
                        case RecyclerView.SCROLL_STATE_DRAGGING:
                            shadowLayout.setVisibility(View.GONE);
                            break;
                        case RecyclerView.SCROLL_STATE_SETTLING:
                            break;
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        shadowLayout.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                showDefaultLoading();
                handleCardAction(1);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh re-checks scan support and requests scratch cards only; the main list
                // is requested later from the scratch-card observer.
                refreshBalance();
                oilCardViewModel.loadScratchCardList(1, 10);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                oilCardViewModel.loadOilCardList(true, 1, 1, -1, 10);
            }
        });
        oilCardAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                OilCardBean.DataBean card = oilCardAdapter.getItem(position);
                if (card == null)
                    return;
                // A status of -1 marks a frozen card: only a hint dialog appears, and nothing is
                // selected or returned.
                if (card.getCardStatus() == -1) {
                    showKnownDialog(AppUtils.getString(R.string.oil_card_fronze_hint), null);
                } else if ("station_paytype_data".equals(pageType)) {
                    Intent intent = new Intent();
                    intent.putExtra("oil_card_info_id", card.getOilCardNo());
                    intent.putExtra("oil_card_type", card.getCardType());
                    intent.putExtra("oil_card_info", card);
                    setResult(RESULT_OK, intent);
                    finishActivity();
                } else {
                    selectedCard = card;
                    handleCardAction(0);
                }
            }
        });
        setEventListener(new EventCallback() {
            @Override
            public void onEvent(EventBean message) {
                String action = message.getAction();
                // Either event scrolls to the top and runs a full refresh, which reloads scratch
                // cards and then the list.
                if ("refresh_oilcard_balance".equals(action) || "refresh_oilcard_list".equals(action)) {
                    recyclerView.scrollToTop();
                    refreshLayout.autoRefresh();
                }
            }
        });
    }

    private void refreshBalance() {
        // Outside debug mode, this one hard-coded phone number gets the shadow button hidden and
        // skips the scan-support check.
        if (!AppCache.debugMode && "13111111111".equals(UserSession.getInstance().getUserPhone())) {
            shadowLayout.setVisibility(View.GONE);
            return;
        }
        plateScanViewModel.checkScanSupport();
    }

    @Override
    public List<BaseAndroidViewModel> attachViewModel() {
        oilCardViewModel = ViewModelProviders.of(this).get(OilCardViewModel.class);
        oilCardViewModel.getCardList().observe(this, new Observer<OilCardBean>() {
            @Override
            public void onChanged(@Nullable OilCardBean oilCardData) {
                // Captured before the header changes, so removal is only attempted when the
                // adapter currently reports a header layout.
                int headerCount = oilCardAdapter.getHeaderLayoutCount();
                // The header shows only when the stored scratch-card result holds at least one
                // card; otherwise its cards are cleared and the view detached.
                if (headerData != null && !AppUtils.isEmpty(headerData.getData())) {
                    headerHelper.setCards(headerData.getData());
                    oilCardAdapter.setHeaderView(headerHelper.getView());
                } else {
                    headerHelper.clearCards();
                    if (headerCount > 0) {
                        oilCardAdapter.removeHeaderView(headerHelper.getView());
                    }
                }
                // Resets the empty view to the no-balance one, replacing any error view left by an
                // earlier failed load.
                oilCardAdapter.setEmptyView(emptyViewProvider.getView());
                // A null result keeps the old rows and load-more setting but still ends the
                // refresh below.
                if (oilCardData != null) {
                    oilCardAdapter.setNewData(oilCardData.getData());
                    //处理上拉加载逻辑
                    refreshLayout.setEnableLoadMore(RequestBodies.isGreaterThan(oilCardData.getPage(), oilCardData.getPages()));
                    // Clears any no-more-data state left from an earlier load-more run, so the
                    // footer can load again.
                    refreshLayout.setNoMoreData(false);
                }
                refreshLayout.finishRefresh();
            }
        });
        oilCardViewModel.getCardListMore().observe(this, new Observer<OilCardBean>() {
            @Override
            public void onChanged(@Nullable OilCardBean oilCardBean) {
                // Appends rows and ends the footer normally while
                // RequestBodies.isGreaterThan(page, pages) holds, otherwise switching to
                // no-more-data. A null page only stops the spinner.
                if (oilCardBean != null) {
                    oilCardAdapter.addData(oilCardBean.getData());
                    if (RequestBodies.isGreaterThan(oilCardBean.getPage(), oilCardBean.getPages())) {
                        refreshLayout.finishLoadMore();
                    } else {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
        });
        oilCardViewModel.getListError().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean isFirstPage) {
                // The Boolean is not read: any failure shows the error view and stops both the
                // refresh and load-more spinners.
                oilCardAdapter.setEmptyView(errorViewProvider.getView());
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
        oilCardViewModel.getScratchCardList().observe(this, new Observer<OilCardBean>() {
            @Override
            public void onChanged(@Nullable OilCardBean scratchCardBean) {
                // Stored before the main-list request, so the card-list observer can build the
                // header from it.
                headerData = scratchCardBean;
                oilCardViewModel.loadOilCardList(false, 1, 1, -1, 10);
            }
        });
        oilCardViewModel.getCardDetail().observe(this, new Observer<OilCardBean.DataBean>() {
            @Override
            public void onChanged(@Nullable OilCardBean.DataBean oilCard) {
                // Loading is hidden on every result; a null card only dismisses it.
                hideLoading();
                if (oilCard != null) {
                    AnalyticsManager.trackEvent("oil_card_list");
                    Intent intent = new Intent(OilCardListActivity.this, OilCardDetailActivity.class);
                    intent.putExtra("oil_card_info_id", oilCard.getOilCardNo());
                    intent.putExtra("oil_card_type", oilCard.getCardType());
                    intent.putExtra("oil_card_info", oilCard);
                    ActivityNavigator.startActivity(OilCardListActivity.this, intent, false);
                }
            }
        });
        // Added to the inherited viewModels list that this method returns.
        viewModels.add(oilCardViewModel);

        plateScanViewModel = ViewModelProviders.of(this).get(PlateScanViewModel.class);
        plateScanViewModel.getSupportScanResult().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean result) {
                // A null result leaves the previous flag unchanged.
                if (result != null) {
                    plateScanned = result.booleanValue();
                }
            }
        });
        viewModels.add(plateScanViewModel);
        return viewModels;
    }

    /**
     * 点击加油卡(0)或扫码(1)后的操作判断
     */
    public void handleCardAction(final int type) {
        loadType = type;
        showDefaultLoading();
        // Nothing is loaded until checkUnpaidOrders answers; a cancel of true only hides loading.
        checkUnpaidOrders(new FinishCallback<Boolean>() {
            @Override
            public void onResult(Boolean cancel) {
                if (cancel) {
                    hideLoading();
                } else {
                    if (type == 0) {
                        // Without a selected card there is nothing to load, so loading is just
                        // dismissed.
                        if (selectedCard != null) {
                            oilCardViewModel.loadOilCardDetail(false, selectedCard.getOilCardNo(), selectedCard.getCardType());
                        } else {
                            hideLoading();
                        }
                    } else if (type == 1) {
                        // Loading is hidden before the scanner starts, and plateScanned picks the
                        // card scanner over the QR scanner.
                        hideLoading();
                        if (plateScanned) {
                            ScanLauncher.scanCard(OilCardListActivity.this);
                        } else {
                            ScanLauncher.scanQrCode(OilCardListActivity.this);
                        }
                    }
                }
            }

            @Override
            public void onFinish() {
                hideLoading();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing begins before super.onCreate and the end marker follows it, bracketing the base
        // class's creation work.
        NBSTraceEngine.startTracing(OilCardListActivity.this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, OilCardListActivity.this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // Uses the same begin/end bracketing around the super call as onCreate and onResume.
        NBSAppInstrumentation.activityRestartBeginIns(OilCardListActivity.this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(OilCardListActivity.this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(OilCardListActivity.this.getClass().getName());
        super.onStop();
    }
}
