/*
 * Shows a card for one gas station. setData stores a StationInfo and fills the bound views from
 * it. Two click handlers pass it on to an OnStationActionListener, one with coordinates and
 * address for navigation and one with the whole record for selection. Taps do nothing until both
 * setListener and setData have been called.
 */
package com.solrato.laolv.widget.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.solrato.laolv.bean.map.AllStationBean;
import com.solrato.oiladd.laolv.R;

import unnamed.AppCache;
import unnamed.AppUtils;

public class OilStationInfoView extends LinearLayout {
    @BindView(R.id.station_name)
    TextView station_name;
    @BindView(R.id.gas_type_value)
    TextView gas_type_value;
    @BindView(R.id.home_solrato_price)
    CusFontTextView home_solrato_price;
    @BindView(R.id.reduce_price)
    TextView reduce_price;
    @BindView(R.id.distance)
    TextView distance;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.tv_onekey_pay)
    TextView tv_onekey_pay;
    @BindView(R.id.tv_oil_gift)
    TextView tv_oil_gift;
    @BindView(R.id.tag_layout)
    HomeStationTagView tag_layout;

    /**
     * Both start null, and the click handlers check each one before calling out.
     */
    private OnStationActionListener listener;
    private AllStationBean.StationInfo stationInfo;

    public void setListener(OnStationActionListener listener) {
        this.listener = listener;
    }

    /**
     * onNavigate receives the latitude, longitude and address strings exactly as StationInfo holds
     * them, without parsing them.
     */
    public interface OnStationActionListener {
        void onItemSelected(AllStationBean.StationInfo stationInfo);

        void onNavigate(String lat, String lng, String address);
    }

    public OilStationInfoView(Context context) {
        super(context);
        initView(context);
    }

    public OilStationInfoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    public OilStationInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void initView(Context context) {
        View view = inflate(context, R.layout.dialog_oil_station_info_layout, this);
        ButterKnife.bind(this, view);
    }

    /**
     * Stores the record for the click handlers and fills every view each time, so one card can be
     * reused for another station.
     */
    public void setData(AllStationBean.StationInfo stationInfo) {
        this.stationInfo = stationInfo;
        station_name.setText(stationInfo.getStationName());
        station_name.requestLayout();
        // Shown only when getIsUserSs() equals 1, and any other value hides the pay label.
        tv_onekey_pay.setVisibility(stationInfo.getIsUserSs() == 1 ? View.VISIBLE : View.GONE);
        tv_oil_gift.setVisibility(stationInfo.getPromotionStatus() ? View.VISIBLE : View.GONE);
        gas_type_value.setText(stationInfo.getSkuName());
        home_solrato_price.setText(stationInfo.getMinPrice());
        // With no markdown, the reduction label hides. Otherwise its text is the fixed prefix
        // followed by the markdown value.
        if (TextUtils.isEmpty(stationInfo.getMarkdown())) {
            reduce_price.setVisibility(View.GONE);
        } else {
            reduce_price.setVisibility(View.VISIBLE);
            reduce_price.setText("已降\uffe5" + stationInfo.getMarkdown());
        }
        // 有当前位置时按直线距离计算,否则使用接口返回的距离
        String distanceStr = AppCache.getLocation() != null ? String.valueOf(AMapUtils.calculateLineDistance(new LatLng(Double.parseDouble(AppCache.getLocation().getLatitude()), Double.parseDouble(AppCache.getLocation().getLongitude())), new LatLng(Double.parseDouble(stationInfo.getLatitude()), Double.parseDouble(stationInfo.getLongitude())))) : stationInfo.getDistance();
        // With a cached location, the string is the straight-line distance in metres from
        // calculateLineDistance, turned into text by String.valueOf. Both locations' coordinates
        // must then parse as doubles. Without a cached location, the server's distance string is
        // used. The first two entries of the split result are shown after the prefix.
        String[] distanceSplit = AppUtils.formatDistanceMeters(distanceStr);
        distance.setText("距您 " + distanceSplit[0] + distanceSplit[1]);
        address.setText(stationInfo.getAddress());
        // An empty label list hides the tag row. Otherwise the row is shown and rebuilt, so old
        // tags never remain.
        if (AppUtils.isEmpty(stationInfo.getLabels())) {
            tag_layout.setVisibility(GONE);
        }else{
            tag_layout.setVisibility(VISIBLE);
            tag_layout.setDatas(stationInfo.getLabels());
        }
    }

    @OnClick(R.id.station_destination)
    public void destinationOnClick(View view) {
        // Before setData or setListener, the tap is ignored rather than failing.
        if (listener != null && stationInfo != null) {
            listener.onNavigate(stationInfo.getLatitude(), stationInfo.getLongitude(), stationInfo.getAddress());
        }
    }

    /**
     * item_layout and station_details both lead to the same selection callback.
     */
    @OnClick({R.id.item_layout, R.id.station_details})
    public void itemOnClick(View view) {
        if (listener != null && stationInfo != null) {
            listener.onItemSelected(stationInfo);
        }
    }
}
