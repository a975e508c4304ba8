/*
 * Describes an app update as read-only values: an int version, its display alias, an isUpdate flag
 * kept as an int, the package size as a string, a download URL and update notes. It is
 * Serializable, so it can be passed whole in an Intent or Bundle.
 */
package com.solrato.laolv.bean.update;

import java.io.Serializable;

public class UpdateBean implements Serializable {

    private int appVersion;
    private String appVersionAlias;
    private int isUpdate;
    private String packageSize;
    private String downUrl;
    private String updateMark;

    public int getAppVersion() {
        return appVersion;
    }

    public String getAppVersionAlias() {
        return appVersionAlias;
    }

    public int getIsUpdate() {
        return isUpdate;
    }

    public String getPackageSize() {
        return packageSize;
    }

    public String getDownUrl() {
        return downUrl;
    }

    public String getUpdateMark() {
        return updateMark;
    }
}
