package com.solrato.laolv.ui.message.viewModel;

import com.solrato.laolv.net.HttpResultMsg;

import java.util.HashMap;

import unnamed.ApiClient;
import unnamed.HttpObservable;
import unnamed.ModuleHolder;
import unnamed.RequestBodies;

public class MessageModuleImp extends ModuleHolder {

    /**
     * Turns the paging map into a JSON request body and hands it to the message-list service call.
     */
    public HttpObservable<HttpResultMsg> getMessage(HashMap<String, Object> map) {
        return ApiClient.getInstance().getService().getMessageList(RequestBodies.mapToJsonBody(map));
    }

}
