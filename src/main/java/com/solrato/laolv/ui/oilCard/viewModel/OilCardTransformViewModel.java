/*
 * Sends a card transfer request through OilCardModule.transformOilCard and publishes the parsed
 * OilCardTransform reply into one of two LiveData fields, chosen by the operation type the caller
 * passed. The callback captures operationType, so the routing matches the call that sent the
 * request. The failure callback is empty, so observers see no change when a request fails.
 */
package com.solrato.laolv.ui.oilCard.viewModel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;

import com.solrato.laolv.arch.BaseAndroidViewModel;
import com.solrato.laolv.bean.oil.OilCardTransform;
import com.solrato.laolv.net.HttpResultMsg;

import java.util.HashMap;

import unnamed.GsonHolder;
import unnamed.RequestConfig;
import unnamed.ResultCallback;
import unnamed.ResultHolder;

public class OilCardTransformViewModel extends BaseAndroidViewModel {


    public OilCardTransformViewModel(Application application) {
        super(application);
    }

    /**
     * Both fields start with no value, so an observer is called only after a successful reply with
     * a non-null payload arrives.
     */
    private MutableLiveData<OilCardTransform> registeredResult = new MutableLiveData<>();
    private MutableLiveData<OilCardTransform> transformResult = new MutableLiveData<>();

    /**
     * operationType decides where the reply goes: 1 goes to transformResult and 2 goes to
     * registeredResult. Any other value still sends the request but publishes nothing. The loading
     * dialog is on for this call.
     */
    public void transferCard(final int operationType, String cardId, String amount, String mobile) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("assigneeMobile", mobile);
        params.put("transferAmount", amount);
        params.put("operationType", operationType);
        params.put("cardId", cardId);

        getModel(OilCardModule.class).transformOilCard(params)
                .execute(new RequestConfig.Builder()
                        .setShowLoading(true)
                        .setHttpResult(new ResultCallback<HttpResultMsg>() {
                            @Override
                            public void onSuccess(ResultHolder<HttpResultMsg> data) {
                                // A missing body, a missing data payload, or a payload that Gson
                                // turns into null each end the callback with no LiveData change,
                                // whatever the operationType.
                                if (data.data == null) return;
                                if (data.data.getData() == null) return;
                                OilCardTransform vm = GsonHolder.fromJson(data.data.getData(),OilCardTransform.class);
                                if (vm == null) return;
                                if (operationType == 1) {
                                    // 仅已注册用户返回结果
                                    if (vm.getIsRegistered() == 1) {
                                        transformResult.setValue(vm);
                                    }else {
                                        // With operationType 1, an isRegistered value other than 1
                                        // (for example 0) publishes null instead of the parsed
                                        // reply, so observers of this field must handle null.
                                        transformResult.setValue(null);
                                    }
                                } else if (operationType == 2) {
                                    registeredResult.setValue(vm);
                                }
                            }

                            @Override
                            public void onFailure(ResultHolder<HttpResultMsg> data) {

                            }
                        }).build(), this);
    }

    public MutableLiveData<OilCardTransform> getTransformResult() {
        return registeredResult;
    }

    public MutableLiveData<OilCardTransform> getRegisteredResult() {
        return transformResult;
    }
}
