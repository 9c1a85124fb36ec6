/*
 * Checks that App.onCreate runs the SDK setup only once the consent flag is stored, using whether
 * a push id was saved as the sign.
 */
package com.dorrerio.drive.study.application;

import com.dorrerio.drive.study.AppTestCase;
import com.dorrerio.drive.study.data.DataSharedPreferences;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class AppTest extends AppTestCase {

    @Test
    public void onCreateRunsTheSdkSetupOnlyOnceConsentIsStored() {
        App app = App.getInstance();
        // Started without consent: manInit did not run, so no push id was stored.
        assertTrue(DataSharedPreferences.getJPushId().isEmpty());

        DataSharedPreferences.saveBoolean(DataSharedPreferences.AGREE_RULE, true);
        // onCreate is called by hand to rerun start-up now that consent is stored.
        app.onCreate();
        assertFalse(DataSharedPreferences.getJPushId().isEmpty());
    }
}
