// Stand-in for the app's backend (which can't be had here): the sign-in endpoints.
package backend;

/**
 * 登录: 短信验证码、登录、查手机号、注册、找回 / 设置密码、微信登录与绑定
 * (getSmsCode, login, checkPhone, register, smsCodeCheck, setPwdByCode, setPassword,
 * wxMpLoginByUnionid, registerByUnionid, enterpriseInvitation; J4–J9, J30), 由负责登录的一方补上.
 * 账号、验证码、会话在 BackendState (createAccount, issueSmsCode / checkSmsCode, openSession).
 */
public class LoginApi {

    public static void register(BackendServer server) {
        // 登录、验证码、密码、微信的接口在这里登记.
    }
}
