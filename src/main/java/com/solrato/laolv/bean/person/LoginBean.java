/*
 * Carries what a login or registration returns: the access token, the member id, the phone number
 * and a registration flag.
 */
package com.solrato.laolv.bean.person;

/**
 * 登录、注册的结果。
 */
public class LoginBean {

    private String accessToken;//登录令牌
    private String memberId;//会员id
    private String mobile;//手机号
    /**
     * Only 1 means registered; the int default 0, as when the value is never set, reads as not
     * registered.
     */
    private int isReg;//是否已注册 1：是

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getIsReg() {
        return isReg;
    }

    public void setIsReg(int isReg) {
        this.isReg = isReg;
    }
}
