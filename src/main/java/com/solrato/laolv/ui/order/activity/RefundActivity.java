/*
 * Shows the detail of an order refund: station, order number, amount, a vertical list of progress
 * steps and a tappable service hotline. attachViewModel obtains the RefundViewModel and subscribes
 * handleRefund to its refund data; init then asks the view model to load detail from the launching
 * intent, and onNewIntent repeats the load for a new intent. Each delivered bean rebuilds the step
 * list in container through createProgressItem. The remaining lifecycle overrides only wrap the
 * base class calls in tracing hooks.
 */
package com.solrato.laolv.ui.order.activity;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.format.DateFormat;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.solrato.laolv.arch.BaseAndroidViewModel;
import com.solrato.laolv.base.App;
import com.solrato.laolv.base.BaseActivity;
import com.solrato.laolv.bean.order.OrderRefundBean;
import com.solrato.laolv.ui.order.viewModel.RefundViewModel;
import com.solrato.oiladd.laolv.R;

import java.text.ParseException;
import java.util.Date;
import java.util.List;

import unnamed.DateUtils;
import unnamed.StatusBarHelper;
import unnamed.AppUtils;

/**
 * 退款详情
 */
@NBSInstrumented
public class RefundActivity extends BaseActivity implements View.OnClickListener {
    @BindView(android.support.design.R.id.container)
    ViewGroup container;
    @BindView(R.id.tv_refund_gas)
    TextView tv_refund_gas;
    @BindView(R.id.tv_refund_ordernum)
    TextView tv_refund_ordernum;
    @BindView(R.id.tv_refund_amount)
    TextView tv_refund_amount;
    @BindView(R.id.ll_hotline)
    View ll_hotline;
    @BindView(R.id.tv_hotline)
    TextView tv_hotline;

    /**
     * Assigned in attachViewModel and used by init and onNewIntent, so attachViewModel has to run
     * before either of them or they dereference null.
     */
    private RefundViewModel viewModel;

    /**
     * Created once in init and shared by every step's indicator: the larger size goes to the first
     * step's status icon, the smaller to the dots of all later steps.
     */
    private LinearLayout.LayoutParams iconLayoutParams,pointLayoutParams;

    @Override
    public int getLayoutId() {
        return R.layout.activity_refund;
    }

    @NonNull
    @Override
    public List<BaseAndroidViewModel> attachViewModel() {
        viewModel = ViewModelProviders.of(this).get(RefundViewModel.class);
        // With this activity as lifecycle owner, handleRefund only receives values while the
        // activity is active, and the subscription ends when the activity is destroyed.
        viewModel.getRefundData().observe(this, this::handleRefund);
        viewModels.add(viewModel);
        return viewModels;
    }

    @Override
    public void init() {
        statusBarEnabled = false;
        StatusBarHelper.setupStatusBar(this);
        iconLayoutParams = new LinearLayout.LayoutParams(AppUtils.dp2px(this, 16.0F), AppUtils.dp2px(this, 16.0F));
        pointLayoutParams = new LinearLayout.LayoutParams(AppUtils.dp2px(this, 10.0F), AppUtils.dp2px(this, 10.0F));
        ll_hotline.setOnClickListener(this);
        viewModel.loadRefundDetail(getIntent());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return the new intent, so code that reads it after
        // this point sees the same data that is being loaded.
        setIntent(intent);
        viewModel.loadRefundDetail(intent);
    }

    private void handleRefund(@Nullable OrderRefundBean orderRefundBean) {
        showRefund(orderRefundBean);
    }

    /**
     * A null bean leaves every view as it was, including the previously shown steps.
     */
    private void showRefund(OrderRefundBean orderRefundBean) {
        if (orderRefundBean == null) {
            return;
        }
        tv_refund_gas.setText("加油站点  " + orderRefundBean.getOilStationName());
        tv_refund_ordernum.setText("订单编号  " + orderRefundBean.getOrderNo());
        tv_refund_amount.setText("退款金额  " + orderRefundBean.getRefundAmount() + " 元");
        // The list is cleared before rebuilding because each delivery, such as a reload after
        // onNewIntent, would otherwise append a second copy of the steps.
        container.removeAllViews();
        if (!AppUtils.isEmpty(orderRefundBean.getRefundDetailLists())) {
            int size = orderRefundBean.getRefundDetailLists().size();
            for(int i = 0; i < size; i++){
                OrderRefundBean.RefundDetailListsBean itemBean = orderRefundBean.getRefundDetailLists().get(i);
                // hasNext is false only for the last index: with three steps, items 0 and 1 keep
                // their lower connector and item 2 hides it, so the line stops at the final step.
                View view = createProgressItem(i, itemBean, i != size - 1);
                container.addView(view);
            }
        }
        tv_hotline.setText(orderRefundBean.getHotlinePhone());
        // setFlags replaces all paint flags with underline alone, which turns off anti-aliasing,
        // so the next call turns it back on.
        tv_hotline.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_hotline.getPaint().setAntiAlias(true);
    }

