/*
 * Bottom-sheet dialog that shows one oil station and a one-key pay button, and hands the bound
 * station back to a listener when pay is tapped. The constructor inflates the layout, binds the
 * annotated views and pins the window to the bottom at full screen width. bindStation must be
 * called before a pay tap can report anything, because oneKeyPay sends the DataBean stored there.
 * bindStation sets visibilities from the status fields, fills the texts, wires a distance tap that
 * opens a map chooser, and shows the first price entry with its saving.
 */
package com.solrato.laolv.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.solrato.laolv.bean.oil.OilStationBean.DataBean;
import com.solrato.laolv.bean.oil.OilStationBean.DataBean.OilListsBean;
import com.solrato.laolv.widget.view.CusFontTextView;
import com.solrato.laolv.widget.view.RoundImageView;
import com.solrato.oiladd.laolv.R;

import unnamed.AmountFormatter;
import unnamed.AppCache;
import unnamed.AppUtils;
import unnamed.ImageLoader;

public class OilStationPayDialog extends Dialog {
    /**
     * Host activity, used for image loading and for building the map chooser.
     */
    private Activity activity;
    private OnPayClickListener payListener;

    @BindView(R.id.station_icon)
    RoundImageView station_icon;
    @BindView(R.id.station_rest)
    TextView station_rest;
    @BindView(R.id.tv_onekey_pay)
    TextView tv_onekey_pay;
    @BindView(R.id.tv_oil_gift)
    TextView tv_oil_gift;
    @BindView(R.id.station_name)
    TextView station_name;
    @BindView(R.id.station_address)
    TextView station_address;
    @BindView(R.id.ll_distance)
    View ll_distance;
    @BindView(R.id.distance)
    TextView tv_distance;
    @BindView(R.id.distance_unit)
    TextView tv_distance_unit;
    @BindView(R.id.tv_hint_oneykey)
    TextView tv_hint_oneykey;
    @BindView(R.id.onekey_pay_shadow)
    View onekey_pay_shadow;
    @BindView(R.id.home_solrato_price)
    CusFontTextView home_solrato_price;
    @BindView(R.id.home_office_price)
    TextView home_office_price;
    @BindView(R.id.reduce_price)
    TextView reduce_price;
    @BindView(R.id.onekey_pay)
    TextView onekey_pay;
    @BindView(R.id.tv_station_rest)
    TextView tv_station_rest;

    /**
     * Created on the first distance tap and reused afterwards, so later taps only update its end
     * location.
     */
    private SelectMapDialog mapDialog;
    /**
     * Station from the last non-null bindStation call; while it is still null, a pay tap only
     * dismisses.
     */
    private DataBean stationData;

