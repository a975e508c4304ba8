/*
 * Runs the station-info, order-submission and price requests for the oiling screen and publishes
 * each result through LiveData holders exposed by getters. Each request method builds a parameter
 * map and executes the call through OilOrderModule, with a RequestConfig and this view model
 * passed to execute. Success callbacks parse the response data with GsonHolder into a bean.
 * Failures post null so observers can reset their state.
 */
package com.solrato.laolv.ui.oiling.viewModel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;

import com.solrato.laolv.arch.BaseAndroidViewModel;
import com.solrato.laolv.bean.location.LocationBean;
import com.solrato.laolv.bean.oiling.LvPriceBean;
import com.solrato.laolv.bean.oiling.OilingOrderBean;
import com.solrato.laolv.bean.oiling.StationOrderInfoBean;
import com.solrato.laolv.net.HttpResultMsg;

import java.util.HashMap;

import unnamed.AppCache;
import unnamed.GsonHolder;
import unnamed.RequestConfig;
import unnamed.ResultCallback;
import unnamed.ResultHolder;
import unnamed.RxBus;

public class OilOrderViewModel extends BaseAndroidViewModel {

    /**
     * Holds the last parsed station info and is set to null on failure. A successful response with
     * no data, or data that parses to null, leaves the previous value in place.
     */
    private MutableLiveData<StationOrderInfoBean> stationOrderInfo = new MutableLiveData<>();
    /**
     * Written only on failure, with the server message, or an empty string when the response holds
     * none.
     */
    private MutableLiveData<String> stationOrderMsg = new MutableLiveData<>();
    /**
     * Null after a failed request or after a successful response without data.
     */
    private MutableLiveData<OilingOrderBean> oilingOrder = new MutableLiveData<>();
    private MutableLiveData<LvPriceBean> lvPrice = new MutableLiveData<>();

    public OilOrderViewModel(Application application) {
        super(application);
    }

    /**
     * The station number and needScratchCard=1 are always sent. Longitude and latitude are added
     * only when a cached location exists. showLoading is passed straight to the request config.
     */
    public void loadStationOrderInfo(boolean showLoading, String stationNo) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("oilStationNo", stationNo);
        LocationBean bean = AppCache.getLocation();
        if (bean != null) {
            map.put("longitude", bean.getLongitude());
            map.put("latitude", bean.getLatitude());
        }
        //查询是否有刮刮卡活动活动
        map.put("needScratchCard", 1);

        // The callbacks update the holders with setValue, which LiveData allows only on the main
        // thread.
        getModel(OilOrderModule.class).getStationOrderInfo(map).execute(
                new RequestConfig.Builder().setShowLoading(showLoading).setHttpResult(
                        new ResultCallback<HttpResultMsg>() {
                            @Override
                            public void onSuccess(ResultHolder<HttpResultMsg> result) {
                                if (result.data != null && result.data.getData() != null) {
                                    StationOrderInfoBean bean = GsonHolder.fromJson(result.data.getData(), StationOrderInfoBean.class);
                                    // A null parse result is ignored here, so stationOrderInfo
                                    // becomes null only through onFailure.
                                    if(bean != null) OilOrderViewModel.this.stationOrderInfo.setValue(bean);
                                }
                            }

                            @Override
                            public void onFailure(ResultHolder<HttpResultMsg> result) {
                                // LiveData dispatches setValue at once, so observers of
                                // stationOrderInfo see the null before stationOrderMsg receives
                                // the message.
                                OilOrderViewModel.this.stationOrderInfo.setValue(null);
                                OilOrderViewModel.this.stationOrderMsg.setValue(result.data != null ? result.data.getMsg() : "");
                            }
                        }).build(), this);
    }

    /**
     * Sends every argument under its own server key: liter and amount values travel as strings,
     * while refuelType and cardType travel as integers. The location pair is added the same way as
     * for station info, but no needScratchCard flag is sent.
     */
    public void submitOilOrder(boolean showLoading, String stationNo, String oilSku, String osgId, String osgCode,
                               String oilLiter, String oilCardNo, String oilAmount, int refuelType, int cardType) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("oilStationNo", stationNo);
        map.put("oilsku", oilSku);
        map.put("osgId", osgId);
        map.put("oilLiter", oilLiter);
        map.put("oilCardNo", oilCardNo);
        map.put("osgCode", osgCode);
        map.put("oilAmount", oilAmount);
        map.put("refuelType", refuelType);
        map.put("cardType", cardType);
        LocationBean bean = AppCache.getLocation();
        if (bean != null) {
            map.put("longitude", bean.getLongitude());
            map.put("latitude", bean.getLatitude());
        }
        getModel(OilOrderModule.class).oilOrder(map).execute(
                new RequestConfig.Builder().setShowLoading(showLoading).setHttpResult(
                        new ResultCallback<HttpResultMsg>() {
                            @Override
                            public void onSuccess(ResultHolder<HttpResultMsg> result) {
                                // The balance refresh event is posted every time onSuccess runs,
                                // before the response is checked, so it fires even when no order
                                // data comes back.
                                RxBus.getInstance().postAction("refresh_oilcard_balance");
                                if (result.data != null && result.data.getData() != null) {
                                    OilingOrderBean bean = GsonHolder.fromJson(result.data.getData(), OilingOrderBean.class);
                                    // Unlike station info, a null parse result is posted as is.
                                    OilOrderViewModel.this.oilingOrder.setValue(bean);
                                } else {
                                    OilOrderViewModel.this.oilingOrder.setValue(null);
                                }
                            }

                            @Override
                            public void onFailure(ResultHolder<HttpResultMsg> result) {
                                OilOrderViewModel.this.oilingOrder.setValue(null);
                            }
                        }).build(), this);
    }

    /**
     * The caller supplies the whole parameter map; no location or other key is added here.
     */
    public void loadLvPrice(HashMap<String, Object> map) {
        // Sent with no loading dialog and no error messages. Every outcome posts a value to
        // lvPrice: the parsed bean, or null when there is no data or the request fails.
        getModel(OilOrderModule.class).getCurrentLvPrice(map).execute(
                new RequestConfig.Builder().setShowLoading(false).setShowErrors(false).setHttpResult(
                        new ResultCallback<HttpResultMsg>() {
                            @Override
                            public void onSuccess(ResultHolder<HttpResultMsg> result) {
                                if (result.data != null && result.data.getData() != null) {
                                    LvPriceBean bean = GsonHolder.fromJson(result.data.getData(), LvPriceBean.class);
                                    OilOrderViewModel.this.lvPrice.setValue(bean);
                                }else{
                                    OilOrderViewModel.this.lvPrice.setValue(null);
                                }
                            }

                            @Override
                            public void onFailure(ResultHolder<HttpResultMsg> result) {
                                OilOrderViewModel.this.lvPrice.setValue(null);
                            }
                        }).build(), this);
    }

    /**
     * Each getter returns the mutable holder itself, so callers can both observe it and set values
     * on it.
     */
    public MutableLiveData<StationOrderInfoBean> getStationOrderInfo() {
        return stationOrderInfo;
    }

    public MutableLiveData<String> getStationOrderMsg() {
        return stationOrderMsg;
    }

    public MutableLiveData<OilingOrderBean> getOilingOrder() {
        return oilingOrder;
    }

    public MutableLiveData<LvPriceBean> getLvPrice() {
        return lvPrice;
    }
}
