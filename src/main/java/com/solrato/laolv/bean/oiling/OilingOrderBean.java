/*
 * Carries one refuelling order as a plain mutable holder, where each field has a getter and setter
 * that read and write it directly, with no checks and no conversion. Prices, quantities and
 * amounts are kept as strings, so any arithmetic or formatting is left to callers, and a null
 * passes through unchanged. The status exists both as an int code and as a separate text, and
 * nothing here keeps the two in step.
 */
package com.solrato.laolv.bean.oiling;

public class OilingOrderBean {

    /**
     * Defaults to 0 when never set, so this class alone cannot tell a real status 0 from a missing
     * one.
     */
    private int orderStatus;
    private String orderStatusDescribe;
    private String oilStationName;
    private String oilStationNo;
    private String oilDescribe;
    /**
     * These four money and quantity values are strings, not numbers, so summing or comparing them
     * needs parsing first, and the caller must handle a null or unparsable value.
     */
    private String solratoPrice;
    private String refuelingNum;
    private String orderAmount;
    private String payableAmount;
    private String companyName;
    private String orderNo;
    private String createDate;
    private String hotlinePhone;
    private String oilOaBalance;
    /**
     * Typed Object here, while StationGunVosBean and OrderDetailBean hold osgCode as a String, so
     * code copying between them must check or convert the value first.
     */
    private Object osgCode;

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getOrderStatusDescribe() {
        return orderStatusDescribe;
    }

    public void setOrderStatusDescribe(String orderStatusDescribe) {
        this.orderStatusDescribe = orderStatusDescribe;
    }

    public String getOilStationName() {
        return oilStationName;
    }

    public void setOilStationName(String oilStationName) {
        this.oilStationName = oilStationName;
    }

    public String getOilStationNo() {
        return oilStationNo;
    }

    public void setOilStationNo(String oilStationNo) {
        this.oilStationNo = oilStationNo;
    }

    public String getOilDescribe() {
        return oilDescribe;
    }

    public void setOilDescribe(String oilDescribe) {
        this.oilDescribe = oilDescribe;
    }

    public String getSolratoPrice() {
        return solratoPrice;
    }

    public void setSolratoPrice(String solratoPrice) {
        this.solratoPrice = solratoPrice;
    }

    public String getRefuelingNum() {
        return refuelingNum;
    }

    public void setRefuelingNum(String refuelingNum) {
        this.refuelingNum = refuelingNum;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(String orderAmount) {
        this.orderAmount = orderAmount;
    }

    public String getPayableAmount() {
        return payableAmount;
    }

    public void setPayableAmount(String payableAmount) {
        this.payableAmount = payableAmount;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getHotlinePhone() {
        return hotlinePhone;
    }

    public void setHotlinePhone(String hotlinePhone) {
        this.hotlinePhone = hotlinePhone;
    }

    public String getOilOaBalance() {
        return oilOaBalance;
    }

    public void setOilOaBalance(String oilOaBalance) {
        this.oilOaBalance = oilOaBalance;
    }

    public Object getOsgCode() {
        return osgCode;
    }

    public void setOsgCode(Object osgCode) {
        this.osgCode = osgCode;
    }
}
