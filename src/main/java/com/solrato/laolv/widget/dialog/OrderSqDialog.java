/*
 * Centred dialog that shows an oil card number, an order amount and an hours-minutes-seconds
 * countdown. setOrderInfo stores both values, shows them as plain text and hides the timeout
 * label. refreshInfo later replaces the values with asterisks of the same length and shows the
 * label, so it depends on setOrderInfo having been called first. setCountdown copies three
 * prepared strings into the time fields and computes nothing itself.
 */
package com.solrato.laolv.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrato.oiladd.laolv.R;

import java.util.Arrays;

import unnamed.AppCache;
import unnamed.AppUtils;

public class OrderSqDialog extends Dialog {

    @BindView(R.id.iv_oilcard)
    ImageView iv_oilcard;
    @BindView(R.id.tv_order_amount)
    TextView tv_order_amount;
    @BindView(R.id.tv_oilcard_num)
    TextView tv_oilcard_num;
    @BindView(R.id.tv_oilcard_timeout)
    TextView tv_oilcard_timeout;

    @BindView(R.id.tv_hour)
    TextView tv_hour;
    @BindView(R.id.tv_minute)
    TextView tv_minute;
    @BindView(R.id.tv_second)
    TextView tv_second;

    /**
     * Plain values kept by setOrderInfo so that refreshInfo can mask them.
     */
    private String oilCardNum, orderAmount;

    /**
     * Shows a centred dialog AppCache.screenWidth minus 40dp wide. Back can cancel it, but a tap
     * outside cannot.
     */
    public OrderSqDialog(Activity activity) {
        super(activity, R.style.generic_dialog_style);

        View rootView = View.inflate(activity, R.layout.dialog_order_sq, null);
        ButterKnife.bind(this, rootView);
        setContentView(rootView, new ViewGroup.LayoutParams(AppCache.screenWidth - AppUtils.dp2px(40.0F), ViewGroup.LayoutParams.MATCH_PARENT));
        getWindow().setGravity(Gravity.CENTER);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    public void setOrderInfo(String oilCardNum, String orderAmount) {
        this.oilCardNum = oilCardNum;
        this.orderAmount = orderAmount;
        tv_oilcard_num.setText(oilCardNum);
        // The amount is inserted into the format_amount string resource.
        tv_order_amount.setText(String.format(AppUtils.getString(R.string.format_amount), orderAmount));
        tv_oilcard_timeout.setVisibility(View.GONE);
    }

    /**
     * Expects hours, minutes and seconds in that order; a null array, or one of any other length,
     * is ignored and the old values stay.
     */
    public void setCountdown(String times[]) {
        if (times != null && times.length == 3) {
            tv_hour.setText(times[0]);
            tv_minute.setText(times[1]);
            tv_second.setText(times[2]);
        }
    }

    public void refreshInfo() {
        tv_oilcard_timeout.setVisibility(View.VISIBLE);
        // Each character becomes one asterisk, so "1234" shows as "****".
        tv_oilcard_num.setText(maskText(oilCardNum));
        tv_order_amount.setText(String.format(AppUtils.getString(R.string.format_amount), maskText(orderAmount)));
        tv_oilcard_timeout.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.close)
    public void close(View view) {
        dismiss();
    }

    /**
     * Returns a run of asterisks as long as text, or an empty string when AppUtils.isEmpty reports
     * text as empty.
     */
    private String maskText(String text) {
        if (AppUtils.isEmpty(text)) {
            return "";
        }
        String[] array = new String[text.length()];
        Arrays.fill(array, "*");
        StringBuilder stringBuilder = new StringBuilder();
        for (String s : array) {
            stringBuilder.append(s);
        }
        return stringBuilder.toString();
    }
}
