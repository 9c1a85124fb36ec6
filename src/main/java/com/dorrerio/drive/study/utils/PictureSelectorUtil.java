package com.dorrerio.drive.study.utils;

import android.app.Activity;
import android.content.Intent;

import picker.ImagePickerActivity;

/**
 * 选择图片: opens the image picker. The picked files' paths come back to
 * onActivityResult(requestCode) as the ArrayList&lt;String&gt; extra "select_result".
 */
public class PictureSelectorUtil {

    public static void showPictureSelector(Activity activity, int requestCode, int maxCount) {
        Intent intent = new Intent(activity, ImagePickerActivity.class);
        intent.putExtra(ImagePickerActivity.EXTRA_MAX_COUNT, maxCount);
        activity.startActivityForResult(intent, requestCode);
    }
}
