/*
 * Receives JPush broadcasts and turns their JSON extras into app actions. A delivered notification
 * or custom message goes to dispatchNotice, which acts only for a logged-in user. It posts RxBus
 * events, opens device or payment result pages, or looks up an order, and for notifications it
 * also raises the unread count. A tapped notification goes to routeNotice, which picks a screen by
 * notice type. When the app is not running it usually starts LauncherActivity first, and it falls
 * back to openHome. openOrderDetail, openStationDetail and loadPersonData send requests with
 * loading dialogs and error display turned off, and they act only in onSuccess. Activities started
 * from this receiver's Context carry FLAG_ACTIVITY_NEW_TASK, because they are started from outside
 * an Activity.
 */
package com.solrato.laolv.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.solrato.laolv.bean.location.LocationBean;
import com.solrato.laolv.bean.oil.OilStationStore;
import com.solrato.laolv.bean.order.OrderDetailBean;
import com.solrato.laolv.bean.order.PayResultBean;
import com.solrato.laolv.bean.person.PersonBean;
import com.solrato.laolv.bean.push.NotifyBean;
import com.solrato.laolv.net.HttpResultMsg;
import com.solrato.laolv.ui.login.activity.LauncherActivity;
import com.solrato.laolv.ui.main.MainActivity;
import com.solrato.laolv.ui.message.activity.MessageActivity;
import com.solrato.laolv.ui.oilCard.activity.OilCardDetailActivity;
import com.solrato.laolv.ui.oilCard.activity.OilCardRecordActivity;
import com.solrato.laolv.ui.oilCard.activity.OilCardScanQRErrorActivity;
import com.solrato.laolv.ui.oilCard.activity.SelfServeOilPromptActivity;
import com.solrato.laolv.ui.oilbean.activity.WebViewOilBeanActivity;
import com.solrato.laolv.ui.order.activity.OrderConfirmActivity;
import com.solrato.laolv.ui.order.activity.OrderDetailActivity;
import com.solrato.laolv.ui.order.activity.OrderListActivity;
import com.solrato.laolv.ui.order.activity.PayResultActivity;
import com.solrato.laolv.ui.order.viewModel.OrderModule;
import com.solrato.laolv.ui.person.activity.CouponActivity;
import com.solrato.laolv.ui.person.activity.PersonActivity;
import com.solrato.laolv.ui.person.activity.collect.StationCollectActivity;
import com.solrato.laolv.ui.person.viewModel.PersonModule;
import com.solrato.laolv.ui.station.activity.OilStationDetailActivity;
import com.solrato.laolv.ui.station.activity.OilStationDetailNewActivity;
import com.solrato.laolv.ui.station.viewModel.OilStationModule;

import java.util.HashMap;

import unnamed.ActivityNavigator;
import unnamed.AppCache;
import unnamed.AppConfig;
import unnamed.AppUtils;
import unnamed.GsonHolder;
import unnamed.Logger;
import unnamed.ModuleManager;
import unnamed.RequestBodies;
import unnamed.RequestConfig;
import unnamed.ResultCallback;
import unnamed.ResultHolder;
import unnamed.RxBus;
import unnamed.ToastUtils;
import unnamed.UrlConfig;
import unnamed.UserSession;
import unnamed.WebPageParams;

