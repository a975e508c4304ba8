/*
 * Holds a WeChat mini program share: the title, description and thumbnail for the card, the page
 * path to open inside the mini program, and a web link for clients that cannot open it.
 */
package com.solrato.laolv.bean.share;

/**
 * 分享到微信小程序的内容。
 */
public class WxMini {

    private String title;//标题
    private String desc;//描述
    private String thumb;//缩略图
    /**
     * A path inside the mini program, not a web address; the web fallback belongs in url.
     */
    private String path;//小程序页面路径
    private String url;//低版本微信打开的网页链接

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
