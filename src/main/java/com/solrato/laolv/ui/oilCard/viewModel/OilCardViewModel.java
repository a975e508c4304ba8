/*
 * Holds the state of the oil-card screens. Each load method builds a parameter map, sends it
 * through OilCardModule with a RequestConfig, parses the reply's data with GsonHolder in the
 * callback, and publishes the resulting bean on a MutableLiveData exposed by a getter. The two
 * paging loaders, card list and card records, share the page field: a refresh resets it to 1 and
 * each parsed reply advances it. The QR code loader also starts a RefreshTimer that publishes a
 * per-second countdown and a finished flag, and onCleared cancels it. Detail and nearby-station
 * requests attach the cached location when one exists.
 */
package com.solrato.laolv.ui.oilCard.viewModel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.os.CountDownTimer;
import android.text.TextUtils;

import com.solrato.laolv.arch.BaseAndroidViewModel;
import com.solrato.laolv.bean.location.LocationBean;
import com.solrato.laolv.bean.oil.NearbyOilStation;
import com.solrato.laolv.bean.oil.OilCardBean;
import com.solrato.laolv.bean.oil.OilCardQRCodeBean;
import com.solrato.laolv.bean.oil.OilRecordBean;
import com.solrato.laolv.bean.oil.ScanParams;
import com.solrato.laolv.bean.oil.SelfServeCommonQuestionsBean;
import com.solrato.laolv.bean.oil.ShieldCheck;
import com.solrato.laolv.net.HttpResultMsg;

import java.util.HashMap;
import java.util.List;

import unnamed.AppCache;
import unnamed.GsonHolder;
import unnamed.RequestBodies;
import unnamed.RequestConfig;
import unnamed.ResultCallback;
import unnamed.ResultHolder;

public class OilCardViewModel extends BaseAndroidViewModel {

    public OilCardViewModel(Application application) {
        super(application);
    }
    private MutableLiveData<OilCardBean> homeCard = new MutableLiveData<>();
    // 油卡列表
    private MutableLiveData<OilCardBean> cardList = new MutableLiveData<>();
    // 油卡列表加载更多
    private MutableLiveData<OilCardBean> cardListMore = new MutableLiveData<>();
    // 油卡详情
    private MutableLiveData<OilCardBean.DataBean> cardDetail = new MutableLiveData<>();
    // 错误
    private MutableLiveData<ResultHolder<HttpResultMsg>> detailError = new MutableLiveData<>();
    // 获取卡号二维码
    private MutableLiveData<OilCardQRCodeBean> qrCode = new MutableLiveData<>();
    // 加油记录
    private MutableLiveData<OilRecordBean> recordList = new MutableLiveData<>();
    // 加油记录加载更多
    private MutableLiveData<OilRecordBean> recordListMore = new MutableLiveData<>();
    // error
    private MutableLiveData<Boolean> listError = new MutableLiveData();
    /**
     * Written only by loadCardRecords, which sets it to true when a request fails; listError is
     * the matching flag for loadOilCardList.
     */
    private MutableLiveData<Boolean> recordError = new MutableLiveData();
    // 最近加油站推荐
    private MutableLiveData<NearbyOilStation> nearbyStation = new MutableLiveData<>();
    // 常见问题
    private MutableLiveData<List<SelfServeCommonQuestionsBean>> commonQuestions = new MutableLiveData<>();
    // 刮刮卡列表
    private MutableLiveData<OilCardBean> scratchCardList = new MutableLiveData<>();
    // 油站屏蔽校验
    private MutableLiveData<ShieldCheck> shieldCheck = new MutableLiveData<>();
    /**
     * Counts down the QR code's validity. loadCardQRCode builds it with a total duration and a
     * one-second interval, and it reports through countdownSeconds and countdownFinished instead
     * of holding its own state.
     */
    class RefreshTimer extends CountDownTimer{
        public RefreshTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            countdownFinished.setValue(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division floors the remainder to whole seconds, so 179600 ms left publishes
            // 179. The finished flag is set to false on each tick, so a restarted countdown clears
            // a true left by the previous run.
            countdownSeconds.setValue(millisUntilFinished / 1000);
            countdownFinished.setValue(false);
        }
    }
    /**
     * Created once, by the first successful QR reply, and then reused: later replies cancel and
     * restart it with the duration it was built with.
     */
    private RefreshTimer qrTimer;
    private MutableLiveData<Long> countdownSeconds = new MutableLiveData<>();
    private MutableLiveData<Boolean> countdownFinished = new MutableLiveData<>();

