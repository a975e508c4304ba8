/*
 * Carries the full detail of one order: identity, station, amounts, payment, card restrictions,
 * refund and activity data. Most fields have plain getter and setter pairs with no checks. From
 * cashReturn on, and for shopCodeType, the fields are read-only and are filled from JSON by Gson,
 * which matches keys to field names. refundHide() and hasProduct() turn int fields into booleans.
 * Money and dates are strings, so callers parse them before any arithmetic. The class and its
 * nested types are Serializable, so an instance can be passed as a single object.
 */
package com.solrato.laolv.bean.order;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class OrderDetailBean implements Serializable {
    private int orderStatus;//订单状态
    private String orderStatusDescribe;//订单状态描述
    private String oilStationName;//站名
    /**
     * A String here but an int in StationOrderInfoBean, so matching the two needs conversion.
     */
    private String oilStationNo;//站id
    private int oilStationStatus;//加油站状态
    private String realAmount;//订单实付金额

    private String oilDescribe;//油号
    private String solratoPrice;//掌柜价
    private String refuelingNum;//加油数量
    /**
     * realAmount, orderAmount and payableAmount are separate strings; nothing here derives one
     * from another, so each is shown exactly as received.
     */
    private String orderAmount;//订单金额
    private String payableAmount;//应付金额
    private String companyName;//用户所在公司
    private String orderNo;//订单编号
    private String createDate;//创建日期
    private String cancelDate;//取消日期
    /**
     * A String here but an Object in OilingOrderBean.
     */
    private String osgCode;//加油枪编号
    private String payDate;//支付日期
    private String hotlinePhone;//站热线
    private String payType;//订单交易

    private String payTypeDirection;//支付方式说明
    private String oilOaBalance;//当前公司账号余额
    private String refundAmount;//退款金额
    /**
     * Stored as an int rather than a boolean; this class never interprets it, so callers decide
     * which values allow cancelling.
     */
    private int isCancellable;//是否可取消

    private int restrictionType;
    private String restrictionDes; //优惠描述
    /**
     * A String here although CardVosBean.limitAmount is a double, so copying between them needs
     * conversion.
     */
    private String limitAmount; //分期额度
    private int cardUseType;//卡使用类型
    private String carNum;//车牌

    private String aoCode;//壳牌卡
    private String frozenAmount;//冻结金额
    private String skuListPrice;//单价
    private String oilAmount;//金额

    private String discount;//贵宾卡优惠金额
    private String actDesc;//活动描述
    private String cashReturn;//燃油币返现描述
    private String expectedCashReturn;//燃油币预计返现的文案
    /**
     * The same string and int pair appears in ShangQiVerificationVo, and both are read-only here.
     */
    private String currentTime;//当前时间
    private int displayTime;//持续显示时间
    private int modeType;//无感知加油模式
    private int refundHideType; //是否隐藏退款入口 1-隐藏退款
    /**
     * Same JSON key and same type as in OrderCompleteActDialogBean, so both beans parse this block
     * the same way.
     */
    @SerializedName("platformStationActivity")
    private OrderCompleteActDialogBean.PlatformStationActivity platformStationAct;
    private int ossSource;//oss订单来源
    /**
     * Read only through hasProduct(), which turns the count into a yes or no answer.
     */
    private int promotionProductCount;
    /**
     * Null when the response has no coupon list, so callers check before iterating.
     */
    private List<CouponList> couponList;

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

    public int getOilStationStatus() {
        return oilStationStatus;
    }

    public void setOilStationStatus(int oilStationStatus) {
        this.oilStationStatus = oilStationStatus;
    }

    public String getRealAmount() {
        return realAmount;
    }

    public void setRealAmount(String realAmount) {
        this.realAmount = realAmount;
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

    public int getCardType() {
        return cardType;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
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

    public String getPayDate() {
        return payDate;
    }

    public void setPayDate(String payDate) {
        this.payDate = payDate;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getPayTypeDirection() {
        return payTypeDirection;
    }

    public void setPayTypeDirection(String payTypeDirection) {
        this.payTypeDirection = payTypeDirection;
    }

    public String getHotlinePhone() {
        return hotlinePhone;
    }

    public void setHotlinePhone(String hotlinePhone) {
        this.hotlinePhone = hotlinePhone;
    }

    public String getCancelDate() {
        return cancelDate;
    }

    public void setCancelDate(String cancelDate) {
        this.cancelDate = cancelDate;
    }

    public String getOilOaBalance() {
        return oilOaBalance;
    }

    public void setOilOaBalance(String oilOaBalance) {
        this.oilOaBalance = oilOaBalance;
    }

    public String getRefundAmount() {
        return refundAmount;
    }

    public void setRefundAmount(String refundAmount) {
        this.refundAmount = refundAmount;
    }

    public String getOsgCode() {
        return osgCode;
    }

    public void setOsgCode(String osgCode) {
        this.osgCode = osgCode;
    }

    public int getRestrictionType() {
        return restrictionType;
    }

    public void setRestrictionType(int restrictionType) {
        this.restrictionType = restrictionType;
    }

    public String getRestrictionDes() {
        return restrictionDes;
    }

    public void setRestrictionDes(String restrictionDes) {
        this.restrictionDes = restrictionDes;
    }

    public String getLimitAmount() {
        return limitAmount;
    }

    public void setLimitAmount(String limitAmount) {
        this.limitAmount = limitAmount;
    }

    public int getCardUseType() {
        return cardUseType;
    }

    public void setCardUseType(int cardUseType) {
        this.cardUseType = cardUseType;
    }

    public String getCarNum() {
        return carNum;
    }

    public void setCarNum(String carNum) {
        this.carNum = carNum;
    }

    public int getIsCancellable() {
        return isCancellable;
    }

    public void setIsCancellable(int isCancellable) {
        this.isCancellable = isCancellable;
    }

    public String getAoCode() {
        return aoCode;
    }

    public void setAoCode(String aoCode) {
        this.aoCode = aoCode;
    }

    public String getFrozenAmount() {
        return frozenAmount;
    }

    public void setFrozenAmount(String frozenAmount) {
        this.frozenAmount = frozenAmount;
    }

    public String getSkuListPrice() {
        return skuListPrice;
    }

    public void setSkuListPrice(String skuListPrice) {
        this.skuListPrice = skuListPrice;
    }

    public String getOilAmount() {
        return oilAmount;
    }

    public void setOilAmount(String oilAmount) {
        this.oilAmount = oilAmount;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getActDesc() {
        return actDesc;
    }

    public void setActDesc(String actDesc) {
        this.actDesc = actDesc;
    }

    /**
     * Declared after its accessors, which Java allows; like the other int fields it reads 0 when
     * unset.
     */
    private int cardType;

    public String getCurrentTime() {
        return currentTime;
    }

    public int getDisplayTime() {
        return displayTime;
    }

    public int getModeType() {
        return modeType;
    }

    /**
     * True only when the value is exactly 1; the unset default 0 and any other value return false.
     */
    public boolean refundHide() {
        return refundHideType == 1;
    }

    public String getExpectedCashReturn() {
        return expectedCashReturn;
    }

    public String getCashReturn() {
        return cashReturn;
    }

    public int getOssSource() {
        return ossSource;
    }

    public OrderCompleteActDialogBean.PlatformStationActivity getPlatformStationAct() {
        return platformStationAct;
    }

    /**
     * True only for a positive count; the unset default 0 and any negative value both give false.
     */
    public boolean hasProduct() {
        return promotionProductCount > 0;
    }

    /**
     * Read-only, with the same name and type as the field in
     * CooperationBean.Data.NewShellVerificationVo.
     */
    private int shopCodeType;

    public int getShopCodeType() {
        return shopCodeType;
    }

    public List<CouponList> getCouponList() {
        return couponList;
    }

    /**
     * One coupon line with a name and an amount kept as text; both are read-only and null when the
     * key is missing.
     */
    public static class CouponList implements Serializable {
        private String name;
        private String amount;

        public String getName() {
            return name;
        }

        public String getAmount() {
            return amount;
        }

    }
}
