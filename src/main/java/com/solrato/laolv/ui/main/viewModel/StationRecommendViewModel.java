/*
 * Sends a station recommendation through the RecommendModule call and publishes the outcome on a
 * Boolean LiveData: true once the request succeeds, false once it fails.
 */
package com.solrato.laolv.ui.main.viewModel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;

import com.solrato.laolv.arch.BaseAndroidViewModel;
import com.solrato.laolv.net.HttpResultMsg;

import java.util.HashMap;

import unnamed.RequestConfig;
import unnamed.ResultCallback;
import unnamed.ResultHolder;

public class StationRecommendViewModel extends BaseAndroidViewModel {

    /**
     * Holds no value until the first request finishes; each later request overwrites it, so
     * observers see only the latest outcome.
     */
    private MutableLiveData<Boolean> loadingLiveData = new MutableLiveData<>();

    public StationRecommendViewModel(Application application) {
        super(application);
    }

    /**
     * The params map goes unchanged to stationRecommend.
     */
    public void requestStations(HashMap<String,Object> params) {
        // Each call shows error messages and a cancelable loading dialog, with this view model
        // passed as the owner.
        getModel(RecommendModule.class).stationRecommend(params)
                .enqueue(
                        new RequestConfig.Builder()
                                .setShowErrors(true)
                                .setShowCancelableLoading(true)
                                .setHttpResult(
                                new ResultCallback<HttpResultMsg>() {
                                    @Override
                                    public void onSuccess(ResultHolder<HttpResultMsg> resultMsgResultHolder) {
                                        // Success is reported as true whatever the response body
                                        // holds.
                                        loadingLiveData.setValue(true);
                                    }

                                    @Override
                                    public void onFailure(ResultHolder<HttpResultMsg> resultMsgResultHolder) {
                                        loadingLiveData.setValue(false);
                                    }
                                }).build(), this);
    }

    /**
     * Returns the mutable instance itself, so callers can also write to it.
     */
    public MutableLiveData<Boolean> getLoadingLiveData() {
        return loadingLiveData;
    }
}
