/*
 * Stand-in for com.leo.afbaselibrary.utils.download.VersionModel (the base library's version
 * model, not shipped with the sources). The app's VersionEntity implements it; DownloadApkUtil
 * reads the version code and name, the download URL and the description from it.
 */
package com.leo.afbaselibrary.utils.download;

public interface VersionModel {

    String getVersionCode();

    String getVersionName();

    String getDownloadUrl();

    String getDescription();
}
