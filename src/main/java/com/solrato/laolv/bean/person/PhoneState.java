/*
 * Carries two answers about a phone number: whether it is registered and whether a password is
 * set. Both start as false.
 */
package com.solrato.laolv.bean.person;

public class PhoneState {

    private boolean isRegisted; //手机号码是否已经注册
    private boolean isPwdSet;  //手机号码是否已经设置密码


    public boolean isRegisted() {
        return isRegisted;
    }

    public void setRegisted(boolean isRegisted) {
        this.isRegisted = isRegisted;
    }

    public boolean isPwdSet() {
        return isPwdSet;
    }

    public void setPwdSet(boolean isPwdSet) {
        this.isPwdSet = isPwdSet;
    }
}
