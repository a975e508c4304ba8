/*
 * Drives the order confirmation screen: it loads one order's detail, fetches usable coupons,
 * submits payment and builds the intent back to the main screen. Each result goes to observers
 * through its own LiveData. loadOrderDetail must succeed before payOrder, because payment reads
 * the order number from the stored detail and returns silently without it. Requests go through
 * OrderModule with a RequestConfig whose callbacks write the LiveData. Payment and coupon lookups
 * add location values from AppCache, falling back to empty strings when no location is cached.
 */
package com.solrato.laolv.ui.order.viewModel;

import android.app.Activity;
import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.content.Intent;

import com.solrato.laolv.arch.BaseAndroidViewModel;
import com.solrato.laolv.bean.location.LocationBean;
import com.solrato.laolv.bean.order.OrderDetailBean;
import com.solrato.laolv.bean.order.PayResultBean;
import com.solrato.laolv.bean.person.CouponListBean;
import com.solrato.laolv.net.HttpResultMsg;
import com.solrato.laolv.ui.main.MainActivity;

import java.util.HashMap;
import java.util.List;

import unnamed.AppCache;
import unnamed.GsonHolder;
import unnamed.RequestConfig;
import unnamed.ResultCallback;
import unnamed.ResultHolder;
import unnamed.RxBus;
import unnamed.UserSession;

public class OrderConfirmViewModel extends BaseAndroidViewModel {
    /**
     * Last successfully parsed detail, and the only place payOrder takes the order number from.
     */
    private OrderDetailBean orderDetail;
    private MutableLiveData<OrderDetailBean> orderDetailLiveData = new MutableLiveData<>();
    private MutableLiveData<Intent> intentLiveData = new MutableLiveData<>();
    private MutableLiveData<PayResultBean> payResultLiveData = new MutableLiveData<>();
    private MutableLiveData<List<CouponListBean.Coupon>> couponListLiveData = new MutableLiveData<>();

    public OrderConfirmViewModel(Application app) {
        super(app);
    }

    public void loadOrderDetail(String orderNum) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("orderNo", orderNum);
        // orderType is 1 here, while OrderDetailViewModel asks the same endpoint with 2.
        params.put("orderType", 1);

