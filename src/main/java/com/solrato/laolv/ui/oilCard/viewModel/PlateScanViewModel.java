/*
 * Sends this screen's plate-scan and card requests to the server and hands each outcome to the UI
 * through its own LiveData. Each public method fills a HashMap body and runs the matching
 * PlateScanModule call with a RequestConfig. The reply's data string is parsed with GsonHolder
 * into a bean and posted with setValue, so observers get one emission per reply. A failed call or
 * a reply with no data posts null (false for scan support), except that loadScanCardList posts
 * nothing on an empty reply. checkScanSupport also copies its answer into the global
 * AppConstants.scanSupported.
 */
package com.solrato.laolv.ui.oilCard.viewModel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;

import com.solrato.laolv.arch.BaseAndroidViewModel;
import com.solrato.laolv.bean.oil.ScratchBean;
import com.solrato.laolv.bean.plate.BindCardBean;
import com.solrato.laolv.bean.plate.ScanCardListBean;
import com.solrato.laolv.bean.plate.SupportScanCard;
import com.solrato.laolv.bean.plate.VerifyPlateNumBean;
import com.solrato.laolv.net.HttpResultMsg;

import java.util.HashMap;

import unnamed.AppConstants;
import unnamed.GsonHolder;
import unnamed.RequestConfig;
import unnamed.ResultCallback;
import unnamed.ResultHolder;
import unnamed.UserSession;

public class PlateScanViewModel extends BaseAndroidViewModel {
    /**
     * Holds the parsed plate check; null means the request failed, the reply had no data or
     * parsing gave nothing.
     */
    private MutableLiveData<VerifyPlateNumBean> plateVerifyResult = new MutableLiveData<>();
    private MutableLiveData<Boolean> supportScanResult = new MutableLiveData<>();
    private MutableLiveData<ScanCardListBean> scanCardListResult = new MutableLiveData<>();
    /**
     * Receives the whole failed ResultHolder, only from loadScanCardList, so the view can show its
     * own message; that request turns the request layer's error display off.
     */
    private MutableLiveData<ResultHolder<HttpResultMsg>> scanCardError = new MutableLiveData<>();
    private MutableLiveData<BindCardBean> bindCardResult = new MutableLiveData<>();
    /**
     * Scan and charge results use separate LiveData so an observer of one QR step is not triggered
     * by the other.
     */
    private MutableLiveData<ScratchBean> scratchScanResult = new MutableLiveData<>();
    private MutableLiveData<ScratchBean> scratchChargeResult = new MutableLiveData<>();

    public PlateScanViewModel(Application application) {
        super(application);
    }

