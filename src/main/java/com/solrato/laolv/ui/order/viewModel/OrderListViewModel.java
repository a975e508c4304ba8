/*
 * Loads a paged order list, order statistics and order cancellation through OrderModule, and
 * builds navigation Intents. Each outcome is published on its own LiveData for the screen to
 * observe. A first-page load and a load-more share one page counter: a first-page load resets it
 * to 1, and each successful response moves it past the page the server returned, so load-more must
 * follow a successful load. First-page results go to orderListData, appended pages go to
 * moreOrderListData, and any list failure sets loadError. The navigation methods start no activity
 * themselves; they post an Intent on navigationIntent.
 */
package com.solrato.laolv.ui.order.viewModel;

import android.app.Activity;
import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.content.Intent;

import com.solrato.laolv.arch.BaseAndroidViewModel;
import com.solrato.laolv.bean.order.OrderListBean;
import com.solrato.laolv.bean.order.OrderStatistics;
import com.solrato.laolv.net.HttpResultMsg;
import com.solrato.laolv.ui.order.activity.OrderConfirmActivity;
import com.solrato.laolv.ui.order.activity.OrderDetailActivity;
import com.solrato.laolv.ui.order.activity.RefundActivity;
import com.solrato.laolv.widget.dialog.OrderStatusDialog;

import java.util.HashMap;

import unnamed.AppUtils;
import unnamed.RequestBodies;
import unnamed.RequestConfig;
import unnamed.ResultCallback;
import unnamed.ResultHolder;
import unnamed.GsonHolder;

public class OrderListViewModel extends BaseAndroidViewModel {
    private MutableLiveData<OrderListBean> orderListData = new MutableLiveData<>();
    private MutableLiveData<OrderListBean> moreOrderListData = new MutableLiveData<>();
    private MutableLiveData<Boolean> loadError = new MutableLiveData<>();
    private MutableLiveData<Intent> navigationIntent = new MutableLiveData<>();
    private MutableLiveData<Intent> extraIntent = new MutableLiveData<>();
    private MutableLiveData<Boolean> cancelResult = new MutableLiveData<>();
    private MutableLiveData<OrderStatistics> orderStatistics = new MutableLiveData<>();
    /**
     * Next page to request. It is reset to 1 by a non-load-more call and advanced only in
     * onSuccess, so after a failed request a retry asks for the same page again.
     */
    private int page = 1;
    /**
     * Starts true and is only ever cleared, by loadAllOrders. From then on every load from this
     * instance runs without error messages.
     */
    private boolean showErrors = true;

    public OrderListViewModel(Application application) {
        super(application);
    }

    public void loadAllOrders() {

        showErrors = false;
        // Requests the first page filtered by the second entry of OrderStatusDialog.statusCodes,
        // with empty strings as start and end times and no cancelable loading indicator.
        loadOrderList(false, OrderStatusDialog.statusCodes[1], "", "", false);
    }

    /**
     * Builds paging params for the current page plus the status and time filters. The loadMore
     * flag, captured by the callback, decides which LiveData receives the result.
     */
    public void loadOrderList(boolean showCancelableLoading, String orderStatus, String startTime, String endTime, boolean loadMore) {

        if (!loadMore)
            page = 1;

        HashMap<String, Object> params = RequestBodies.pagingParams(page);
        params.put("orderStatus", orderStatus);
        params.put("startTime", startTime);
        params.put("endTime", endTime);

        getModel(OrderModule.class).getOrderList(params).enqueue(new RequestConfig.Builder()
                .setShowCancelableLoading(showCancelableLoading)
                .setShowErrors(showErrors)
                .setHttpResult(new ResultCallback<HttpResultMsg>() {

                    @Override
                    public void onSuccess(ResultHolder<HttpResultMsg> result) {
                        OrderListBean orderList = GsonHolder.fromJson(result.data.getData(), OrderListBean.class);

                        // Takes the next page from the page number in the response, not from the
                        // local counter. For example, a response reporting page 2 sets page to 3,
                        // whatever page was requested.
                        page = orderList.getPage() + 1;
                        if (!loadMore) {
                            orderListData.setValue(orderList);
                        } else {
                            moreOrderListData.setValue(orderList);
                        }
                    }

                    @Override
                    public void onFailure(ResultHolder<HttpResultMsg> result) {
                        // Only true is ever posted here; page and both list LiveData keep their
                        // earlier values.
                        loadError.setValue(true);
                    }
                }).build(), this);
    }

