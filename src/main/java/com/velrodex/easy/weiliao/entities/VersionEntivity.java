/*
 * Gson target for getVersion, decoded from data.info; isUpdate and appVersion are both held as
 * text.
 */
package com.velrodex.easy.weiliao.entities;

/** The newest app version; isUpdate "1" = forced update. */
public class VersionEntivity {
    private String appVersion;
    private String content;
    private String isUpdate;

    public String getAppVersion() {
        return appVersion;
    }

    public String getContent() {
        return content;
    }

    public String getIsUpdate() {
        return isUpdate;
    }
}
