/*
 * Update check response: whether a newer version exists, whether installing it is mandatory, its
 * notes and its download URL, all read-only.
 */
package com.telvirix.model;

/**
 * 版本更新信息
 */
public class VersionInfo {

    /** 是否有新版本 */
    private boolean upload;
    /** 是否强制更新 */
    private boolean mandatory;
    private String update_info;
    private String update_url;

    public boolean isUpload() {
        return upload;
    }

    public boolean isMandatory() {
        return mandatory;
    }

    public String getUpdate_info() {
        return update_info;
    }

    public String getUpdate_url() {
        return update_url;
    }

}