    /**
     * 创建状态
     * @param position 位置
     * @param bean item
     * @param hasNext 是否有下一个
     */
    private View createProgressItem(int position, OrderRefundBean.RefundDetailListsBean bean, boolean hasNext) {
        View view = View.inflate(this, R.layout.item_refund_process, null);
        TextView tv_date = (TextView) view.findViewById(R.id.tv_date);
        TextView tv_time = (TextView) view.findViewById(R.id.tv_time);
        TextView tv_status = (TextView) view.findViewById(R.id.tv_status);
        TextView tv_desc = (TextView) view.findViewById(R.id.tv_desc);
        ImageView iv_indicator = (ImageView) view.findViewById(R.id.iv_indicator);
        View view_up = view.findViewById(R.id.view_up);
        View view_down = view.findViewById(R.id.view_down);
        if (!hasNext) {
            view_down.setVisibility(View.INVISIBLE);
        }
        // Only the first step is styled by status: -1 gives it the error icon and error color, any
        // other value the success icon and success color, and in both cases its upper connector is
        // hidden because nothing sits above it. Every later step gets the small dot and the shared
        // refund color regardless of its status.
        int progressStatus = bean.getProgressStatus();
        if (progressStatus == -1) {
            if(position == 0){//退款失败
                iv_indicator.setLayoutParams(iconLayoutParams);
                iv_indicator.setImageResource(R.drawable.icon_refund_error);
                view_up.setVisibility(View.INVISIBLE);
                int color = Color.parseColor("#F25B2C");
                tv_date.setTextColor(color);
                tv_time.setTextColor(color);
                tv_status.setTextColor(color);
                tv_desc.setTextColor(color);
            }else{
                iv_indicator.setLayoutParams(pointLayoutParams);
                iv_indicator.setImageDrawable(App.instance.getResources().getDrawable(R.drawable.shape_refund_point));
                int color = getResources().getColor(R.color.color_order_refund);
                tv_date.setTextColor(color);
                tv_time.setTextColor(color);
                tv_status.setTextColor(color);
                tv_desc.setTextColor(color);
            }
        } else {
            if(position == 0){//退款成功
                iv_indicator.setLayoutParams(iconLayoutParams);
                iv_indicator.setImageResource(R.drawable.icon_refund_success);
                view_up.setVisibility(View.INVISIBLE);
                int color = Color.parseColor("#58C194");
                tv_date.setTextColor(color);
                tv_time.setTextColor(color);
                tv_status.setTextColor(color);
                tv_desc.setTextColor(color);
            }else{
                iv_indicator.setLayoutParams(pointLayoutParams);
                iv_indicator.setImageDrawable(App.instance.getResources().getDrawable(R.drawable.shape_refund_point));
                int color = getResources().getColor(R.color.color_order_refund);
                tv_date.setTextColor(color);
                tv_time.setTextColor(color);
                tv_status.setTextColor(color);
                tv_desc.setTextColor(color);
            }
        }
        tv_status.setText(bean.getProgressDescribe());
        tv_desc.setText(bean.getMarkDescribe());
        // With an empty progressDate the date and time views keep their layout text; when it
        // parses, one timestamp is split into a date shown as year.month.day and a time as
        // hours:minutes. A ParseException is only printed, leaving both views unchanged, and the
        // item is still returned.
        try {
            if(!AppUtils.isEmpty((CharSequence) bean.getProgressDate())){
                Date date = DateUtils.fullDateTimeFormat.parse(bean.getProgressDate());
                tv_date.setText(DateFormat.format("yyyy.MM.dd", date));
                tv_time.setText(DateFormat.format("HH:mm", date));
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        if (view.getId() == R.id.ll_hotline) {
            // Dials whatever text the hotline view currently holds, which showRefund set from the
            // bean; before any data arrives that is the layout's own text.
            AppUtils.dialPhone(this, tv_hotline.getText().toString());
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate so the base class setup falls inside the measured
        // span; the overrides below follow the same pattern, with a begin hook before the super
        // call and an end hook after it.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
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
        // Only a stop notification is sent here; no end hook follows super.onStop.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}
