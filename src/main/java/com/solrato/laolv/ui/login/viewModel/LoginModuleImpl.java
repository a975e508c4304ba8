package com.solrato.laolv.ui.login.viewModel;

import com.solrato.laolv.net.HttpResultMsg;

import java.util.HashMap;

import unnamed.ApiClient;
import unnamed.FormBodyBuilder;
import unnamed.ModuleHolder;
import unnamed.RequestObservable;

/**
 * 认证相关接口
 */
public class LoginModuleImpl extends ModuleHolder {
    /**
     * 发送验证码
     */
    public RequestObservable<HttpResultMsg> getVerifyCode(HashMap<String, Object> params) {
        // Every request in this class goes through ApiClient and sends the params map as a JSON
        // body. Field names come only from the caller's map keys.
        return ApiClient.getInstance().getService().getVerifyCode(FormBodyBuilder.mapToJsonBody(params));
    }

    /**
     * 登录
     */
    public RequestObservable<HttpResultMsg> login(HashMap<String, Object> params) {
        return ApiClient.getInstance().getService().login(FormBodyBuilder.mapToJsonBody(params));
    }

    /**
     * 校验手机号
     */
    public RequestObservable<HttpResultMsg> checkPhone(HashMap<String, Object> params) {
        return ApiClient.getInstance().getService().checkPhone(FormBodyBuilder.mapToJsonBody(params));
    }

    /**
     * 注册
     */
    public RequestObservable<HttpResultMsg> register(HashMap<String, Object> params) {
        return ApiClient.getInstance().getService().register(FormBodyBuilder.mapToJsonBody(params));
    }

    /**
     * 验证短信验证码
     */
    public RequestObservable<HttpResultMsg> verifySmsCode(HashMap<String, Object> params) {
        // Sent with the phone number and the code the user typed. Its result supplies the auth
        // code used on the password screen.
        return ApiClient.getInstance().getService().verifySmsCode(FormBodyBuilder.mapToJsonBody(params));
    }

    /**
     * 未登录时设置密码
     */
    public RequestObservable<HttpResultMsg> setPwdNotLogin(HashMap<String, Object> params) {
        // Same map-to-JSON path as setPwd. The two differ only in the service endpoint they call.
        return ApiClient.getInstance().getService().setPwdNotLogin(FormBodyBuilder.mapToJsonBody(params));
    }

    /**
     * 设置密码
     */
    public RequestObservable<HttpResultMsg> setPwd(HashMap<String, Object> params) {
        return ApiClient.getInstance().getService().setPwd(FormBodyBuilder.mapToJsonBody(params));
    }

    /**
     * 微信登录
     */
    public RequestObservable<HttpResultMsg> loginWithWx(HashMap<String, Object> params) {
        // The WeChat login and phone binding go through the same ApiClient service as the
        // phone-based calls.
        return ApiClient.getInstance().getService().loginWithWx(FormBodyBuilder.mapToJsonBody(params));
    }

    /**
     * 微信绑定手机
     */
    public RequestObservable<HttpResultMsg> bindWxWithPhone(HashMap<String, Object> params) {
        return ApiClient.getInstance().getService().bindWxWithPhone(FormBodyBuilder.mapToJsonBody(params));
    }
}
