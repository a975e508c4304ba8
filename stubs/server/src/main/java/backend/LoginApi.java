// Stand-in for the app's backend (which can't be had here): the sign-in endpoints.
package backend;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 登录: 短信验证码、登录、查手机号、注册、找回 / 设置密码、微信登录与绑定、企业邀请
 * (getSmsCode, login, checkPhone, register, smsCodeCheck, setPwdByCode, setPassword,
 * wxMpLoginByUnionid, registerByUnionid, enterpriseInvitation).
 * 账号、验证码、会话在 BackendState (createAccount, issueSmsCode / checkSmsCode, openSession).
 * 密码为 App 发来的密文 (PasswordUtils), 原样保存与比较.
 */
public class LoginApi {

    /** 找回密码的凭证 (smsCodeCheck 发出, setPwdByCode 用掉), 有效期同验证码. */
    static class AuthCodes {
        final Map<String, String[]> byCode = new HashMap<>();
        final SecureRandom random = new SecureRandom();
    }

    /** 账号的企业司机信息 (enterpriseInvitation). */
    public static class Enterprise {
        public String employeeName;
        public String employeeIdCard;
        public String driverType;
        public String endDate;
        public String belongCompany;
        public String parentCompany;
        public String inviterMemberId;
    }

    public static void register(BackendServer server) {
        server.publicRoute("common/driver/common/getSmsCode", LoginApi::getSmsCode);
        server.publicRoute("driver/common/login", LoginApi::login);
        server.publicRoute("common/driver/common/checkPhone", LoginApi::checkPhone);
        server.publicRoute("common/driver/common/register", LoginApi::registerAccount);
        server.publicRoute("common/driver/common/smsCodeCheck", LoginApi::smsCodeCheck);
        server.publicRoute("common/driver/common/setPwdByCode", LoginApi::setPwdByCode);
        server.userRoute("driver/common/setPassword", LoginApi::setPassword);
        server.publicRoute("common/driver/common/wxMpLoginByUnionid", LoginApi::wxMpLoginByUnionid);
        server.publicRoute("common/driver/common/registerByUnionid", LoginApi::registerByUnionid);
        server.publicRoute("driver/common/enterpriseInvitation", LoginApi::enterpriseInvitation);
    }

    /**
     * {phone, codeType: 1 登录 / 2 注册 / 3 找回密码 / 4 绑定微信} -> 发一条验证码 (测试用 lastSmsCode 取).
     * 注册要求未注册, 找回密码要求已注册.
     */
    static Object getSmsCode(ApiCall call) {
        String phone = phone(call);
        int codeType = call.integer("codeType", 0);
        if (codeType < BackendState.CODE_LOGIN || codeType > BackendState.CODE_BIND_WX) {
            throw ApiError.fail("验证码类型错误");
        }
        boolean registered = call.state().accountByPhone(phone) != null;
        if (codeType == BackendState.CODE_REGISTER && registered) {
            throw ApiError.fail("该手机号已注册");
        }
        if (codeType == BackendState.CODE_RESET_PWD && !registered) {
            throw ApiError.fail("该手机号还未注册");
        }
        call.state().issueSmsCode(phone, codeType);
        return null;
    }

    /**
     * {phone, loginMode: 1 验证码 (code) / 2 密码 (password 密文), clientType} -> LoginBean.
     */
    static Object login(ApiCall call) {
        String phone = phone(call);
        BackendState.Account account = call.state().accountByPhone(phone);
        if (account == null) {
            throw ApiError.fail("该手机号还未注册");
        }
        int loginMode = call.integer("loginMode", 0);
        if (loginMode == 1) {
            checkCode(call, phone, BackendState.CODE_LOGIN);
        } else if (loginMode == 2) {
            if (!account.hasSetPwd()) {
                throw ApiError.fail("未设置登录密码，请使用验证码登录");
            }
            if (!account.password.equals(call.str("password"))) {
                throw ApiError.fail("手机号或密码错误");
            }
        } else {
            throw ApiError.fail("登录方式错误");
        }
        return loginBean(call, account);
    }

