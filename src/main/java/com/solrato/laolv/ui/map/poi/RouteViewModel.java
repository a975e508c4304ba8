/*
 * Keeps a most-recent-first list of route address entries as a JSON string in ConfigPrefs under
 * the key route_address_sp, and exposes it through a LiveData. saveHistory rewrites the stored
 * string, loadHistory parses it and publishes the result, and clearHistory empties both.
 * saveHistory does not publish, so observers see a new entry only after the next loadHistory.
 */
package com.solrato.laolv.ui.map.poi;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;

import com.solrato.laolv.arch.BaseAndroidViewModel;
import com.solrato.laolv.bean.map.LocalRouteAddressBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppUtils;
import unnamed.ConfigPrefs;
import unnamed.GsonHolder;

public class RouteViewModel extends BaseAndroidViewModel {

    private MutableLiveData<List<LocalRouteAddressBean>> historyLiveData = new MutableLiveData<>();


    public RouteViewModel(Application application) {
        super(application);
    }

    public void saveHistory(LocalRouteAddressBean bean){
        if(bean == null) return;
        String value = ConfigPrefs.getInstance().getString("route_address_sp", "");
        List<LocalRouteAddressBean> list;
        if (!AppUtils.isEmpty(value)) {
            list = GsonHolder.parseList((Object) value, LocalRouteAddressBean.class);
            if (list != null) {
                // Equality follows the bean's equals. An earlier equal entry is removed so the new
                // one moves to the front instead of appearing twice.
                if (list.contains(bean)) {
                    list.remove(bean);
                }
                list.add(0,bean);
                // Caps storage at ten: ten stored entries plus the new one make eleven, which is
                // cut to the first ten, dropping the oldest.
                if (list.size() >= 10) {
                    list = list.subList(0, 10);
                }
            }else{
                list = new ArrayList<>();
                list.add(bean);
            }
        } else {
            list = new ArrayList<>();
            list.add(bean);
        }
        ConfigPrefs.getInstance().putString("route_address_sp", GsonHolder.toJson(list));
    }

    /**
     * 加载本地数据
     */
    public void loadHistory() {
        String value = ConfigPrefs.getInstance().getString("route_address_sp", "");
        // An empty or unparseable stored value publishes null rather than an empty list, so
        // observers must handle null.
        if (AppUtils.isEmpty(value)) {
            historyLiveData.setValue(null);
        } else {
            List<LocalRouteAddressBean> list = GsonHolder.parseList((Object) value, LocalRouteAddressBean.class);
            if (list == null) {
                historyLiveData.setValue(null);
            } else {
                historyLiveData.setValue(list);
            }
        }
    }


    public void clearHistory() {
        ConfigPrefs.getInstance().putString("route_address_sp", "");
        historyLiveData.setValue(null);
    }


    public MutableLiveData<List<LocalRouteAddressBean>> getHistory() {
        return historyLiveData;
    }


}
