/*
 * Holds one page of ads with its page number and total page count; each entry is an AdBean.
 */
package com.solrato.laolv.bean.person;

import java.util.List;

/**
 * 一页广告。page、pages 用于判断能否加载更多。
 */
public class MyAdvertBean {

    private int page;
    private int pages;
    /**
     * Null until set, so check it before iterating.
     */
    private List<AdBean> data;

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

    public List<AdBean> getData() {
        return data;
    }

    public void setData(List<AdBean> data) {
        this.data = data;
    }
}
