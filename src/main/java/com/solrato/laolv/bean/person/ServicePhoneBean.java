/*
 * Holds a single customer service number, kept as text exactly as received.
 */
package com.solrato.laolv.bean.person;

/**
 * 客服电话。
 */
public class ServicePhoneBean {

    private String tel;//客服电话，可带 '-'

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }
}
