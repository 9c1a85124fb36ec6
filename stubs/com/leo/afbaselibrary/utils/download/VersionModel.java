/*
 * TEMPORARY stand-in for com.leo.afbaselibrary.utils.download.VersionModel (the base library's
 * version model, not shipped with the sources). It exists only so that VersionEntity compiles in
 * this worktree; the real stand-in is written by another helper, and this copy is to be dropped.
 */
package com.leo.afbaselibrary.utils.download;

public interface VersionModel {

    String getVersionCode();

    String getVersionName();

    String getDownloadUrl();

    String getDescription();
}
