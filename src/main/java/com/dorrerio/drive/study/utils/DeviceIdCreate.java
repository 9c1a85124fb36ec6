package com.dorrerio.drive.study.utils;

import android.text.TextUtils;

import com.dorrerio.drive.study.data.DataSharedPreferences;

import java.util.UUID;

/**
 * Gives this installation a stable id, sent with every request. The id is a random UUID created
 * on first use and kept in the app's preferences, so it survives restarts and changes only when
 * the app data is cleared.
 */
public class DeviceIdCreate {

    private static final String DEVICE_SOLE_ID = "DEVICE_SOLE_ID";

    private static volatile String soleId;

    private DeviceIdCreate() {
    }

    public static String getSoleID() {
        if (soleId == null) {
            synchronized (DeviceIdCreate.class) {
                if (soleId == null) {
                    String saved = DataSharedPreferences.getString(DEVICE_SOLE_ID);
                    if (TextUtils.isEmpty(saved)) {
                        saved = UUID.randomUUID().toString().replace("-", "");
                        DataSharedPreferences.saveString(DEVICE_SOLE_ID, saved);
                    }
                    soleId = saved;
                }
            }
        }
        return soleId;
    }
}
