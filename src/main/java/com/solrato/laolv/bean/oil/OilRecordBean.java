/*
 * One page of card transactions: page and total pages for paging, plus entries that mix server
 * fields with two UI-only booleans. The server fields describe who made each transaction, its
 * counterparty, the resulting balance, the time and a signed amount. enableOpen and open let a
 * list remember, per row, whether the remark can expand and whether it is expanded now. Because
 * these flags live on the entry itself, replacing the list with freshly loaded entries resets them
 * to false.
 */
package com.solrato.laolv.bean.oil;

import java.util.List;

/**
 * 一页油卡流水。page、pages 用于判断能否加载更多。
 */
public class OilRecordBean {

    private int page;
    private int pages;
    private List<DataBean> data;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String userDescribe;//流水说明
        private String consumerPhone;//消费人手机号
        private int circulationType;//流转类型 91、92 显示对方手机号
        private String circulationPhone;//对方手机号
        private String cardBalance;//卡余额
        private String optionDate;//时间
        /**
         * Signed double, so display code branches on the sign; e.g. 50.0 is an incoming amount and
         * -50.0 an outgoing one.
         */
        private double payAmount;//金额，正数为入账
        private String remark;//备注
        /**
         * Starts false, as open does, on every newly created entry.
         */
        private boolean enableOpen;//备注可展开（界面状态）
        private boolean open;//备注已展开（界面状态）

        public String getUserDescribe() {
            return userDescribe;
        }

        public void setUserDescribe(String userDescribe) {
            this.userDescribe = userDescribe;
        }

        public String getConsumerPhone() {
            return consumerPhone;
        }

        public void setConsumerPhone(String consumerPhone) {
            this.consumerPhone = consumerPhone;
        }

        public int getCirculationType() {
            return circulationType;
        }

        public void setCirculationType(int circulationType) {
            this.circulationType = circulationType;
        }

        public String getCirculationPhone() {
            return circulationPhone;
        }

        public void setCirculationPhone(String circulationPhone) {
            this.circulationPhone = circulationPhone;
        }

        public String getCardBalance() {
            return cardBalance;
        }

        public void setCardBalance(String cardBalance) {
            this.cardBalance = cardBalance;
        }

        public String getOptionDate() {
            return optionDate;
        }

        public void setOptionDate(String optionDate) {
            this.optionDate = optionDate;
        }

        public double getPayAmount() {
            return payAmount;
        }

        public void setPayAmount(double payAmount) {
            this.payAmount = payAmount;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public boolean isEnableOpen() {
            return enableOpen;
        }

        public void setEnableOpen(boolean enableOpen) {
            this.enableOpen = enableOpen;
        }

        public boolean isOpen() {
            return open;
        }

        public void setOpen(boolean open) {
            this.open = open;
        }
    }
}
