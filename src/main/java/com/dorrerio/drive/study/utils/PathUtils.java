/*
 * Builds file locations for downloads in the app's external files directory.
 */
package com.dorrerio.drive.study.utils;

import android.os.Environment;
import android.text.TextUtils;

import com.dorrerio.drive.study.application.App;

import java.io.File;

public class PathUtils {

    public static File getResourceDownloadPath() {
        return App.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
    }

    /**
     * Takes the name between the last slash and the last dot and keeps the slash: "/a/clip.mp4"
     * with ".jpg" gives "/clip.jpg". If both marks are not present in that order, only
     * relativePath is returned.
     */
    private static String getFileName(String relativePath, String videoPath) {
        String fileName = "";
        if (!TextUtils.isEmpty(videoPath)) {
            int left = videoPath.lastIndexOf("/");
            int right = videoPath.lastIndexOf(".");
            if (left >= 0 && right >= 0 && left < right) {
                fileName = videoPath.substring(left, right);
            }
        }
        return fileName + relativePath;
    }
}
