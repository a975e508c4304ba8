/*
 * Fetches refund details for the order named in a launching Intent and publishes the parsed
 * OrderRefundBean on refundData. The order number arrives under the "order_number" extra, the key
 * OrderListViewModel.openOrderPage writes, and is sent to the server as orderNo.
 */
package com.solrato.laolv.ui.order.viewModel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.content.Intent;

import com.solrato.laolv.arch.BaseAndroidViewModel;
import com.solrato.laolv.bean.order.OrderRefundBean;
import com.solrato.laolv.net.HttpResultMsg;

import java.util.HashMap;

import unnamed.ResultCallback;
import unnamed.ResultHolder;
import unnamed.RequestConfig;
import unnamed.GsonHolder;
import unnamed.Logger;

public class RefundViewModel extends BaseAndroidViewModel {

    private MutableLiveData<OrderRefundBean> refundData = new MutableLiveData<>();
    private String orderNumber;

    public RefundViewModel(Application application) {
        super(application);
    }

    public void loadRefundDetail(Intent intent) {
        // Without that extra nothing is requested and refundData stays unchanged.
        if (intent.hasExtra("order_number")) {
            orderNumber =intent.getStringExtra("order_number");
            Logger.log("msg", "orderNum：" + orderNumber);
            HashMap<String, Object> params = new HashMap<>();
            params.put("orderNo", orderNumber);
            getModel(OrderModule.class).getRefundDetail(params).enqueue(new RequestConfig.Builder()
                    .setShowCancelableLoading(true)
                    .setHttpResult(new ResultCallback<HttpResultMsg>() {

                        @Override
                        public void onSuccess(ResultHolder<HttpResultMsg> result) {
                            // A null data field, a null parse result or a failure all leave
                            // refundData at its previous value. Observers then receive nothing at
                            // all, not an empty bean, so the screen cannot see that the load
                            // failed.
                            if (result.data.getData() != null) {
                                OrderRefundBean refundBean = GsonHolder.fromJson(result.data.getData(), OrderRefundBean.class);
                                if (refundBean != null)
                                    refundData.setValue(refundBean);
                            }
                        }

                        @Override
                        public void onFailure(ResultHolder<HttpResultMsg> result) {
                        }
                    }).build(), this);
        }
    }

    public MutableLiveData<OrderRefundBean> getRefundData() {
        return refundData;
    }


}