    /**
     * Sends both plate numbers in one body under the keys cardTruckNo and scanTruckNo, with a
     * loading dialog while the call runs.
     */
    public void verifyPlate(String cardTruckNo, String scanTruckNo) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("cardTruckNo", cardTruckNo);
        map.put("scanTruckNo", scanTruckNo);
        getModel(PlateScanModule.class)
                .verifyPlateNum(map)
                .execute(new RequestConfig.Builder()
                        .setShowLoading(true)
                        .setHttpResult(new ResultCallback<HttpResultMsg>() {
                            @Override
                            public void onSuccess(ResultHolder<HttpResultMsg> result) {
                                // Both the wrapper and its data string are checked before parsing,
                                // so a reply without payload posts null instead of reaching
                                // GsonHolder.
                                if (result.data != null && result.data.getData() != null) {
                                    VerifyPlateNumBean bean = GsonHolder.fromJson(result.data.getData(), VerifyPlateNumBean.class);
                                    plateVerifyResult.setValue(bean);
                                } else {
                                    plateVerifyResult.setValue(null);
                                }
                            }

                            @Override
                            public void onFailure(ResultHolder<HttpResultMsg> result) {
                                plateVerifyResult.setValue(null);
                            }
                        }).build(), this);
    }

    /**
     * The request body is empty. There is no loading dialog and no error message, and any failure
     * counts as "not supported".
     */
    public void checkScanSupport() {
        HashMap<String, Object> map = new HashMap<>();
        getModel(PlateScanModule.class)
                .supportScanCard(map)
                .execute(new RequestConfig.Builder()
                        .setShowLoading(false)
                        .setShowErrors(false)
                        .setHttpResult(new ResultCallback<HttpResultMsg>() {
                            @Override
                            public void onSuccess(ResultHolder<HttpResultMsg> result) {
                                if (result.data != null && result.data.getData() != null) {
                                    SupportScanCard bean = GsonHolder.fromJson(result.data.getData(), SupportScanCard.class);
                                    // Support is the value 0: a reply parsing to scanSupport 0
                                    // posts true, while any other value, for example 1, or a null
                                    // bean posts false.
                                    supportScanResult.setValue(bean != null && bean.getScanSupport() == 0);
                                    // The global flag is written only on this parsed-reply branch;
                                    // an empty reply or a failure posts false to the LiveData but
                                    // leaves AppConstants.scanSupported at its earlier value.
                                    AppConstants.scanSupported = supportScanResult.getValue();
                                } else {
                                    supportScanResult.setValue(false);
                                }
                            }

                            @Override
                            public void onFailure(ResultHolder<HttpResultMsg> result) {
                                supportScanResult.setValue(false);
                            }
                        }).build(), this);
    }

    /**
     * The caller decides on the loading dialog, so the same request can run quietly as a refresh;
     * errors are never shown by the request layer here.
     */
    public void loadScanCardList(final boolean showLoading, String scanTruckNo, String truckNoImg) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("scanTruckNo", scanTruckNo);
        map.put("truckNoImg", truckNoImg);
        // The driver phone is read from the current UserSession at call time, not passed in by the
        // caller.
        map.put("driverPhone", UserSession.getInstance().getUserPhone());
        map.put("platform", "android");
        getModel(PlateScanModule.class)
                .getScanCardList(map)
                .execute(new RequestConfig.Builder()
                        .setShowLoading(showLoading)
                        .setShowErrors(false)
                        .setHttpResult(new ResultCallback<HttpResultMsg>() {
                            @Override
                            public void onSuccess(ResultHolder<HttpResultMsg> result) {
                                // A reply without data posts nothing, so observers keep the
                                // previous list rather than receiving null.
                                if (result.data != null && result.data.getData() != null) {
                                    ScanCardListBean bean = GsonHolder.fromJson(result.data.getData(), ScanCardListBean.class);
                                    scanCardListResult.setValue(bean);
                                }
                            }

                            @Override
                            public void onFailure(ResultHolder<HttpResultMsg> result) {
                                // The list is cleared before the error is posted, so a list
                                // observer sees null first and then the error observer fires with
                                // the failed result.
                                scanCardListResult.setValue(null);
                                scanCardError.setValue(result);
                            }
                        }).build(), this);
    }

    public void bindCard(String cardId, final String checkSn) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("cardId", cardId);
        map.put("checkSn", checkSn);
        getModel(PlateScanModule.class)
                .bindCards(map)
                .execute(new RequestConfig.Builder()
                        .setShowLoading(true)
                        .setHttpResult(new ResultCallback<HttpResultMsg>() {
                            @Override
                            public void onSuccess(ResultHolder<HttpResultMsg> result) {
                                if (result.data != null && result.data.getData() != null) {
                                    BindCardBean bean = GsonHolder.fromJson(result.data.getData(), BindCardBean.class);
                                    if (bean != null) {
                                        // The requested cardId is written into the parsed bean, so
                                        // an observer of bindCardResult gets the card id back
                                        // together with the reply.
                                        bean.setCardId(cardId);
                                    }
                                    bindCardResult.setValue(bean);
                                } else {
                                    bindCardResult.setValue(null);
                                }
                            }

                            @Override
                            public void onFailure(ResultHolder<HttpResultMsg> result) {
                                bindCardResult.setValue(null);
                            }
                        }).build(), this);
    }

    /**
     * Shows a loading dialog but no request-layer errors; every outcome ends in scratchScanResult,
     * null on any failure or empty reply.
     */
    public void scanScratchCard(final String qrCode) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("qrCode", qrCode);
        getModel(PlateScanModule.class)
                .scanScratchCard(map)
                .execute(new RequestConfig.Builder()
                        .setShowLoading(true)
                        .setShowErrors(false)
                        .setHttpResult(new ResultCallback<HttpResultMsg>() {
                            @Override
                            public void onSuccess(ResultHolder<HttpResultMsg> result) {
                                // Unlike the other handlers, this chain also checks the result
                                // holder itself for null.
                                if (result != null && result.data != null && result.data.getData() != null) {
                                    ScratchBean bean = GsonHolder.fromJson(result.data.getData(), ScratchBean.class);
                                    if (bean != null) {
                                        // The QR code that was sent is stored on the bean, so the
                                        // observer receives it together with the server's answer.
                                        bean.setQrCodeParam(qrCode);
                                        scratchScanResult.setValue(bean);
                                    } else {
                                        scratchScanResult.setValue(null);
                                    }
                                } else {
                                    scratchScanResult.setValue(null);
                                }
                            }

                            @Override
                            public void onFailure(ResultHolder<HttpResultMsg> result) {
                                scratchScanResult.setValue(null);
                            }
                        }).build(), this);
    }

    /**
     * Same flow as scanScratchCard, but publishes to the charge result.
     */
    public void chargeScratchCard(final String qrCode) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("qrCode", qrCode);
        getModel(PlateScanModule.class)
                .chargeScratchCard(map)
                .execute(new RequestConfig.Builder()
                        .setShowLoading(true)
                        .setShowErrors(false)
                        .setHttpResult(new ResultCallback<HttpResultMsg>() {
                            @Override
                            public void onSuccess(ResultHolder<HttpResultMsg> result) {
                                if (result != null && result.data != null && result.data.getData() != null) {
                                    ScratchBean bean = GsonHolder.fromJson(result.data.getData(), ScratchBean.class);
                                    if (bean != null) {
                                        bean.setQrCodeParam(qrCode);
                                        scratchChargeResult.setValue(bean);
                                    } else {
                                        scratchChargeResult.setValue(null);
                                    }
                                } else {
                                    scratchChargeResult.setValue(null);
                                }
                            }

                            @Override
                            public void onFailure(ResultHolder<HttpResultMsg> result) {
                                scratchChargeResult.setValue(null);
                            }
                        }).build(), this);
    }

    /**
     * The getters return the MutableLiveData itself, so callers can set values on it as well as
     * observe it.
     */
    public MutableLiveData<VerifyPlateNumBean> getPlateVerifyResult() {
        return plateVerifyResult;
    }

    public MutableLiveData<Boolean> getSupportScanResult() {
        return supportScanResult;
    }

    public MutableLiveData<ScanCardListBean> getScanCardListResult() {
        return scanCardListResult;
    }

    public MutableLiveData<ResultHolder<HttpResultMsg>> getScanCardError() {
        return scanCardError;
    }

    public MutableLiveData<BindCardBean> getBindCardResult() {
        return bindCardResult;
    }

    public MutableLiveData<ScratchBean> getScratchScanResult() {
        return scratchScanResult;
    }

    public MutableLiveData<ScratchBean> getScratchChargeResult() {
        return scratchChargeResult;
    }
}
