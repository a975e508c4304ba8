/*
 * One page of orders with page and pages for paging; each entry is an OrderDetailBean subclass
 * that adds only an int oil type, so an entry can be passed anywhere an OrderDetailBean is
 * expected.
 */
package com.solrato.laolv.bean.order;

import java.util.List;

/**
 * 一页订单。page、pages 用于判断能否加载更多；每条订单与订单详情同名同义，另带油品类型。
 */
public class OrderListBean {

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

    public static class DataBean extends OrderDetailBean {
        /**
         * Plain int that stays 0 until set, so an entry whose type was never filled matches no
         * real type code.
         */
        private int oilType;//油品类型 30：LNG

        public int getOilType() {
            return oilType;
        }

        public void setOilType(int oilType) {
            this.oilType = oilType;
        }
    }
}
