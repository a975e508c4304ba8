/*
 * Runs the account requests behind the login screens: sending and checking SMS codes, checking a
 * phone number, code or password login, registration, setting a password, and the Wx login and
 * phone binding. Each public method builds a HashMap of parameters and calls the matching
 * LoginModule request obtained through getModel. It then reports the outcome through one
 * MutableLiveData per flow, which the getters at the end expose. A non-null payload counts as
 * success, while an empty payload, a parse error or onFailure publishes false or null, so
 * observers read null or false as failure. Login, registration and phone binding write phone,
 * token and member id into the UserSession singleton before publishing, and login and binding then
 * post event_login_success on RxBus.
 */
package com.solrato.laolv.ui.login.viewModel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;

import com.solrato.laolv.arch.BaseAndroidViewModel;
import com.solrato.laolv.bean.person.LoginBean;
import com.solrato.laolv.bean.person.PhoneState;
import com.solrato.laolv.net.HttpResultMsg;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppUtils;
import unnamed.GsonHolder;
import unnamed.PasswordUtils;
import unnamed.RequestConfig;
import unnamed.ResultCallback;
import unnamed.ResultHolder;
import unnamed.RxBus;
import unnamed.UserSession;

public class LoginViewModel extends BaseAndroidViewModel {
    /**
     * Set to true when the verify-code request returns data, and to false on an empty payload or a
     * failure. Like every field below, it is written with setValue, which LiveData only allows on
     * the main thread.
     */
    private final MutableLiveData<Boolean> verifyCodeResult = new MutableLiveData<>();
    /**
     * Holds the password and registration flags parsed by checkPhone. It is null when there is no
     * payload, when the payload does not parse, or when the request fails.
     */
    private final MutableLiveData<PhoneState> phoneState = new MutableLiveData<>();
    /**
     * Login result bean, null for any kind of failure; loginWithCode and loginWithPassword both
     * reach it through login.
     */
    private final MutableLiveData<LoginBean> loginResult = new MutableLiveData<>();
    private final MutableLiveData<LoginBean> registerResult = new MutableLiveData<>();
    /**
     * The authCode string from verifySmsCode. Null marks a failure, while an empty string means a
     * response that carried no authCode key.
     */
    private final MutableLiveData<String> authCode = new MutableLiveData<>();
    /**
     * Shared by setPasswordNotLogin and setPassword, so an observer cannot tell which of the two
     * requests produced a given true or false.
     */
    private final MutableLiveData<Boolean> pwdSetResult = new MutableLiveData<>();
    /**
     * Wx login result; unlike loginResult it is published without touching UserSession.
     */
    private final MutableLiveData<LoginBean> wxLoginResult = new MutableLiveData<>();
    private final MutableLiveData<LoginBean> wxBindResult = new MutableLiveData<>();

    public LoginViewModel(Application application) {
        super(application);
    }