        getModel(OrderModule.class)
                .getOrderDetail(params)
                .execute(new RequestConfig.Builder()
                        .setShowCancelableLoading(true)
                        .setHttpResult(new ResultCallback<HttpResultMsg>() {
                            @Override
                            public void onSuccess(ResultHolder<HttpResultMsg> holder) {
                                // A success without data leaves both orderDetail and the LiveData
                                // untouched, while onFailure posts null, so observers see null
                                // only after a failed request.
                                if (holder.data.getData() != null) {
                                    orderDetail = GsonHolder.fromJson(holder.data.getData(), OrderDetailBean.class);
                                    orderDetailLiveData.setValue(orderDetail);
                                }
                            }

                            @Override
                            public void onFailure(ResultHolder<HttpResultMsg> holder) {
                                orderDetailLiveData.setValue(null);
                            }
                        })
                        .build(), this);
    }

    /**
     * showDialog picks whether a cancelable loading dialog is shown; couponId goes into the
     * request as given, null included.
     */
    public void payOrder(boolean showDialog, final String couponId) {
        if (orderDetail == null) {
            return;
        }

        LocationBean locationBean = AppCache.getLocation();
        // cityId is the cached area code, or an empty string when no location is cached.
        final String cityNumber = locationBean != null ? locationBean.getAdCode() : "";

        HashMap<String, Object> params = new HashMap<>();
        params.put("orderNo", orderDetail.getOrderNo());
        params.put("couponId", couponId);
        params.put("cityId", cityNumber);

        getModel(OrderModule.class)
                .orderPay(params)
                .execute(new RequestConfig.Builder()
                        .setShowCancelableLoading(showDialog)
                        .setHttpResult(new ResultCallback<HttpResultMsg>() {
                            @Override
                            public void onSuccess(ResultHolder<HttpResultMsg> holder) {
                                if (holder.data.getData() != null) {
                                    // Both bus events are posted as soon as the response has data,
                                    // before the payload is parsed or its status checked.
                                    RxBus.getInstance().postAction("event_order_pay");

                                    RxBus.getInstance().postAction("refresh_oilcard_balance");//通知油卡余额刷新

                                    PayResultBean payResultBean = GsonHolder.fromJson(holder.data.getData(), PayResultBean.class);
                                    if (payResultBean != null) {
                                        // Status 3 posts the result as is. Status 4 first copies
                                        // the server message into the bean as its fail hint. Any
                                        // other status shows only that message and leaves
                                        // payResultLiveData unchanged.
                                        if (payResultBean.getPayStatus() == 3) {
                                            payResultLiveData.setValue(payResultBean);
                                        } else if (payResultBean.getPayStatus() == 4) {
                                            payResultBean.setPayFailHintStr(holder.data.getMsg());
                                            payResultLiveData.setValue(payResultBean);
                                        } else {
                                            message.setValue(holder.data.getMsg());
                                        }
                                    } else {
                                        // A payload that parses to null posts a null result and
                                        // also surfaces the server message.
                                        payResultLiveData.setValue(null);
                                        message.setValue(holder.data.getMsg());
                                    }
                                } else {
                                    payResultLiveData.setValue(null);
                                }
                            }

                            @Override
                            public void onFailure(ResultHolder<HttpResultMsg> holder) {
                                payResultLiveData.setValue(null);
                            }
                        })
                        .build(), this);
    }

    public void loadCouponList(String orderNum, String oilStationId, int oil_type) {
        String provinceName = "";
        String cityName = "";
        String longitude = "";
        String latitude = "";
        String cityNumber = "";
        // Every location field defaults to an empty string, so the request carries all nine keys
        // even without a cached location.
        LocationBean locationBean = AppCache.getLocation();
        if (locationBean != null) {
            provinceName = locationBean.getProvinceName();
            cityName = locationBean.getCityName();
            longitude = locationBean.getLongitude();
            latitude = locationBean.getLatitude();
            cityNumber = locationBean.getAdCode();
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("orderNo", orderNum);
        params.put("stationId", oilStationId);
        params.put("oilType", oil_type);
        params.put("provinceName", provinceName);
        params.put("cityName", cityName);
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        params.put("cityId", cityNumber);
        params.put("memberId", UserSession.getInstance().getMemberId());

        // Runs without a loading indicator; a missing response body or missing data posts a null
        // list, as does a failure.
        getModel(OrderModule.class)
                .getOrderCouponList(params)
                .execute(new RequestConfig.Builder()
                        .setShowLoading(false)
                        .setHttpResult(new ResultCallback<HttpResultMsg>() {
                            @Override
                            public void onSuccess(ResultHolder<HttpResultMsg> holder) {
                                if (holder.data != null && holder.data.getData() != null) {
                                    List<CouponListBean.Coupon> data = GsonHolder.parse(holder.data.getData(), CouponListBean.Coupon.class);
                                    couponListLiveData.setValue(data);
                                    return;
                                }

                                couponListLiveData.setValue(null);
                            }

                            @Override
                            public void onFailure(ResultHolder<HttpResultMsg> holder) {
                                couponListLiveData.setValue(null);
                            }
                        })
                        .build(), this);
    }

    /**
     * Posts refresh_order_list at once, then publishes an intent for MainActivity with
     * FLAG_ACTIVITY_CLEAR_TOP. The observer of getIntentData must start it, and activity serves
     * only as the context for setClass.
     */
    public void navigateToMain(Activity activity) {
        RxBus.getInstance().postAction("refresh_order_list");

        Intent intent = new Intent();
        intent.setClass(activity, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intentLiveData.setValue(intent);
    }

    /**
     * The getters hand out the mutable LiveData objects themselves, so callers can also post to
     * them.
     */
    public MutableLiveData<OrderDetailBean> getOrderDetailData() {
        return orderDetailLiveData;
    }

    public MutableLiveData<Intent> getIntentData() {
        return intentLiveData;
    }

    public MutableLiveData<PayResultBean> getPayResultData() {
        return payResultLiveData;
    }

    public MutableLiveData<List<CouponListBean.Coupon>> getCouponListData() {
        return couponListLiveData;
    }
}
