/*
 * Serializable holder for a web page's title, URL, page kind and auto-refresh flag, passed between
 * screens as an intent extra.
 */
package unnamed;

import java.io.Serializable;

public class WebPageParams implements Serializable{

    /**
     * UNDEFINED is the kind given to pages opened from script in JsBridge.
     */
    public enum PageType implements Serializable {
        AGREEMENT,
        About,
        WeixinPay,
        SPLASH_AD,
        HOME_AD,
        PLATE_GUID,
        PLATE_NOTICE,
        PLATE_ERROR,
        PLATE_ERROR_OBTAIN_CARD,
        OILBEAN_HELP,
        AGREEMENT_CLOUD,
        OILBEAN,
        OILBEANSTORE,
        TASKCENTER,
        NEWGUID,
        ACTIVITIES,
        VERIFICATION_CODE,
        UNDEFINED
    }

    private String title;
    private String url;
    /**
     * Has only a getter here, so within this class it keeps its default of false.
     */
    private boolean autoRefresh;
    private PageType pageType;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isAutoRefresh() {
        return autoRefresh;
    }


    public PageType getPageType() {
        return pageType;
    }

    public void setPageType(PageType pageType) {
        this.pageType = pageType;
    }
}
