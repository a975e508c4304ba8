/*
 * Drives a one-step refuelling order screen: it loads a station's order data, lets the user pick a
 * card, an oil product and possibly a gun, takes an amount or a volume, and submits an order that
 * opens the confirmation page. Station data comes from the intent or from OilOrderViewModel, and
 * bindStationOrder passes it to refreshCardInfo and then refreshPriceInfo. Those two set the
 * prices, sku and balance that requestLvPrice sends to the server. The price answer comes back
 * through an observer into showMaxAmountHint, which writes either the maximum hint or the computed
 * result. Confirming first loads the card detail through OilCardViewModel, and its answer decides
 * whether submitOrder starts a plate scan or sends the order; currentCard, currentOil, currentGun,
 * inputValue and resultValue are the shared state every refresh step reads.
 */
package com.solrato.laolv.ui.oiling.activity;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lihang.ShadowLayout;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.solrato.laolv.arch.BaseAndroidViewModel;
import com.solrato.laolv.base.App;
import com.solrato.laolv.base.BaseActivity;
import com.solrato.laolv.bean.global.EventBean;
import com.solrato.laolv.bean.oil.OilCardBean;
import com.solrato.laolv.bean.oil.OilStationBean;
import com.solrato.laolv.bean.oiling.LvPriceBean;
import com.solrato.laolv.bean.oiling.OilingOrderBean;
import com.solrato.laolv.bean.oiling.StationOrderInfoBean;
import com.solrato.laolv.ui.oilCard.viewModel.OilCardViewModel;
import com.solrato.laolv.ui.oiling.viewModel.OilOrderViewModel;
import com.solrato.laolv.ui.order.activity.OrderConfirmActivity;
import com.solrato.laolv.widget.dialog.OilOrderCardDialog;
import com.solrato.laolv.widget.dialog.OilOrderTypeDialog;
import com.solrato.laolv.widget.view.OneKeyShadePromptView;
import com.solrato.laolv.widget.view.TitleBar;
import com.solrato.oiladd.laolv.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import unnamed.AppConstants;
import unnamed.EventListener;
import unnamed.AnalyticsManager;
import unnamed.ScanConfig;
import unnamed.ScanLauncher;
import unnamed.AnimationHelper;
import unnamed.ActivityNavigator;
import unnamed.AmountFormatter;
import unnamed.DecimalInputWatcher;
import unnamed.ConfigPrefs;
import unnamed.KeyboardHeightObserver;
import unnamed.StatusBarHelper;
import unnamed.ToastHelper;
import unnamed.AppUtils;
import unnamed.Logger;

/**
 * 一键加油
 */
