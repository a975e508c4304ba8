/*
 * Serializable holder pairing an advert's remote URL with a local file path. It has plain getters
 * and setters with no checks, so either value may be null.
 */
package com.solrato.laolv.bean.global;

import java.io.Serializable;

public class AdvertBean implements Serializable {
    private String orignalUrl;
    private String filePath;

    public String getOrignalUrl() {
        return orignalUrl;
    }

    public void setOrignalUrl(String orignalUrl) {
        this.orignalUrl = orignalUrl;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
