/*
 * Turns each sign-in-related request's parameter map into a JSON body with FormBodyBuilder and
 * returns the matching ApiClient service call as an Observable, one method for each declaration in
 * LoginModule. Every method here uses ApiClient; none uses TimeoutApiClient. Several service calls
 * have names that differ from the method names, so callers who search by endpoint name should
 * check the mapping at each method.
 */
package com.solrato.laolv.ui.login.viewModel;

import com.solrato.laolv.net.HttpResultMsg;

import java.util.HashMap;

import unnamed.ApiClient;
import unnamed.FormBodyBuilder;
import unnamed.ModuleHolder;
import io.reactivex.Observable;

/**
 * 认证相关接口
 */
public class LoginModuleImpl extends ModuleHolder {
    /**
     * 发送验证码
     */
    public Observable<HttpResultMsg> getVerifyCode(HashMap<String, Object> params) {
        // The service call is getSmsCode, not getVerifyCode.
        return ApiClient.getInstance().getService().getSmsCode(FormBodyBuilder.mapToJsonBody(params));
    }

    /**
     * 登录
     */
    public Observable<HttpResultMsg> login(HashMap<String, Object> params) {
        return ApiClient.getInstance().getService().login(FormBodyBuilder.mapToJsonBody(params));
    }

    /**
     * 校验手机号
     */
    public Observable<HttpResultMsg> checkPhone(HashMap<String, Object> params) {
        return ApiClient.getInstance().getService().checkPhone(FormBodyBuilder.mapToJsonBody(params));
    }

    /**
     * 注册
     */
    public Observable<HttpResultMsg> register(HashMap<String, Object> params) {
        return ApiClient.getInstance().getService().register(FormBodyBuilder.mapToJsonBody(params));
    }

    /**
     * 验证短信验证码
     */
    public Observable<HttpResultMsg> verifySmsCode(HashMap<String, Object> params) {
        // Maps to the service's smsCodeCheck call.
        return ApiClient.getInstance().getService().smsCodeCheck(FormBodyBuilder.mapToJsonBody(params));
    }

    /**
     * 未登录时设置密码
     */
    public Observable<HttpResultMsg> setPwdNotLogin(HashMap<String, Object> params) {
        // Maps to the service's setPwdByCode call; setPwd below uses setPassword instead.
        return ApiClient.getInstance().getService().setPwdByCode(FormBodyBuilder.mapToJsonBody(params));
    }

    /**
     * 设置密码
     */
    public Observable<HttpResultMsg> setPwd(HashMap<String, Object> params) {
        return ApiClient.getInstance().getService().setPassword(FormBodyBuilder.mapToJsonBody(params));
    }

    /**
     * 微信登录
     */
    public Observable<HttpResultMsg> loginWithWx(HashMap<String, Object> params) {
        // Maps to the service's wxMpLoginByUnionid call.
        return ApiClient.getInstance().getService().wxMpLoginByUnionid(FormBodyBuilder.mapToJsonBody(params));
    }

    /**
     * 微信绑定手机
     */
    public Observable<HttpResultMsg> bindWxWithPhone(HashMap<String, Object> params) {
        // Maps to the service's registerByUnionid call.
        return ApiClient.getInstance().getService().registerByUnionid(FormBodyBuilder.mapToJsonBody(params));
    }
}