    /** {phone} -> {hasRegister, hasSetPwd} (1 是 / 0 否). */
    static Object checkPhone(ApiCall call) {
        BackendState.Account account = call.state().accountByPhone(phone(call));
        return ApiCall.obj("hasRegister", account == null ? 0 : 1,
                "hasSetPwd", account != null && account.hasSetPwd() ? 1 : 0);
    }

    /** {phone, code} -> 新账号的 LoginBean. */
    static Object registerAccount(ApiCall call) {
        String phone = phone(call);
        if (call.state().accountByPhone(phone) != null) {
            throw ApiError.fail("该手机号已注册");
        }
        checkCode(call, phone, BackendState.CODE_REGISTER);
        return loginBean(call, call.state().createAccount(phone));
    }

    /** {phone, code} (找回密码的验证码) -> {authCode}, setPwdByCode 凭它设新密码. */
    static Object smsCodeCheck(ApiCall call) {
        String phone = phone(call);
        checkCode(call, phone, BackendState.CODE_RESET_PWD);
        AuthCodes authCodes = call.state().area(AuthCodes.class);
        String authCode = Long.toHexString(authCodes.random.nextLong()) + Long.toHexString(authCodes.random.nextLong());
        authCodes.byCode.put(authCode, new String[]{phone,
                String.valueOf(call.state().now() + BackendState.SMS_CODE_TTL_MILLIS)});
        return ApiCall.obj("authCode", authCode);
    }

    /** {phone, password (密文), authCode} -> 设新密码, 凭证用掉. */
    static Object setPwdByCode(ApiCall call) {
        String phone = phone(call);
        String[] auth = call.state().area(AuthCodes.class).byCode.remove(call.str("authCode", ""));
        if (auth == null || !auth[0].equals(phone) || call.state().now() > Long.parseLong(auth[1])) {
            throw ApiError.fail("验证已失效，请重新获取验证码");
        }
        BackendState.Account account = call.state().accountByPhone(phone);
        if (account == null) {
            throw ApiError.fail("该手机号还未注册");
        }
        account.password = password(call);
        return null;
    }

    /**
     * {type: 1 首次设置 / 2 修改, oldPassword (密文或 ""), password (密文)}: 登录账号的密码.
     * 首次设置要求还没有密码; 修改要求原密码相符.
     */
    static Object setPassword(ApiCall call) {
        BackendState.Account account = call.user();
        int type = call.integer("type", 0);
        if (type == 1) {
            if (account.hasSetPwd()) {
                throw ApiError.fail("已设置过登录密码");
            }
        } else if (type == 2) {
            if (!account.hasSetPwd() || !account.password.equals(call.str("oldPassword"))) {
                throw ApiError.fail("原密码错误");
            }
        } else {
            throw ApiError.fail("设置类型错误");
        }
        account.password = password(call);
        return null;
    }

    /**
     * {unionid, nickName, province, cityName, avatar, gender} -> 绑定过该微信的账号: 登录 (isReg 1);
     * 否则 isReg 0, App 去绑定手机号.
     */
    static Object wxMpLoginByUnionid(ApiCall call) {
        String unionid = call.str("unionid");
        if (unionid == null || unionid.isEmpty()) {
            throw ApiError.fail("缺少微信unionid");
        }
        BackendState.Account account = call.state().accountByUnionid(unionid);
        if (account == null) {
            return ApiCall.obj("isReg", 0);
        }
        wxProfile(call, account);
        return loginBean(call, account);
    }

