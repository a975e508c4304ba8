/*
 * Serializable bean of seven string fields with plain getters and setters. Nothing is validated,
 * and every field is null until set. Because it is Serializable, adding, removing or renaming
 * fields changes its serialized form, which matters wherever stored or passed copies must still be
 * read.
 */
package unnamed;

import java.io.Serializable;

public class PageInfo implements Serializable {
    private String title;
    private String url;
    private String type;
    private String key;
    private String value;
    private String extra;
    private String remark;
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
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
