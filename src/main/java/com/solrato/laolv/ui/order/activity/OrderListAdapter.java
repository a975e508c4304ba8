/*
 * Binds each order in the list to a row: it fills the status, station, oil and time texts, picks
 * which amount to show, and shows the cancel, pay or refund actions that fit the order status.
 * Taps on those actions go through small listener classes. Each one keeps the order it was bound
 * with and passes it to the pay or cancel callback set on the adapter, tracking an event first
 * when the status is 1.
 */
package com.solrato.laolv.ui.order.activity;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lihang.ShadowLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.solrato.laolv.bean.order.OrderListBean;
import com.solrato.oiladd.laolv.R;

import java.util.List;

import unnamed.AppConstants;
import unnamed.AppUtils;
import unnamed.DataCleaner;

public class OrderListAdapter extends BaseQuickAdapter<OrderListBean.DataBean, BaseViewHolder> {
    public OrderListAdapter(List<OrderListBean.DataBean> orderData) {
        super(R.layout.item_orderlist, orderData);
    }

    @Override
    protected void convert(BaseViewHolder holder, OrderListBean.DataBean bean) {

        holder.setText(R.id.tv_order_state, bean.getOrderStatusDescribe());
        holder.setText(R.id.tv_station_nam, bean.getOilStationName());
        holder.setText(R.id.tv_oil_detail, bean.getOilDescribe());
        // Oil type 30 uses the lng volume format string and every other type uses the plain one;
        // both are filled with the refueling amount.
        holder.setText(R.id.tv_oil_volume,
                String.format(AppUtils.getString(bean.getOilType() == 30 ? R.string.format_volume_lng : R.string.format_volume),
                        bean.getRefuelingNum()));
        holder.setText(R.id.tv_order_time, bean.getCreateDate());

        View ll_order_handle = holder.getView(R.id.ll_order_handle);
        TextView tv_order_cancel = holder.getView(R.id.tv_order_cancle);
        ShadowLayout shadowLayout = holder.getView(R.id.shadowLayout);
        TextView tv_order_pay = holder.getView(R.id.tv_order_pay);
        TextView tv_order_refund = holder.getView(R.id.tv_order_refund);
        // Rows are recycled, so every action view is reset before the status switch; without this,
        // a row reused from another order could keep a cancel or refund button that does not
        // apply.
        ll_order_handle.setVisibility(View.VISIBLE);
        tv_order_cancel.setVisibility(View.GONE);
        shadowLayout.setVisibility(View.GONE);
        tv_order_refund.setVisibility(View.GONE);
        // Status 1 shows the payable amount and the pay action, 3 and any unlisted status hide the
        // whole action row, and the 5 to 8 group shows a refund button unless the order asks to
        // hide it.
        switch (bean.getOrderStatus()) {
            case 1:
                holder.setText(R.id.tv_order_amount, bean.getPayableAmount());
                // Cancel is offered only when the flag is exactly 1, and the listener is cleared
                // otherwise so a recycled row cannot cancel a different order.
                if (bean.getIsCancellable() == 1) {
                    tv_order_cancel.setVisibility(View.VISIBLE);
                    tv_order_cancel.setOnClickListener(new CancelClickListener(bean));
                } else {
                    tv_order_cancel.setVisibility(View.GONE);
                    tv_order_cancel.setOnClickListener(null);
                }
                shadowLayout.setVisibility(View.VISIBLE);
                // A new listener is made on each bind, so a tap always reports the order the row
                // currently shows.
                tv_order_pay.setOnClickListener(new PayClickListener(bean));
                holder.setTextColor(R.id.tv_order_state, AppConstants.themeColor);
                break;
            case 3:
                holder.setText(R.id.tv_order_amount, bean.getRealAmount());
                ll_order_handle.setVisibility(View.GONE);
                holder.setTextColor(R.id.tv_order_state, AppConstants.blackColor);
                break;
            case 5:
            case 6:
            case -6:
            case 7:
            case 8:
            case -8:
                // Only status 8 shows the refund amount; status -8 or 6, for example, shows the
                // real amount.
                if (bean.getOrderStatus() == 8)
                    holder.setText(R.id.tv_order_amount, bean.getRefundAmount());
                else
                    holder.setText(R.id.tv_order_amount, bean.getRealAmount());
                holder.setTextColor(R.id.tv_order_state, AppConstants.blackColor);
                if (bean.refundHide()) {
                    ll_order_handle.setVisibility(View.GONE);
                } else {
                    tv_order_refund.setVisibility(View.VISIBLE);
                    // The refund button reuses the pay listener, so a refund tap reaches onPay;
                    // the status here is never 1, so no pay event is tracked.
                    tv_order_refund.setOnClickListener(new PayClickListener(bean));
                }
                break;
            default:
                holder.setText(R.id.tv_order_amount, bean.getPayableAmount());
                ll_order_handle.setVisibility(View.GONE);
                holder.setTextColor(R.id.tv_order_state, AppConstants.blackColor);
                break;
        }
    }

    public interface OnPayListener {
        void onPay(OrderListBean.DataBean b);
    }

    public interface OnCancelListener {
        void onCancel(OrderListBean.DataBean b);
    }

    /**
     * These are read when a tap happens, not at bind time, so setting them later also affects rows
     * already on screen; while null, a tap only tracks.
     */
    private OnPayListener payListener;
    private OnCancelListener cancelListener;

    public void setOnCancelListener(OnCancelListener l) {
        this.cancelListener = l;
    }

    public void setOnPayListener(OnPayListener l) {
        this.payListener = l;
    }

    @NBSInstrumented
    class PayClickListener implements View.OnClickListener {
        private OrderListBean.DataBean bean;

        public PayClickListener(OrderListBean.DataBean bean) {
            this.bean = bean;
        }

        @Override
        public void onClick(View v) {
            // The instrumentation enter and exit calls wrap the whole handler body, so new
            // handling belongs between them.
            NBSActionInstrumentation.onClickEventEnter(v, this);
            if (bean.getOrderStatus() == 1)
                DataCleaner.track("pay_button");
            if (payListener != null)
                payListener.onPay(bean);
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    @NBSInstrumented
    class CancelClickListener implements View.OnClickListener {
        private OrderListBean.DataBean bean;

        public CancelClickListener(OrderListBean.DataBean b) {
            this.bean = b;
        }

        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            // Cancel is only ever shown for status 1, so in practice every cancel tap is tracked.
            if (bean.getOrderStatus() == 1)
                DataCleaner.track("order_list_cancel");
            if (cancelListener != null)
                cancelListener.onCancel(bean);
            NBSActionInstrumentation.onClickEventExit();
        }
    }
}
