/*
 * Builds a header with one row of order statistics per oil type and a toggle that switches between
 * showing only the first row and showing all of them. setStatistics stores the list and renders it
 * according to the current expanded flag. A click on the more row flips that flag, renders again
 * from the stored list and notifies the toggle listener. The constructor inflates and binds the
 * header view, so the header must be built before any other call.
 */
package com.solrato.laolv.ui.order.activity;

import android.support.design.R;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrato.laolv.base.BaseActivity;
import com.solrato.laolv.bean.order.OrderStatistics;

import java.util.ArrayList;
import java.util.List;

import unnamed.AnimationHelper;
import unnamed.AppUtils;

public class OrderListHeader {
    @BindView(R.id.container)
    ViewGroup container;
    @BindView(com.solrato.oiladd.laolv.R.id.ll_more)
    View ll_more;
    @BindView(com.solrato.oiladd.laolv.R.id.tv_more)
    TextView tv_more;
    @BindView(com.solrato.oiladd.laolv.R.id.iv_more)
    ImageView iv_more;

    private BaseActivity activity;
    private View rootView;

    /**
     * Both fields point to the same list after setStatistics; a subset is always rendered from a
     * new list, so neither field is trimmed.
     */
    private List<OrderStatistics.DataBean> data;
    private List<OrderStatistics.DataBean> fullData;

    public OrderListHeader(BaseActivity activity) {
        this.activity = activity;
        rootView = activity.getLayoutInflater().inflate(com.solrato.oiladd.laolv.R.layout.order_list_header, null);
        ButterKnife.bind(this, rootView);
    }

    /**
     * Kept across new data, so a refresh while expanded still shows every row.
     */
    private boolean expanded = false;

    public void setStatistics(List<OrderStatistics.DataBean> data) {
        this.data = data;
        this.fullData = data;
        // Empty or missing data clears the rows and hides the more control, so nothing stale stays
        // visible.
        if (!AppUtils.isEmpty(data)) {
            if (expanded) {
                ll_more.setVisibility(View.VISIBLE);
                renderStatistics(data);
            } else {
                // A single entry needs no toggle. With three entries while collapsed, only the
                // first is rendered, and the arrow and label are reset in case they still show the
                // expanded look.
                if (data.size() == 1) {
                    ll_more.setVisibility(View.GONE);
                    renderStatistics(data);
                } else {
                    ll_more.setVisibility(View.VISIBLE);
                    if (!expanded) {
                        iv_more.setRotationX(0);
                        tv_more.setText("更多油品");
                    }
                    renderStatistics(new ArrayList<>(data.subList(0, 1)));
                }
            }
        } else {
            ll_more.setVisibility(View.GONE);
            container.removeAllViews();
        }
    }


    private void renderStatistics(List<OrderStatistics.DataBean> data) {
        // Returns without clearing on an empty list, so callers clear the container themselves, as
        // setStatistics does.
        if (AppUtils.isEmpty(data)) return;
        container.removeAllViews();
        for (int i = 0; i < data.size(); i++) {
            View item = View.inflate(activity, com.solrato.oiladd.laolv.R.layout.order_list_header_statistics, null);
            TextView tv_oil_type = item.findViewById(com.solrato.oiladd.laolv.R.id.tv_oil_type);
            TextView tv_order_times_val = item.findViewById(com.solrato.oiladd.laolv.R.id.tv_order_times_val);
            TextView tv_order_amount_val = item.findViewById(com.solrato.oiladd.laolv.R.id.tv_order_amount_val);
            TextView tv_order_liter = item.findViewById(com.solrato.oiladd.laolv.R.id.tv_order_liter);
            TextView tv_order_liter_val = item.findViewById(com.solrato.oiladd.laolv.R.id.tv_order_liter_val);
            View view_line = item.findViewById(com.solrato.oiladd.laolv.R.id.view_line);

            OrderStatistics.DataBean bean = data.get(i);
            tv_order_times_val.setText(bean.getTotal());
            tv_order_amount_val.setText(bean.getTotalConsume());
            tv_order_liter_val.setText(bean.getTotalLitre());

            // Oil types 1, 2 and 3 set the type mark and the unit caption; any other type keeps
            // the texts from the inflated layout.
            switch (bean.getOilType()) {
                case 1:
                    tv_oil_type.setText("柴");
                    tv_order_liter.setText("加油量(升)");
                    break;
                case 2:
                    tv_oil_type.setText("汽");
                    tv_order_liter.setText("加油量(升)");
                    break;
                case 3:
                    tv_oil_type.setText("气");
                    tv_order_liter.setText("加油量(kg)");
                    break;
            }
            // The divider is hidden only on the last row, so three rows show two dividers.
            view_line.setVisibility(i == data.size() - 1 ? View.GONE : View.VISIBLE);
            container.addView(item);
        }
    }

    public List<OrderStatistics.DataBean> getStatistics() {
        return data;
    }

    @OnClick(com.solrato.oiladd.laolv.R.id.ll_more)
    void onItemClick(View view) {
        if (view.getId() == com.solrato.oiladd.laolv.R.id.ll_more) {
            // The arrow flips on every click to stay in step with the label; setStatistics resets
            // its rotation only in the collapsed case with more than one entry.
            AnimationHelper.flipView(iv_more);
            if (!expanded) {
                expanded = true;
                tv_more.setText("收起");
                renderStatistics(fullData);
            } else {
                expanded = false;
                tv_more.setText("更多油品");
                // Collapsing rebuilds from the first stored entry, the same subset that
                // setStatistics shows.
                renderStatistics(new ArrayList<>(fullData.subList(0, 1)));
            }
            // The listener runs after the rows change, so it sees the new header content.
            if (toggleListener != null)
                toggleListener.onToggle();
        }
    }

    private OnToggleListener toggleListener;

    public void setOnToggleListener(OnToggleListener listener) {
        toggleListener = listener;
    }

    public interface OnToggleListener {
        void onToggle();
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * This is the measured height, which stays 0 until the view has been laid out.
     */
    public int getHeaderHeight() {
        return rootView.getHeight();
    }
}
