/*
 * Holds a refund summary (station, order number, refunded total as a string, hotline) and a list
 * of progress steps. Each RefundDetailListsBean is one step with an int status, a text, a date
 * string and a remark, all behind plain setters and getters. The list keeps the order it was
 * given, and nothing here sorts it by date or status. Both classes implement Serializable so a
 * refund can be passed as one object.
 */
package com.solrato.laolv.bean.order;

import java.io.Serializable;
import java.util.List;

public class OrderRefundBean implements Serializable{

    private String oilStationName;
    private String orderNo;
    /**
     * The total is stored as text and is not computed from the steps, which carry no amounts.
     */
    private String refundAmount;
    private String hotlinePhone;
    /**
     * Null when never set, so callers check before iterating.
     */
    private List<RefundDetailListsBean> refundDetailLists;

    public String getOilStationName() {
        return oilStationName;
    }

    public void setOilStationName(String oilStationName) {
        this.oilStationName = oilStationName;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getRefundAmount() {
        return refundAmount;
    }

    public void setRefundAmount(String refundAmount) {
        this.refundAmount = refundAmount;
    }

    public String getHotlinePhone() {
        return hotlinePhone;
    }

    public void setHotlinePhone(String hotlinePhone) {
        this.hotlinePhone = hotlinePhone;
    }

    public List<RefundDetailListsBean> getRefundDetailLists() {
        return refundDetailLists;
    }

    public void setRefundDetailLists(List<RefundDetailListsBean> refundDetailLists) {
        this.refundDetailLists = refundDetailLists;
    }

    public static class RefundDetailListsBean implements Serializable {

        private int progressStatus;
        private String progressDescribe;
        private String progressDate;
        private String markDescribe;

        public int getProgressStatus() {
            return progressStatus;
        }

        public void setProgressStatus(int progressStatus) {
            this.progressStatus = progressStatus;
        }

        public String getProgressDescribe() {
            return progressDescribe;
        }

        public void setProgressDescribe(String progressDescribe) {
            this.progressDescribe = progressDescribe;
        }

        public String getMarkDescribe() {
            return markDescribe;
        }

        public void setMarkDescribe(String markDescribe) {
            this.markDescribe = markDescribe;
        }

        public String getProgressDate() {
            return progressDate;
        }

        public void setProgressDate(String progressDate) {
            this.progressDate = progressDate;
        }
    }
}
