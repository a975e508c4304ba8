/*
 * Shows one oil card's payment QR code with a countdown, its balance and number, optional transfer
 * and plate-verification controls, and nearby partner stations. Card data comes either serialized
 * in the launching intent or from oilCardViewModel. Each card result passes through bindOilCard,
 * which picks the layout and then either requests a QR code or asks for plate verification first.
 * A QR result starts the countdown display and a home card list load, whose size decides the
 * card-switch entry, the guide overlay and whether a station payment dialog is requested. Flags
 * such as needReloadCard, qrRefreshed, qrRefreshRequested and plateScanRequested carry a trigger's
 * intent to the next bindOilCard call, while a delayed handler polls orders during resume.
 */
package com.solrato.laolv.ui.oilCard.activity;

import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil;
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.solrato.laolv.arch.BaseAndroidViewModel;
import com.solrato.laolv.base.BaseActivity;
import com.solrato.laolv.bean.global.EventBean;
import com.solrato.laolv.bean.oil.NearbyOilStation;
import com.solrato.laolv.bean.oil.OilCardBean;
import com.solrato.laolv.bean.oil.OilCardQRCodeBean;
import com.solrato.laolv.bean.oil.OilStationBean;
import com.solrato.laolv.bean.order.OrderListBean;
import com.solrato.laolv.net.HttpResultMsg;
import com.solrato.laolv.ui.main.MainActivity;
import com.solrato.laolv.ui.oilCard.viewModel.OilCardViewModel;
import com.solrato.laolv.ui.oiling.activity.OilOneKeyActivity;
import com.solrato.laolv.ui.order.activity.OrderConfirmActivity;
import com.solrato.laolv.ui.order.viewModel.OrderListViewModel;
import com.solrato.laolv.ui.station.viewModel.OilStationViewModel;
import com.solrato.laolv.widget.dialog.OilStationPayDialog;
import com.solrato.laolv.widget.view.OilCardDetailShadePromptView;
import com.solrato.laolv.widget.view.TitleBar;
import com.solrato.oiladd.laolv.R;

import java.text.DecimalFormat;
import java.util.List;

import unnamed.ActivityNavigator;
import unnamed.AmountFormatter;
import unnamed.AnalyticsManager;
import unnamed.AppConstants;
import unnamed.AppUtils;
import unnamed.BitmapUtils;
import unnamed.ConfigPrefs;
import unnamed.DelayedHandler;
import unnamed.Logger;
import unnamed.OnEventListener;
import unnamed.ResultHolder;
import unnamed.RxBus;
import unnamed.ScanLauncher;
import unnamed.SpeechManager;
import unnamed.StatusBarHelper;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * 油卡详情页面：展示付款二维码、油卡信息及附近协议站
 */
@NBSInstrumented
public class OilCardDetailActivity extends BaseActivity {