    public OilStationPayDialog(Activity context) {
        super(context, R.style.generic_dialog_style);
        this.activity = context;
        View view = View.inflate(context, R.layout.dialog_station_onekey_pay, null);
        ButterKnife.bind(this, view);
        // Width comes from the cached screen width and height wraps the content, so the sheet
        // spans the screen at the bottom.
        setContentView(view, new ViewGroup.LayoutParams(AppCache.appScreenWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialog_bottom_anim);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    /**
     * A null argument leaves the views and stationData unchanged. Status 1 shows the hint and the
     * pay shadow, unless station status is 0, which hides both again and shows the two resting
     * labels. Any other status shows station_rest with the upgrade text. Each later call
     * overwrites the earlier state view by view.
     */
    public void bindStation(final DataBean data) {
        if (data == null) return;
        stationData = data;

        if (data.getStatus() == 1) {
            tv_hint_oneykey.setVisibility(View.VISIBLE);
            onekey_pay_shadow.setVisibility(View.VISIBLE);

            if (data.getStationStatus() == 0) {
                tv_hint_oneykey.setVisibility(View.GONE);
                onekey_pay_shadow.setVisibility(View.GONE);
                station_rest.setVisibility(View.VISIBLE);
                tv_station_rest.setVisibility(View.VISIBLE);
            } else {
                station_rest.setVisibility(View.GONE);
                tv_station_rest.setVisibility(View.GONE);
                // Only the open-station branch loads the station image from the data's URL.
                ImageLoader.loadImage(activity, station_icon, R.drawable.imageloader_placeholder, R.mipmap.oil_station_detail_bg, data.getImageUrl());
            }

        } else {
            station_rest.setVisibility(View.VISIBLE);
            station_rest.setText(AppUtils.getString(R.string.oil_station_upgrade));
        }

        // The small pay badge needs both status 1 and getIsUserSs true; for example, status 1 with
        // getIsUserSs false hides it.
        boolean isPayStatus = data.getStatus() == 1 && data.getIsUserSs();
        tv_onekey_pay.setVisibility(isPayStatus ? View.VISIBLE : View.GONE);
        tv_oil_gift.setVisibility(data.getPromotionStatus() ? View.VISIBLE : View.GONE);
        station_name.setText(data.getOilName());
        station_address.setText(data.getLocationInfo());

        // Without a cached location the distance reads as unknown and the unit is cleared. Both
        // click listeners are removed, so a map handler set by an earlier bind cannot fire.
        if (AppCache.getLocation() == null) {
            tv_distance.setText(AppUtils.getString(R.string.location_unkown));
            tv_distance.setOnClickListener(null);
            tv_distance_unit.setText("");
            ll_distance.setOnClickListener(null);
        } else {
            // Element 0 is the number and element 1 its unit.
            String[] distance = AppUtils.formatDistanceMeters(data.getDistanceInfo());
            tv_distance.setText(distance[0]);
            tv_distance_unit.setText(distance[1]);
            // The handler captures this call's data, so the map chooser targets that station; for
            // a status other than 1 a tap does nothing.
            ll_distance.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (data.getStatus() == 1) {
                        if (mapDialog == null) mapDialog = new SelectMapDialog(activity);
                        mapDialog.setEndLocation(data.getLatitude(), data.getLongitude(), data.getLocationInfo());
                        mapDialog.show();
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

        // Only the first fuel entry is shown; an empty list skips the whole price block and leaves
        // those views as they were.
        if (!AppUtils.isEmpty(data.getOilLists())) {
            OilListsBean oilListsBean = data.getOilLists().get(0);
            // For example, market 7.50 and solrato 7.10 give a diff of about 0.40, shown as
            // "省￥0.40". A zero or negative diff hides the saving and the struck-through price.
            double diff = AmountFormatter.parseAmount(oilListsBean.getMarketPrice()) - AmountFormatter.parseAmount(oilListsBean.getSolratoPrice());
            if (diff <= 0) {
                reduce_price.setVisibility(View.GONE);
                home_office_price.setVisibility(View.GONE);
            } else {
                reduce_price.setVisibility(View.VISIBLE);
                home_office_price.setVisibility(View.VISIBLE);
            }


            // The saving text is set even when it is hidden. String.format uses the default
            // locale, so the decimal separator follows it.
            reduce_price.setText("省" + String.format("￥%.2f", diff));
            home_solrato_price.setText(oilListsBean.getSolratoPrice());
            // The market price gets a ￥ prefix, while the solrato price is shown as given.
            home_office_price.setText("￥" + oilListsBean.getMarketPrice());

            // The strike-through flag is ORed into the paint's existing flags, so other flags stay
            // set and a repeat bind changes nothing more.
            home_office_price.getPaint().setFlags(home_office_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }

    /**
     * Only one listener is kept; a later call replaces it, and null stops pay reporting.
     */
    public void setOnPayClickListener(OnPayClickListener payListener) {
        this.payListener = payListener;
    }

    /**
     * bindStation only toggles the hint's visibility; its text comes from here.
     */
    public void setHintText(String s) {
        tv_hint_oneykey.setText(s);
    }

    /**
     * Dismisses first, so the dialog closes even with no station or no listener. Only then is the
     * bound station passed on.
     */
    @OnClick(R.id.onekey_pay)
    public void oneKeyPay(View view) {
        dismiss();
        if (stationData == null) return;
        if (payListener != null) payListener.onPay(stationData);
    }

    /**
     * Only dismisses; stationData and the listener stay set for a later show.
     */
    @OnClick(R.id.iv_close)
    public void close(View view) {
        dismiss();
    }

    /**
     * Receives the station that was bound at the moment of the pay tap.
     */
    public interface OnPayClickListener {
        void onPay(DataBean data);
    }

}
