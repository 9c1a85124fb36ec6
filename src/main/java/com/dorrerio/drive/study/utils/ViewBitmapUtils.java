/*
 * Builds a QR code bitmap with ZXing and names the folder in the public Pictures directory where
 * the app's images are saved. The QR path encodes the text into a bit matrix of the requested
 * size, then copies it pixel by pixel into an ARGB bitmap.
 */
package com.dorrerio.drive.study.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.text.TextUtils;

import com.dorrerio.drive.study.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.util.EnumMap;
import java.util.Map;

public class ViewBitmapUtils {

    /**
     * A black-on-white QR code of content, width x height pixels; null for empty content or when
     * it does not fit.
     */
    public static Bitmap createQrCode(Context context, String content, int width, int height) {
        if (TextUtils.isEmpty(content) || width <= 0 || height <= 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // A quiet zone of one module instead of ZXing's default of four, so the code fills more of
        // the bitmap.
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            // Row-major layout as createBitmap expects: pixel (x, y) sits at index y * width + x.
            // For example, x 3, y 2 in a 100-wide image lands at index 203.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            // ZXing throws WriterException when it cannot encode the content, for example content
            // too long for a QR code; the caller then gets null, as for empty input.
            return null;
        }
    }

    /**
     * The gallery folder saved images go to (it may not exist yet).
     */
    public static String getSavePath(Context context) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                context.getString(R.string.app_name)).getAbsolutePath();
    }
}