    /**
     * Unlike the list load, this sends no paging parameters and never touches page.
     */
    public void loadOrderStatistics(String orderStatus, String startTime, String endTime){

        HashMap<String,Object> params = new HashMap<>();
        params.put("orderStatus",orderStatus);
        params.put("startTime",startTime);
        params.put("endTime",endTime);
        getModel(OrderModule.class).getOrderStatistics(params).enqueue(new RequestConfig.Builder()
                .setShowCancelableLoading(false)
                .setHttpResult(new ResultCallback<HttpResultMsg>() {
                    @Override
                    public void onSuccess(ResultHolder<HttpResultMsg> result) {
                        if (result.data.getData() != null) {
                            OrderStatistics orderStatistics1 = GsonHolder.fromJson(result.data.getData(), OrderStatistics.class);
                            orderStatistics.setValue(orderStatistics1);
                        }else{
                            // Null is posted both for an empty data field and for a failed
                            // request, so observers must read null as "no statistics" and cannot
                            // tell the two cases apart.
                            orderStatistics.setValue(null);
                        }
                    }

                    @Override
                    public void onFailure(ResultHolder<HttpResultMsg> result) {
                        orderStatistics.setValue(null);
                    }

                }).build(), this);
    }


    public void cancelOrder(String orderNum) {
        // An empty order number returns at once: no request is made and nothing is posted to
        // cancelResult.
        if (AppUtils.isEmpty(orderNum)) return;
        HashMap<String, Object> params = new HashMap<>();
        params.put("orderNo", orderNum);
        getModel(OrderModule.class).orderCancle(params).enqueue(new RequestConfig.Builder()
                .setShowCancelableLoading(true)
                .setHttpResult(new ResultCallback<HttpResultMsg>() {

                    @Override
                    public void onSuccess(ResultHolder<HttpResultMsg> result) {
                        if (result.data.getData() != null) {
                            // The server text is set on message before cancelResult, so active
                            // observers of message are notified first.
                            message.setValue(result.data.getData().toString());
                        }
                        cancelResult.setValue(true);
                    }

                    @Override
                    public void onFailure(ResultHolder<HttpResultMsg> result) {
                        cancelResult.setValue(false);
                    }
                }).build(), this);
    }

    /**
     * Picks the target screen by order status and passes the order number under the "order_number"
     * extra, the key RefundViewModel reads back.
     */
    public void openOrderPage(Activity activity, OrderListBean.DataBean order) {
        if (activity == null || order == null)
            return;
        Intent intent = new Intent();
        //以下状态进入退款页面，其他进入确认订单页面
        switch (order.getOrderStatus()) {
            case 5:
            case 6:
            case -6:
            // Status 7 has no body of its own and falls through with the others to RefundActivity.
            // Any status not listed, for example 3, opens OrderConfirmActivity.
            case 7:

            case 8:
            case -8:
                intent.setClass(activity, RefundActivity.class);
                break;
            default:
                intent.setClass(activity, OrderConfirmActivity.class);
                break;
        }
        intent.putExtra("order_number", order.getOrderNo());
        navigationIntent.setValue(intent);
    }


    public void openOrderDetail(Activity activity, String orderNumber) {
        // Unlike openOrderPage, a null orderNumber is not rejected; it is put into the extra as
        // is.
        if (activity == null) return;
        Intent intent = new Intent();
        intent.setClass(activity, OrderDetailActivity.class);
        intent.putExtra("order_number", orderNumber);
        navigationIntent.setValue(intent);

    }


    /**
     * Each getter returns the MutableLiveData itself, so callers can also set values on it.
     */
    public MutableLiveData<OrderListBean> getOrderListData() {
        return orderListData;
    }

    public MutableLiveData<OrderListBean> getMoreOrderListData(){
        return moreOrderListData;
    }


    public MutableLiveData<Boolean> getLoadError() {
        return loadError;
    }

    public MutableLiveData<Intent> getNavigationIntent() {
        return navigationIntent;
    }

    public MutableLiveData<Intent> getExtraIntent() {
        return extraIntent;
    }

    public MutableLiveData<Boolean> getCancelResult() {
        return cancelResult;
    }


    public MutableLiveData<OrderStatistics> getOrderStatistics(){
        return orderStatistics;
    }


}
