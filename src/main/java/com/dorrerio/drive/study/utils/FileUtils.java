/*
 * Small file helpers. One reads a whole app asset into a UTF-8 string through a growing in-memory
 * buffer. The other copies one file to another through NIO channels. Both swallow IOException: the
 * reader returns null and the copier prints the trace.
 */
package com.dorrerio.drive.study.utils;

import com.dorrerio.drive.study.application.App;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;

public class FileUtils {

    /**
     * The asset's text (UTF-8), or null when it cannot be read.
     */
    public static String readAssetsFileToString(String assetPath) {
        try (InputStream in = App.getContext().getAssets().open(assetPath)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // read returns -1 only at end of stream, so an empty asset yields an empty string
            // rather than null.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Copies src to dst; a failed copy leaves what was written.
     */
    public static void fileChannelCopy(File src, File dst) {
        try (FileChannel in = new FileInputStream(src).getChannel();
             FileChannel out = new FileOutputStream(dst).getChannel()) {
            in.transferTo(0, in.size(), out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
