package com.dorrerio.drive.study.entities;

import com.leo.afbaselibrary.utils.download.VersionModel;

/**
 * The latest published app version. versionCode is the integer version code as a String;
 * downloadUrl points to the APK; description is the release note shown before updating.
 */
public class VersionEntity implements VersionModel {

    private String versionCode;
    private String versionName;
    private String downloadUrl;
    private String description;

    public VersionEntity() {
    }

    @Override
    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    @Override
    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    @Override
    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    @Override
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
