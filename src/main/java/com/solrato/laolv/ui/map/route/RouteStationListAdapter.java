/*
 * Binds each station on a route to a row. A row shows the straight-line gap from the previous
 * station (or from the route origin for the first row), the station name, a direction badge, the
 * fuel name with its lowest price and unit, and the distance from the user's cached location.
 * convert finds the row's index in the current data with getPosition, so each gap follows list
 * order. The navigation button reuses one map-choice dialog per adapter and updates its
 * destination on each tap.
 */
package com.solrato.laolv.ui.map.route;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.solrato.laolv.bean.map.AllStationBean;
import com.solrato.laolv.widget.dialog.SelectMapDialog;
import com.solrato.oiladd.laolv.R;

import java.util.List;

import unnamed.AppCache;
import unnamed.AppUtils;

/**
 * 类描述：途径站点列表适配器
 */

public class RouteStationListAdapter extends BaseQuickAdapter<AllStationBean.StationInfo, BaseViewHolder> {
    /**
     * Origin for the first row's gap; it must be non-null whenever a first row is bound.
     */
    private LatLonPoint originPoint;
    private int selectedIndex = 0;
    private boolean showDistance = true;

    public RouteStationListAdapter(@Nullable List<AllStationBean.StationInfo> listData, LatLonPoint startPoint) {
        super(R.layout.route_station_list_item_layout, listData);
        this.originPoint = startPoint;
    }

    @Override
    protected void convert(BaseViewHolder helper, final AllStationBean.StationInfo item) {
        // Stays empty when the item is not found, and that empty string is then passed to
        // formatDistance.
        String distance = "";
        List<AllStationBean.StationInfo> data = getData();
        int position = getPosition(item);

        // Example: the row at index 2 measures from data.get(1), while index 0 measures from
        // originPoint.
        if (position == 0) {
            distance = String.valueOf(AMapUtils.calculateLineDistance(new LatLng(originPoint.getLatitude(), originPoint.getLongitude()),
                    new LatLng(Double.parseDouble(item.getLatitude()), Double.parseDouble(item.getLongitude()))));
        } else if (position > 0 && position <= data.size() - 1) {
            AllStationBean.StationInfo tmp = data.get(position - 1);
            distance = String.valueOf(AMapUtils.calculateLineDistance(new LatLng(Double.parseDouble(tmp.getLatitude()), Double.parseDouble(tmp.getLongitude())),
                    new LatLng(Double.parseDouble(item.getLatitude()), Double.parseDouble(item.getLongitude()))));
        }
        String[] distances = AppUtils.formatDistance(distance);

        //间隔距离，不足4位时补空格
        StringBuilder stb = new StringBuilder();
        stb.append(distances[0]).append(distances[1]);
        // Pads to four characters, so a 3-character text gets one space; an empty text stays
        // empty.
        while (stb.toString().length() < 4 && stb.toString().length() > 0) {
            stb.append(" ");
        }
        helper.setText(R.id.interval_distance, stb.toString());//间隔距离
        helper.setText(R.id.station_name, item.getStationName());//站点名称
        // Direction 1 shows the badge with the route_oneway text and 2 with route_back; any other
        // value hides it.
        if (item.getRouteDirection() == 1) {
            helper.setGone(R.id.tv_nav, true);
            helper.setText(R.id.tv_nav, AppUtils.getString(R.string.route_oneway));
        } else if (item.getRouteDirection() == 2) {
            helper.setGone(R.id.tv_nav, true);
            helper.setText(R.id.tv_nav, AppUtils.getString(R.string.route_back));
        } else {
            helper.setGone(R.id.tv_nav, false);
        }
        // Oil type 30 is priced per kilogram, and every other type per litre.
        String unit = item.getOilType() == 30 ? "/kg" : "/L";
        helper.setText(R.id.gas_type_info, item.getSkuName() + " ￥" + item.getMinPrice() + unit);// 油品名称 + 最低价格

        // Uses the cached location when there is one, and otherwise the distance stored in the
        // station data; every coordinate must parse as a double.
        String actualDistance = AppCache.getLocation() != null ? String.valueOf(AMapUtils.calculateLineDistance(
                new LatLng(Double.parseDouble(AppCache.getLocation().getLatitude()), Double.parseDouble(AppCache.getLocation().getLongitude())),
                new LatLng(Double.parseDouble(item.getLatitude()), Double.parseDouble(item.getLongitude()))))
                : item.getDistance();

        String[] actualDistances = AppUtils.formatDistance(actualDistance);
        helper.setText(R.id.distance, "约 " + actualDistances[0] + " " + actualDistances[1]);// 距离

        // 导航
        TextView nav = helper.getView(R.id.navigation);
        nav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Created lazily on the first tap and shared by all rows; mContext must be an
                // Activity for this cast to work.
                if (mapDialog == null) {
                    mapDialog = new SelectMapDialog((Activity) mContext);
                }
                mapDialog.setEndLocation(item.getLatitude(), item.getLongitude(), item.getAddress());
                mapDialog.show();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    private SelectMapDialog mapDialog;

    /**
     * Returns -1 for a null item or empty data. indexOf matches by equals, so when two items are
     * equal both get the first one's index.
     */
    private int getPosition(AllStationBean.StationInfo item) {
        if (item == null || mData == null || mData.isEmpty()) {
            return -1;
        }
        return mData.indexOf(item);
    }

}
