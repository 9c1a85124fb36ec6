/*
 * Stand-in for JPush's cn.jpush.android.api.JPushInterface (JiGuang push SDK). The SDK is not
 * served here and there is no JiGuang push service to register with, so init does no network work
 * and the registration id is a random id made once and kept in the app's shared preferences.
 * Only the members the app uses are present: App's init and registration id, and the action and
 * extra of the notification-opened broadcast its PushReceiver handles (the real SDK's values).
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class JPushInterface {
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    /** The app's own JSON sent along with the push. */
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static final String PREFS_NAME = "jpush_stand_in";
    private static final String KEY_REGISTRATION_ID = "registration_id";

    private static String registrationId;

    private JPushInterface() {
    }

    /**
     * Makes sure the local registration id exists; nothing else happens.
     */
    public static void init(Context context) {
        getRegistrationID(context);
    }

    /**
     * The same id on every call and every start of the app, until its data is cleared. "" when
     * there is no context.
     */
    public static synchronized String getRegistrationID(Context context) {
        if (registrationId != null) {
            return registrationId;
        }
        if (context == null) {
            return "";
        }
        SharedPreferences preferences = context.getApplicationContext()
                .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String id = preferences.getString(KEY_REGISTRATION_ID, null);
        if (id == null || id.isEmpty()) {
            // Real ids are short hex strings; 19 hex digits of a random UUID look alike.
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
            preferences.edit().putString(KEY_REGISTRATION_ID, id).apply();
        }
        registrationId = id;
        return id;
    }
}