@NBSInstrumented
public class PushReceiver extends BroadcastReceiver {
    /**
     * A shared Gson instance; each parse goes through NBSGsonInstrumentation.fromJson with it.
     */
    private Gson gson = GsonHolder.gson;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any Exception thrown while handling, such as a NumberFormatException from parsing a
        // non-numeric notice type, is only printed, so a bad payload does not escape onReceive.
        try {
            Bundle bundle = intent.getExtras();
            // A shown notification is dispatched with tip=true, so it also counts toward the
            // unread badge.
            if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                Logger.info("通知消息");
                Logger.debug("title：" + bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE"));
                Logger.debug("message：" + bundle.getString("cn.jpush.android.ALERT"));
                Logger.log(bundle.getString("cn.jpush.android.EXTRA"));
                dispatchNotice(context, true, bundle.getString("cn.jpush.android.EXTRA"));
            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                // A tap on a notification routes by its extra JSON instead of dispatching it.
                String log = bundle.getString("cn.jpush.android.EXTRA");
                // 打开应用
                routeNotice(context, log);
            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                String log = bundle.getString("cn.jpush.android.EXTRA");
                Logger.info("自定义消息详情");
                Logger.log(log);
                // Custom messages are dispatched with tip=false, so they never raise the unread
                // count.
                dispatchNotice(context, false, log);
            } else if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                // The registration id is only logged here.
                Logger.debug("registration：" + bundle.getString("cn.jpush.android.REGISTRATION_ID"));
            } else {
                Logger.debug("JPush Action：" + intent.getAction());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * tip starts out as the caller's flag and can be forced to false by the notice type before the
     * unread count is raised.
     */
    private void dispatchNotice(Context context, boolean tip, String extra) {
        // The payload is parsed before the login check, so malformed JSON throws into onReceive's
        // catch even when nobody is logged in.
        NotifyBean bean = NBSGsonInstrumentation.fromJson(gson, extra, NotifyBean.class);
        // Without a logged-in user nothing happens, including the unread increment.
        if (!isLoggedIn()) return;
        if (bean == null) return;
        if (AppUtils.isEmpty(bean.getNoticeType())) {
            return;
        }

        String typeId = bean.getNoticeTypeId();
        // The type string must parse as an int; otherwise the exception ends dispatch in
        // onReceive's catch, before the unread step.
        switch (Integer.parseInt(bean.getNoticeType())) {
            // These types only suppress the unread increment. Their pages open from routeNotice
            // when tapped.
            case 661234:
            case 661235:
            case 661236:
                tip = false;
                break;
            // Types that affect card balances ask listeners to refresh them; tip is left as it
            // was.
            case 2:
            case 204:
            case 205:
            case 206:
            case 207:
                RxBus.getInstance().postAction("refresh_oilcard_balance");
                break;
            case 701: // 加油站关注
            case 7:
                RxBus.getInstance().postAction("notice_refresh_collect_list");
                break;
            case 601:
                handleDeviceNotice(context, bean);
                break;
            // routeDetail is false here, so an order opens a page only while it is unpaid.
            case 1: //订单
                openOrderDetail(context, typeId, false);
                break;
            default:

                break;
        }
        // Example: a notification of type 2 posts refresh_oilcard_balance, raises the unread count
        // by one and posts event_unread_msg. The same payload sent as a custom message posts only
        // the refresh event.
        if (tip) {
            incrementUnread();
            //角标+1
            RxBus.getInstance().postAction("event_unread_msg");
        }
    }

    /**
     * The read, add one and write on UserSession run under this receiver's lock, so concurrent
     * calls on the same receiver cannot lose an increment.
     */
    private synchronized void incrementUnread() {
        int unreadMsg = UserSession.getInstance().getUnreadMsg() + 1;
        UserSession.getInstance().setUnreadMsg(unreadMsg);
    }

    /**
     * Acts on the err code of a type-601 notice. Codes other than 10, 11, 20, 21 and 22 do
     * nothing, and a non-numeric err throws into onReceive's catch.
     */
    private void handleDeviceNotice(Context context, NotifyBean bean) {
        if (bean == null) {
            return;
        }
        switch (Integer.parseInt(bean.getErr())) {
            case 10: //绑定成功
                // Channel "1" only reports success. Channel "2" also opens the self-serve prompt.
                // Any other channel does nothing.
                if (bean.getChannel().equals("1")) {
                    RxBus.getInstance().postAction("scan_qrcode_success");
                } else if (bean.getChannel().equals("2")) {
                    RxBus.getInstance().postAction("scan_qrcode_success");

                    context.startActivity(new Intent(context, SelfServeOilPromptActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
                break;
            case 11: //绑定失败
                // The error page takes its title from msg and its body from content.
                context.startActivity(new Intent(context, OilCardScanQRErrorActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra("title", bean.getMsg())
                        .putExtra("content", bean.getContent()));
                break;
            // Closes the self-serve screen, then shows a pay result with status 3, filled from the
            // notice's station, order, gun, litre, phone, amount, product, time and picture
            // fields.
            case 20:
                RxBus.getInstance().postAction("event_close_selfoil");
                PayResultBean payResultBean = new PayResultBean();
                payResultBean.setPayStatus(3);
                payResultBean.setStationName(bean.getOssName());
                payResultBean.setOrderNo(bean.getOrderNumber());
                payResultBean.setOsgCode(bean.getGunNum());
                payResultBean.setPayStatusDescribe(bean.getMsg());
                payResultBean.setRefuelingNum(bean.getSkuLitre());
                payResultBean.setDriverPhone(bean.getEmployeeMobile());
                payResultBean.setPayAmount(bean.getAmount());
                payResultBean.setOilDescribe(bean.getProductName());
                payResultBean.setPayTime(bean.getOrderTime());
                payResultBean.setStationImage(bean.getOssPic());

                context.startActivity(new Intent(context, PayResultActivity.class)
                        .putExtra("PAGE_DATA", payResultBean)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;
            // Also closes the self-serve screen, but shows status 5 with only the station, message
            // and content.
            case 21:
                RxBus.getInstance().postAction("event_close_selfoil");
                PayResultBean resultBean = new PayResultBean();
                resultBean.setPayStatus(5);
                resultBean.setStationName(bean.getOssName());
                resultBean.setStationImage(bean.getOssPic());
                resultBean.setPayStatusDescribe(bean.getMsg());
                resultBean.setContent(bean.getContent());
                context.startActivity(new Intent(context, PayResultActivity.class)
                        .putExtra("PAGE_DATA", resultBean)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;
            // Shows the message as a toast and returns to MainActivity.
            case 22: //直接弹出toast
                RxBus.getInstance().postAction("event_close_selfoil");
                ToastUtils.show(bean.getMsg(), 1);
                context.startActivity(new Intent(context, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;
        }
    }

    /**
     * 跳转到对应页面(处理点击的通知)
     */
    private void routeNotice(Context context, String extra) {
        // Every early exit below ends in openHome, so a tap always brings the user somewhere in
        // the app.
        NotifyBean bean = NBSGsonInstrumentation.fromJson(gson, extra, NotifyBean.class);

        // When no user is logged in, ensureLoggedIn has already started LauncherActivity, and
        // openHome runs after it.
        if (!ensureLoggedIn(context)) {
            openHome(context);
            return;
        }
        if (bean == null) {
            openHome(context);
            return;
        }
        if (AppUtils.isEmpty(bean.getNoticeType())) {
            openHome(context);
            return;
        }

        String typeId = bean.getNoticeTypeId();
        // Unlike dispatchNotice, this parses the type only after the login and null checks. The
        // special types are handed on to handleSpecialNotice as an int.
        switch (Integer.parseInt(bean.getNoticeType())) {
            case 1101:
            case 1201:
            case 661234:
            case 661235:
            case 661236:
                handleSpecialNotice(context, Integer.parseInt(bean.getNoticeType()));
                break;
            case 7:
            case 705:
                //加油站详情
                openStationDetail(context, typeId);
                break;
            case 701: // 加油站关注
                // When the app is not running, LauncherActivity is started before the target page.
                // The later cases follow the same pattern.
                if (!AppConfig.appRunning) {
                    openLauncher(context);
                }
                //关注页面
                context.startActivity(new Intent(context, StationCollectActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;
            case 2: //油卡交易记录
                if (!AppConfig.appRunning) {
                    openLauncher(context);
                }
                // The notice's typeId is passed as the card id for the record page.
                context.startActivity(new Intent(context, OilCardRecordActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("oil_card_id", typeId));
                break;
            case 1: //订单提醒
                //订单详情
                openOrderDetail(context, typeId, true);
                break;
            case 204:
                if (!AppConfig.appRunning) {
                    openLauncher(context);
                }
                //消息列表
                context.startActivity(new Intent(context, MessageActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;
            case 205:
                if (!AppConfig.appRunning) {
                    openLauncher(context);
                }
                // Types 205 and 207 open the same card detail page under the oil_card_info_id key.
                context.startActivity(new Intent(context, OilCardDetailActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra("oil_card_info_id", typeId));
                break;
            case 206:
                if (!AppConfig.appRunning) {
                    openLauncher(context);
                }
                //订单列表
                context.startActivity(new Intent(context, OrderListActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP));
                break;
            case 207:
                if (!AppConfig.appRunning) {
                    openLauncher(context);
                }
                context.startActivity(new Intent(context, OilCardDetailActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra("oil_card_info_id", typeId));
                break;
            case 706:
                if (!AppConfig.appRunning) {
                    openLauncher(context);
                }
                //系统消息
                context.startActivity(new Intent(context, MessageActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;
            case 2010: //优惠券到账提醒
                if (!AppConfig.appRunning) {
                    openLauncher(context);
                }
                context.startActivity(new Intent(context, CouponActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;
            default:
                // Unknown types only bring the app forward.
                openHome(context);
                break;
        }
    }

    /**
     * There are three cases. If the app is not running, the launcher starts. If it runs in the
     * background, it is brought to the front, with the launcher as the fallback when that fails.
     * If it is already in the foreground, nothing happens.
     */
    private void openHome(Context context) {
        if (!AppConfig.appRunning) {
            openLauncher(context);
        } else {
            if (!AppUtils.isAppInForeground(context)) {
                if (!AppUtils.bringAppToFront(context)) {
                    openLauncher(context);
                }
            }
        }
    }

    private void openLauncher(Context context) {
        Intent launchIntent = new Intent();
        // CLEAR_TOP plus NEW_TASK starts the launcher in its own task and clears the activities
        // above an existing launcher instance.
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        launchIntent.setClass(context, LauncherActivity.class);
        context.startActivity(launchIntent);
    }

    /**
     * This returns true with no side effect when a user is logged in. Otherwise it opens the
     * launcher and returns false.
     */
    private boolean ensureLoggedIn(Context context) {
        if (isLoggedIn()) {
            return true;
        }
        openLauncher(context);
        return false;
    }

    private boolean isLoggedIn() {
        return UserSession.getInstance().isLoggedIn();
    }
    
    /**
     * Requests the order with orderType 2, without loading dialogs or error messages; a failure is
     * ignored and nothing opens. routeDetail only affects orders that are not unpaid.
     */
    private void openOrderDetail(final Context context, String orderNo, final boolean routeDetail) {
        // The notice's typeId serves as the order number here.
        HashMap<String, Object> params = new HashMap<>();
        params.put("orderNo", orderNo);
        params.put("orderType", 2);
        new ModuleManager().get(OrderModule.class).getOrderDetail(params)
                .request(new RequestConfig.Builder()
                        .setShowLoading(false)
                        .setShowCancelableLoading(false)
                        .setShowErrors(false)
                        .setHttpResult(new ResultCallback<HttpResultMsg>() {
                            @Override
                            public void onSuccess(ResultHolder<HttpResultMsg> result) {
                                // A response without data, or data that does not parse, opens
                                // nothing.
                                if (result.data.getData() != null) {
                                    OrderDetailBean bean = GsonHolder.fromJson(result.data.getData(), OrderDetailBean.class);
                                    if (bean == null) return;

                                    Intent intent = new Intent();
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    // The extra takes the order number from the response, not the
                                    // number that was requested.
                                    intent.putExtra("order_number", bean.getOrderNo());
                                    // Status 1 means unpaid. The receive_unpay_order event is
                                    // always posted, but the confirm page is skipped when card
                                    // detail, order confirm or pay result is already the top
                                    // activity.
                                    if (bean.getOrderStatus() == 1) {
                                        //待支付
                                        //支付通知
                                        RxBus.getInstance().postAction("receive_unpay_order");

                                        String topName = AppUtils.getTopActivityName(context);
                                        if (OilCardDetailActivity.class.getName().equals(topName)) {
                                            return;
                                        }
                                        if (OrderConfirmActivity.class.getName().equals(topName)) {
                                            return;
                                        }
                                        if (PayResultActivity.class.getName().equals(topName)) {
                                            return;
                                        }
                                        
                                        intent.setClass(context, OrderConfirmActivity.class);
                                        if (!AppConfig.appRunning) {
                                            openLauncher(context);
                                        }
                                        context.startActivity(intent);
                                    } else {
                                        // Statuses 3 and 8 refresh card balances even when
                                        // routeDetail is false.
                                        if (bean.getOrderStatus() == 3 || bean.getOrderStatus() == 8) {
                                            RxBus.getInstance().postAction("refresh_oilcard_balance");
                                        }
                                        if (routeDetail) {
                                            intent.setClass(context, OrderDetailActivity.class);
                                            if (!AppConfig.appRunning) {
                                                openLauncher(context);
                                            }
                                            context.startActivity(intent);
                                        }
                                    }

                                }
                            }

                            @Override
                            public void onFailure(ResultHolder<HttpResultMsg> throwable) {
                            }
                        })
                        .build(), null
                );
    }

    /**
     * Handles the special tapped types. Other values passed in do nothing.
     */
    private void handleSpecialNotice(Context context, int type) {
        switch (type) {
            case 661234:
                // Type 661234 opens the person page through ActivityNavigator.
                ActivityNavigator.start(context, new Intent(context, PersonActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK), false);
                break;
            case 661235:
            case 1101:
            case 1201:
                if (!AppConfig.appRunning) {
                    openLauncher(context);
                }
                //打开油豆页面
                WebPageParams params = new WebPageParams();
                params.setTitle("");
                params.setUrl(UrlConfig.getOilBeansUrl());
                params.setPageType(WebPageParams.PageType.OILBEAN);
                ActivityNavigator.start(context, new Intent(context, WebViewOilBeanActivity.class).putExtra("web_url", params), false);
                break;
            case 661236:
                if (!AppConfig.appRunning) {
                    openLauncher(context);
                }
                // Type 661236 only requests the user data after the launcher check; no page is
                // started from here.
                loadPersonData(context);
                break;
            default:
                break;
        }
    }
    
    /**
     * 加油站详情
     */
    private void openStationDetail(final Context context, final String oilStationNo) {
        // The request asks for page 1 of the station's detail store.
        HashMap<String, Object> params = RequestBodies.pagingParams(1);
        params.put("oilStationNo", oilStationNo);
        String longitude = "";
        String latitude = "";
        // Without a cached location, empty strings are sent for the coordinates.
        LocationBean location = AppCache.getLocation();
        if (location != null) {
            longitude = location.getLongitude();
            latitude = location.getLatitude();
        }
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        params.put("memberId", UserSession.getInstance().getMemberId());
        new ModuleManager().get(OilStationModule.class).getStationDetailStore(params)
                .request(new RequestConfig.Builder()
                        .setShowLoading(false)
                        .setShowCancelableLoading(false)
                        .setShowErrors(false)
                        .setHttpResult(new ResultCallback<HttpResultMsg>() {
                            @Override
                            public void onSuccess(ResultHolder<HttpResultMsg> result) {
                                // Example: data that parses to a store with non-empty data opens
                                // OilStationDetailNewActivity. Null, unparsable or empty data
                                // opens OilStationDetailActivity. If the request fails, no page
                                // opens.
                                boolean newPage = false;
                                if (result.data.getData() != null) {
                                    OilStationStore data = GsonHolder.fromJson(result.data.getData(), OilStationStore.class);
                                    if (data != null && !AppUtils.isEmpty(data.getData())) {
                                        newPage = true;
                                    }
                                }
                                if (!AppConfig.appRunning) {
                                    openLauncher(context);
                                }
                                context.startActivity(new Intent(context, newPage ? OilStationDetailNewActivity.class : OilStationDetailActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("oil_station_id", oilStationNo));
                            }

                            @Override
                            public void onFailure(ResultHolder<HttpResultMsg> throwable) {
                            }
                        })
                        .build(), null
                );
    }

    /**
     * 取用户数据
     */
    private void loadPersonData(Context context) {
        // The user-data request is sent with no parameters.
        HashMap<String, Object> params = new HashMap<>();
        new ModuleManager().get(PersonModule.class).getUserData(params)
                .request(new RequestConfig.Builder()
                        .setShowLoading(false)
                        .setShowCancelableLoading(false)
                        .setShowErrors(false)
                        .setHttpResult(new ResultCallback<HttpResultMsg>() {
                            @Override
                            public void onSuccess(ResultHolder<HttpResultMsg> result) {
                                if (result.data.getData() != null) {
                                    PersonBean data = GsonHolder.fromJson(result.data.getData(), PersonBean.class);
                                    if (data==null) return;

                                    TextUtils.isEmpty(data.getStoreUrl());
                                }
                            }

                            @Override
                            public void onFailure(ResultHolder<HttpResultMsg> throwable) {
                            }
                        })
                        .build(), null
                );
    }
    
}
