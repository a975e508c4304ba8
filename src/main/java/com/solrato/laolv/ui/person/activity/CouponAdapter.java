/*
 * Fills each coupon row with its title, spending threshold, validity dates, optional usage notes
 * and amount. convert hands every item to bindCoupon, which reads only the given coupon and the
 * row's views.
 */
package com.solrato.laolv.ui.person.activity;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solrato.laolv.bean.person.CouponListBean;
import com.solrato.oiladd.laolv.R;

import java.util.List;

import unnamed.DateUtils;
import unnamed.AppUtils;

public class CouponAdapter extends BaseQuickAdapter<CouponListBean.Coupon, BaseViewHolder> {

    public CouponAdapter(List<CouponListBean.Coupon> data) {
        // Every row inflates item_coupon, so all view ids used in bindCoupon must exist in that
        // layout.
        super(R.layout.item_coupon, data);
    }

    @Override
    public void convert(BaseViewHolder helper, CouponListBean.Coupon item) {
        bindCoupon(helper, item);
    }

    protected void bindCoupon(BaseViewHolder helper, CouponListBean.Coupon coupon) {
        helper.setText(R.id.tv_title, coupon.getName());
        helper.setText(R.id.tv_use_limit, "实付满" + coupon.getBar() + "元可用");
        try {
            // Each time is parsed with fullDateTimeFormat and then printed with dateFormat. Any
            // exception from either date, including a parse failure, replaces the whole range with
            // "-".
            String startTime = DateUtils.dateFormat.format(DateUtils.fullDateTimeFormat.parse(coupon.getStartTime()));
            String endTime = DateUtils.dateFormat.format(DateUtils.fullDateTimeFormat.parse(coupon.getEndTime()));
            helper.setText(R.id.tv_time, startTime + " - " + endTime);
        } catch (Exception e){
            e.printStackTrace();
            helper.setText(R.id.tv_time, "-");
        }

        // When both descriptions are empty, the divider and both note rows are hidden. Otherwise
        // the divider shows, and each note row shows only if its own text is not empty.
        if (AppUtils.isEmpty(coupon.getOilDescription()) && AppUtils.isEmpty(coupon.getDescription())) {
            helper.setGone(R.id.view_line, false);
            helper.setGone(R.id.tv_use_oiltype, false);
            helper.setGone(R.id.tv_use_des, false);
        } else {
            // 0、固定展示分割线
            helper.setGone(R.id.view_line, true);
            // 1、展示范围
            helper.setGone(R.id.tv_use_oiltype, !AppUtils.isEmpty(coupon.getOilDescription()));
            // The text is set even when the row is hidden, so a hidden row still holds a string.
            helper.setText(R.id.tv_use_oiltype, "· " + coupon.getOilDescription() + "油品可用");
            // 2.展示用途
            helper.setGone(R.id.tv_use_des, !AppUtils.isEmpty(coupon.getDescription()));
            helper.setText(R.id.tv_use_des, "· " + coupon.getDescription() + "可用");
        }

        TextView tvAmount = helper.getView(R.id.tv_amount);
        TextView gtvGunAmount = helper.getView(R.id.gtv_gun_amount_decimal);
        String total = coupon.getAmount();
        // The amount is split at the first dot. For example, "12.50" shows "12" in tv_amount and
        // ".50" in the decimal view. "30" has no dot, so the full text goes to tv_amount and the
        // decimal view is hidden.
        if (total.contains(".")) {
            tvAmount.setText(total.substring(0, total.indexOf(".")));
            gtvGunAmount.setText(total.substring(total.indexOf(".")));
            gtvGunAmount.setVisibility(View.VISIBLE);
        } else {
            gtvGunAmount.setVisibility(View.GONE);
            tvAmount.setText(total);
        }
    }

}