    @BindView(R.id.des_company)
    TextView des_company;
    @BindView(R.id.iv_qrcode)
    ImageView iv_qrcode;              //二维码
    /**
     * Shown for protocol accounts with nearby stations, otherwise layout_card2 is used;
     * bindOilCard shows one of the two and hides the other, and the home card observer checks
     * which is visible.
     */
    @BindView(R.id.layout_card1)
    View layout_card1;
    @BindView(R.id.layout_card2)
    View layout_card2;
    @BindView(R.id.nearby_loading)
    ProgressBar nearby_loading;     //协议站列表 loading 加载 UI效果
    @BindView(R.id.nearby_stations)
    ViewGroup nearby_stations;      //协议站父布局
    @BindView(R.id.oilCardShadePromptView)
    OilCardDetailShadePromptView oilCardShadePromptView;
    @BindView(R.id.pb_loading)
    ProgressBar pb_loading;           //二维码-loading 加载图标；UI效果
    @BindView(R.id.plate_num_verify_layout)
    View plate_num_verify_layout;   //车牌认证
    @BindView(R.id.refresh_prompt_layout)
    View refresh_prompt_layout;
    @BindView(R.id.rl_switch_card1)
    View rl_switch_card1;   //切换油卡父布局,左显示
    @BindView(R.id.rl_switch_card2)
    View rl_switch_card2;   //切换油卡父布局,右显示
    @BindView(R.id.scan_qrcode_success_hint)
    View scan_qrcode_success_hint;   //二维码扫描成功之后的显示效果
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.transform_oilcard)
    TextView transform_oilcard;      //刷新右侧旁边的转让按钮
    @BindView(R.id.transform_oilcard2)
    TextView transform_oilcard2;
    @BindView(R.id.tv_balance)
    TextView tv_balance;              //卡余额
    @BindView(R.id.tv_carNumber)
    TextView tv_carNumber;           //车牌号
    @BindView(R.id.tv_carNumber2)
    TextView tv_carNumber2;            //车牌号右侧
    @BindView(R.id.tv_cardName)
    TextView tv_cardName;           //卡片左侧公司名称
    @BindView(R.id.tv_cardName2)
    TextView tv_cardName2;              //卡片右侧公司名称
    @BindView(R.id.tv_cardNo)
    TextView tv_cardNo;               //卡编号
    @BindView(R.id.tv_cardNo2)
    TextView tv_cardNo2;           //卡编号2
    @BindView(R.id.tv_plate_num_verify)
    TextView tv_plate_num_verify;       //点击车牌认证，按钮
    @BindView(R.id.tv_prompt)
    TextView tv_prompt;           //二维码刷新信息提示文字
    @BindView(R.id.tv_refresh)
    TextView tv_refresh;        //点击刷新按钮
    @BindView(R.id.tv_refresh_qrcode)
    View tv_refresh_qrcode;
    @BindView(R.id.tv_timedown)
    TextView tv_timedown;        //二维码倒计时时间
    @BindView(R.id.tv_voice_hint)
    TextView tv_voice_hint;          //文本区域
    @BindView(R.id.tv_voice_title)
    TextView tv_voice_title;          //标题提示文字
    @BindView(R.id.view_switch_card_line1)
    View view_switch_card_line1;
    @BindView(R.id.view_switch_card_line2)
    View view_switch_card_line2;

    /**
     * Schedules the order-list poll. It is created at the end of init, so onResume and the order
     * observers need init to have run first.
     */
    private DelayedHandler delayedHandler;
    private OilCardViewModel oilCardViewModel;
    private String oilCardId;         //油卡编号
    /**
     * Last bound card, null until intent data or a detail result arrives. showScanSuccessState and
     * showRefreshPrompt read it without a null check.
     */
    private OilCardBean.DataBean oilCardData;
    private OilStationViewModel oilStationViewModel;
    private OrderListViewModel orderListViewModel;
    private OilStationPayDialog stationPayDialog;
    /**
     * Sent with every detail and QR request. It is read from the intent with default 1 and
     * overwritten from each bound card, and type 3 takes its own branch in bindOilCard.
     */
    private int cardType = 1;
    private boolean needVerifyTruck = false;        //后台是否开启了车牌识别功能
    private boolean plateScanRequested = false;      //是否主动扫描车牌
    private boolean qrRefreshed = false;             //二维码倒计时是否结束
    /**
     * Set by a manual refresh. Together with qrRefreshed it decides, for plate-verified cards,
     * whether bindOilCard fetches a real QR code or shows the verify prompt.
     */
    private boolean qrRefreshRequested = false;
    /**
     * Position in the current nearby-station list used by the switch control; it wraps back to 0
     * after the last entry.
     */
    private int nearbyStationIndex = 0;             //附近协议站默认索引
    private Disposable qrCodeDisposable;            //二维码生成订阅
    /**
     * Up to two decimals with trailing zeros dropped: 1.53 formats as "1.53" and 850.0 as "850".
     */
    private DecimalFormat distanceFormat = new DecimalFormat("0.##");
    /**
     * QR image edge in dp, converted to pixels with BGAQRCodeUtil.dp2px before encoding.
     */
    private int qrCodeSizeDp = 180;
    /**
     * When true, bindOilCard updates the voice hint, partner logo and nearby stations. It is set
     * false for balance refreshes and station switching, so those parts keep what is on screen.
     */
    private boolean needReloadCard = true;
    /**
     * Logo URL embedded into the QR image. It comes from the card or from the selected nearby
     * station, and an empty value yields a plain code.
     */
    private String partnerImgUrl;
    /**
     * Voice text last played. It starts empty, so the first non-empty content is spoken and the
     * same text is not repeated.
     */
    private String lastVoiceContent = "";
    /**
     * Set once the station payment dialog has been shown, so later home-card results and guide
     * dismissals do not request region stations again.
     */
    private boolean hasStationPayShown = false;
    /**
     * Order poll delay in milliseconds, used in onResume and after each empty or failed order
     * result.
     */
    private int refreshIntervalMs = 4000;

    @Override
    public int getLayoutId() {
        // Raises this window's brightness to the maximum of 1.0f as a side effect of supplying the
        // layout id.
        AppUtils.setScreenBrightness(this, 1.0f);
        return R.layout.activity_oilcard_detail;
    }

    @Override
    public void init() {
        statusBarEnabled = false;
        StatusBarHelper.setStatusBarDark(this, false);
        /*添加用车记录事件监听器*/
        titleBar.setRightClickListner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                openCardRecord();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        /*点击回退事件*/
        titleBar.setLeftClickListner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                closePage();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        /*接收需要跳转的页面的事件回调*/
        setEventListener(new OnEventListener() {
            @Override
            public void onEvent(EventBean eventBean) {
                //刷新油卡详情列表
                if ("refresh_oilcard_balance".equals(eventBean.getAction())) {
                    // A balance refresh only acts once a card is bound. It clears both QR flags
                    // and needReloadCard, so the card reloads without replaying voice or reloading
                    // nearby stations.
                    if (oilCardData != null) {
                        qrRefreshed = false;
                        qrRefreshRequested = false;
                        needReloadCard = false;
                        oilCardViewModel.loadOilCardDetail(false, oilCardData.getOilCardNo(), cardType);
                    }
                } else if ("scan_qrcode_success".equals(eventBean.getAction())) {
                    // The QR code was scanned; the countdown area is swapped for the success hint,
                    // and the timer stops for non-temporary cards.
                    showScanSuccessState();
                } else if ("event_scan_plate".equals(eventBean.getAction()) && eventBean.getObj() != null) {
                    // 车牌识别成功后返回
                    Logger.info("车牌识别成功后返回");
                    // The plate travels as the event object; an empty string is ignored, so the
                    // verify prompt stays up.
                    String plate = eventBean.getObj().toString();
                    if (!AppUtils.isEmpty(plate)) {
                        //提示用户车牌认证成功，同时弹出二维码
                        plate_num_verify_layout.setVisibility(View.GONE);//需要车牌认证布局
                        tv_plate_num_verify.setVisibility(View.GONE);
                        tv_refresh.setVisibility(View.GONE);
                        pb_loading.setVisibility(View.VISIBLE);
                        // Verification passed, so the real QR code is requested now; its result
                        // reaches the getQrCode observer.
                        oilCardViewModel.loadCardQRCode(false, oilCardId, cardType);
                    }
                }
            }
        });
        // Needs oilCardViewModel, which attachViewModel creates, because a card id without
        // serialized data starts a detail request.
        loadCardFromIntent();

        /*延迟执行任务，刷新用户订单列表*/
        delayedHandler = new DelayedHandler(this, new DelayedHandler.TimeoutCallback() {
            @Override
            public void onTimeout() {
                // Each timeout runs one order-list load. The getOrderListData and getLoadError
                // observers decide whether to schedule the next one, so polling continues until an
                // order is found or the page pauses.
                orderListViewModel.loadAllOrders();
            }
        });
    }

    /*开启延时任务*/
    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        // Restarts the order poll on each resume; the first load happens refreshIntervalMs, 4000
        // ms, later.
        delayedHandler.sendDelayed(refreshIntervalMs);
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onPause() {
        // Cancelling here stops polling while the page is not in front; onResume schedules it
        // again.
        super.onPause();
        //取消还在执行中的任务
        delayedHandler.cancelPending();
    }

    /**
     * Reads the card id and type from the current intent, asks for a fresh location, then either
     * binds serialized card data at once or, with only an id, requests the detail from the server.
     * With neither, nothing is bound. onNewIntent and onActivityResult call it again after
     * replacing the intent.
     */
    private void loadCardFromIntent() {
        Intent intent = getIntent();
        oilCardId = intent.getStringExtra("oil_card_info_id");
        cardType = intent.getIntExtra("oil_card_type", 1);
        // 位置定位
        RxBus.getInstance().postAction("refresh_location");
        // 绑定UI
        if (intent.hasExtra("oil_card_info") && intent.getSerializableExtra("oil_card_info") != null) {
            // Serialized data takes priority over the id; needReloadCard keeps its current value
            // here, which is true on first launch.
            oilCardData = (OilCardBean.DataBean) intent.getSerializableExtra("oil_card_info");
            bindOilCard(oilCardData);
        } else if (!AppUtils.isEmpty(oilCardId)) {
            // 请求网络刷新修改卡状态
            needReloadCard = true;
            // needReloadCard is forced true so the coming bindOilCard also refreshes the voice
            // hint and nearby stations.
            oilCardViewModel.loadOilCardDetail(true, oilCardId, cardType);
        }
    }

    //重写一个新的意图接收意向
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The intent must be replaced first, because loadCardFromIntent reads getIntent().
        setIntent(intent);
        loadCardFromIntent();
    }

    /*展示扫描成功提示效果*/
    private void showScanSuccessState() {
        // Needs oilCardData non-null, since isTemporary is read; temporary cards keep their timer
        // running after a scan.
        scan_qrcode_success_hint.setVisibility(View.VISIBLE);       //二维码扫描成功布局可见
        tv_refresh_qrcode.setVisibility(View.VISIBLE);
        refresh_prompt_layout.setVisibility(View.GONE);            //刷新
        tv_timedown.setVisibility(View.GONE);                       //倒计时
        tv_prompt.setVisibility(View.GONE);
        tv_refresh.setVisibility(View.GONE);
        if (!oilCardData.isTemporary()) {
            //非临时油卡时停止二维码倒计时
            Logger.debug("已扫码停止倒计时！");
            oilCardViewModel.stopQrTimer();
        }
    }

    /**
     * Shows the countdown area after a new QR code arrives and hides the verify and scan-success
     * views. With plate verification on or a temporary card the prompt reads "后自动失效" and the
     * manual refresh button is hidden; otherwise it reads "后自动刷新" and the button shows. Needs
     * oilCardData non-null.
     */
    private void showRefreshPrompt() {
        plate_num_verify_layout.setVisibility(View.GONE);
        tv_plate_num_verify.setVisibility(View.GONE);
        scan_qrcode_success_hint.setVisibility(View.GONE);
        tv_refresh_qrcode.setVisibility(View.GONE);
        refresh_prompt_layout.setVisibility(View.VISIBLE);
        tv_timedown.setVisibility(View.VISIBLE);
        tv_prompt.setVisibility(View.VISIBLE);
        tv_prompt.setText((needVerifyTruck || oilCardData.isTemporary()) ? "后自动失效" : "后自动刷新");
        tv_refresh.setVisibility((needVerifyTruck || oilCardData.isTemporary()) ? View.GONE : View.VISIBLE);
    }

    /**
     * 请求处理结果详情
     * 首页卡
     * 协议站
     * 订单列表
     */

    @Override
    @NonNull
    public List<BaseAndroidViewModel> attachViewModel() {
        // Each ViewModel gets its observers before being added to viewModels. init and
        // loadCardFromIntent use oilCardViewModel, so this needs to run before them.
        oilCardViewModel = ViewModelProviders.of(this).get(OilCardViewModel.class);
        oilCardViewModel.getCardDetail().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object data) {
                // Detail results go straight to bindOilCard; a null result binds nothing but still
                // clears plateScanRequested.
                bindOilCard((OilCardBean.DataBean) data);
            }
        });
        oilCardViewModel.getDetailError().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object data) {
                // Three cases. No usable result shows the generic server error with a retry.
                // Status 1122 shows a one-button dialog that leaves for the main page. Any other
                // status shows the server message, falling back to the generic text when it is
                // empty.
                ResultHolder<HttpResultMsg> result = (ResultHolder<HttpResultMsg>) data;
                if (result == null || result.data == null) {
                    String errMsg = AppUtils.getString(R.string.hint_error_server);
                    showNoticeDialog(errMsg, AppUtils.getString(R.string.scan_plate_retry), true, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            // Retry runs the manual refresh path; its view argument is unused
                            // there, so null is passed.
                            onActionRefresh(null);
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });
                } else {
                    String errMsg = result.data.getMsg();
                    if (result.data.getStatus() == 1122) {
                        showSingleButtonDialog(errMsg, false, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NBSActionInstrumentation.onClickEventEnter(v, this);
                                // Before leaving, listeners are told to refresh balances, then
                                // MainActivity is started at page index 0 with
                                // FLAG_ACTIVITY_CLEAR_TOP so activities above it are cleared.
                                RxBus.getInstance().postAction("refresh_oilcard_balance");
                                Intent intent2 = new Intent(OilCardDetailActivity.this, MainActivity.class);
                                intent2.putExtra(AppConstants.mainPageKey, 0); //返回首页刷新列表
                                intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                ActivityNavigator.start(OilCardDetailActivity.this, intent2, true);
                                NBSActionInstrumentation.onClickEventExit();
                            }
                        });
                    } else {
                        if (AppUtils.isEmpty(errMsg))
                            errMsg = AppUtils.getString(R.string.hint_error_server);
                        showNoticeDialog(errMsg, AppUtils.getString(R.string.scan_plate_retry), true, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NBSActionInstrumentation.onClickEventEnter(v, this);
                                onActionRefresh(null);
                                NBSActionInstrumentation.onClickEventExit();
                            }
                        });
                    }
                }
            }
        });
        oilCardViewModel.getCountdownSeconds().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object data) {
                // Each tick shows the seconds with an "s" suffix, e.g. 42 becomes "42s"; null
                // ticks are ignored.
                Long seconds = (Long) data;
                if (seconds != null) {
                    tv_timedown.setText(seconds + "s");
                }
            }
        });
        oilCardViewModel.getCountdownFinished().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object data) {
                Boolean finished = (Boolean) data;
                if (finished != null) {
                    // Both flags follow the value and a location refresh is posted every time, but
                    // only true triggers a new detail load. needReloadCard true makes that reload
                    // refresh voice and stations. qrRefreshed true lets a plate-verified card show
                    // its verify prompt again.
                    qrRefreshed = finished;
                    needReloadCard = finished;
                    //位置定位
                    RxBus.getInstance().postAction("refresh_location");
                    if (finished) {
                        refresh_prompt_layout.setVisibility(View.GONE);
                        oilCardViewModel.loadOilCardDetail(false, oilCardId, cardType);
                    }
                }
            }
        });
        oilCardViewModel.getQrCode().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                // A QR result shows the countdown area, sets the starting time, draws the code and
                // loads the home card list, which drives the card-switch entry and station dialog.
                // The loading spinner is hidden even when the result is null.
                OilCardQRCodeBean qrCode = (OilCardQRCodeBean) o;
                if (qrCode != null) {
                    showRefreshPrompt();
                    // A refresh time of 0 falls back to "180s"; a value of 60 shows "60s".
                    tv_timedown.setText(qrCode.getRefreshTimes() == 0 ? "180s" : qrCode.getRefreshTimes() + "s");
                    showQrCode(qrCode.getQrCode());
                    //请求油卡列表
                    oilCardViewModel.loadHomeOilCard();
                }
                pb_loading.setVisibility(View.GONE);
            }
        });
        // 协议服务站
        oilCardViewModel.getNearbyStation().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                // Null or empty data switches back to layout_card2 inside bindNearbyStations.
                bindNearbyStations((NearbyOilStation) o);
            }
        });
        viewModels.add(oilCardViewModel);

        oilStationViewModel = ViewModelProviders.of(this).get(OilStationViewModel.class);
        oilStationViewModel.getRegionStationData().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                OilStationBean stationBean = (OilStationBean) o;
                if (stationBean == null || AppUtils.isEmpty(stationBean.getData())) // 为空直接结束
                    return;
                final List<OilStationBean.DataBean> stations = stationBean.getData();
                OilStationBean.DataBean station;
                // Only the first station is considered, and only with status 1. It needs
                // getIsUserSs true: with getIsOilerQr also true it counts as recommended,
                // otherwise as platform supported, and the hint text follows that choice. Any
                // other combination shows no dialog.
                station = stations.get(0);
                if (station == null || station.getStatus() != 1) {
                    return;
                }
                boolean isRecommend = station.getIsUserSs() && station.getIsOilerQr(); // 推荐
                boolean isPlatform = station.getIsUserSs() && !station.getIsOilerQr(); // 平台支持
                if (!isRecommend && !isPlatform)
                    return;
                // Marked before the dialog opens, so further home-card results and the guide
                // dismissal do not request stations again.
                hasStationPayShown = true;

                // One dialog instance is created lazily and rebound for each station result.
                if (stationPayDialog == null) {
                    stationPayDialog = new OilStationPayDialog(OilCardDetailActivity.this);
                }
                stationPayDialog.bindStation(station);
                stationPayDialog.setHintText(isRecommend ? station.getRecommendDesc() : station.getSupportOnlyDesc());
                stationPayDialog.setOnPayClickListener(new OilStationPayDialog.OnPayClickListener() {
                    @Override
                    public void onPay(OilStationBean.DataBean bean) {
                        if (bean == null) {
                            return;
                        }
                        /*传入一个站对象到下一个站Intent中*/
                        Intent intent = new Intent(OilCardDetailActivity.this, OilOneKeyActivity.class);
                        // The station number is passed as a string, together with the whole
                        // station result and the current card id.
                        intent.putExtra("oil_station_id", String.valueOf(bean.getOilStationNo()));
                        intent.putExtra("oil_station_more", stationBean);
                        intent.putExtra("oil_card_id", oilCardId);
                        ActivityNavigator.start(OilCardDetailActivity.this, intent, false);
                    }
                });
                stationPayDialog.show();
            }
        });
        // 根据油卡数量显示切换油卡入口，并判断是否请求推荐站
        oilCardViewModel.getHomeCard().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                // The card count decides two things: whether region stations are requested now,
                // and whether a card-switch entry appears.
                OilCardBean oilCardList = (OilCardBean) o;
                if (oilCardList == null || AppUtils.isEmpty(oilCardList.getData()))
                    return;
                int size = oilCardList.getData().size();
                /*如果油卡数小于等于一张*/
                if (size <= 1) {
                    // With one card the guide overlay is never shown, so stations are requested
                    // directly unless the dialog already appeared.
                    if (!hasStationPayShown)
                        oilStationViewModel.loadRegionStations(oilCardId); //请求推荐站油品
                } else {
                    //多张卡的情况;添加引导功能(新老用户区分)
                    boolean showGuidePrompt = ConfigPrefs.getInstance().getBoolean("oil_card_detail_guid_prompt", true);
                    // With several cards and the guide still pending, the station request waits
                    // for the overlay to be dismissed in showGuidePrompt.
                    if (!hasStationPayShown && !showGuidePrompt) {  //站点弹窗未显示过且引导已显示过
                        oilStationViewModel.loadRegionStations(oilCardId);
                    }
                }
                // Only the visible card layout gets its switch entry, shown when there is more
                // than one card, and a visible entry may bring up the guide overlay aligned to it.
                // For example, 3 cards with layout_card2 visible show rl_switch_card2 only.
                if (layout_card1.getVisibility() == View.VISIBLE) {
                    view_switch_card_line1.setVisibility(size > 1 ? View.VISIBLE : View.GONE);
                    rl_switch_card1.setVisibility(size > 1 ? View.VISIBLE : View.GONE);
                    if (rl_switch_card1.getVisibility() == View.VISIBLE) {
                        showGuidePrompt(rl_switch_card1);
                    }
                }
                if (layout_card2.getVisibility() == View.VISIBLE) {
                    view_switch_card_line2.setVisibility(size > 1 ? View.VISIBLE : View.GONE);
                    rl_switch_card2.setVisibility(size > 1 ? View.VISIBLE : View.GONE);
                    if (rl_switch_card2.getVisibility() == View.VISIBLE) {
                        showGuidePrompt(rl_switch_card2);
                    }
                }
            }
        });
        viewModels.add(oilStationViewModel);

        //请求订单列表
        orderListViewModel = ViewModelProviders.of(this).get(OrderListViewModel.class);
        orderListViewModel.getOrderListData().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                // A null or empty list schedules another poll after refreshIntervalMs. The first
                // order found stops polling and opens its confirmation page.
                OrderListBean orderBean = (OrderListBean) o;
                if (orderBean == null || AppUtils.isEmpty(orderBean.getData())) {
                    // 稍后再次请求
                    delayedHandler.sendDelayed(refreshIntervalMs);
                    return;
                }

                // 此时说明有待确认的待结算订单
                delayedHandler.cancelPending();
                // Only the first order's number is passed, as "order_number".
                String orderNo = orderBean.getData().get(0).getOrderNo();
                ActivityNavigator.start(OilCardDetailActivity.this, new Intent(OilCardDetailActivity.this, OrderConfirmActivity.class).putExtra("order_number", orderNo), true);
            }
        });
        orderListViewModel.getLoadError().observe(this, new Observer() {
            // A failed load keeps polling at the same interval.
            @Override
            public void onChanged(@Nullable Object error) {
                // 继续请求
                delayedHandler.sendDelayed(refreshIntervalMs);
            }
        });
        viewModels.add(orderListViewModel);
        // Returns the same viewModels collection with all three models appended.
        return viewModels;
    }

    /*显示切换油卡引导蒙层*/
    private void showGuidePrompt(View container) {
        // The "oil_card_detail_guid_prompt" preference defaults to true, meaning the overlay has
        // not been dismissed yet. Tapping the overlay stores false, so it stops appearing after
        // its first dismissal.
        if (ConfigPrefs.getInstance().getBoolean("oil_card_detail_guid_prompt", true)) {
            // 说明没有弹出过引导
            oilCardShadePromptView.alignKnowButton(container);
            oilCardShadePromptView.setVisibility(View.VISIBLE);
            oilCardShadePromptView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    ConfigPrefs.getInstance().putBoolean("oil_card_detail_guid_prompt", false);
                    oilCardShadePromptView.setVisibility(View.GONE);

                    //未弹出过站点支付弹窗时请求推荐站
                    if (!hasStationPayShown) {
                        // This is the deferred station request for multi-card users from the home
                        // card observer.
                        oilStationViewModel.loadRegionStations(oilCardId);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        } else {
            oilCardShadePromptView.setVisibility(View.GONE);
        }
    }

    /**
     * 根据油卡信息绑定界面并请求二维码
     */
    private void bindOilCard(OilCardBean.DataBean data) {
        // Null data changes nothing except clearing plateScanRequested at the end. Otherwise the
        // card's number and type replace oilCardId and cardType, so later requests follow the
        // bound card.
        if (data != null) {
            oilCardData = data;
            oilCardId = oilCardData.getOilCardNo();
            cardType = oilCardData.getCardType();
            // Type 3 uses layout_card2 without number, plate, transfer or ownership text and never
            // asks for plate verification. It calls playVoice and requests the QR code on every
            // bind, whatever needReloadCard is.
            if (cardType == 3) {
                layout_card1.setVisibility(View.GONE);
                layout_card2.setVisibility(View.VISIBLE);
                nearby_stations.setVisibility(View.GONE);
                tv_cardName.setText(oilCardData.getCompanyName());
                tv_cardName2.setText(oilCardData.getCompanyName());
                tv_balance.setText(oilCardData.getCardBalance());
                tv_cardNo2.setVisibility(View.GONE);
                tv_carNumber2.setVisibility(View.GONE);
                transform_oilcard2.setVisibility(View.GONE);
                des_company.setVisibility(View.GONE);
                plate_num_verify_layout.setVisibility(View.GONE);//需要车牌认证布局
                tv_plate_num_verify.setVisibility(View.GONE);
                showVoiceHint(oilCardData.getVoiceMsg());
                partnerImgUrl = oilCardData.getPartnerImgUrl();
                playVoice(oilCardData.getVoiceContent());
                pb_loading.setVisibility(View.VISIBLE);
                oilCardViewModel.loadCardQRCode(false, oilCardId, cardType);
            } else {
                tv_cardName.setText(oilCardData.getCompanyName());
                tv_cardName2.setText(oilCardData.getCompanyName());
                tv_carNumber.setText((!AppUtils.isEmpty(oilCardData.getCarNumber()) ? oilCardData.getCarNumber() : AppUtils.getString(R.string.oil_card_platenum_nolimit)));
                tv_carNumber2.setText((!AppUtils.isEmpty(oilCardData.getCarNumber()) ? oilCardData.getCarNumber() : AppUtils.getString(R.string.oil_card_platenum_nolimit)));
                // Type 1 shows and checks the card balance, type 2 the limit amount. Any other
                // type leaves cardBalanceUsed false, which hides the transfer buttons.
                boolean cardBalanceUsed = false;
                switch (oilCardData.getCardType()) {
                    case 1:
                        tv_balance.setText(oilCardData.getCardBalance());  //余额
                        if (AmountFormatter.parseAmount(oilCardData.getCardBalance()) > 0)
                            cardBalanceUsed = true;
                        break;
                    case 2:
                        tv_balance.setText(oilCardData.getLimitAmount()); //余额
                        if (AmountFormatter.parseAmount(oilCardData.getLimitAmount()) > 0)
                            cardBalanceUsed = true;
                        break;
                }
                tv_cardNo.setText("编号：" + oilCardData.getAoCode());
                tv_cardNo2.setText("编号：" + oilCardData.getAoCode());

                des_company.setVisibility(View.VISIBLE);
                des_company.setText("该卡所有权归" + oilCardData.getHeadOfficeName() + "所有。");

                //仅绑定类型为50、余额大于0且未冻结时显示转让
                boolean transformCard = oilCardData.isOilCostTransferSwitch()
                        && cardBalanceUsed
                        && oilCardData.getCardStatus() != -1
                        && oilCardData.getBindType() == 50;

                // Transfer needs the switch on, a positive amount from the switch above, a card
                // status other than -1 and bind type 50. For example, a balance that parses to 0
                // hides both buttons even for bind type 50.
                if (transformCard) {
                    transform_oilcard.setVisibility(View.VISIBLE);
                    transform_oilcard2.setVisibility(View.VISIBLE);
                } else {
                    transform_oilcard.setVisibility(View.GONE);
                    transform_oilcard2.setVisibility(View.GONE);
                }
                /*冻结弹窗提示*/
                if (oilCardData.getCardStatus() == -1) {
                    // Status -1 shows a one-button notice whose button closes this page; the rest
                    // of binding still runs.
                    String message = AppUtils.getString(R.string.oil_card_fronze_hint);
                    showSingleButtonDialog(message, false, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            finishActivity();
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });
                }

                // Voice content is played only when it differs from the last played text, so
                // repeated reloads of the same card stay silent.
                if (needReloadCard) {
                    showVoiceHint(oilCardData.getVoiceMsg());
                    partnerImgUrl = oilCardData.getPartnerImgUrl();
                    String voiceContent = oilCardData.getVoiceContent();
                    if (!lastVoiceContent.equals(voiceContent)) {
                        playVoice(voiceContent);
                    }
                    lastVoiceContent = voiceContent;
                }

                // Protocol accounts with nearby stations use layout_card1 plus the station list.
                // Every other card uses layout_card2 and hides the station list and its spinner.
                if (oilCardData.isProtocolAcct() && oilCardData.hasNearByOilStation()) {
                    layout_card1.setVisibility(View.VISIBLE);
                    layout_card2.setVisibility(View.GONE);
                    nearby_stations.setVisibility(View.VISIBLE);
                    if (needReloadCard) {
                        // The spinner covers only the first load; later reloads keep the old
                        // station view until the new result replaces it.
                        if (nearby_stations.getChildCount() <= 0) {
                            //当且仅当协议站视图为空时（首次加载），展示加载效果
                            nearby_loading.setVisibility(View.VISIBLE);
                        }
                        oilCardViewModel.loadNearbyOilStation(oilCardId);
                    }

                } else {
                    layout_card1.setVisibility(View.GONE);
                    layout_card2.setVisibility(View.VISIBLE);
                    nearby_stations.setVisibility(View.GONE);
                    nearby_loading.setVisibility(View.GONE);
                }
                needVerifyTruck = oilCardData.isNeedVerifyTruck(); //判断后台是否开启了车牌识别功能
                // Plate verification has three paths. After the verify button, plateScanRequested
                // opens the plate scanner. Otherwise, if the countdown finished or no manual
                // refresh is pending, the verify prompt is shown. Only a manual refresh before
                // expiry fetches the real QR code directly.
                if (needVerifyTruck) {
                    if (plateScanRequested) {
                        ScanLauncher.scanPlateWithCard(OilCardDetailActivity.this,
                                oilCardId, oilCardData.getCarNumber());
                    } else {
                        if (qrRefreshed || !qrRefreshRequested) {
                            scan_qrcode_success_hint.setVisibility(View.GONE);
                            tv_refresh_qrcode.setVisibility(View.GONE);
                            plate_num_verify_layout.setVisibility(View.VISIBLE);//需要车牌认证布局
                            tv_plate_num_verify.setVisibility(View.VISIBLE); //按钮可视化
                            tv_refresh_qrcode.setVisibility(View.GONE); //二维码刷新
                            refresh_prompt_layout.setVisibility(View.GONE);
                            // While verification is pending, the QR image encodes this fixed
                            // literal instead of a fetched code.
                            showQrCode("acmefuel test qrcode");
                        } else {
                            plate_num_verify_layout.setVisibility(View.GONE);
                            tv_plate_num_verify.setVisibility(View.GONE);
                            pb_loading.setVisibility(View.VISIBLE);
                            oilCardViewModel.loadCardQRCode(false, oilCardId, cardType);
                        }
                    }
                } else {
                    // Without plate verification, every bind requests a fresh QR code.
                    plate_num_verify_layout.setVisibility(View.GONE);
                    tv_plate_num_verify.setVisibility(View.GONE);
                    pb_loading.setVisibility(View.VISIBLE);
                    oilCardViewModel.loadCardQRCode(false, oilCardId, cardType);
                }

            }
        }
        // Cleared after every call, so one verify tap opens the scanner at most once.
        plateScanRequested = false;
    }

    /**
     * The title is fixed; the body falls back to the default receivables hint when msg is empty.
     */
    private void showVoiceHint(String msg) {
        // 在界面显示
        tv_voice_title.setText(AppUtils.getString(R.string.hint_oilcard_receivables_title));
        tv_voice_hint.setText(AppUtils.isEmpty(msg) ? AppUtils.getString(R.string.hint_oilcard_receivables) : msg);
    }

    private void showQrCode(final String qrCode) {
        // The bitmap is built on an io thread and set on the main thread. With a partner URL,
        // Glide fetches the logo and the code is encoded with it. If that load fails, or there is
        // no URL, the code is encoded without a logo. Each path emits one bitmap.
        qrCodeDisposable = Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(final ObservableEmitter<Bitmap> emitter) throws Exception {
                // 远程图片加载
                if (!AppUtils.isEmpty(partnerImgUrl)) {
                    // DiskCacheStrategy.DATA keeps the downloaded original on disk, so refreshes
                    // with the same logo can skip the network.
                    RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA);
                    Glide.with(OilCardDetailActivity.this).applyDefaultRequestOptions(options).asBitmap().load(partnerImgUrl).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            // With qrCodeSizeDp at 180 and a display density of 3, the encoded
                            // bitmap is 540 px square.
                            int sizeInPx = BGAQRCodeUtil.dp2px(OilCardDetailActivity.this, qrCodeSizeDp);
                            Bitmap qrBitmap = QRCodeEncoder.syncEncodeQRCode(qrCode, sizeInPx, Color.BLACK, Color.WHITE, resource);
                            emitter.onNext(qrBitmap);
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            int sizeInPx = BGAQRCodeUtil.dp2px(OilCardDetailActivity.this, qrCodeSizeDp);
                            Bitmap qrBitmap = QRCodeEncoder.syncEncodeQRCode(qrCode, sizeInPx, Color.BLACK, Color.WHITE, null);
                            emitter.onNext(qrBitmap);
                        }
                    });
                } else {
                    int sizeInPx = BGAQRCodeUtil.dp2px(OilCardDetailActivity.this, qrCodeSizeDp);
                    Bitmap qrBitmap = QRCodeEncoder.syncEncodeQRCode(qrCode, sizeInPx, Color.BLACK, Color.WHITE, null);
                    emitter.onNext(qrBitmap);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Bitmap>() {
            @Override
            public void accept(Bitmap bitmap) throws Exception {
                // A null view or bitmap leaves the current image as it is.
                if (iv_qrcode != null && bitmap != null) {
                    iv_qrcode.setVisibility(View.VISIBLE);
                    iv_qrcode.setImageBitmap(bitmap);
                }
            }
        });
    }

    private void closePage() {
        finish();
    }

    private void openCardRecord() {
        // Without a card id there is nothing to show records for.
        if (AppUtils.isEmpty(oilCardId))
            return;

        AnalyticsManager.trackEvent("use_history");
        Intent recordIntent = new Intent(OilCardDetailActivity.this, OilCardRecordActivity.class);
        recordIntent.putExtra("oil_card_id", oilCardId);
        recordIntent.putExtra("oil_card_type", cardType);
        ActivityNavigator.start(this, recordIntent, false);
    }

    // 刷新二维码
    @OnClick({R.id.tv_refresh_qrcode, R.id.tv_refresh})
    public void onActionRefresh(View v) {
        // Marks a refresh as requested before expiry, so a plate-verified card fetches its QR code
        // directly. It also forces needReloadCard, so voice and stations refresh too.
        qrRefreshed = false;
        qrRefreshRequested = true;
        AnalyticsManager.trackEvent("refresh_QR");
        needReloadCard = true;
        RxBus.getInstance().postAction("refresh_location");
        oilCardViewModel.loadOilCardDetail(true, oilCardId, cardType); // 请求油卡详情
    }

    // 油卡更换-跳转油卡列表选择页面
    @OnClick({R.id.rl_switch_card1, R.id.rl_switch_card2})
    public void changeOilCard(View v) {
        AnalyticsManager.trackEvent("carddetail_changecard");//记录事件
        Intent intent = new Intent(OilCardDetailActivity.this, OilCardListActivity.class);
        intent.putExtra("PAGE_TYPE", "station_paytype_data");
        // Request code 10001 is matched in onActivityResult; PAGE_TYPE tells the list page what it
        // is opened for.
        startActivityForResult(intent, 10001);
    }

    /*选择油卡返回后重新加载*/
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker's result intent replaces the page intent, so loadCardFromIntent rebinds to the
        // card it carries. Request code 10001 must match changeOilCard.
        if (requestCode == 10001 && resultCode == Activity.RESULT_OK && data != null) {
            // Cancelled picks, empty results and other request codes leave the current card as it
            // is.
            setIntent(data);
            loadCardFromIntent();
        }
    }

    // 油卡转让功能
    @OnClick({R.id.transform_oilcard, R.id.transform_oilcard2})
    public void onTransformOilcard(View v) {
        // Bind types 10 and 20 get an explanatory dialog naming the company, 50 opens the transfer
        // page with the serialized card, and any other type does nothing.
        if (oilCardData != null) {
            AnalyticsManager.trackEvent("card_transfer");
            int type = oilCardData.getBindType(); // 类型  10 充值卡 20 共享卡
            if (type == 10 || type == 20) {
                String hint;
                if (type == 10)
                    hint = "充值卡";
                else
                    hint = "共享卡";
                showKnownDialog("该油卡属于" + oilCardData.getCompanyName() + "自有车" + hint + "，不可转让。", null);
            } else if (type == 50) {
                Intent intent = new Intent(this, OilCardTransformActivity.class);
                intent.putExtra("oil_card_info", oilCardData);
                ActivityNavigator.start(this, intent, false);
            }
        }
    }

    /**
     * Rebuilds the nearby-station block from one inflated item. The first station is shown, and
     * with more than one a switch control cycles through the rest. Null or empty data falls back
     * to layout_card2 with the station list hidden. The spinner is hidden in every case.
     */
    private void bindNearbyStations(final NearbyOilStation station) {
        nearby_loading.setVisibility(View.GONE);
        if (station != null && !AppUtils.isEmpty(station.getData())) {
            nearby_stations.setVisibility(View.VISIBLE);
            //加载油品展示
            View oilStationView = View.inflate(this, R.layout.item_protocol_station, null);
            final TextView oilNameText = oilStationView.findViewById(R.id.tv_station_nam);
            final TextView distanceText = oilStationView.findViewById(R.id.tv_station_distance);
            final ViewGroup oilContainer = oilStationView.findViewById(R.id.container);
            final View moreStationsLayout = oilStationView.findViewById(R.id.ll_more_stations);
            final View underline = oilStationView.findViewById(R.id.view_underline);
            final TextView moreStationText = oilStationView.findViewById(R.id.tv_more_station);
            View stationSwitch = oilStationView.findViewById(R.id.station_switch);
            /*移除协议站父布局所有子view,进行添加view*/
            nearby_stations.removeAllViews();
            // Old station views are removed first, so the block holds one item after each result.
            nearby_stations.addView(oilStationView);

            NearbyOilStation.DataBean stationData = station.getData().get(0);
            oilNameText.setText(stationData.getOilName());
            //格式化距离
            String distance = stationData.getDistance() >= 1000.0
                    ? distanceFormat.format(stationData.getDistance() / 1000.0) + "km"
                    : distanceFormat.format(stationData.getDistance()) + "m";
            // Distances of 1000 or more are shown in km: 2500 becomes "2.5km", while 999 stays
            // "999m".
            distanceText.setText("距您 " + distance);
            // 显示所有油品详情
            bindOilDetails(oilContainer, stationData);

            if (station.getData().size() > 1) {
                //显示那些切换站油品信息
                moreStationsLayout.setVisibility(View.VISIBLE);
                underline.setVisibility(View.VISIBLE);
                // The count label shows the stations beyond the first, e.g. 4 stations show "3".
                moreStationText.setText(String.valueOf(station.getData().size() - 1));
                // 切换按钮添加监听事件
                stationSwitch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        // Advances with wrap-around: with 3 stations the index goes 0, 1, 2, then
                        // back to 0.
                        if (nearbyStationIndex >= station.getData().size() - 1) {
                            nearbyStationIndex = 0;
                        } else {
                            nearbyStationIndex += 1;
                        }
                        //当前切换点击页查看某个协议信息
                        NearbyOilStation.DataBean stationData = station.getData().get(nearbyStationIndex);
                        // The chosen station's logo, hint and voice replace the card's; the voice
                        // plays only when non-empty and different from the last.
                        partnerImgUrl = stationData.getPartnerImgUrl();
                        showVoiceHint(stationData.getVoiceMsg());
                        String nowVoiceContent = stationData.getVoiceContent();
                        if (!AppUtils.isEmpty(nowVoiceContent) && !lastVoiceContent.equals(nowVoiceContent)) {
                            lastVoiceContent = nowVoiceContent;
                            playVoice(nowVoiceContent);
                        }
                        //重新设置的值
                        oilNameText.setText(stationData.getOilName());
                        String distance = stationData.getDistance() >= 1000.0
                                ? distanceFormat.format(stationData.getDistance() / 1000.0) + "km"
                                : distanceFormat.format(stationData.getDistance()) + "m";
                        distanceText.setText("距您 " + distance);
                        bindOilDetails(oilContainer, stationData);
                        //强制刷新布局元素
                        needReloadCard = false;
                        // With needReloadCard false, this detail reload keeps the station's logo
                        // and hint and does not rebuild the station list. Any QR code that
                        // bindOilCard then draws embeds the station's logo.
                        oilCardViewModel.loadOilCardDetail(true, oilCardId, cardType);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            } else {
                moreStationsLayout.setVisibility(View.GONE);
                underline.setVisibility(View.GONE);
            }
        } else {
            layout_card1.setVisibility(View.GONE);
            layout_card2.setVisibility(View.VISIBLE);
            nearby_stations.setVisibility(View.GONE);
        }
    }

    private void bindOilDetails(ViewGroup container, NearbyOilStation.DataBean station) {
        // Clears previous rows first, so a station with no oils leaves the container empty. Each
        // oil adds one row with its description and formatted maximum amount.
        container.removeAllViews();
        if (!AppUtils.isEmpty(station.getOilList())) {
            for (int i = 0; i < station.getOilList().size(); i++) {
                NearbyOilStation.DataBean.OilDes oilDes = station.getOilList().get(i);
                View oilDetailView = View.inflate(this, R.layout.item_prostaion_info, null);
                TextView oilDetailText = oilDetailView.findViewById(R.id.tv_oil_detail);
                TextView maxAmountText = oilDetailView.findViewById(R.id.tv_maxamount);

                oilDetailText.setText(oilDes.getOilDescribe());
                maxAmountText.setText(AmountFormatter.formatAmount(oilDes.getMaxAmount()));
                container.addView(oilDetailView);
            }
        }
    }

    /*点击车牌认证*/
    @OnClick(2131296920)
    public void onPlateScan(View v) {
        // The flag is read by the bindOilCard that follows the detail load, which opens the plate
        // scanner. Without a card id, the flag stays set until the next bind.
        plateScanRequested = true;
        if (!AppUtils.isEmpty(oilCardId)) {
            oilCardViewModel.loadOilCardDetail(true, oilCardId, cardType);
        }
    }

    private void playVoice(String msg) {
        // Empty text is not spoken.
        if (!AppUtils.isEmpty(msg))
            SpeechManager.getInstance().speak(msg);
    }

    /*监听系统回退事件*/
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        // Back goes through closePage and returns false instead of passing the key to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closePage();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /*页面销毁*/
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the QR bitmap, stops any speech and disposes the most recent QR subscription.
        BitmapUtils.recycleImageView(iv_qrcode);
        SpeechManager.getInstance().stop();
        disposeSubscription(qrCodeDisposable);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The remaining lifecycle overrides only wrap the superclass calls with instrumentation
        // hooks.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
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
