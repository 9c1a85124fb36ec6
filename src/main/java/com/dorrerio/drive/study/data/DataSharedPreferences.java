/*
 * Static helpers over the app's default SharedPreferences, fetched anew on each call through the
 * App singleton's context. The user and the cached locations are stored as Gson JSON strings and
 * parsed back on read; the other values are plain typed entries under fixed or caller-supplied
 * keys. Every write goes through apply(), so later reads see the new value at once while the disk
 * write happens in the background. Saving the user string also clears the AppContent in-memory
 * cache, so it cannot keep holding a stale user.
 */
package com.dorrerio.drive.study.data;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.dorrerio.drive.study.application.App;
import com.dorrerio.drive.study.application.AppContent;
import com.dorrerio.drive.study.entities.LatLonCache;
import com.dorrerio.drive.study.entities.LocationEntity;
import com.dorrerio.drive.study.entities.UserEntity;
import com.dorrerio.drive.study.nets.Net;

public class DataSharedPreferences {
    private static final String USER_INFO = "USER_INFO";
    private static final String USER_TOKEN = "USER_TOKEN";
    /**
     * This key is public, unlike the others, so it can be passed to the generic key-based
     * accessors below.
     */
    public static final String AGREE_RULE = "AGREE_RULE";
    private static final String LOGIN_NAME = "LOGIN_NAME";
    private static final String JPUSH_ID = "JPUSH_ID";
    private static final String LOCATION_ENTITY = "LOCATION_ENTITY";
    private static final String LATLON_CACHE = "LATLON_CACHE";
    private static final String LOADING_ADVERTISING = "LOADING_ADVERTISING";

    /**
     * Needs App.getInstance() to be set up before any call here.
     */
    private static SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(App.getInstance().getApplicationContext());
    }

    public static void saveUserString(String userJson) {
        getPreferences().edit().putString(USER_INFO, userJson).apply();
        // Runs on every save, including the empty save made by clearLoginInfo.
        AppContent.getInstance().clear();//用户数据保存清除内存缓存
    }

    private static String getUserString() {
        return getPreferences().getString(USER_INFO, "");
    }

    public static void saveUserBean(UserEntity userBean) {
        saveUserString(new Gson().toJson(userBean));
    }

    /**
     * An empty stored string makes Gson return null, so this returns null before any user is saved
     * and after clearLoginInfo. Malformed JSON throws JsonSyntaxException.
     */
    public static UserEntity getUserBean() {
        return new Gson().fromJson(getUserString(), UserEntity.class);
    }

    public static void saveToken(String token) {
        getPreferences().edit().putString(USER_TOKEN, token).apply();
    }

    public static String getToken() {
        return getPreferences().getString(USER_TOKEN, "");
    }

    public static void saveLoginName(String userName) {
        getPreferences().edit().putString(LOGIN_NAME, userName).apply();
    }

    public static String getLoginName() {
        return getPreferences().getString(LOGIN_NAME, "");
    }

    public static void saveString(String key, String content) {
        getPreferences().edit().putString(key, content).apply();
    }

    public static String getString(String key) {
        return getPreferences().getString(key, "");
    }

    public static void saveInt(String key, int content) {
        getPreferences().edit().putInt(key, content).apply();
    }

    /**
     * A missing key returns 0, which cannot be told apart from a stored 0.
     */
    public static int getInt(String key) {
        return getPreferences().getInt(key, 0);
    }

    public static void saveBoolean(String key, boolean content) {
        getPreferences().edit().putBoolean(key, content).apply();
    }

    public static boolean getBoolean(String key, boolean def) {
        return getPreferences().getBoolean(key, def);
    }

    public static void saveLong(String key, long content) {
        getPreferences().edit().putLong(key, content).apply();
    }

    public static long getLong(String key, long def) {
        return getPreferences().getLong(key, def);
    }

    public static void setJPushId(String jPushId) {
        getPreferences().edit().putString(JPUSH_ID, jPushId).apply();
    }

    public static String getJPushId() {
        return getPreferences().getString(JPUSH_ID, "");
    }

    /**
     * 清空登录信息
     */
    public static void clearLoginInfo() {
        // Clears Net first, then blanks the user JSON (which already clears AppContent) and the
        // token, then clears AppContent once more.
        Net.getInstance().clear();
        DataSharedPreferences.saveUserString("");
        DataSharedPreferences.saveToken("");
        AppContent.getInstance().clear();
    }


    public static String getLocationStr() {
        return getPreferences().getString(LOCATION_ENTITY, "");
    }

    public static LocationEntity getLocationCache() {
        // When nothing is cached the JSON parses to null, and a fixed built-in location is
        // returned instead, so this never returns null.
        LocationEntity locationEntity = new Gson().fromJson(getLocationStr(), LocationEntity.class);
        if (null == locationEntity) {
            locationEntity = new LocationEntity("德阳", "德阳市", "510600", 104.409351, 31.108349);
        }
        return locationEntity;
    }


    public static void saveLatLon(LatLonCache latLonCache) {
        getPreferences().edit().putString(LATLON_CACHE, new Gson().toJson(latLonCache)).apply();
    }

    public static LatLonCache getLatLon() {
        // Unlike getLocationCache, this has no fallback: it returns null when nothing has been
        // saved.
        return new Gson().fromJson(getPreferences().getString(LATLON_CACHE, ""), LatLonCache.class);
    }
}