    /**
     * Default countdown length in seconds, used when the first QR reply's refreshTimes is 0; a
     * nonzero refreshTimes in that reply replaces it.
     */
    private long refreshSeconds = 180;
    /**
     * Starts at 1. After a reply that reports page 3, it holds 4, which the next loadMore call
     * sends.
     */
    private int page = 1;

    /**
     * The request carries no parameters and runs with setShowErrors(true) and no loading dialog;
     * observers of homeCard receive null after a failure.
     */
    public void loadHomeOilCard() {
        HashMap<String, Object> params = new HashMap<>();
        getModel(OilCardModule.class)
                .getHomeOilCard(params)
                .execute(new RequestConfig.Builder()
                        .setShowLoading(false)
                        .setShowErrors(true)
                        .setHttpResult(new ResultCallback<HttpResultMsg>() {
                            @Override
                            public void onSuccess(ResultHolder<HttpResultMsg> data) {
                                OilCardBean oilCardBean = GsonHolder.fromJson(data.data.getData(), OilCardBean.class);
                                homeCard.setValue(oilCardBean);
                            }

                            @Override
                            public void onFailure(ResultHolder<HttpResultMsg> data) {
                                homeCard.setValue(null);
                            }
                        }).build(), this);
    }
    /**
     * With loadMore false, page resets to 1 and the reply goes to cardList. With loadMore true,
     * the current page is sent and the reply goes to cardListMore, so the screen can append
     * instead of replace. moduleStatus is sent under the key status.
     */
    public void loadOilCardList(boolean loadMore,final int cardType, int cardStatus, int moduleStatus, int pageSize) {
        if (!loadMore) { // 刷新
            page = 1;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("cardType", cardType);
        params.put("cardStatus", cardStatus);
        params.put("status", moduleStatus);
        params.put("page", page);
        params.put("pageSize", pageSize);

        getModel(OilCardModule.class)
                .getOilCardList(params)
                .execute(new RequestConfig.Builder()
                        .setShowLoading(false)
                        .setShowErrors(true)
                        .setHttpResult(new ResultCallback<HttpResultMsg>() {
                            @Override
                            public void onSuccess(ResultHolder<HttpResultMsg> data) {
                                OilCardBean vm = GsonHolder.fromJson(data.data.getData(), OilCardBean.class);
                                if (vm != null) {
                                    // The next page comes from the page the server reports, not
                                    // from the page that was sent: a reply with page 2 sets page
                                    // to 3. A null parse leaves page and both LiveData fields
                                    // unchanged.
                                    page = vm.getPage() + 1;
                                    if (!loadMore) {
                                        cardList.setValue(vm);
                                    }else {
                                        cardListMore.setValue(vm); // 加载更多
                                    }
                                }
                            }

                            @Override
                            public void onFailure(ResultHolder<HttpResultMsg> data) {
                                // On failure, cardList is set to null and listError to true;
                                // cardListMore and page keep their values.
                                cardList.setValue(null);
                                listError.setValue(true);
                            }
                        }).build(), this);
    }
    // 刮刮卡列表
    public void loadScratchCardList(int cardStatus, int pageSize){
        // Always asks for page 1 of the scratch cards and never touches the shared page field, so
        // this list has no load-more path. The parsed reply, or null on failure, goes to
        // scratchCardList.
        HashMap<String, Object> params = new HashMap<>();
        params.put("cardStatus", cardStatus);
        params.put("page", 1);
        params.put("pageSize", pageSize);
        getModel(OilCardModule.class)
                .getScratchCardlist(params)
                .execute(new RequestConfig.Builder()
                        .setShowLoading(false)
                        .setShowErrors(true)
                        .setHttpResult(new ResultCallback<HttpResultMsg>() {
                            @Override
                            public void onSuccess(ResultHolder<HttpResultMsg> data) {
                                OilCardBean vm = GsonHolder.fromJson(data.data.getData(), OilCardBean.class);
                                scratchCardList.setValue(vm);
                            }

                            @Override
                            public void onFailure(ResultHolder<HttpResultMsg> data) {
                                scratchCardList.setValue(null);
                            }
                        }).build(), this);
    }
    /**
     * dialog turns on the loading dialog; error messages are always shown regardless. Coordinates
     * are added only when a location is cached, otherwise the request goes without them.
     */
    public void loadOilCardDetail(boolean dialog, String cardNo, int cardType) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("oilCardNo", cardNo);
        params.put("cardType", cardType);
        LocationBean l = AppCache.getLocation();
        if (l != null) {
            params.put("longitude", l.getLongitude());
            params.put("latitude", l.getLatitude());
        }
        getModel(OilCardModule.class)
                .getOilCardDetail(params)
                .execute(new RequestConfig.Builder()
                        .setShowLoading(dialog)
                        .setShowErrors(true)
                        .setHttpResult(new ResultCallback<HttpResultMsg>() {
                            @Override
                            public void onSuccess(ResultHolder<HttpResultMsg> data) {
                                // A reply with no body or no data payload is handled as an error.
                                // cardDetail becomes null and detailError receives the whole
                                // ResultHolder, the same pair of values onFailure publishes, so
                                // one observer on detailError covers both cases.
                                if (data.data == null || data.data.getData() == null) {
                                    cardDetail.setValue(null);
                                    detailError.setValue(data);
                                    return;
                                }
                                // The payload is parsed as a single DataBean, not as the
                                // OilCardBean wrapper the list loaders use.
                                OilCardBean.DataBean vm = GsonHolder.fromJson(data.data.getData(), OilCardBean.DataBean.class);
                                cardDetail.setValue(vm);
                            }
                            @Override
                            public void onFailure(ResultHolder<HttpResultMsg> data) {
                                cardDetail.setValue(null);
                                detailError.setValue(data);
                            }
                        }).build(), this);
    }

