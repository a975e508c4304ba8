/*
 * Carries out the message fetch by turning the parameter map into a JSON request body and passing
 * it to the service's getUserNoticeMsg call, returning the resulting RxJava Observable.
 */
package com.solrato.laolv.ui.message.viewModel;

import com.solrato.laolv.net.HttpResultMsg;

import java.util.HashMap;

import unnamed.ApiClient;
import io.reactivex.Observable;
import unnamed.ModuleHolder;
import unnamed.RequestBodies;

public class MessageModuleImp extends ModuleHolder {

    public Observable<HttpResultMsg> getMessage(HashMap<String, Object> map) {
        return ApiClient.getInstance().getService().getUserNoticeMsg(RequestBodies.mapToJsonBody(map));
    }

}
