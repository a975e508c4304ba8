/*
 * Holds what the payment result page shows for one order: status codes, amounts, card, station and
 * driver details, voice prompt text and display switches. It is a plain Serializable holder with
 * no logic of its own. Each field has a getter, but only some have setters. The int fields carry
 * codes that are explained in the field comments, and the getters return them unchanged, so
 * callers must read the codes themselves.
 */
package com.solrato.laolv.bean.order;

import java.io.Serializable;

public class PayResultBean implements Serializable //支付结果页
{
    private String orderNo;//订单编号
    /**
     * getPayStatus returns the raw code. For example, 3 comes back as 3 for a failed payment, so a
     * new status code needs handling in callers, not here.
     */
    private int payStatus;//0待支付，1已支付，2已退款,3支付失败，4审核中
    private String payStatusDescribe;//注：抵用券使用logo=3
    private String refuelingNum;//加油号
    private String oilDescribe;//油品信息
    /**
     * The hint text is stored as is. Nothing in this class fills it in from payStatus.
     */
    private String payFailHintStr;//支付失败时，现显示的提示信息
    private String companyName;//车队名称
    private String cardType;//车卡品牌
    /**
     * Amounts, prices and litres are kept as text. No arithmetic or formatting happens here, so
     * callers convert them if they need numbers.
     */
    private String payAmount;//已支付金额
    private String cardNo;//车卡号
    private String osgCode;//OSG编卡
    private String payTime;//支付时间
    private String driverPhone;//司机电话
    private String stationNum;//加油站编号
    private String stationName;//加油站名称
    private String stationImage;//加油站图片
    private String content;//提示内容---大牌，促销
    private String price;//价格
    private String voiceMsg;//语音内容
    private String voiceContent;//语音提示
    private int cardUseType;//车卡用途
    private String currentTime;//当前计时内容(已计时时间)
    /**
     * The display flags are plain ints with no range check, so a value outside the listed codes
     * reaches callers as it is.
     */
    private int displayTime;//显示计时功能，0：不显示，1：显示
    /**
     * Code 1 shows the paid amount and code 2 shows the litre count held in oilAmount. Code 0, or
     * any other value, is for the caller to treat as hidden.
     */
    private int modeType;//显示模式类型，0:不显示，1：显示加油金额，2：显示加油升数
    private String oilAmount;//气升数
    private int ossSource;//是否支持拒签，0：不支持，1：支持
    private int shopCodeType;//商超优惠券扫码方式 0:拉起外部 1：内部完成

    /**
     * shopCodeType has no setter. The same holds for price, the two voice fields, cardUseType,
     * currentTime, displayTime, modeType, oilAmount and ossSource. Code that builds this bean only
     * through setters leaves them at null or 0.
     */
    public int getShopCodeType() {
        return shopCodeType;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public String getPayStatusDescribe() {
        return payStatusDescribe;
    }

    public String getRefuelingNum() {
        return refuelingNum;
    }

    public String getOilDescribe() {
        return oilDescribe;
    }

    public String getPayFailHintStr() {
        return payFailHintStr;
    }

    /**
     * This is the only setter placed among the getters. It lets the failure hint be replaced after
     * the other fields are set.
     */
    public void setPayFailHintStr(String payFailHintStr) {
        this.payFailHintStr = payFailHintStr;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCardType() {
        return cardType;
    }

    public int getCardUseType() {
        return cardUseType;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getOsgCode() {
        return osgCode;
    }

    public String getPayTime() {
        return payTime;
    }

    public String getDriverPhone() {
        return driverPhone;
    }

    public String getStationName() {
        return stationName;
    }

    public String getStationImage() {
        return stationImage;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public void setPayStatusDescribe(String payStatusDescribe) {
        this.payStatusDescribe = payStatusDescribe;
    }

    public void setRefuelingNum(String refuelingNum) {
        this.refuelingNum = refuelingNum;
    }

    public void setOilDescribe(String oilDescribe) {
        this.oilDescribe = oilDescribe;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setOsgCode(String osgCode) {
        this.osgCode = osgCode;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public void setDriverPhone(String driverPhone) {
        this.driverPhone = driverPhone;
    }

    public String getStationNum() {
        return stationNum;
    }

    public void setStationNum(String stationNum) {
        this.stationNum = stationNum;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public void setStationImage(String stationImage) {
        this.stationImage = stationImage;
    }


    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPrice() {
        return price;
    }

    public String getVoiceMsg() {//语音提示
        return voiceMsg;
    }

    public String getVoiceContent() {//语音提示
        return voiceContent;
    }

    public String getCurrentTime() {
        return currentTime;
    }

    public int getDisplayTime() {
        return displayTime;
    }

    public int getModeType() {
        return modeType;
    }

    public String getOilAmount() {
        return oilAmount;
    }

    public int getOssSource() {
        return ossSource;
    }
}
