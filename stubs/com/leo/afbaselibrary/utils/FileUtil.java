/*
 * Stand-in for com.leo.afbaselibrary.utils.FileUtil (the app's base library, not shipped with the
 * sources). NetService logs upload sizes with convertFileSize, e.g. "1.2 MB".
 */
package com.leo.afbaselibrary.utils;

import java.util.Locale;

public class FileUtil {

    public static String convertFileSize(long size) {
        long kb = 1024;
        long mb = kb * 1024;
        long gb = mb * 1024;
        if (size >= gb) {
            return String.format(Locale.US, "%.1f GB", (double) size / gb);
        }
        if (size >= mb) {
            return String.format(Locale.US, "%.1f MB", (double) size / mb);
        }
        if (size >= kb) {
            return String.format(Locale.US, "%.1f KB", (double) size / kb);
        }
        return size + " B";
    }
}