    /**
     * codeType is passed through unchanged. The result counts as success whenever result.data is
     * non-null, without looking inside the payload.
     */
    public void sendVerifyCode(boolean showLoading, String myPhone, int codeType) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("phone", myPhone);
        hashMap.put("codeType", codeType);
        getModel(LoginModule.class).getVerifyCode(hashMap).execute(new RequestConfig.Builder().setShowLoading(showLoading).
                setHttpResult(new ResultCallback<HttpResultMsg>() {
                    @Override
                    public void onSuccess(ResultHolder<HttpResultMsg> result) {
                        if (result.data != null) {
                            verifyCodeResult.setValue(true);
                        } else {
                            verifyCodeResult.setValue(false);
                        }
                    }

                    @Override
                    public void onFailure(ResultHolder<HttpResultMsg> result) {
                        verifyCodeResult.setValue(false);
                    }
                }).build(), this);
    }

    public void checkPhone(boolean showLoading, String myPhone) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("phone", myPhone);
        getModel(LoginModule.class).checkPhone(hashMap).execute(new RequestConfig.Builder().setShowLoading(showLoading).
                setHttpResult(new ResultCallback<HttpResultMsg>() {
                    @Override
                    public void onSuccess(ResultHolder<HttpResultMsg> result) {
                        if (result.data != null) {
                            try {
                                // Gson turns the payload back into JSON text so that org.json can
                                // read the two flags with defaults. optInt gives 0 for a missing
                                // or non-numeric key, which reads as false.
                                String response2 = GsonHolder.toJson(result.data.getData());
                                JSONObject jsonObject = new JSONObject(response2);
                                int hasSetPwd = jsonObject.optInt("hasSetPwd", 0);
                                int hasRegister = jsonObject.optInt("hasRegister", 0);
                                PhoneState state = new PhoneState();
                                // Only the value 1 means true. For example,
                                // {"hasSetPwd":1,"hasRegister":0} gives pwdSet true and registered
                                // false, and a value of 2 would also give false.
                                state.setPwdSet(hasSetPwd == 1);
                                state.setRegisted(hasRegister == 1);
                                phoneState.setValue(state);

                                // The session's password flag is only updated when a token is
                                // already stored, so checking a phone with no stored token leaves
                                // UserSession untouched.
                                if (!AppUtils.isEmpty(UserSession.getInstance().getUserToken())) {
                                    UserSession.getInstance().setPwdSet(state.isPwdSet());
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                                // A parse failure is reported the same way as a failed request, as
                                // null.
                                phoneState.setValue(null);
                            }
                        } else {
                            phoneState.setValue(null);
                        }
                    }

                    @Override
                    public void onFailure(ResultHolder<HttpResultMsg> result) {
                        phoneState.setValue(null);
                    }
                }).build(), this);
    }

    /**
     * loginMode 1 means a login with an SMS code. The password variant below sends 2. Both go
     * through login.
     */
    public void loginWithCode(boolean showLoading, String myPhone, String myCode) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("phone", myPhone);
        hashMap.put("code", myCode);
        hashMap.put("loginMode", 1);
        login(showLoading, hashMap);
    }

    public void loginWithPassword(boolean showLoading, String myPhone, String myPassword) {
        // The password is encrypted with PasswordUtils before it goes into the map, whereas
        // loginWithCode sends the SMS code as given.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("phone", myPhone);
        hashMap.put("password", PasswordUtils.encrypt(myPassword));
        hashMap.put("loginMode", 2);
        login(showLoading, hashMap);
    }

    private void login(boolean showLoading, HashMap<String, Object> hashMap) {
        // Added here so both login variants send the same clientType; the caller's map is modified
        // in place.
        hashMap.put("clientType", 10001);
        getModel(LoginModule.class).login(hashMap).execute(new RequestConfig.Builder().setShowLoading(showLoading).
                setHttpResult(new ResultCallback<HttpResultMsg>() {
                    @Override
                    public void onSuccess(ResultHolder<HttpResultMsg> result) {
                        if (result.data != null) {
                            // fromJson may return null. In that case observers get null just as
                            // for a failed request, and no session field is written.
                            LoginBean loginBean = GsonHolder.fromJson(result.data.getData(), LoginBean.class);
                            if (loginBean != null) {
                                // The stored phone comes from the request map, not from the
                                // response; String.valueOf turns a missing phone entry into the
                                // text "null".
                                UserSession.getInstance().setUserPhone(String.valueOf(hashMap.get("phone")));
                                UserSession.getInstance().setUserToken(loginBean.getAccessToken());
                                UserSession.getInstance().setMemberId(loginBean.getMemberId());
                                // The session fields are written before loginResult is set, so an
                                // observer reacting to the bean already finds the new token in
                                // UserSession.
                                loginResult.setValue(loginBean);

                                // Parts of the app that do not observe loginResult learn of the
                                // login through this RxBus action.
                                RxBus.getInstance().postAction("event_login_success");
                            } else {
                                loginResult.setValue(null);
                            }
                        } else {
                            loginResult.setValue(null);
                        }
                    }

                    @Override
                    public void onFailure(ResultHolder<HttpResultMsg> result) {
                        loginResult.setValue(null);
                    }
                }).build(), this);
    }

    /**
     * Stores the session like login but posts no login-success event.
     */
    public void register(boolean showLoading, String myPhone, String myCode) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("phone", myPhone);
        hashMap.put("code", myCode);
        // Unlike login, the map carries neither loginMode nor clientType, only phone and code.
        getModel(LoginModule.class).register(hashMap).execute(new RequestConfig.Builder().setShowLoading(showLoading).
                setHttpResult(new ResultCallback<HttpResultMsg>() {
                    @Override
                    public void onSuccess(ResultHolder<HttpResultMsg> result) {
                        if (result.data != null) {
                            LoginBean loginBean = GsonHolder.fromJson(result.data.getData(), LoginBean.class);
                            if (loginBean != null) {
                                UserSession.getInstance().setUserPhone(String.valueOf(hashMap.get("phone")));
                                UserSession.getInstance().setUserToken(loginBean.getAccessToken());
                                UserSession.getInstance().setMemberId(loginBean.getMemberId());
                                registerResult.setValue(loginBean);
                            } else {
                                registerResult.setValue(null);
                            }
                        } else {
                            registerResult.setValue(null);
                        }
                    }

                    @Override
                    public void onFailure(ResultHolder<HttpResultMsg> result) {
                        registerResult.setValue(null);
                    }
                }).build(), this);
    }

    public void verifySmsCode(boolean showLoading, String myPhone, String code) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("phone", myPhone);
        hashMap.put("code", code);
        getModel(LoginModule.class).verifySmsCode(hashMap).execute(new RequestConfig.Builder().setShowLoading(showLoading).
                setHttpResult(new ResultCallback<HttpResultMsg>() {
                    @Override
                    public void onSuccess(ResultHolder<HttpResultMsg> result) {
                        if (result.data != null) {
                            try {
                                String response2 = GsonHolder.toJson(result.data.getData());
                                JSONObject jsonObject = new JSONObject(response2);
                                // optString yields an empty string when authCode is absent, so a
                                // payload without the key still publishes "" rather than null.
                                String authCode = jsonObject.optString("authCode");
                                // LoginViewModel.this is needed because the local variable
                                // authCode shadows the field inside the try block.
                                LoginViewModel.this.authCode.setValue(authCode);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // The local variable is out of scope in the catch block, so
                                // authCode here is the field.
                                authCode.setValue(null);
                            }
                        } else {
                            authCode.setValue(null);
                        }
                    }

                    @Override
                    public void onFailure(ResultHolder<HttpResultMsg> result) {
                        authCode.setValue(null);
                    }
                }).build(), this);
    }

    public void setPasswordNotLogin(boolean showLoading, String myPhone, String myPassword, String code) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("phone", myPhone);
        hashMap.put("password", PasswordUtils.encrypt(myPassword));
        // The code argument goes out under the authCode key, the same name verifySmsCode reads
        // from its response.
        hashMap.put("authCode", code);
        // Unlike the other requests, this one shows the success message.
        getModel(LoginModule.class).setPwdNotLogin(hashMap).execute(new RequestConfig.Builder().setShowLoading(showLoading)
                .setShowSuccessMessage(true).
                        setHttpResult(new ResultCallback<HttpResultMsg>() {
                            @Override
                            public void onSuccess(ResultHolder<HttpResultMsg> result) {
                                if (result.data != null) {
                                    pwdSetResult.setValue(true);
                                } else {
                                    pwdSetResult.setValue(false);
                                }
                            }

                            @Override
                            public void onFailure(ResultHolder<HttpResultMsg> result) {
                                pwdSetResult.setValue(false);
                            }
                        }).build(), this);
    }

    public void setPassword(boolean showLoading, int type, String oldPwd, String password) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("type", type);
        // When AppUtils.isEmpty reports oldPwd as empty, an empty string is sent instead of an
        // encrypted value; the new password is always encrypted.
        hashMap.put("oldPassword", AppUtils.isEmpty(oldPwd) ? "" : PasswordUtils.encrypt(oldPwd));
        hashMap.put("password", PasswordUtils.encrypt(password));
        getModel(LoginModule.class).setPwd(hashMap).execute(new RequestConfig.Builder().setShowLoading(showLoading).
                setHttpResult(new ResultCallback<HttpResultMsg>() {
                    @Override
                    public void onSuccess(ResultHolder<HttpResultMsg> result) {
                        if (result.data != null) {
                            pwdSetResult.setValue(true);
                        } else {
                            pwdSetResult.setValue(false);
                        }
                    }

                    @Override
                    public void onFailure(ResultHolder<HttpResultMsg> result) {
                        pwdSetResult.setValue(false);
                    }
                }).build(), this);
    }

    //微信登录
    public void loginWithWx(boolean showLoading, HashMap<String, Object> hashMap) {
        // The caller builds the whole map. The parsed bean is published as is, and unlike login
        // and bindWxWithPhone this writes no UserSession field and posts no RxBus action.
        getModel(LoginModule.class).loginWithWx(hashMap).execute(new RequestConfig.Builder().setShowLoading(showLoading).
                setHttpResult(new ResultCallback<HttpResultMsg>() {
                    @Override
                    public void onSuccess(ResultHolder<HttpResultMsg> result) {
                        if (result.data != null) {
                            LoginBean loginBean = GsonHolder.fromJson(result.data.getData(), LoginBean.class);
                            // A null from fromJson reaches observers unchanged and cannot be told
                            // apart from a failed request.
                            wxLoginResult.setValue(loginBean);
                        } else {
                            wxLoginResult.setValue(null);
                        }
                    }

                    @Override
                    public void onFailure(ResultHolder<HttpResultMsg> result) {
                        wxLoginResult.setValue(null);
                    }
                }).build(), this);
    }

    //微信登录绑定手机号：
    public void bindWxWithPhone(boolean showLoading, HashMap<String, Object> hashMap) {
        // The caller supplies the map, and its "phone" entry is what gets stored in UserSession on
        // success.
        getModel(LoginModule.class).bindWxWithPhone(hashMap).execute(new RequestConfig.Builder().setShowLoading(showLoading).
                setHttpResult(new ResultCallback<HttpResultMsg>() {
                    @Override
                    public void onSuccess(ResultHolder<HttpResultMsg> result) {
                        if (result.data != null) {
                            LoginBean loginBean = GsonHolder.fromJson(result.data.getData(), LoginBean.class);
                            if (loginBean != null) {
                                UserSession.getInstance().setUserPhone(String.valueOf(hashMap.get("phone")));
                                UserSession.getInstance().setUserToken(loginBean.getAccessToken());
                                UserSession.getInstance().setMemberId(loginBean.getMemberId());
                                wxBindResult.setValue(loginBean);

                                // As in login, the event is posted only after the session and
                                // result are updated.
                                RxBus.getInstance().postAction("event_login_success");
                            } else {
                                wxBindResult.setValue(null);
                            }
                        } else {
                            wxBindResult.setValue(null);
                        }
                    }

                    @Override
                    public void onFailure(ResultHolder<HttpResultMsg> result) {
                        wxBindResult.setValue(null);
                    }
                }).build(), this);
    }

    /**
     * The getters hand out the MutableLiveData itself, so anything holding it can also set values.
     */
    public MutableLiveData<Boolean> getVerifyCodeResult() {
        return verifyCodeResult;
    }

    public MutableLiveData<PhoneState> getPhoneState() {
        return phoneState;
    }

    public MutableLiveData<LoginBean> getLoginResult() {
        return loginResult;
    }

    public MutableLiveData<LoginBean> getRegisterResult() {
        return registerResult;
    }

    public MutableLiveData<String> getAuthCode() {
        return authCode;
    }

    public MutableLiveData<Boolean> getPwdSetResult() {
        return pwdSetResult;
    }

    public MutableLiveData<LoginBean> getWxLoginResult() {
        return wxLoginResult;
    }

    public MutableLiveData<LoginBean> getWxBindResult() {
        return wxBindResult;
    }
}
