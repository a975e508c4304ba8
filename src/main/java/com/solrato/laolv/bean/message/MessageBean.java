/*
 * One page of a paged message list: the current page number, the total page count and that page's
 * entries. A caller compares page with pages to decide whether to request more; e.g. page 3 with
 * pages 3 means the last page has been loaded. Each entry carries display text plus a type code
 * and an id string that together pick where a tap leads.
 */
package com.solrato.laolv.bean.message;

import java.util.List;

/**
 * 一页消息。page、pages 用于判断能否加载更多。
 */
public class MessageBean {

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
        private String title;//标题
        private String content;//内容
        private String createTime;//时间
        private int noticeType;//消息类型，决定点击后打开的页面
        /**
         * Kept as a string even when the id is numeric, so one field can hold whichever id form
         * the type needs; read noticeType first, then parse this accordingly.
         */
        private String noticeTypeId;//对应的油站id、订单号或油卡id

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getNoticeType() {
            return noticeType;
        }

        public void setNoticeType(int noticeType) {
            this.noticeType = noticeType;
        }

        public String getNoticeTypeId() {
            return noticeTypeId;
        }

        public void setNoticeTypeId(String noticeTypeId) {
            this.noticeTypeId = noticeTypeId;
        }
    }
}
