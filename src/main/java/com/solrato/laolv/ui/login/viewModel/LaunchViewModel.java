/*
 * Loads the launch-screen advert and its share info through LauncherModule and reports the results
 * through three LiveData fields. Both requests run silently: no loading view, no error message and
 * no login-expired prompt. On success the raw data is parsed into a bean, and null is posted when
 * the response has no data. On failure, loadAdvert sets only a separate failure flag, while
 * loadShareInfo posts null, the same value as an empty response.
 */
package com.solrato.laolv.ui.login.viewModel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;

import com.solrato.laolv.arch.BaseAndroidViewModel;
import com.solrato.laolv.bean.person.AdBean;
import com.solrato.laolv.bean.share.ActShare;
import com.solrato.laolv.net.HttpResultMsg;

import java.util.HashMap;

import unnamed.GsonHolder;
import unnamed.RequestConfig;
import unnamed.ResultCallback;
import unnamed.ResultHolder;
import unnamed.UserManager;

/**
 * 启动页逻辑处理类
 */
public class LaunchViewModel extends BaseAndroidViewModel {
    /**
     * Holds the parsed advert, or null when a successful response has no data. A failure leaves
     * the previous value in place.
     */
    private final MutableLiveData<AdBean> adLiveData = new MutableLiveData<>();

    /**
     * Only ever set to true, and only when the advert request fails.
     */
    private final MutableLiveData<Boolean> adFailedLiveData = new MutableLiveData<>();

    /**
     * Null both on failure and on an empty response, so observers cannot tell the two apart.
     */
    private final MutableLiveData<ActShare> shareLiveData = new MutableLiveData<>();

    public LaunchViewModel(Application application) {
        super(application);
    }

    /**
     * Sends type as "adType" with the current member id. The request shows no loading dialog,
     * error message or login-expired dialog.
     */
    public void loadAdvert(int type) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("adType", type);
        // Both values go into a map that LauncherModuleImpl turns into a JSON body.
        map.put("memberId", UserManager.getInstance().getMemberId());

        getModel(LauncherModule.class)
                .getAppAdvert(map)
                .enqueue(new RequestConfig.Builder()
                        .setShowErrors(false)
                        .setShowLoading(false)
                        .setShowLoginExpired(false)
                        .setHttpResult(new ResultCallback<HttpResultMsg>() {
                            // The payload arrives as raw data and is turned into AdBean here with
                            // Gson.
                            @Override
                            public void onSuccess(ResultHolder<HttpResultMsg> holder) {
                                if (holder.data != null) {
                                    final AdBean bean = GsonHolder.fromJson(holder.data.getData(), AdBean.class);
                                    adLiveData.setValue(bean);
                                } else {
                                    // Posts null so an observer still gets a result when there is
                                    // no advert.
                                    adLiveData.setValue(null);
                                }
                            }

                            @Override
                            public void onFailure(ResultHolder<HttpResultMsg> holder) {
                                // adLiveData is not touched here; observers must watch this flag
                                // to learn about a failure.
                                adFailedLiveData.setValue(true);
                            }
                        }).build(), this);
    }

    public void loadShareInfo(String shareUrl, String id) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("shareUrl", shareUrl);
        // The id is sent under the key "advertsId".
        map.put("advertsId", id);

        getModel(LauncherModule.class)
                .getShareInfo(map)
                .enqueue(new RequestConfig.Builder()
                        .setShowErrors(false)
                        .setShowLoading(false)
                        .setShowLoginExpired(false)
                        .setHttpResult(new ResultCallback<HttpResultMsg>() {
                            @Override
                            public void onSuccess(ResultHolder<HttpResultMsg> holder) {
                                if (holder.data != null) {
                                    final ActShare bean = GsonHolder.fromJson(holder.data.getData(), ActShare.class);
                                    shareLiveData.setValue(bean);
                                } else {
                                    shareLiveData.setValue(null);
                                }
                            }

                            @Override
                            public void onFailure(ResultHolder<HttpResultMsg> holder) {
                                shareLiveData.setValue(null);
                            }
                        }).build(), this);
    }

    /**
     * Returned as MutableLiveData, so callers can also set values on it.
     */
    public MutableLiveData<AdBean> getAdLiveData() {
        return adLiveData;
    }

    public MutableLiveData<Boolean> getAdFailedLiveData() {
        return adFailedLiveData;
    }

    public MutableLiveData<ActShare> getShareLiveData() {
        return shareLiveData;
    }
}