@NBSInstrumented
public class OilOneKeyActivity extends BaseActivity {


    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.pb_loading)
    ProgressBar pb_loading;
    /**
     * Handed to KeyboardHeightObserver in init, which reports keyboard show and hide for the whole
     * page.
     */
    @BindView(R.id.rootView)
    View rootView;
    //站信息布局
    @BindView(R.id.station_name)
    TextView station_name;
    @BindView(R.id.change_station)
    TextView change_station;
    //正常布局
    @BindView(R.id.scroll_view)
    ScrollView scroll_view;
    @BindView(R.id.company_detail_name)
    TextView company_detail_name;
    @BindView(R.id.tv_activity_point)
    TextView tv_activity_point;
    @BindView(R.id.rl_oilcard_num)
    View rl_oilcard_num;
    @BindView(R.id.tv_carNumber)
    TextView tv_carNumber;
    @BindView(R.id.oilcard_num)
    TextView oilcard_num;
    @BindView(R.id.tv_frozen_amount)
    TextView tv_frozen_amount;
    @BindView(R.id.tv_available_amount_tag)
    TextView tv_available_amount_tag;
    @BindView(R.id.tv_available_amount)
    TextView tv_available_amount;
    /**
     * Shown over the page on a first visit and hidden otherwise, chosen by the route_onekey_prompt
     * preference in init.
     */
    @BindView(R.id.shadePromptView)
    OneKeyShadePromptView shadePromptView;
    //错误提示
    @BindView(R.id.second_error_msg)
    TextView second_error_msg;

    @BindView(R.id.iv_card_type)
    ImageView iv_card_type;

    @BindView(R.id.ll_select_oilcard)
    View ll_select_oilcard;
    //无卡提示
    @BindView(R.id.ll_select_oilcard_add)
    View ll_select_oilcard_add;

    @BindView(R.id.bottom_layout)
    LinearLayout bottom_layout;
    @BindView(R.id.error_layout)
    LinearLayout error_layout;

    /**
     * Its measured height is copied onto rl_oilcard_group by the delayed task in init, so the card
     * group matches it.
     */
    @BindView(R.id.shadow_select_card)
    ShadowLayout shadow_select_card;
    @BindView(R.id.rl_oilcard_group)
    View rl_oilcard_group;
    //未选择油品
    @BindView(R.id.oil_type_value)
    TextView oil_type_value;
    @BindView(R.id.oil_type_selected_value_layout)
    View oil_type_selected_value_layout;
    @BindView(R.id.oil_type)
    TextView oil_type;
    @BindView(R.id.oil_gun_number)
    TextView oil_gun_number;
    @BindView(R.id.select_oil_type_icon)
    View select_oil_type_icon;
    @BindView(R.id.oil_value_layout)
    View oil_value_layout;
    //单位
    @BindView(R.id.oil_value_unit)
    TextView oil_value_unit;
    /**
     * Its text is parsed into inputValue by the watcher added in init, and its hint is rewritten
     * by showMaxAmountHint and refreshPriceInfo.
     */
    @BindView(R.id.oil_value_input)
    EditText oil_value_input;
    @BindView(R.id.oil_resut_layout)
    View oil_resut_layout;
    /**
     * Shows resultValue after input, and is reset to 0.00 whenever the input empties, the station
     * switches or a card is picked.
     */
    @BindView(R.id.tv_resut_value)
    TextView tv_resut_value;
    @BindView(R.id.tv_resut_unit)
    TextView tv_resut_unit;
    @BindView(R.id.tv_resut_hint)
    TextView tv_resut_hint;

    @BindView(R.id.confirm)
    TextView confirm;
    /**
     * Its shadow colour follows the enabled state of confirm and is set only in
     * refreshConfirmButton.
     */
    @BindView(R.id.shadowLayout)
    ShadowLayout shadowLayout;
    /**
     * Loads station order info, the server price and the order itself; every answer reaches this
     * page through observers registered in attachViewModel.
     */
    private OilOrderViewModel oilOrderViewModel;
    /**
     * Used only to load the card detail when confirm is pressed; that detail carries the plate
     * check flag and the plate number.
     */
    private OilCardViewModel oilCardViewModel;

    /**
     * Created lazily on the first card click and then reused; its card list and select listener
     * are replaced on every open.
     */
    private OilOrderCardDialog cardDialog;//选择加油卡弹窗
    /**
     * Created lazily in onSelectOilType and reused; its product list is refilled for the current
     * card use type each time it opens.
     */
    private OilOrderTypeDialog oilTypeDialog;//选择油品油枪弹窗

    /**
     * Set from the intent, replaced by the next station when switching, or taken from passed
     * station data; it is sent as ossId and as the order's station.
     */
    private String stationId;//当前网点ID

    /**
     * Replaced each time the station-info observer fires; it stays null until the first bind and
     * every refresh method checks or reads it.
     */
    private StationOrderInfoBean stationOrderInfo;//网点加油信息
    private StationOrderInfoBean.CardVosBean currentCard;//当前加油卡
    private StationOrderInfoBean.OilInfoVosBean currentOil;//当前油品信息
    private StationOrderInfoBean.OilInfoVosBean.StationGunVosBean currentGun;//当前油枪型号

    /**
     * The value 2 means amount mode, with money typed and litres shown as the result; any other
     * value is volume mode. bindStationOrder overwrites it from the station data.
     */
    private int refuelType = 2;//加油类型,默认按金额加油
    /**
     * Holds 0 when nothing or an unparsable value is entered, which keeps confirm disabled and
     * makes requestLvPrice treat the page as freshly opened.
     */
    private double inputValue;//加油升/金额

    /**
     * Written only by showMaxAmountHint once input exists; submitOrder sends it as the side of the
     * order that the user did not type.
     */
    private double resultValue = 0;//劳两计算出来的升或者金额数


    /**
     * Written by showErrorLayout and also set by refreshCardInfo when no card or no product of the
     * cards' type exists.
     */
    private boolean errorShown = false;//错误布局显示


    private int cardUseType = -1;//当前选中的加油卡类型
    /**
     * Starts at -1 so the first bound card always counts as a type change, which clears the oil
     * and gun and refreshes the selector.
     */
    private int lastCardUseType = -1;//记录上次加油卡的类型，用来判断加油卡类型是否相同

    /**
     * Stays 0 with zero or one card, because refreshCardInfo counts distinct types only when two
     * or more cards exist.
     */
    private int cardUseTypeCount = 0;//油卡共有几种使用类型
    /**
     * Distinct card use types of the station's cards in first-seen order; rebuilt on every
     * refreshCardInfo call.
     */
    private ArrayList<Integer> cardUseTypes = new ArrayList<>();
    /**
     * Set from each getLvPrice answer; it stays 0 until the first answer arrives.
     */
    private double newLaolvPrice = 0;//最新劳两单价
    private double originalLaolvPrice = 0;//原始劳两单价(服务器未返回新劳两单价时，取原价算)

    /**
     * A value of 0 stops requestLvPrice, so no price is asked for before a product with a listed
     * price is chosen.
     */
    private double listedPrice = 0;//所选油品挂牌单价
    /**
     * Holds the card balance for card types 1 and 3 and the limit amount for type 2;
     * showMaxAmountHint scales it into the hint.
     */
    private double availableBalance = 0;//当前油卡可用余额
    private boolean noInput = true;//是否还未输入加油值
    /**
     * Length of the last valid text; onTextFiltered asks for a price only when the new text is not
     * shorter, so deleting characters does not trigger a request.
     */
    private int inputLength = 0;//输入框字符长度，用于控制限制的改变

    private String oilCardNo;//油卡号
    private String oilSku;//油品sku

    /**
     * The station list from the intent; the change-station click walks its data with stationIndex.
     */
    private OilStationBean stationList;//网点列表
    /**
     * Cleared after a plate scan yields a card and after a manual pick, so later rebinds no longer
     * select the intent's card.
     */
    private String selectedCardId;//单独选择的卡

    /**
     * Cleared before every card scan starts, so bindStationOrder matches only the card returned by
     * the latest scan.
     */
    private String plateCardId;//车牌识别后回到该页面领到的卡

    /**
     * Set from the station data; when false, the oil choice alone completes the selection and the
     * order sends 0 for the gun id and code.
     */
    private boolean needOilGun = true;//是否需要选择油枪


    /**
     * When this set is non-empty and the current card is not in it, tv_activity_point is shown.
     */
    private HashSet<String> returnBeanCardNos = new HashSet<>();//存放有返豆说明的卡号

    @Override
    public int getLayoutId() {
        return R.layout.oil_one_key_activity;
    }

    /**
     * oilOrderViewModel must already exist here, since the station request and the change-station
     * reload go through it; attachViewModel creates it.
     */
    @Override
    public void init() {
        statusBarEnabled = false;
        titleBar.setLeftClickListner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // errorShown is true while the error layout or a no-card state is shown. In that
                // case the page closes without asking.
                if (!errorShown) showExitDialog();
                else finishActivity();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // An empty or missing id skips all setup below and ends in the error layout.
        stationId = getIntent().getStringExtra("oil_station_id");
        if (!TextUtils.isEmpty(stationId)) {//先判断网点id
            // The change-station button shows only when the intent carries an OilStationBean with
            // more than one station; every other case hides it.
            if (getIntent().hasExtra("oil_station_more")) {
                if (getIntent().getSerializableExtra("oil_station_more") instanceof OilStationBean) {
                    stationList = (OilStationBean) getIntent().getSerializableExtra("oil_station_more");
                    if (!AppUtils.isEmpty(stationList.getData()) && stationList.getData().size() > 1) {//多于一个网点，需要显示切换按钮
                        change_station.setVisibility(View.VISIBLE);
                        change_station.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NBSActionInstrumentation.onClickEventEnter(v, this);
                                // Clearing the oil, gun and input first keeps a product chosen at
                                // the old station from being shown against the new one.
                                if (stationOrderInfo != null) {
                                    oil_type_value.setVisibility(View.VISIBLE);
                                    oil_type_selected_value_layout.setVisibility(View.GONE);
                                    currentOil = null;
                                    currentGun = null;
                                    oil_value_input.setText("");
                                    tv_resut_value.setText("0.00");
                                    refreshConfirmButton();
                                }
                                // This walks the station list in a ring. With 3 stations,
                                // stationIndex goes 0, 1, 2, 0.
                                if (stationIndex == stationList.getData().size() - 1) stationIndex = 0;
                                else stationIndex++;
                                // The station number becomes the string id used for the reload and
                                // for later requests.
                                stationId = "" + stationList.getData().get(stationIndex).getOilStationNo();
                                // The answer comes through the getStationOrderInfo observer, which
                                // rebinds the whole page for the new station.
                                oilOrderViewModel.loadStationOrderInfo(true, stationId);
                                NBSActionInstrumentation.onClickEventExit();
                            }
                        });
                    } else change_station.setVisibility(View.GONE);
                } else {
                    change_station.setVisibility(View.GONE);
                }
            } else change_station.setVisibility(View.GONE);
            // This card id is matched against the station's cards in bindStationOrder to preselect
            // it.
            if (getIntent().hasExtra("oil_card_id")) {
                selectedCardId = getIntent().getStringExtra("oil_card_id");
            }
            // The preference defaults to true, so a first visit shows the shade prompt; its
            // negation is passed as the first argument of the station request below.
            boolean isFirstPrompt = ConfigPrefs.getInstance().getBoolean("route_onekey_prompt", true);
            if (isFirstPrompt) {
                StatusBarHelper.setStatusBarColor(this, App.instance.getResources().getColor(R.color.color_guid_bg));
                shadePromptView.setVisibility(View.VISIBLE);
            } else {
                StatusBarHelper.setStatusBarTransparent(this);
                shadePromptView.setVisibility(View.GONE);
            }

            // The 50 ms delay lets shadow_select_card be laid out first, because getHeight returns
            // 0 before layout.
            shadow_select_card.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rl_oilcard_group.getLayoutParams();
                    params.height = shadow_select_card.getHeight();
                    rl_oilcard_group.setLayoutParams(params);
                }
            }, 50);
            if (getIntent().hasExtra("oil_station_data") && getIntent().getSerializableExtra("oil_station_data") != null) {
                // When the caller passes station data, it is bound directly and no station request
                // is made. stationId is taken from that data.
                stationOrderInfo = (StationOrderInfoBean) getIntent().getSerializableExtra("oil_station_data");//路线规划页
                stationId = String.valueOf(stationOrderInfo.getOilStationNo());
                // Binding here runs the same path the station observer uses, so the page looks the
                // same either way.
                bindStationOrder(stationOrderInfo);
            } else {
                oilOrderViewModel.loadStationOrderInfo(!isFirstPrompt, stationId);//非首次进入展示提示框
            }
        } else {
            // Without a station id only the error layout shows. errorShown becomes true, so back
            // closes the page without the exit dialog.
            showErrorLayout(true, "");
        }
        // Each filtered change updates inputValue, the text style, the price request and the
        // confirm button, in that order.
        oil_value_input.addTextChangedListener(new DecimalInputWatcher(oil_value_input, 4, 2, new DecimalInputWatcher.Callback() {
            @Override
            public void onTextValid(CharSequence s) {
                inputLength = s.length();
            }

            @Override
            public void onTextFiltered(CharSequence s) {
                if (!AppUtils.isEmpty(s)) {
                    try {
                        // Inside this callback `s` is the CharSequence parameter, and the double
                        // field is reached as OilOneKeyActivity.this.inputValue. Text that is not a
                        // number sets the field to 0, which keeps the confirm button disabled.
                        OilOneKeyActivity.this.inputValue = new BigDecimal(s.toString()).doubleValue();
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        OilOneKeyActivity.this.inputValue = 0;
                    }
                    // Non-empty input switches the field to bold size-16 text, and empty input
                    // returns it to normal size-14 text.
                    oil_value_input.getPaint().setFakeBoldText(true);
                    oil_value_input.getPaint().setTextSize(AppUtils.px2sp(OilOneKeyActivity.this, 16));
                } else {
                    OilOneKeyActivity.this.inputValue = 0;
                    tv_resut_value.setText("0.00");
                    oil_value_input.getPaint().setFakeBoldText(false);
                    oil_value_input.getPaint().setTextSize(AppUtils.px2sp(OilOneKeyActivity.this, 14));
                }
                //非键盘弹起导致的触发，且输入未变短时局部刷新oil_resut_layout
                if (!keyboardShown && inputLength <= s.length()) {
                    requestLvPrice();
                }
                // Runs after inputValue is updated so the button reflects the value just typed or
                // cleared.
                refreshConfirmButton();
            }
        }));
        new KeyboardHeightObserver(rootView).addListener(new KeyboardHeightObserver.KeyboardListener() {
            @Override
            public void onShown(int height) {
                // keyboardShown is set only once the oil and gun choice is complete. Nothing here
                // sets it back to false, so after that, typing no longer asks for a price and only
                // hiding the keyboard does.
                if (!needOilGun || currentGun != null) keyboardShown = true;
            }

            @Override
            public void onHidden() {
                // The result stays hidden behind the progress bar until the getLvPrice observer
                // answers, or until the early branch of requestLvPrice restores it.
                oil_resut_layout.setVisibility(View.INVISIBLE);
                pb_loading.setVisibility(View.VISIBLE);
                // Hiding the keyboard always asks for a fresh price, whatever keyboardShown holds.
                requestLvPrice();
            }
        });
        setEventListener(new EventListener() {
            @Override
            public void onEvent(EventBean event) {
                // Two actions come back from the scanner: a verified plate to finish an order, and
                // a plate scan that yields a card for this station.
                if ("event_scan_plate".equals(event.getAction())) {
                    if (event.getObj() != null) {
                        Logger.info("车牌识别成功后返回");
                        String carNumber = event.getObj().toString();
                        if (!AppUtils.isEmpty(carNumber)) {
                            showToast("车牌验证成功！");
                            // Once the plate is verified, needVerifyPlate is cleared so submitOrder
                            // sends the order directly instead of scanning again.
                            needVerifyPlate = false;
                            submitOrder(needVerifyPlate, carNumber);
                        }
                    }
                } else if ("event_scan_plate_for_card".equals(event.getAction())) {//扫描车牌成功后绑定车的绑定卡片
                    // The card id the scan returned is kept so the following rebind can select
                    // that card.
                    Bundle bundle = event.getBundle();
                    plateCardId = bundle.getString("oil_card_id");
                    // selectedCardId is cleared so bindStationOrder matches only the card handed
                    // out by the plate scan.
                    selectedCardId = "";
                    if (cardDialog != null) cardDialog.dismiss();
                    oilOrderViewModel.loadStationOrderInfo(true, stationId);//重新获取信息
                }
            }
        });

    }

    private boolean keyboardShown = false;//true时为键盘弹起后不再随输入刷新

    //刷新金额
    private void requestLvPrice() {
        // noInput is true while nothing is entered. It picks the request type and decides
        // whether showMaxAmountHint writes the hint or the result.
        noInput = inputValue == 0;
        // Any missing piece skips the request and only undoes the loading state onHidden set, so
        // the spinner does not stay on.
        if (AppUtils.isEmpty(stationId) || AppUtils.isEmpty(oilSku) || listedPrice == 0 || currentCard == null) {
            oil_resut_layout.setVisibility(View.VISIBLE);
            pb_loading.setVisibility(View.GONE);
        } else {
            // The answer arrives through the getLvPrice observer in attachViewModel, which calls
            // showMaxAmountHint with the new or the original price.
            HashMap<String, Object> params = new HashMap<>();
            params.put("ossId", stationId);
            params.put("skuCode", oilSku);
            // cardId carries oilCardNo, which refreshCardInfo takes from the current card.
            params.put("cardId", oilCardNo);
            params.put("priceListed", listedPrice);
            params.put("refuelType", refuelType);
            // Exactly one of amount and litre carries inputValue, depending on refuelType. The
            // other is sent as an empty string.
            params.put("oilAmount", refuelType == 2 ? inputValue : "");
            params.put("oilLiter", refuelType == 2 ? "" : inputValue);
            // oldLaolvPrice is the chosen product's original price, copied by refreshOilTypeInfo
            // or refreshPriceInfo.
            params.put("oldLaolvPrice", originalLaolvPrice);
            params.put("type", noInput ? 2 : 1);//当前方式（1表示刷新，2表示刚进来）inputValue未加元 即为刚进来
            params.put("cardType", currentCard.getCardType());
            oilOrderViewModel.loadLvPrice(params);
        }
    }

    /**
     * Set from the card detail answer and cleared once a plate is verified, so a second submit
     * after the scan sends the order directly.
     */
    boolean needVerifyPlate = false;//是否需要验证车牌
    /**
     * Index into stationList data, advanced in a ring by the change-station click.
     */
    private int stationIndex = 0;//当前网点在网点列表中的位置

    /**
     * Creates both view models, registers their observers against this activity's lifecycle, and
     * adds them to the inherited viewModels list that is returned.
     */
    @Override
    @NonNull
    public List<BaseAndroidViewModel> attachViewModel() {
        oilOrderViewModel = ViewModelProviders.of(this).get(OilOrderViewModel.class);//加油界面页面
        oilOrderViewModel.getStationOrderInfo().observe(this, new Observer<StationOrderInfoBean>() {
            @Override
            public void onChanged(@Nullable StationOrderInfoBean bean) {
                // A null bean is stored as well; bindStationOrder then does nothing because it
                // checks stationOrderInfo.
                stationOrderInfo = bean;
                bindStationOrder(stationOrderInfo);
            }
        });
        oilOrderViewModel.getStationOrderMsg().observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String msg) {
                // Any message from the station request shows the error layout, which also sets
                // errorShown so back closes without asking.
                showErrorLayout(true, msg);
            }
        });
        oilOrderViewModel.getOilingOrder().observe(this, new Observer<OilingOrderBean>() {
            @Override
            public void onChanged(@Nullable OilingOrderBean bean) {
                // The loading shown by onOrderConfirm is hidden whether or not an order came back.
                hideLoading();
                if (bean != null) {
                    Intent intent = new Intent();
                    intent.setClass(OilOneKeyActivity.this, OrderConfirmActivity.class);
                    intent.putExtra("order_number", bean.getOrderNo());
                    ActivityNavigator.navigate(OilOneKeyActivity.this, intent, true);
                }
            }
        });
        oilOrderViewModel.getLvPrice().observe(this, new Observer<LvPriceBean>() {
            @Override
            public void onChanged(@Nullable LvPriceBean lvPriceBean) {
                // Both branches end the loading state that onHidden started.
                oil_resut_layout.setVisibility(View.VISIBLE);
                pb_loading.setVisibility(View.GONE);
                if (lvPriceBean != null) {
                    newLaolvPrice = lvPriceBean.getNewLaolvPrice();
                    // The new discounted price from the server replaces newLaolvPrice. With no
                    // answer, the original price originalLaolvPrice is used for the hint or result.
                    showMaxAmountHint(newLaolvPrice);
                } else {
                    showMaxAmountHint(originalLaolvPrice);
                }
            }
        });
        viewModels.add(oilOrderViewModel);


        oilCardViewModel = ViewModelProviders.of(this).get(OilCardViewModel.class);//油卡界面页面
        oilCardViewModel.getCardDetail().observe(this, new Observer<OilCardBean.DataBean>() {
            @Override
            public void onChanged(@Nullable OilCardBean.DataBean bean) {
                if (bean != null) {
                    // The card detail decides whether a plate must be verified; with a plate
                    // number, submitOrder starts a scan, and otherwise it sends the order.
                    needVerifyPlate = bean.isNeedVerifyTruck();
                    submitOrder(needVerifyPlate, bean.getCarNumber());
                } else {
                    // A null detail only ends the loading; no order is sent and the page stays as
                    // it was.
                    hideLoading();
                }
            }
        });
        viewModels.add(oilCardViewModel);

        return viewModels;
    }

    /**
     * Callers always pass stationOrderInfo, so info and stationOrderInfo are the same object. This
     * sets the refuel mode and units, restores the card chosen by selectedCardId or plateCardId,
     * and then refreshes the card and price views.
     */
    private void bindStationOrder(StationOrderInfoBean info) {
        // This check skips a null bean delivered by the station observer.
        if (stationOrderInfo != null) {
            // Units follow refuelType: amount mode takes money input and shows litres as the
            // result, while volume mode does the reverse.
            refuelType = stationOrderInfo.getRefuelType();
            oil_value_unit.setText(refuelType == 2 ? "元" : "升");
            tv_resut_unit.setText(refuelType == 2 ? "升" : "元");
            tv_resut_hint.setText(refuelType ==
                    2 ? "以实际加油量为准" : "以实际加油金额为准");

            needOilGun = info.needOilGun();
            // The selector prompt differs depending on whether a gun must be chosen along with the
            // oil.
            oil_type_value.setText(needOilGun ? AppUtils.getString(R.string.oil_order_info_oils_hint) : AppUtils.getString(R.string.oil_order_info_oils_dialog_title));

            // returnBeanCardNos is rebuilt on every bind. Every card is checked for a return
            // description, and the first card matching selectedCardId or plateCardId becomes the
            // current card.
            returnBeanCardNos.clear();
            boolean getCard = false;
            if (!AppUtils.isEmpty(stationOrderInfo.getCardVos()))
                for (int i = 0; i < stationOrderInfo.getCardVos().size(); i++) {
                    String tempCardId = stationOrderInfo.getCardVos().get(i).getOilCardNo();
                    if (!AppUtils.isEmpty(stationOrderInfo.getCardVos().get(i).getOilBeansReturnDesc())) {
                        returnBeanCardNos.add(tempCardId);
                    }
                    if (!getCard && (tempCardId.equals(selectedCardId) || tempCardId.equals(plateCardId))) {
                        currentCard = stationOrderInfo.getCardVos().get(i);
                        getCard = true;
                    }
                }
            // A non-empty plateCardId means the page came back from a plate scan for a card. The
            // toast reports whether that card was found in the new list.
            if (!AppUtils.isEmpty(plateCardId)) {
                if (getCard)
                    showToastById(R.string.plate_obtain_card_success);
                else
                    showToastWithDuration("油卡余额不足或领卡失败！", 1);
            }

            // The error layout is cleared before the card refresh, so refreshCardInfo can still
            // set errorShown for no cards or no matching products.
            showErrorLayout(false, "");

            station_name.setText(stationOrderInfo.getOilStationName());
            // refreshCardInfo runs first because refreshPriceInfo reads the currentCard and
            // availableBalance it sets.
            refreshCardInfo();
            refreshPriceInfo();
        }
    }


    /**
     * While nothing is entered it writes the maximum hint, and after input it computes the result;
     * a price of 0 or below only clears the hint.
     */
    private void showMaxAmountHint(double price) {
        if (price <= 0) {
            oil_value_input.setHint("");
            return;
        }
        try {
            boolean toMoney = refuelType == 2;
            // noInput comes from the last requestLvPrice call, so the branch matches the input at
            // the time of that request.
            if (noInput) {
                String s = toMoney ? "输入加油金额，最多可加" : "当前油卡最多可加 ";
                double max;
                if (toMoney) {
                    // Amount mode scales the balance from the discounted price to the listed
                    // price. For example, availableBalance=500, listedPrice=7.00 and price=6.50
                    // give 3500 / 6.5 = 538.46….
                    max = AmountFormatter.divide(AmountFormatter.multiply(availableBalance, listedPrice), price, 2, 0);
                    Logger.debug("最大可加金额 " + availableBalance + " * " + listedPrice + " / " + price + " = " + max);
                } else {
                    // Volume mode divides the balance by the price; for example, 500 at 6.50 gives
                    // about 76.92 litres.
                    max = AmountFormatter.divide(availableBalance, price, 2, 0);
                    Logger.debug("最大可加升量 " + availableBalance + " * " + price + " = " + max);
                }
                StringBuilder builder = new StringBuilder(s);
                builder.append(AmountFormatter.formatAmount("" + max));
                SpannableString max_hint = new SpannableString(builder.toString());
                // Only the number after the prefix text is coloured with the theme colour.
                max_hint.setSpan(new ForegroundColorSpan(AppConstants.themeColor), s.length(), builder.toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                oil_value_input.setHint(max_hint);
            } else {
                // price is known to be positive here, so only a zero input reaches this reset.
                if (price == 0 || inputValue == 0) {
                    resultValue = 0;
                    tv_resut_value.setText("0.00");
                    return;
                }
                if (toMoney) {
                    // After input in amount mode, the litres are the amount over the listed price
                    // listedPrice, not over the discounted price. For example, 300 / 7.00 =
                    // 42.857….
                    resultValue = AmountFormatter.divide(inputValue, listedPrice, 2, 0);
                    Logger.debug(inputValue + " / " + listedPrice + " = " + resultValue);
                } else {
                    // Volume mode multiplies litres by the price passed in, the server's new price
                    // when one came back; for example, 40 at 6.50 gives 260.
                    resultValue = AmountFormatter.multiplyWithScale(inputValue, price, 0);
                    Logger.debug(inputValue + " * " + price + " = " + resultValue);
                }
                tv_resut_value.setText(String.valueOf(resultValue));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Bound to both the add-card view and the card row, so one handler covers the no-card and the
     * has-card layouts.
     */
    @OnClick({R.id.ll_select_oilcard_add, R.id.ll_select_oilcard})
    public void onSelectedCard(View v) {
        AnalyticsManager.trackEvent("order_get_card");
        // With no station data or no cards, the user can scan to get a card if scanning is
        // enabled. plateCardId is cleared so only the card from that scan is matched.
        if (stationOrderInfo == null || AppUtils.isEmpty(stationOrderInfo.getCardVos())) {
            if (ScanConfig.scanSupported) {
                ScanLauncher.scanCount = 1;
                this.plateCardId = "";
                ScanLauncher.scanCard(this);
            } else {
                showToastById(R.string.hint_home_nocard);
            }
        } else {
            if (cardDialog == null) {
                cardDialog = new OilOrderCardDialog(this);
                cardDialog.setOnScanPlatelistner(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        ScanLauncher.scanCount = 1;
                        plateCardId = "";
                        ScanLauncher.scanCard(OilOneKeyActivity.this);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            }
            // Cards and the listener are set again on every open, so the dialog always reflects
            // the latest station data.
            cardDialog.setCards(stationOrderInfo.getCardVos());
            cardDialog.setSelectListener(new OilOrderCardDialog.SelectListener() {
                @Override
                public void onCardSelected(StationOrderInfoBean.CardVosBean card) {
                    // A manual pick clears selectedCardId so a later rebind does not switch back
                    // to the intent's card.
                    selectedCardId = "";
                    tv_resut_value.setText("0.00");
                    AnalyticsManager.trackEvent("order_select_card");
                    //选择同一张卡不更新
                    if (card != currentCard) {
                        currentCard = card;
                        refreshCardInfo();
                        refreshPriceInfo();
                    }
                    // The button is refreshed even when the same card is picked again.
                    refreshConfirmButton();
                }
            });
            // The current card is marked before the dialog shows; null is passed when no card is
            // chosen yet.
            cardDialog.selectCard(currentCard);
            cardDialog.show();
        }

    }

    /**
     * This picks the current card, sets errorShown when nothing can be ordered, and shows the
     * balance, plate, frozen amount and return notice for the chosen card.
     */
    private void refreshCardInfo() {
        //卡为空时，重置选卡布局
        if (stationOrderInfo != null && AppUtils.isEmpty(stationOrderInfo.getCardVos())) {
            currentCard = null;
            ll_select_oilcard_add.setVisibility(View.VISIBLE);
            shadow_select_card.setVisibility(View.INVISIBLE);
            showToast("暂无油卡");
            errorShown = true;
        }
        // A single card is always selected, whatever selectedCardId or plateCardId hold.
        if (stationOrderInfo != null && stationOrderInfo.getCardVos() != null && stationOrderInfo.getCardVos().size() == 1) {
            currentCard = stationOrderInfo.getCardVos().get(0);
        }

        //油卡大类型
        cardUseTypes.clear();
        cardUseTypeCount = 0;
        // cardUseTypeCount and cardUseTypes are recomputed only when there are two or more cards.
        if (stationOrderInfo != null && stationOrderInfo.getCardVos() != null && stationOrderInfo.getCardVos().size() > 1) {//多于一张卡
            for (StationOrderInfoBean.CardVosBean vosBean : stationOrderInfo.getCardVos()) {
                if (!cardUseTypes.contains(vosBean.getCardUseType())) {
                    cardUseTypes.add(vosBean.getCardUseType());
                }
            }
            cardUseTypeCount = cardUseTypes.size();
        }
        // If all cards share one use type and the station lists no product of that type,
        // errorShown is set so back skips the exit dialog.
        if (cardUseTypeCount == 1)
            switch (cardUseTypes.get(0)) {
                case 10:
                    if (stationOrderInfo != null && AppUtils.isEmpty(stationOrderInfo.getOilInfoVos()))
                        errorShown = true;
                    break;
                case 20:
                    if (stationOrderInfo != null && AppUtils.isEmpty(stationOrderInfo.getGasolineInfoVos()))
                        errorShown = true;
                    break;
                case 30:
                    if (stationOrderInfo != null && AppUtils.isEmpty(stationOrderInfo.getNaturalGasList()))
                        errorShown = true;
                    break;
            }

        if (currentCard == null) {
            ll_select_oilcard_add.setVisibility(View.VISIBLE);
            shadow_select_card.setVisibility(View.INVISIBLE);
        } else {
            // Use types 10, 20 and 30 are handled below; any other value keeps the previous icon
            // and units.
            cardUseType = currentCard.getCardUseType();
            // lastCardUseType remembers the last card use type. A change of type clears the oil
            // and gun, since each type has its own product list.
            if (lastCardUseType != cardUseType) {
                lastCardUseType = cardUseType;
                currentOil = null;
                currentGun = null;
                // With the oil and gun cleared, refreshOilTypeInfo shows the unchosen selector
                // again.
                refreshOilTypeInfo();
            }
            switch (currentCard.getCardUseType()) {
                case 10://柴油
                    if (refuelType == 2)
                        tv_resut_unit.setText("升");
                    else
                        oil_value_unit.setText("升");
                    iv_card_type.setImageResource(R.drawable.icon_oil_derv);
                    // Without guns and with a single product of the card's type, that product is
                    // chosen automatically and shown.
                    if (!needOilGun && !AppUtils.isEmpty(stationOrderInfo.getOilInfoVos()) && stationOrderInfo.getOilInfoVos().size() == 1) {
                        currentOil = stationOrderInfo.getOilInfoVos().get(0);
                        refreshOilTypeInfo();
                    }
                    break;
                case 20://汽油
                    if (refuelType == 2)
                        tv_resut_unit.setText("升");
                    else
                        oil_value_unit.setText("升");
                    iv_card_type.setImageResource(R.drawable.icon_oil_gass);
                    if (!needOilGun && !AppUtils.isEmpty(stationOrderInfo.getGasolineInfoVos()) && stationOrderInfo.getGasolineInfoVos().size() == 1) {
                        currentOil = stationOrderInfo.getGasolineInfoVos().get(0);
                        refreshOilTypeInfo();
                    }
                    break;
                case 30://天然气
                    if (refuelType == 2)
                        tv_resut_unit.setText("kg");
                    else
                        oil_value_unit.setText("kg");
                    iv_card_type.setImageResource(R.drawable.icon_oil_lng);
                    if (!needOilGun && !AppUtils.isEmpty(stationOrderInfo.getNaturalGasList()) && stationOrderInfo.getNaturalGasList().size() == 1) {
                        currentOil = stationOrderInfo.getNaturalGasList().get(0);
                        refreshOilTypeInfo();
                    }
                    break;
            }
            // Types 1 and 3 spend the card balance. Type 2 spends the limit amount and shows its
            // restriction text as the tag. Other types leave availableBalance unchanged.
            switch (currentCard.getCardType()) {
                case 1:
                case 3:
                    availableBalance = currentCard.getCardBalance();
                    tv_available_amount_tag.setText("可用");
                    tv_available_amount.setText(String.format("￥%.2f", availableBalance));
                    break;
                case 2:
                    availableBalance = currentCard.getLimitAmount();
                    tv_available_amount_tag.setText(currentCard.getRestrictionDes());
                    tv_available_amount.setText(String.format("￥%.2f", availableBalance));
                    break;
            }
            ll_select_oilcard_add.setVisibility(View.INVISIBLE);
            shadow_select_card.setVisibility(View.VISIBLE);
            // oilCardNo feeds the price request, the card detail request and the plate scan.
            oilCardNo = currentCard.getOilCardNo();
            // Card type 3 hides the plate line and the card number row; other types show the plate
            // limit text and the card code.
            if (currentCard.getCardType() == 3) {
                tv_carNumber.setVisibility(View.INVISIBLE);
                rl_oilcard_num.setVisibility(View.GONE);
                oilcard_num.setText("");
            } else {
                tv_carNumber.setVisibility(View.VISIBLE);
                rl_oilcard_num.setVisibility(View.VISIBLE);
                tv_carNumber.setText(!AppUtils.isEmpty(currentCard.getCarNum()) ? currentCard.getCarNum() + " " + AppUtils.getString(R.string.oil_card_platenum_limit) : AppUtils.getString(R.string.oil_card_platenum_nolimit));
                oilcard_num.setText(currentCard.getAoCode());
            }
            company_detail_name.setText(currentCard.getCardName());
            if (!returnBeanCardNos.isEmpty() && !returnBeanCardNos.contains(oilCardNo)) {//有本单可以获得返豆的卡，并且当前卡不是
                tv_activity_point.setVisibility(View.VISIBLE);
            } else {
                tv_activity_point.setVisibility(View.GONE);
            }
            // A frozen amount shows rl_oilcard_num again, even for a type 3 card that hid it just
            // above.
            if (TextUtils.isEmpty(currentCard.getFrozenAmount())) {
                tv_frozen_amount.setVisibility(View.GONE);
            } else {
                rl_oilcard_num.setVisibility(View.VISIBLE);
                tv_frozen_amount.setVisibility(View.VISIBLE);
                tv_frozen_amount.setText(String.format(AppUtils.getString(R.string.format_fronze_amount), currentCard.getFrozenAmount()));
            }
        }
    }

    /**
     * A card must be chosen first; the dialog is then filled with the product list for the card's
     * use type before it shows.
     */
    @OnClick({R.id.oil_type_value, R.id.oil_type_selected_value_layout})
    public void onSelectOilType(View v) {
        AnalyticsManager.trackEvent("order_get_oil");
        if (currentCard == null) {
            ToastHelper.show("请先选择油卡");
            return;
        }
        if (oilTypeDialog == null) {
            oilTypeDialog = new OilOrderTypeDialog(this, null);
            oilTypeDialog.setListener(new OilOrderTypeDialog.OnOrderSelectListener() {
                @Override
                public void onSelected(StationOrderInfoBean.OilInfoVosBean oil, StationOrderInfoBean.OilInfoVosBean.StationGunVosBean gun) {
                    AnalyticsManager.trackEvent("order_select_gun");
                    // Picking the same oil and gun objects again changes nothing.
                    if (currentOil == oil && currentGun == gun) return;
                    currentOil = oil;
                    currentGun = gun;
                    // The new choice is stored first because refreshPriceInfo and
                    // refreshOilTypeInfo both read currentOil and currentGun.
                    refreshPriceInfo();
                    refreshOilTypeInfo();
                    refreshConfirmButton();
                }
            });
            oilTypeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // The arrow flips back when the dialog closes, pairing with the flip done
                    // after show.
                    AnimationHelper.flipView(select_oil_type_icon);
                }
            });
        }
        // lastCardUseType equals the current card use type once refreshCardInfo has run. A type
        // with no products stops the dialog from opening.
        switch (lastCardUseType) {
            case 10:
                if (AppUtils.isEmpty(stationOrderInfo.getOilInfoVos())) {
                    ToastHelper.show("油站没有该油品类型");
                    return;
                }
                oilTypeDialog.updateOils(stationOrderInfo.getOilInfoVos());
                break;
            case 20:
                if (AppUtils.isEmpty(stationOrderInfo.getGasolineInfoVos())) {
                    ToastHelper.show("油站没有该油品类型");
                    return;
                }
                oilTypeDialog.updateOils(stationOrderInfo.getGasolineInfoVos());
                break;
            case 30:
                if (AppUtils.isEmpty(stationOrderInfo.getNaturalGasList())) {
                    ToastHelper.show("油站没有该油品类型");
                    return;
                }
                oilTypeDialog.updateOils(stationOrderInfo.getNaturalGasList());
                break;
        }
        oilTypeDialog.configure(needOilGun, currentOil, currentGun);
        oilTypeDialog.show();
        AnimationHelper.flipView(select_oil_type_icon);
    }

    /**
     * Shows either the empty selector or the chosen product and gun, and copies the product's
     * prices and sku into the fields the price request reads.
     */
    private void refreshOilTypeInfo() {
        // This reads as currentOil == null || (needOilGun && currentGun == null). A gun is
        // required only when needOilGun is true.
        if (currentOil == null || needOilGun && currentGun == null) {
            oil_type_value.setVisibility(View.VISIBLE);
            oil_type_selected_value_layout.setVisibility(View.GONE);
        } else {
            oil_type_value.setVisibility(View.GONE);
            oil_type_selected_value_layout.setVisibility(View.VISIBLE);
            // originalLaolvPrice, listedPrice and oilSku are also set in refreshPriceInfo. Either
            // path leaves them in line with currentOil.
            originalLaolvPrice = currentOil.getLaolvPrice();
            listedPrice = currentOil.getSkuListPrice();
            String ui_oil = currentOil.getOilType();
            oilSku = currentOil.getOilsku();
            oil_type.setText(ui_oil);
            if (needOilGun) {
                // currentGun is non-null here when a gun is needed, because the first branch
                // catches a missing gun.
                String ui_gun = currentGun.getOsgCode();
                oil_gun_number.setText(ui_gun);
            } else {
                oil_gun_number.setText("");
            }
        }
    }

    /**
     * Confirm is enabled only with a card, an oil product, a gun when one is needed, and a non-zero input.
     */
    private void refreshConfirmButton() {
        if (currentCard != null) {
            if (!needOilGun || currentGun != null)
                if (currentOil != null)
                    if (inputValue != 0) {
                        confirm.setEnabled(true);
                        // The themed shadow goes with the enabled button, and the grey shadow
                        // below with the disabled state.
                        shadowLayout.setmShadowColor(App.instance.getResources().getColor(R.color.color_shadow_layout_theme_30));

                        return;
                    }
        }
        confirm.setEnabled(false);
        shadowLayout.setmShadowColor(App.instance.getResources().getColor(R.color.color_shadow_layout_grey_00));
    }

    /**
     * Repeats the confirm-button checks, plus a station check and a positive input, before asking
     * for the card detail.
     */
    @OnClick(R.id.confirm)
    public void onOrderConfirm(View v) {
        AnalyticsManager.trackEvent("order_confirm_form");
        if (stationOrderInfo == null)
            return;
        if (currentCard == null)
            return;
        if (currentOil == null)
            return;
        if (needOilGun && currentGun == null)
            return;
        if (inputValue <= 0)
            return;
        showDefaultLoading();
        // The card detail answer in attachViewModel carries the flow on into submitOrder.
        oilCardViewModel.loadOilCardDetail(false, oilCardNo, currentCard.getCardType());
    }

    /**
     * With a plate to check it hides loading and starts a plate scan for the card; the scan's
     * event calls back here with verification off. Otherwise it sends the order, whose answer
     * opens the confirmation page.
     */
    private void submitOrder(boolean h, String carNumber) {
        // An empty plate number skips the scan even when verification is required, and the order
        // is sent.
        if (h && !AppUtils.isEmpty(carNumber)) {
            hideLoading();
            ScanLauncher.scanPlateWithCard(this, oilCardNo, carNumber);
        } else {
            // h here is the parameter the caller passes, the value of needVerifyPlate. Amount mode
            // sends resultValue as litres and inputValue as money; litre mode swaps them. Without
            // a gun, the id and code go out as "0".
            oilOrderViewModel.submitOilOrder(h, stationId, currentOil.getOilsku(),
                    String.valueOf(needOilGun ? currentGun.getOsgId() : 0),
                    String.valueOf(needOilGun ? currentGun.getOsgCode() : 0),
                    String.valueOf(refuelType == 2 ? resultValue : inputValue),
                    currentCard.getOilCardNo(),
                    String.valueOf(refuelType == 2 ? inputValue : resultValue),
                    refuelType, currentCard.getCardType());
        }
    }

    /**
     * Yes finishes the page; no only records an analytics event.
     */
    private void showExitDialog() {
        showCancelableConfirmDialog(AppUtils.getString(R.string.oil_order_back_hint),
                AppConstants.themeColor,
                AppUtils.getString(R.string.dialog_yes),
                AppConstants.blackColor,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        AnalyticsManager.trackEvent("order_cancel_order");
                        OilOneKeyActivity.this.finish();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                },
                AppUtils.getString(R.string.dialog_no),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        AnalyticsManager.trackEvent("order_undo_order");
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
    }

    /**
     * 默认按返回键是关闭activity操作，在这里做实际操作
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        // Back asks for confirmation except while errorShown is true.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && !errorShown) {
            showExitDialog();
            return true;
        }
        // Other keys, and back while errorShown is true, fall through to the default handling.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * errorShown always follows the error layout, and the input and bottom bar are hidden while
     * it shows.
     */
    private void showErrorLayout(boolean show, String secondMsg) {
        errorShown = show;
        bottom_layout.setVisibility(!show ? View.VISIBLE : View.GONE);
        scroll_view.setVisibility(!show ? View.VISIBLE : View.GONE);
        error_layout.setVisibility(show ? View.VISIBLE : View.GONE);
        // An empty message hides the second line, as happens in init when no station id was given.
        if (AppUtils.isEmpty(secondMsg)) {
            second_error_msg.setVisibility(View.GONE);
        } else {
            second_error_msg.setVisibility(View.VISIBLE);
            second_error_msg.setText(secondMsg);
        }
    }

    /**
     * Without a full choice only the input hint is reset. Otherwise originalLaolvPrice,
     * listedPrice, oilSku and availableBalance are refreshed before the price is requested, since
     * the request reads them.
     */
    private void refreshPriceInfo() {
        // With a gun needed only currentGun is checked, and without one only currentOil; a missing
        // card always resets the hint.
        if (currentCard == null || (needOilGun && currentGun == null) || (!needOilGun && currentOil == null)) {

            oil_value_input.setHint(AppUtils.getString(refuelType ==
                    2 ? R.string.oil_order_info_money_hint : R.string.oil_order_info_amount_hint));
        } else {
            originalLaolvPrice = currentOil.getLaolvPrice();
            listedPrice = currentOil.getSkuListPrice();
            oilSku = currentOil.getOilsku();
            // This repeats the balance choice in refreshCardInfo, so the balance is current even
            // when only the product changed.
            switch (currentCard.getCardType()) {
                case 1:
                case 3:
                    availableBalance = currentCard.getCardBalance();
                    break;
                case 2:
                    availableBalance = currentCard.getLimitAmount();
                    break;
            }
            // Runs last because the request reads the prices, sku and card set just above.
            requestLvPrice();
        }
    }


    /**
     * Each lifecycle override wraps its super call with tracing instrumentation calls before and
     * after it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    /**
     * Stop reports the stop before the super call and adds no end mark after it.
     */
    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

}
