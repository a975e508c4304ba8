/*
 * Loads a partner's verification code data for an order and, when asked, runs a countdown that
 * tells the screen when the code is due for refresh. Each load, success or failure, posts a
 * CooperationBean carrying the polling flag and the partner type, so observers can tell a poll
 * from a normal load. A successful normal load with the timer requested restarts the single
 * RefreshCountdown. Its ticks post the remaining whole seconds with expired false, and its finish
 * posts expired true. onCleared cancels the timer so it stops posting after the view model is
 * gone.
 */
package com.solrato.laolv.ui.order.viewModel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.os.CountDownTimer;

import com.solrato.laolv.arch.BaseAndroidViewModel;
import com.solrato.laolv.bean.order.CooperationBean;
import com.solrato.laolv.net.HttpResultMsg;

import java.util.HashMap;

import unnamed.ResultCallback;
import unnamed.ResultHolder;
import unnamed.RequestConfig;
import unnamed.GsonHolder;

public class ShellQrCodeViewModel extends BaseAndroidViewModel {

    private MutableLiveData<Long> countdownSeconds = new MutableLiveData<>();

    private MutableLiveData<CooperationBean> cooperationData = new MutableLiveData<>();

    private MutableLiveData<Boolean> expired = new MutableLiveData<>();

    /**
     * Default countdown length in seconds, used when the response gives refreshTimes of 0. A
     * nonzero refreshTimes replaces it, but only while no timer exists yet.
     */
    private long refreshSeconds = 180;

    /**
     * Built on the first qualifying load and reused afterwards.
     */
    private RefreshCountdown refreshTimer;



    public ShellQrCodeViewModel(Application application) {
        super(application);
    }

    /**
     * @param cooperationType   合作方类型
     * @param orderNum      订单编号
     * @param isPull         是否轮询
     * @param isTimer        是否自动刷新
     */
    public void loadCooperationData(boolean showLoading, int cooperationType, String orderNum, Boolean isPull, boolean isTimer) {

        HashMap<String, Object> params = new HashMap<>();
        params.put("orderNo", orderNum);
        // Polling sends isResult 0 and shows no error messages, while a normal load sends 1 and
        // shows them.
        params.put("isResult", isPull ? 0 : 1);
        params.put("ossSource", cooperationType);
        getModel(OrderModule.class).getCooperationData(params).enqueue(new RequestConfig.Builder()
                .setShowErrors(!isPull)
                .setShowLoading(showLoading)
                .setHttpResult(new ResultCallback<HttpResultMsg>() {

                    @Override
                    public void onSuccess(ResultHolder<HttpResultMsg> result) {
                        // The bean is created even when data is null, so observers still receive
                        // the type and polling flag, just with no data.
                        CooperationBean bean=new CooperationBean();
                        bean.setPulling(isPull);
                        bean.setCooperationType(cooperationType);
                        if (result.data.getData() != null) {
                            CooperationBean.Data data = GsonHolder.fromJson(result.data.getData(), CooperationBean.Data.class);
                            bean.setData(data);

                            CooperationBean.Data.ShellVerificationVo verificationVo=null;
                            //按合作方类型取核验信息
                            if(cooperationType== 16){

                                verificationVo=bean.getData().getShellVerificationVo();
                            }else if(cooperationType==22){
                                verificationVo=bean.getData().getZheShiVerificationVo();

                            }
                            if (verificationVo!= null && isTimer && !isPull) {
                                //倒计时
                               if(refreshTimer==null){
                                   if (verificationVo.getRefreshTimes()== 0) {
                                       refreshTimer = new RefreshCountdown(refreshSeconds* 1000, 1000);
                                   } else {
                                       refreshSeconds=verificationVo.getRefreshTimes();
                                       // For example, refreshTimes 60 gives a 60000 ms timer
                                       // ticking every 1000 ms.
                                       refreshTimer = new RefreshCountdown(refreshSeconds * 1000, 1000);
                                   }
                               }
                                // Cancelling before start makes a repeat load restart the
                                // countdown from its full length instead of leaving the earlier
                                // run going.
                                refreshTimer.cancel();
                                refreshTimer.start();
                            }

                        }
                        cooperationData.setValue(bean);
                    }

                    @Override
                    public void onFailure(ResultHolder<HttpResultMsg> result) {
                        // A failure posts the same kind of bean without data, so observers must
                        // check for missing data.
                        CooperationBean bean=new CooperationBean();
                        bean.setPulling(isPull);
                        bean.setCooperationType(cooperationType);
                        cooperationData.setValue(bean);
                    }
                }).build(), this);
    }

    public void cancelTimer() {
        // Does nothing when no timer has been built yet.
        if (refreshTimer != null)
            refreshTimer.cancel();
    }

    @Override
    public void onCleared() {
        cancelTimer();
        super.onCleared();
    }

    public MutableLiveData<Long> getCountdownSeconds() {
        return countdownSeconds;
    }


    public MutableLiveData<Boolean> getExpired() {
        return expired;
    }

    public MutableLiveData<CooperationBean> getCooperationData() {
        return cooperationData;
    }

    class RefreshCountdown extends CountDownTimer {

        public RefreshCountdown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            expired.setValue(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division floors the value: 59400 ms left posts 59.
            countdownSeconds.setValue(millisUntilFinished / 1000);
            expired.setValue(false);
        }
    }


}
