/*
 * Backs the order detail screen: it loads the order named in the launching intent and builds
 * intents toward the station, confirmation and refund screens. It also fetches two kinds of
 * completion dialog and cooperation data. loadOrderDetail stores the order number and the parsed
 * detail, and the three navigate methods do nothing until that detail exists. Most requests go
 * through OrderModule and write a LiveData from their callbacks. fetchCompleteDialog instead makes
 * a direct OkHttp call and keeps its Call in a field, which onCleared cancels if it has not been
 * cancelled yet.
 */
package com.solrato.laolv.ui.order.viewModel;

import android.app.Activity;
import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.content.Intent;

import com.solrato.laolv.arch.BaseAndroidViewModel;
import com.solrato.laolv.base.BaseActivity;
import com.solrato.laolv.bean.order.CooperationBean;
import com.solrato.laolv.bean.order.OrderCompleteActDialogBean;
import com.solrato.laolv.bean.order.OrderCompleteDialogBean;
import com.solrato.laolv.bean.order.OrderDetailBean;
import com.solrato.laolv.net.HttpResultMsg;
import com.solrato.laolv.ui.order.activity.OrderConfirmActivity;
import com.solrato.laolv.ui.order.activity.RefundActivity;
import com.solrato.laolv.ui.station.activity.OilStationDetailActivity;
import com.solrato.laolv.ui.station.activity.OilStationDetailNewActivity;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import unnamed.ApiHttpClientFactory;
import unnamed.AppConfig;
import unnamed.AppUtils;
import unnamed.GsonHolder;
import unnamed.Logger;
import unnamed.RequestConfig;
import unnamed.ResultCallback;
import unnamed.ResultHolder;
import unnamed.UrlConfig;

public class OrderDetailViewModel extends BaseAndroidViewModel {
    /**
     * Taken from the intent in loadOrderDetail and reused as the order_number extra for the
     * confirm and refund intents.
     */
    private String orderNumber;
    private OrderDetailBean orderDetail;
    private MutableLiveData<OrderDetailBean> orderDetailLiveData = new MutableLiveData<>();
    private MutableLiveData<Intent> stationIntentLiveData = new MutableLiveData<>();
    private MutableLiveData<Intent> confirmIntentLiveData = new MutableLiveData<>();
    private MutableLiveData<Intent> refundIntentLiveData = new MutableLiveData<>();

    private MutableLiveData<CooperationBean> cooperationLiveData = new MutableLiveData<>();
    private MutableLiveData<OrderCompleteDialogBean> completeDialogLiveData = new MutableLiveData<>();
    private MutableLiveData<OrderCompleteActDialogBean> completeActDialogLiveData = new MutableLiveData<>();

    /**
     * Holds the most recent fetchCompleteDialog call; each new call replaces it, so onCleared can
     * cancel only the latest one.
     */
    private Call request;

    public OrderDetailViewModel(Application app) {
        super(app);
    }

