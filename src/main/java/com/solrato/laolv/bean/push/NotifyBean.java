/*
 * Maps the extra JSON of a push message onto plain String fields. These cover the notice kind and
 * its target, device and channel codes, a message and content, the station name and image, and
 * order details. Numbers such as amount, litres and channel stay text, so a reader parses them or
 * compares them as strings. Any field that is never set stays null.
 */
package com.solrato.laolv.bean.push;

/**
 * 推送消息附带的 JSON（extra），所有值都是文本，数字类型的由调用方转换。
 */
public class NotifyBean {

    private String noticeType;//消息类型
    /**
     * What this id refers to depends on noticeType, so read noticeType first.
     */
    private String noticeTypeId;//对应的油站id、订单号等
    private String err;//设备通知类型
    /**
     * Compare as text, for example "1".equals(channel); it is never an int here.
     */
    private String channel;//渠道 1、2
    private String msg;//提示
    private String content;//内容
    private String ossName;//油站名称
    private String ossPic;//油站图片
    private String orderNumber;//订单号
    private String gunNum;//油枪号
    /**
     * Parse as a decimal: a value such as "35.5" fails Integer.parseInt.
     */
    private String skuLitre;//加油升数
    private String employeeMobile;//加油员手机号
    /**
     * Like skuLitre, this is text and must be parsed before any arithmetic.
     */
    private String amount;//金额
    private String productName;//油品
    /**
     * Kept as text, so parse it before comparing times.
     */
    private String orderTime;//下单时间

    public String getNoticeType() {
        return noticeType;
    }

    public void setNoticeType(String noticeType) {
        this.noticeType = noticeType;
    }

    public String getNoticeTypeId() {
        return noticeTypeId;
    }

    public void setNoticeTypeId(String noticeTypeId) {
        this.noticeTypeId = noticeTypeId;
    }

    public String getErr() {
        return err;
    }

    public void setErr(String err) {
        this.err = err;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getOssName() {
        return ossName;
    }

    public void setOssName(String ossName) {
        this.ossName = ossName;
    }

    public String getOssPic() {
        return ossPic;
    }

    public void setOssPic(String ossPic) {
        this.ossPic = ossPic;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getGunNum() {
        return gunNum;
    }

    public void setGunNum(String gunNum) {
        this.gunNum = gunNum;
    }

    public String getSkuLitre() {
        return skuLitre;
    }

    public void setSkuLitre(String skuLitre) {
        this.skuLitre = skuLitre;
    }

    public String getEmployeeMobile() {
        return employeeMobile;
    }

    public void setEmployeeMobile(String employeeMobile) {
        this.employeeMobile = employeeMobile;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }
}