    /**
     * Here loadMore turns on the cancelable loading dialog and has nothing to do with paging.
     */
    public void loadCardQRCode(boolean loadMore, String cardNum, int cardType) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("oilCardNo", cardNum);
        params.put("cardType", cardType);
        getModel(OilCardModule.class)
                .getCardQRCode(params)
                .execute(new RequestConfig.Builder()
                        .setShowCancelableLoading(loadMore)
                        .setShowErrors(true)
                        .setHttpResult(new ResultCallback<HttpResultMsg>() {
                            @Override
                            public void onSuccess(ResultHolder<HttpResultMsg> data) {
                                // Each check below ends the callback silently. No body, no
                                // payload, a null parse or an empty QR string leaves qrCode and
                                // the timer as they were, so a running countdown keeps going.
                                if (data.data == null) return;
                                if (data.data.getData() == null) return;
                                OilCardQRCodeBean vm = GsonHolder.fromJson(data.data.getData(), OilCardQRCodeBean.class);
                                if (vm == null) return;
                                if (TextUtils.isEmpty(vm.getQrCode())) return;
                                qrCode.setValue(vm);
                                // The timer length is fixed when the timer is first built.
                                // refreshTimes 60 gives 60 × 1000 = 60000 ms, and refreshTimes 0
                                // uses the default 180 s, giving 180000 ms. Replies after that do
                                // not change the length.
                                if (qrTimer == null) {
                                    if (vm.getRefreshTimes() == 0) {
                                        qrTimer = new RefreshTimer(refreshSeconds * 1000, 1000);
                                    }else {
                                        refreshSeconds = vm.getRefreshTimes();
                                        qrTimer = new RefreshTimer(refreshSeconds * 1000, 1000);
                                    }
                                }
                                // Cancelling before start restarts the countdown from its full
                                // length on every successful reply, and drops any pending ticks
                                // from the previous run.
                                qrTimer.cancel();
                                qrTimer.start();
                            }
                            @Override
                            public void onFailure(ResultHolder<HttpResultMsg> data) {
                                // A failure clears qrCode but leaves the countdown running.
                                qrCode.setValue(null);
                            }
                        }).build(), this);
    }

    /**
     * Sends the card number, plus coordinates when AppCache holds a location. A reply without a
     * payload, or a failure, publishes null to nearbyStation, so observers must handle null.
     */
    public void loadNearbyOilStation(String oilCardNo) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("oilCardNo", oilCardNo);

        LocationBean l = AppCache.getLocation();
        if (l != null) {
            params.put("longitude", l.getLongitude());
            params.put("latitude", l.getLatitude());
        }

        getModel(OilCardModule.class)
                .getNearbyOilStation(params)
                .execute(new RequestConfig.Builder()
                        .setShowLoading(false)
                        .setShowErrors(true)
                        .setHttpResult(new ResultCallback<HttpResultMsg>() {
                            @Override
                            public void onSuccess(ResultHolder<HttpResultMsg> data) {
                                if (data.data == null || data.data.getData() == null) {
                                    nearbyStation.setValue(null);
                                    return;
                                }
                                NearbyOilStation vm = GsonHolder.fromJson(data.data.getData(), NearbyOilStation.class);
                                nearbyStation.setValue(vm);
                            }
                            @Override
                            public void onFailure(ResultHolder<HttpResultMsg> data) {
                                nearbyStation.setValue(null);
                            }
                        }).build(), this);
    }
    /**
     * Follows the same paging rules as loadOilCardList, but the map starts from
     * RequestBodies.pagingParams(page) and the dates go under startTime and endTime. Unlike the
     * other loaders in this class, it does not call setShowErrors, so error display follows the
     * RequestConfig default.
     */
    public void  loadCardRecords(boolean loadMore, String oilCardNo, int cardType, String beginDate, String endDate) {
        if (!loadMore) { // 刷新
            page = 1;
        }
        HashMap<String, Object> params = RequestBodies.pagingParams(page);
        params.put("oilCardNo", oilCardNo);
        params.put("cardType", cardType);
        params.put("startTime", beginDate);
        params.put("endTime", endDate);
        getModel(OilCardModule.class)
                .getCardRecord(params)
                .execute(new RequestConfig.Builder()
                        .setShowLoading(false)
                        .setHttpResult(new ResultCallback<HttpResultMsg>() {
                            @Override
                            public void onSuccess(ResultHolder<HttpResultMsg> data) {
                                // Empty or unparsable replies return without touching page, so a
                                // load-more that got no usable reply can be retried with the same
                                // page number.
                                if (data.data == null) return;
                                if (data.data.getData() == null) return;
                                OilRecordBean vm = GsonHolder.fromJson(data.data.getData(), OilRecordBean.class);
                                if (vm == null) return;
                                page = vm.getPage() + 1;
                                if (!loadMore) {
                                    recordList.setValue(vm);
                                } else {
                                    recordListMore.setValue(vm);
                                }
                            }
                            @Override
                            public void onFailure(ResultHolder<HttpResultMsg> data) {
                                recordError.setValue(true);
                            }
                        }).build(), this);
    }

    /**
     * Parses the payload as a JSON array into a list with GsonHolder.fromJsonList. A missing body
     * or payload returns without publishing, while a failure publishes null.
     */
    public void loadCommonQuestions() {
        HashMap<String, Object> params = new HashMap<>();

        getModel(OilCardModule.class)
                .selfServeCommonQuestions(params)
                .execute(new RequestConfig.Builder()
                        .setShowLoading(false)
                        .setShowErrors(true)
                        .setHttpResult(new ResultCallback<HttpResultMsg>() {
                            @Override
                            public void onSuccess(ResultHolder<HttpResultMsg> data) {
                                if (data.data == null) return;
                                if (data.data.getData() == null) return;
                                List<SelfServeCommonQuestionsBean> vm = GsonHolder.fromJsonList(data.data.getData(), SelfServeCommonQuestionsBean.class);
                                commonQuestions.setValue(vm);
                            }
                            @Override
                            public void onFailure(ResultHolder<HttpResultMsg> data) {
                                commonQuestions.setValue(null);
                            }
                        }).build(), this);
    }

    /**
     * Does nothing unless it gets a ScanParams with a truck image. Coordinates default to empty
     * strings when no location is cached, so both keys are always in the map, unlike in the detail
     * and station requests. Both callbacks are empty and errors are not shown, so the caller gets
     * no result back.
     */
    public void uploadPlateImage(ScanParams vm) {
        if (vm == null) return;
        if (vm.getTruckNoImg() == null) return;

        String longitude = "";
        String latitude = "";
        LocationBean l = AppCache.getLocation();
        if (l != null) {
            longitude = l.getLongitude();
            latitude = l.getLatitude();
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("cardId", vm.getCardId());
        params.put("driverPhone", vm.getDriverPhone());
        params.put("cardTruckNo", vm.getCardTruckNo());
        params.put("scanTruckNo", vm.getScanTruckNo());
        params.put("truckNoImg", vm.getTruckNoImg());
        params.put("result", vm.getResult());
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        params.put("platform", "andriod");

        getModel(OilCardModule.class)
                .upLoadPlateImage(params)
                .execute(new RequestConfig.Builder()
                        .setShowLoading(false)
                        .setShowErrors(false)
                        .setHttpResult(new ResultCallback<HttpResultMsg>() {
                            @Override
                            public void onSuccess(ResultHolder<HttpResultMsg> data) {
                            }
                            @Override
                            public void onFailure(ResultHolder<HttpResultMsg> data) {
                            }
                        }).build(), this);
    }

    /**
     * Sends an empty map with errors not shown. A reply without a payload and a failure both
     * publish null to shieldCheck; otherwise the parsed ShieldCheck is published.
     */
    public void checkStationShield() {
        HashMap<String, Object> params = new HashMap<>();
        getModel(OilCardModule.class)
                .stationShieldCheck(params)
                .execute(new RequestConfig.Builder()
                        .setShowLoading(false)
                        .setShowErrors(false)
                        .setHttpResult(new ResultCallback<HttpResultMsg>() {
                            @Override
                            public void onSuccess(ResultHolder<HttpResultMsg> data) {
                                if (data.data == null || data.data.getData() == null) {
                                    shieldCheck.setValue(null);
                                    return;
                                }
                                ShieldCheck vm = GsonHolder.fromJson(data.data.getData(), ShieldCheck.class);
                                shieldCheck.setValue(vm);
                            }
                            @Override
                            public void onFailure(ResultHolder<HttpResultMsg> data) {
                                shieldCheck.setValue(null);
                            }
                        }).build(), this);
    }

    /**
     * Each getter returns the field instance itself, so observers attach to the same object the
     * load methods write to for the whole life of the ViewModel.
     */
    public MutableLiveData<List<SelfServeCommonQuestionsBean>> getCommonQuestions() {
        return commonQuestions;
    }

    public MutableLiveData<OilCardBean> getHomeCard() {
        return homeCard;
    }

    public MutableLiveData<OilCardBean> getCardList() {
        return cardList;
    }

    public MutableLiveData<OilCardBean> getScratchCardList() {
        return scratchCardList;
    }

    public MutableLiveData<OilCardBean> getCardListMore() {
        return cardListMore;
    }

    public MutableLiveData<OilCardQRCodeBean> getQrCode() {
        return qrCode;
    }

    public MutableLiveData<OilRecordBean> getRecordList() {
        return recordList;
    }

    public MutableLiveData<OilRecordBean> getRecordListMore() {
        return recordListMore;
    }

    public MutableLiveData<ShieldCheck> getShieldCheck() {
        return shieldCheck;
    }

    /**
     * Does nothing before the first successful QR reply, when no timer exists yet. A cancelled run
     * never calls onFinish, so countdownFinished does not become true for it.
     */
    public void stopQrTimer(){
        if (qrTimer != null) {
            qrTimer.cancel();
        }
    }
    @Override
    public void onCleared() {
        // The timer is cancelled before the superclass clears, so no tick writes to the LiveData
        // fields once the ViewModel is cleared.
        stopQrTimer();
        super.onCleared();
    }

    /**
     * Emits the whole seconds left about once per second while a QR countdown runs. Pair it with
     * getCountdownFinished, which turns true only when a run completes without being cancelled.
     */
    public MutableLiveData<Long> getCountdownSeconds() {
        return countdownSeconds;
    }

    public MutableLiveData<Boolean> getCountdownFinished() {
        return countdownFinished;
    }

    public MutableLiveData<OilCardBean.DataBean> getCardDetail() {
        return cardDetail;
    }

    /**
     * Carries the whole ResultHolder, so an observer can read the reply's fields and not just a
     * flag; both error paths of loadOilCardDetail fill it.
     */
    public MutableLiveData<ResultHolder<HttpResultMsg>> getDetailError() {
        return detailError;
    }

    public MutableLiveData<Boolean> getListError() {
        return listError;
    }

    public MutableLiveData<Boolean> getRecordError() {
        return recordError;
    }

    public MutableLiveData<NearbyOilStation> getNearbyStation() {
        return nearbyStation;
    }
}
