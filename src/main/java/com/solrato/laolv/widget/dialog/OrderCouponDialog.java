/*
 * Shows a bottom-sheet list of coupons for an order and reports the user's choice. The constructor
 * inflates the layout, binds views through ButterKnife and builds one row per coupon with
 * renderCoupons. Tapping a row dismisses the dialog, moves the check mark to that row and passes
 * its coupon to the listener. Tapping the no-coupon text dismisses the dialog and calls onNoCoupon
 * instead. The listener is read only at click time, so setListener may be called after
 * construction as long as it comes before the user taps.
 */
package com.solrato.laolv.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.solrato.laolv.bean.person.CouponListBean;
import com.solrato.oiladd.laolv.R;

import java.util.List;

import unnamed.AppCache;
import unnamed.DateUtils;

/**
 * 类说明：可用优惠券列表
 */
public class OrderCouponDialog extends Dialog {

    /**
     * Context used to inflate each coupon row.
     */
    private Activity activity;
    /**
     * Read only by renderCoupons and by the row click handlers it creates.
     */
    private List<CouponListBean.Coupon> coupons;

    /**
     * Measured height of one row in pixels, set after layout by a posted runnable; 0 means not
     * measured yet.
     */
    private int itemHeight;

    @BindView(R.id.layout_coupons)
    LinearLayout layout_coupons;
    @BindView(R.id.tv_nocoupon)
    TextView tv_nocoupon;
    @BindView(R.id.scrollView)
    ScrollView scrollView;

    /**
     * Builds a bottom sheet that lists the coupons. A null list is treated as empty. Its width is
     * AppCache.screenWidth and its height fills the parent.
     */
    public OrderCouponDialog(Activity activity, List<CouponListBean.Coupon> coupons) {
        super(activity, R.style.generic_dialog_style);
        this.activity = activity;
        this.coupons = coupons;
        View view = View.inflate(activity, R.layout.dialog_order_coupon, null);
        // Binding must come before renderCoupons, which uses layout_coupons, tv_nocoupon and
        // scrollView.
        ButterKnife.bind(this, view);
        setContentView(view, new ViewGroup.LayoutParams(AppCache.screenWidth, ViewGroup.LayoutParams.MATCH_PARENT));
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialog_bottom_anim);  //设置窗口弹出动画
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // renderCoupons is called only here, so the rows reflect the list as it is at
        // construction.
        renderCoupons();
    }

    private void renderCoupons() {
        // Clears any rows already in the container before new ones are added.
        layout_coupons.removeAllViews();
        // count is fixed before the loop; a null list gives 0 rows and leaves only the no-coupon
        // option.
        for (int i = 0, count = coupons == null ? 0 : coupons.size(); i < count; i++) {
            final View view = View.inflate(activity, R.layout.dialog_order_coupon_item, null);
            TextView tv_amount = (TextView) view.findViewById(R.id.tv_amount);
            TextView coupon_title = (TextView) view.findViewById(R.id.coupon_title);
            TextView coupon_time = (TextView) view.findViewById(R.id.coupon_time);
            final ImageView iv_check = (ImageView) view.findViewById(R.id.iv_check);
            final CouponListBean.Coupon coupon = coupons.get(i);
            String amount = coupon.getAmount();
            // Long amounts with a decimal point get a smaller font: once the string reaches 4
            // characters the size is 24 minus its length. For example, "12.50" has length 5 and
            // gets size 19, while "1.5" stays at 24. Amounts without a point use 24.
            if (amount.contains(".")) {
                String decimal = amount.substring(amount.indexOf("."));
                if (decimal.length() >= 1) {
                    int length = amount.length();
                    if (length >= 4) {
                        tv_amount.setTextSize(24 - length);
                    } else {
                        tv_amount.setTextSize(24);
                    }
                } else {
                    tv_amount.setTextSize(24);
                }
            } else {
                tv_amount.setTextSize(24);
            }
            tv_amount.setText(amount);
            coupon_title.setText(coupon.getName());
            try {
                // Both times are parsed with the full date-time format and shown in the shorter
                // date format; any exception, including a parse error, leaves "-" in the row.
                String startTime = DateUtils.dateFormat.format(DateUtils.fullDateTimeFormat.parse(coupon.getStartTime()));
                String endTime = DateUtils.dateFormat.format(DateUtils.fullDateTimeFormat.parse(coupon.getEndTime()));
                coupon_time.setText(startTime + " - " + endTime);
            } catch (Exception e) {
                e.printStackTrace();
                coupon_time.setText("-");
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // The dialog is dismissed first and the check marks are then updated on the
                    // same views, so they still show the choice if this dialog instance is shown
                    // again.
                    dismiss();
                    // Clears every row's check mark so that only the tapped row stays selected.
                    for (int i = 0, count = layout_coupons.getChildCount(); i < count; i++) {
                        layout_coupons.getChildAt(i).findViewById(R.id.iv_check).setSelected(false);
                    }
                    iv_check.setSelected(true);
                    // No callback is made when no listener has been set.
                    if (listener != null) {
                        listener.onCouponSelected(coupon);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            // The posted runnables run only after this loop, so itemHeight stays 0 for the whole
            // loop and each row posts one on this render; whichever runnable runs last sets
            // itemHeight.
            if (itemHeight == 0) {
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        itemHeight = view.getMeasuredHeight();
                        // With more than two coupons, the scroll area is capped at three rows plus
                        // two divider paddings. For example, rows of 100px and a padding of 10px
                        // give 320px. With two or fewer coupons, the height stays as set in the
                        // layout.
                        if (count > 2 && itemHeight > 0) {
                            ViewGroup.LayoutParams layoutParams = scrollView.getLayoutParams();
                            layoutParams.height = itemHeight * 3 + layout_coupons.getDividerPadding() * 2;
                            scrollView.setLayoutParams(layoutParams);
                        }
                    }
                });
            }
            layout_coupons.addView(view);
        }
        // Choosing no coupon dismisses the dialog and leaves the row check marks as they were.
        tv_nocoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                dismiss();
                if (listener != null) {
                    listener.onNoCoupon();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * 选择优惠券回调方法
     */
    public interface OnCouponSelectedListener {

        /**
         * 选择：不使用优惠券
         */
        void onNoCoupon();

        /**
         * 选择：使用优惠券
         *
         * @param coupon
         */
        void onCouponSelected(CouponListBean.Coupon coupon);
    }

    /**
     * Receives the user's choice; it may stay null.
     */
    private OnCouponSelectedListener listener;

    public void setListener(OnCouponSelectedListener listener) {
        this.listener = listener;
    }

}
