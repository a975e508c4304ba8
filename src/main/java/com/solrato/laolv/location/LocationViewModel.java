/*
 * Wraps the AMap location client for a screen and publishes results through two LiveData fields:
 * locationData carries the latest LocationBean, and locationStatus tells whether the attempt has
 * finished. The listener built in the constructor writes both fields and clears the loading state
 * on every callback. requestLocation can also arm a one-second timer. If no callback arrives
 * before it fires, the timer stops the client and publishes the cached location instead. onCleared
 * calls destroyClient, which stops and releases the client and disposes the timer.
 */
package com.solrato.laolv.location;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.solrato.laolv.arch.BaseAndroidViewModel;
import com.solrato.laolv.bean.location.LocationBean;

import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.AppCache;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import unnamed.LocationHelper;
import unnamed.Logger;
import io.reactivex.Observable;

/**
 * 定位功能
 */

public class LocationViewModel extends BaseAndroidViewModel {
    private LocationHelper locationClient;
    private MutableLiveData<LocationBean> locationData = new MutableLiveData<>();
    private MutableLiveData<Boolean> locationStatus = new MutableLiveData<>();
    /**
     * Pending timeout subscription; startTimeout replaces it, and destroyClient disposes it.
     */
    private Disposable timeoutTimer;
    /**
     * Set by every listener callback and cleared only when a timeout is armed, so the timer can
     * tell whether any callback arrived since it started.
     */
    private boolean locationReceived = false;

    public LocationViewModel(Application application) {
        super(application);

        // define location callback
        AMapLocationListener locationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // Any callback counts as received, even a null location, so the timeout will not
                // fall back to the cache after it.
                locationReceived = true;
                setLoading(false);
                if (aMapLocation != null) {
                    // 定位成功回调信息，设置相关消息
                    if (aMapLocation.getErrorCode() == 0) {//0表示成功
                        // A successful fix is stored through AppCache before it is published, so a
                        // later timeout can read it back.
                        LocationBean location = AppCache.saveLocation(aMapLocation);
                        locationData.setValue(location);
                        locationStatus.setValue(true);
                    } else {
                        // 定位失败 输出日志
                        Logger.error("LocationData", "location Error, ErrCode:"
                                + aMapLocation.getErrorCode() + ", errInfo:"
                                + aMapLocation.getErrorInfo());
                        // Code 12 posts status false and leaves locationData as it was. Code 13
                        // and every other code post status true with null data, and only the other
                        // codes also set the message to the error text.
                        if (aMapLocation.getErrorCode() == 12) {
                            locationStatus.setValue(false);
                        } else if (aMapLocation.getErrorCode() == 13) {
                            locationStatus.setValue(true);
                            locationData.setValue(null);
                        } else {
                            setMessage(aMapLocation.getErrorInfo());
                            locationStatus.setValue(true);
                            locationData.setValue(null);
                        }
                    }
                }
            }
        };
        locationClient = new LocationHelper(application, locationListener);
    }

    public void startLocating(boolean immediate) {
        requestLocation(immediate, false);
    }

    public void requestLocation(boolean immediate, boolean startTimeout) {
        // The location client starts here whether or not a timeout is armed. startLocating always
        // passes false for the timeout.
        locationClient.startContinuousLocation(immediate);
        if (startTimeout) {
            startTimeout();
        }
    }

    private void startTimeout() {
        // Reset before the timer starts, so a callback from an earlier request cannot stop this
        // timeout from firing.
        locationReceived = false;
        // Disposes any earlier timer, so only the latest request can trigger the cache fallback.
        disposeSubscription(timeoutTimer);
        // The result is delivered on the main thread, so the setValue calls inside are made on the
        // main thread, as MutableLiveData.setValue requires. Example: requestLocation(true, true)
        // at t=0 with no callback by t=1000 ms stops the client and posts AppCache.getLocation();
        // locationStatus is left unchanged.
        timeoutTimer = Observable.timer(1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (!locationReceived) {
                            Logger.info("定位超时 取缓存定位");
                            /// 取消定位请求
                            stopLocating();
                            //获取本地缓存定位数据
                            LocationBean location = AppCache.getLocation();
                            locationData.setValue(location);
                        }
                    }
                });
    }

    public void stopLocating() {
        AMapLocationClient client = locationClient.getLocationClient();
        // stopLocation is only called while the client reports that it is started.
        if (client.isStarted()) {
            locationClient.getLocationClient().stopLocation();
        }
    }

    public void destroyClient() {
        // A null client is skipped, but the timer is still disposed afterwards.
        AMapLocationClient client = locationClient.getLocationClient();
        if (client != null) {
            if (client.isStarted()) {
                client.stopLocation();
            }
            client.onDestroy();
        }
        disposeSubscription(timeoutTimer);
    }

    public MutableLiveData<LocationBean> getLocationData() {
        return locationData;
    }

    public MutableLiveData<Boolean> getLocationStatus() {
        return locationStatus;
    }

    @Override
    public void onCleared() {
        // Releases the location client and timer before the base class clears its own state.
        destroyClient();
        super.onCleared();
    }
}