    /**
     * {phone, code (绑定微信的验证码), unionid, openid, nickName, cityName, province, avatar, gender}
     * -> 手机号的账号 (没有则注册) 绑上该微信并登录.
     */
    static Object registerByUnionid(ApiCall call) {
        String phone = phone(call);
        String unionid = call.str("unionid");
        if (unionid == null || unionid.isEmpty()) {
            throw ApiError.fail("缺少微信unionid");
        }
        checkCode(call, phone, BackendState.CODE_BIND_WX);
        BackendState.Account bound = call.state().accountByUnionid(unionid);
        BackendState.Account account = call.state().accountByPhone(phone);
        if (bound != null && bound != account) {
            throw ApiError.fail("该微信已绑定其他手机号");
        }
        if (account != null && account.unionid != null && !account.unionid.equals(unionid)) {
            throw ApiError.fail("该手机号已绑定其他微信");
        }
        account = call.state().createAccount(phone);
        account.unionid = unionid;
        account.openid = call.str("openid");
        wxProfile(call, account);
        return loginBean(call, account);
    }

    /**
     * 企业邀请司机: {employeeMobile, code (登录验证码), employeeName, employeeIdCard, carNumber,
     * memberId (邀请人), driverType, endDate, belongCompany, parentCompany} -> 司机账号 (没有则注册)
     * 记下企业信息; 回司机账号的 LoginBean.
     */
    static Object enterpriseInvitation(ApiCall call) {
        String phone = call.str("employeeMobile", "").trim();
        if (!phone.matches("^1[3-9]\\d{9}$")) {
            throw ApiError.fail("手机号格式不正确");
        }
        if (!call.state().checkSmsCode(phone, BackendState.CODE_LOGIN, call.str("code"))) {
            throw ApiError.fail("验证码错误或已过期");
        }
        BackendState.Account account = call.state().createAccount(phone);
        Enterprise enterprise = account.area(Enterprise.class);
        enterprise.employeeName = call.str("employeeName");
        enterprise.employeeIdCard = call.str("employeeIdCard");
        enterprise.driverType = call.str("driverType");
        enterprise.endDate = call.str("endDate");
        enterprise.belongCompany = call.str("belongCompany");
        enterprise.parentCompany = call.str("parentCompany");
        enterprise.inviterMemberId = call.str("memberId");
        if (account.userName == null && enterprise.employeeName != null) {
            account.userName = enterprise.employeeName;
        }
        if (call.has("carNumber")) {
            account.carNumber = call.str("carNumber").toUpperCase(Locale.ROOT);
        }
        return loginBean(call, account);
    }

    /* ------------------------------ 工具 ------------------------------ */

    /** 开一个会话: LoginBean {accessToken, memberId, mobile, isReg 1}. */
    static JsonObject loginBean(ApiCall call, BackendState.Account account) {
        return ApiCall.obj("accessToken", call.state().openSession(account),
                "memberId", account.memberId,
                "mobile", account.phone,
                "isReg", 1);
    }

    /** 请求中的手机号, 须为 11 位手机号. */
    private static String phone(ApiCall call) {
        String phone = call.str("phone", "").trim();
        if (phone.isEmpty()) {
            throw ApiError.fail("请输入手机号");
        }
        if (!phone.matches("^1[3-9]\\d{9}$")) {
            throw ApiError.fail("手机号格式不正确");
        }
        return phone;
    }

    private static void checkCode(ApiCall call, String phone, int codeType) {
        if (!call.state().checkSmsCode(phone, codeType, call.str("code"))) {
            throw ApiError.fail("验证码错误或已过期");
        }
    }

    private static String password(ApiCall call) {
        String password = call.str("password", "");
        if (password.isEmpty()) {
            throw ApiError.fail("请输入密码");
        }
        return password;
    }

    private static void wxProfile(ApiCall call, BackendState.Account account) {
        account.nickName = call.str("nickName", account.nickName);
        account.avatar = call.str("avatar", account.avatar);
        account.gender = call.str("gender", account.gender);
        account.province = call.str("province", account.province);
        account.cityName = call.str("cityName", account.cityName);
    }
}
