/*
 * Backs the route favourites screens: it pages the favourite list, adds and cancels favourites,
 * and checks whether a place is a favourite. Each of these goes through one PersonModule request
 * whose callback parses the HttpResultMsg data with GsonHolder and posts to a LiveData field. Its
 * pageNo is separate from PersonViewModel's and is used only by loadRouteCollects, so adds,
 * cancels and checks never change the paging. The getters return the MutableLiveData objects the
 * callbacks post to.
 */
package com.solrato.laolv.ui.person.viewModel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;

import com.solrato.laolv.arch.BaseAndroidViewModel;
import com.solrato.laolv.bean.person.RouteCollect;
import com.solrato.laolv.bean.person.RouteCollectBean;
import com.solrato.laolv.net.HttpResultMsg;

import java.util.HashMap;

import unnamed.GsonHolder;
import unnamed.RequestConfig;
import unnamed.ResultCallback;
import unnamed.ResultHolder;

public class RouteCollectViewModel extends BaseAndroidViewModel {
    private MutableLiveData<RouteCollectBean> routeCollectData = new MutableLiveData<>();
    private MutableLiveData<RouteCollectBean> routeCollectRefreshData = new MutableLiveData<>();
    private MutableLiveData<Boolean> loadFailed = new MutableLiveData<>();
    private MutableLiveData<RouteCollect> addedRouteCollect = new MutableLiveData<>();
    /**
     * Holds the favoriteIds string of the last successful cancel, exactly as it was sent.
     */
    private MutableLiveData<String> cancelledIds = new MutableLiveData<>();
    /**
     * Receives the parsed result of checkRouteCollect, or null when the check fails.
     */
    private MutableLiveData<RouteCollect> routeCollectStatus = new MutableLiveData<>();

    /**
     * Next page to request; a returned page of 3 sets it to 4.
     */
    private int pageNo = 1;

    public RouteCollectViewModel(Application application) {
        super(application);
    }

    /**
     * 获取路线收藏
     */
    public void loadRouteCollects(boolean appending) {
        // A fresh load starts from page 1; an appending load continues from the page after the
        // last one returned.
        if (!appending) {
            pageNo = 1;
        }

        final HashMap<String, Object> params = new HashMap<>();
        params.put("pageNo", pageNo);
        // Ten favourites per page, fixed.
        params.put("pageSize", 10);

        getModel(PersonModule.class).getRouteCollect(params).enqueue(new RequestConfig.Builder()
                .setShowCancelableLoading(false)
                .setHttpResult(new ResultCallback<HttpResultMsg>() {
                    @Override
                    public void onSuccess(ResultHolder<HttpResultMsg> result) {
                        final RouteCollectBean routeCollectBean = GsonHolder.fromJson(result.data.getData(),
                                RouteCollectBean.class);
                        pageNo = routeCollectBean.getPage() + 1;
                        // appending false posts to routeCollectData and true to
                        // routeCollectRefreshData, so the screen can replace or extend its list.
                        if (!appending) {
                            routeCollectData.setValue(routeCollectBean);
                        } else {
                            routeCollectRefreshData.setValue(routeCollectBean);
                        }
                    }

                    @Override
                    public void onFailure(ResultHolder<HttpResultMsg> result) {
                        // Failure only raises loadFailed; pageNo and both page LiveData keep their
                        // values.
                        loadFailed.setValue(true);
                    }
                }).build(), RouteCollectViewModel.this);
    }

    /**
     * 添加路线收藏
     */
    public void addRouteCollect(final HashMap<String, Object> params) {
        // The caller builds the whole parameter map, and it is sent unchanged.
        getModel(PersonModule.class).addRouteCollect(params).enqueue(new RequestConfig.Builder()
                .setShowCancelableLoading(false)
                .setShowSuccessMessage(true)
                .setHttpResult(new ResultCallback<HttpResultMsg>() {
                    @Override
                    public void onSuccess(ResultHolder<HttpResultMsg> result) {
                        final RouteCollect routeCollect = GsonHolder.fromJson(result.data.getData(),
                                RouteCollect.class);
                        // Posts the favourite the server returns; a failure posts null instead, so
                        // observers can tell the two apart by null.
                        addedRouteCollect.setValue(routeCollect);
                    }

                    @Override
                    public void onFailure(ResultHolder<HttpResultMsg> result) {
                        addedRouteCollect.setValue(null);
                    }
                }).build(), RouteCollectViewModel.this);
    }

    /**
     * 取消收藏
     */
    public void cancelRouteCollect(final String favoriteIds) {
        final HashMap<String, Object> params = new HashMap<>();
        // A single string is sent, so any list of ids must be joined before this call.
        params.put("favoriteIds", favoriteIds);

        // Calls the interface's cancleRouteCollect; success shows the server message, and a
        // cancelable loading indicator is shown.
        getModel(PersonModule.class).cancleRouteCollect(params).enqueue(new RequestConfig.Builder()
                .setShowCancelableLoading(true)
                .setShowSuccessMessage(true)
                .setHttpResult(new ResultCallback<HttpResultMsg>() {
                    @Override
                    public void onSuccess(ResultHolder<HttpResultMsg> result) {
                        // Any returned data is shown as text; cancelledIds is posted on every
                        // success so the screen can drop those entries.
                        if (result.data.getData() != null) {
                            message.setValue(result.data.getData().toString());
                        }
                        cancelledIds.setValue(favoriteIds);
                    }

                    // Failures post nothing, so cancelledIds only reports completed cancels.
                    @Override
                    public void onFailure(ResultHolder<HttpResultMsg> result) {

                    }
                }).build(), RouteCollectViewModel.this);
    }

    /**
     * 查看收藏状态
     */
    public void checkRouteCollect(final String place) {
        final HashMap<String, Object> params = new HashMap<>();
        // The place is sent under the key place, and favoriteRoadInfo answers for that one place.
        params.put("place", place);

        getModel(PersonModule.class).isRouteCollect(params).enqueue(new RequestConfig.Builder()
                .setShowCancelableLoading(false)
                .setHttpResult(new ResultCallback<HttpResultMsg>() {
                    @Override
                    public void onSuccess(ResultHolder<HttpResultMsg> result) {
                        final RouteCollect routeCollect = GsonHolder.fromJson(result.data.getData(),
                                RouteCollect.class);
                        routeCollectStatus.setValue(routeCollect);
                    }

                    @Override
                    public void onFailure(ResultHolder<HttpResultMsg> result) {
                        // Null on failure, the same value observers get when the data parses to
                        // nothing.
                        routeCollectStatus.setValue(null);
                    }
                }).build(), RouteCollectViewModel.this);
    }

    public MutableLiveData<RouteCollectBean> getRouteCollectData() {
        return routeCollectData;
    }

    public MutableLiveData<RouteCollectBean> getRouteCollectRefreshData() {
        return routeCollectRefreshData;
    }

    public MutableLiveData<Boolean> getLoadFailed() {
        return loadFailed;
    }

    public MutableLiveData<RouteCollect> getAddedRouteCollect() {
        return addedRouteCollect;
    }

    public MutableLiveData<String> getCancelledIds() {
        return cancelledIds;
    }

    public MutableLiveData<RouteCollect> getRouteCollectStatus() {
        return routeCollectStatus;
    }
}
