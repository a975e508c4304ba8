/*
 * Wraps a shield flag and a notice text; isShielded() is true only when the stored code is 2, and
 * any other code, including 0, reads as false.
 */
package com.solrato.laolv.bean.oil;

public class ShieldCheck {

    private int isShielded;
    private String noticeMsg;      //	服务器提示信息


    public boolean isShielded() {
        return isShielded == 2;
    }

    public String getNoticeMsg() {
        return noticeMsg;
    }
}
