/*
 * Passes route data through shared preferences as JSON under "route_intent_data": the start and
 * end PoiItems plus three separate station lists. Writers call the static setData and readers call
 * getData, so the latest save replaces any earlier one.
 */
package com.solrato.laolv.bean.map;

import android.text.TextUtils;

import com.amap.api.services.core.PoiItem;
import com.solrato.laolv.base.App;

import java.util.ArrayList;

import unnamed.GsonHolder;
import unnamed.SpUtils;

public class RouteIntentData {
    /**
     * An empty serialisation is not written, which leaves the previously stored route in place.
     */
    public static void setData(RouteIntentData data){
        String json = GsonHolder.toJson(data);
        if (!TextUtils.isEmpty(json)){
            SpUtils.putString(App.instance,"route_intent_data",json);
        }
    }
    /**
     * Returns null when nothing has been saved. Each call builds a fresh object from the JSON, so
     * changes to it are not stored until setData is called again.
     */
    public static RouteIntentData getData(){
        String json = SpUtils.getString(App.instance,"route_intent_data");
        if (!TextUtils.isEmpty(json)){
            return GsonHolder.fromJson(json,RouteIntentData.class);
        }
        return null;
    }


    private PoiItem startPoint;
    private PoiItem endPoint;

    /**
     * Gson names the JSON keys after these fields. Renaming a field means JSON saved under the old
     * name no longer fills it.
     */
    private ArrayList<AllStationBean.StationInfo> mFirstStationBeans;
    private ArrayList<AllStationBean.StationInfo>  mSecondStationBeans;
    private ArrayList<AllStationBean.StationInfo>  mThirdStationBeans;

    public PoiItem getStartPoint() {
        return startPoint;
    }

    public void setStartPoint(PoiItem startPoint) {
        this.startPoint = startPoint;
    }

    public PoiItem getEndPoint() {
        return endPoint;
    }

    public void setEndPoint(PoiItem endPoint) {
        this.endPoint = endPoint;
    }

    public ArrayList<AllStationBean.StationInfo> getmFirstStationBeans() {
        return mFirstStationBeans;
    }

    public void setmFirstStationBeans(ArrayList<AllStationBean.StationInfo> mFirstStationBeans) {
        this.mFirstStationBeans = mFirstStationBeans;
    }

    public ArrayList<AllStationBean.StationInfo> getmSecondStationBeans() {
        return mSecondStationBeans;
    }

    public void setmSecondStationBeans(ArrayList<AllStationBean.StationInfo> mSecondStationBeans) {
        this.mSecondStationBeans = mSecondStationBeans;
    }

    public ArrayList<AllStationBean.StationInfo> getmThirdStationBeans() {
        return mThirdStationBeans;
    }

    public void setmThirdStationBeans(ArrayList<AllStationBean.StationInfo> mThirdStationBeans) {
        this.mThirdStationBeans = mThirdStationBeans;
    }
}
