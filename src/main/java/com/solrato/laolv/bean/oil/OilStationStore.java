/*
 * One page of station products: page, pages and a list whose elements are
 * OilStationDetailInfo.ProductInfo, so the store listing and the station detail share one product
 * shape; the getter returns the stored list itself.
 */
package com.solrato.laolv.bean.oil;

import java.util.List;

/**
 * 一页油站商品。page、pages 用于判断能否加载更多。
 */
public class OilStationStore {

    private int page;
    private int pages;
    private List<OilStationDetailInfo.ProductInfo> data;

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

    public List<OilStationDetailInfo.ProductInfo> getData() {
        return data;
    }

    public void setData(List<OilStationDetailInfo.ProductInfo> data) {
        this.data = data;
    }
}
