/*
 * Holds the reply to a scratch card request: business code, title, message, phone, card balance
 * and a QR code parameter. Only qrCodeParam can be set.
 */
package com.solrato.laolv.bean.oil;

import unnamed.AppUtils;

public class ScratchBean {

    private int businessCode;// 	业务工单返回码
    private String title;//机手页标题
    private String businessMsg;//	业务工单返回信息
    private String phone;//司机手机号
    private String scrapingCardBalance = "";//	刮刮卡余额
    private String qrCodeParam;


    public String getQrCodeParam() {
        return qrCodeParam;
    }

    public void setQrCodeParam(String qrCodeParam) {
        this.qrCodeParam = qrCodeParam;
    }

    public int getBusinessCode() {
        return businessCode;
    }

    public String getTitle() {
        return title;
    }

    public String getBusinessMsg() {
        return businessMsg;
    }

    public String getPhone() {
        return phone;
    }

    public String getScrapingCardBalance() {
        // Returns the balance, or the empty string whenever AppUtils.isEmpty reports it empty, so
        // a null balance reaches callers as "".
        return AppUtils.isEmpty(scrapingCardBalance) ? "" : scrapingCardBalance;
    }
}
