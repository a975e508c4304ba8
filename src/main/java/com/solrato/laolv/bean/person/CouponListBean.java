/*
 * Holds one page of coupons as received: the page number, the total page count and the coupon
 * entries. Every Coupon value is text, and the nested Coupon is Serializable on its own, so a
 * single coupon can be stored or passed without the page around it.
 */
package com.solrato.laolv.bean.person;

import java.io.Serializable;
import java.util.List;

/**
 * 一页优惠券。page、pages 用于判断能否加载更多。
 */
public class CouponListBean {

    private int page;
    private int pages;
    /**
     * Stays null until setData runs or the field is filled, so check it before iterating.
     */
    private List<Coupon> data;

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

    public List<Coupon> getData() {
        return data;
    }

    public void setData(List<Coupon> data) {
        this.data = data;
    }

    /**
     * 一张优惠券。金额是文本，计算前先转换；时间为“年-月-日 时:分:秒”。
     */
    public static class Coupon implements Serializable {
        private String couponId;//优惠券id
        private String name;//名称
        /**
         * Parse before comparing: as strings, "9" sorts after "10".
         */
        private String amount;//面额
        /**
         * Also text, so parse both this and the paid sum before comparing them.
         */
        private String bar;//使用门槛：实付满多少元
        /**
         * Compare start and end times as parsed dates; string order matches time order only while
         * every part keeps its zero-padded width.
         */
        private String startTime;//生效时间
        private String endTime;//失效时间
        private String description;//使用说明
        private String oilDescription;//可用油品

        public String getCouponId() {
            return couponId;
        }

        public void setCouponId(String couponId) {
            this.couponId = couponId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getBar() {
            return bar;
        }

        public void setBar(String bar) {
            this.bar = bar;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getOilDescription() {
            return oilDescription;
        }

        public void setOilDescription(String oilDescription) {
            this.oilDescription = oilDescription;
        }
    }
}