    public void loadOrderDetail(Intent intent, boolean showDialog) {
        // Without an order_number extra no request is made and all state stays as it was.
        if (intent.hasExtra("order_number")) {
            orderNumber = intent.getStringExtra("order_number");
            Logger.debug("orderNum：" + orderNumber);

            HashMap<String, Object> params = new HashMap<>();
            params.put("orderNo", orderNumber);
            // orderType is 2 here, while the confirm screen's view model sends 1.
            params.put("orderType", 2);

            getModel(OrderModule.class)
                    .getOrderDetail(params)
                    .execute(new RequestConfig.Builder()
                            .setShowCancelableLoading(showDialog)
                            .setHttpResult(new ResultCallback<HttpResultMsg>() {
                                @Override
                                public void onSuccess(ResultHolder<HttpResultMsg> holder) {
                                    // orderDetail is overwritten by the parse result even when
                                    // that result is null, which then blocks the navigate methods.
                                    // Only a non-null detail is posted, and a failure posts
                                    // nothing.
                                    if (holder.data.getData() != null) {
                                        orderDetail = GsonHolder.fromJson(holder.data.getData(), OrderDetailBean.class);
                                        if (orderDetail != null) {
                                            orderDetailLiveData.setValue(orderDetail);
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(ResultHolder<HttpResultMsg> holder) {
                                }
                            })
                            .build(), this);
        }
    }

    /**
     * Needs a loaded detail; the activity argument only supplies the context for setClass.
     */
    public void navigateToStation(Activity activity) {
        if (orderDetail == null) {
            return;
        }

        Intent intent = new Intent();
        // Orders with a product open OilStationDetailNewActivity and all others open
        // OilStationDetailActivity; both get the station number as oil_station_id.
        intent.setClass(activity, orderDetail.hasProduct()?OilStationDetailNewActivity.class:OilStationDetailActivity.class);
        intent.putExtra("oil_station_id", orderDetail.getOilStationNo());
        stationIntentLiveData.setValue(intent);
    }

    public void navigateToOrderConfirm(Activity activity) {
        if (orderDetail == null) {
            return;
        }

        Intent intent = new Intent();
        intent.setClass(activity, OrderConfirmActivity.class);
        // Uses the orderNumber stored from the intent rather than a field of orderDetail, though
        // orderDetail must still be loaded.
        intent.putExtra("order_number", orderNumber);
        confirmIntentLiveData.setValue(intent);
    }

    public void navigateToRefund(Activity activity) {
        if (orderDetail == null) {
            return;
        }

        Intent intent = new Intent();
        intent.setClass(activity, RefundActivity.class);
        intent.putExtra("order_number", orderNumber);
        refundIntentLiveData.setValue(intent);
    }

    /**
     * 获取加油活动弹框
     */
    public void loadOilBeanGrantInfo(String orderSn) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("orderSn", orderSn);

        // Shows neither a loading dialog nor errors; a null payload or a failure posts null to
        // completeActDialogLiveData.
        getModel(OrderModule.class)
                .getOilBeanGrantInfo(params)
                .execute(new RequestConfig.Builder()
                        .setShowCancelableLoading(false)
                        .setShowErrors(false)
                        .setHttpResult(new ResultCallback<HttpResultMsg>() {
                            @Override
                            public void onSuccess(ResultHolder<HttpResultMsg> holder) {
                                if (holder.data.getData() != null) {
                                    OrderCompleteActDialogBean bean = GsonHolder.fromJson(holder.data.getData(), OrderCompleteActDialogBean.class);
                                    completeActDialogLiveData.setValue(bean);
                                } else {
                                    completeActDialogLiveData.setValue(null);
                                }
                            }

                            @Override
                            public void onFailure(ResultHolder<HttpResultMsg> holder) {
                                completeActDialogLiveData.setValue(null);
                            }
                        })
                        .build(), this);
    }

    public void fetchCompleteDialog(final BaseActivity activity) {
        // Bypasses OrderModule with a plain GET to the H5 activity URL, using a client built with
        // AppConfig.timeoutSeconds.
        Request httpRequest = new Request.Builder()
                .url(UrlConfig.getH5ActivityUrl())
                .get()
                .build();

        request = new ApiHttpClientFactory().createClient(AppConfig.timeoutSeconds, false).newCall(httpRequest);

        // enqueue runs these callbacks on an OkHttp background thread, so the LiveData write below
        // is moved to the activity's UI thread, since LiveData.setValue must run on the main
        // thread.
        request.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Failures are only printed, and completeDialogLiveData gets no value.
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // string() reads the whole body and closes it, while the unsuccessful branch
                    // closes the response itself.
                    String result = response.body().string();
                    if (!AppUtils.isEmpty(result)) {
                        final OrderCompleteDialogBean dialogBean = GsonHolder.parse(result, OrderCompleteDialogBean.class);
                        // An empty body or a null parse result posts nothing.
                        if (dialogBean != null) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    completeDialogLiveData.setValue(dialogBean);
                                }
                            });
                        }
                    }
                } else {
                    response.close();
                }
            }
        });
    }

    /**
     * showDialog here controls the loading dialog. Error messages are always shown.
     */
    public void loadCooperationData(final boolean showDialog, String orderNum, final int cooperationType) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("orderNo", orderNum);
        params.put("ossSource", cooperationType);

        getModel(OrderModule.class)
                .getCooperationData(params)
                .execute(new RequestConfig.Builder()
                        .setShowErrors(true)
                        .setShowLoading(showDialog)
                        .setHttpResult(new ResultCallback<HttpResultMsg>() {
                            @Override
                            public void onSuccess(ResultHolder<HttpResultMsg> holder) {
                                // A fresh bean tagged with cooperationType is posted on success
                                // and on failure alike, so observers can tell which request
                                // answered. Its data is set only when the payload is non-null.
                                CooperationBean bean = new CooperationBean();
                                bean.setCooperationType(cooperationType);
                                if (holder.data.getData() != null) {
                                    bean.setData(GsonHolder.fromJson(holder.data.getData(), CooperationBean.Data.class));
                                }
                                cooperationLiveData.setValue(bean);
                            }

                            @Override
                            public void onFailure(ResultHolder<HttpResultMsg> holder) {
                                CooperationBean bean = new CooperationBean();
                                bean.setCooperationType(cooperationType);
                                cooperationLiveData.setValue(bean);
                            }
                        })
                        .build(), this);
    }

    @Override
    public void onCleared() {
        super.onCleared();

        // Cancels only a call that was started and is not already cancelled.
        if (request != null && !request.isCanceled()) {
            request.cancel();
        }
    }

    /**
     * The getters hand out the mutable LiveData objects themselves rather than read-only views.
     */
    public MutableLiveData<OrderDetailBean> getOrderDetailLiveData() {
        return orderDetailLiveData;
    }

    public MutableLiveData<Intent> getStationIntentLiveData() {
        return stationIntentLiveData;
    }

    public MutableLiveData<Intent> getConfirmIntentLiveData() {
        return confirmIntentLiveData;
    }

    public MutableLiveData<Intent> getRefundIntentLiveData() {
        return refundIntentLiveData;
    }

    public MutableLiveData<OrderCompleteDialogBean> getCompleteDialogLiveData() {
        return completeDialogLiveData;
    }

    public MutableLiveData<OrderCompleteActDialogBean> getCompleteActDialogLiveData() {
        return completeActDialogLiveData;
    }

    public MutableLiveData<CooperationBean> getCooperationLiveData() {
        return cooperationLiveData;
    }

}
