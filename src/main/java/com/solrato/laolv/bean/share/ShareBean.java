/*
 * Holds the content of the share dialog: a title for each target, an icon, a description and the
 * web link being shared.
 */
package com.solrato.laolv.bean.share;

/**
 * 分享弹窗的内容：微信好友用 title，朋友圈用 titleMoment。
 */
public class ShareBean {

    private String title;//分享标题
    /**
     * Kept apart from title so Moments can carry its own text; this class never copies one into
     * the other.
     */
    private String titleMoment;//朋友圈标题
    private String iconUrl;//分享图标
    private String content;//分享描述
    private String webUrl;//分享链接

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitleMoment() {
        return titleMoment;
    }

    public void setTitleMoment(String titleMoment) {
        this.titleMoment = titleMoment;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }
}
