/*
 * A single SQLiteOpenHelper per application context opens the database file and creates the
 * history table on first open. updateHistory writes a keyword with the current time.
 * getLatestHistory reads the newest rows back as entities, and deleteHistory empties the table.
 * All reads and writes go through the helper's own readable or writable database.
 */
package com.dorrerio.drive.study.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dorrerio.drive.study.application.App;
import com.dorrerio.drive.study.entities.SearchPointHistoryEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The place-search history, kept in a local SQLite table: one row per keyword with the time it
 * was last searched.
 */
public class DBUtils extends SQLiteOpenHelper {
    private static final String TABLE = "search_point_history";
    private static DBUtils instance;
    /**
     * Kept to tell whether the cached helper belongs to the current application context.
     */
    private final Context context;

    private DBUtils(Context context) {
        super(context, "drive_study.db", null, 1);
        this.context = context;
    }

    /**
     * One helper per application context.
     */
    public static synchronized DBUtils getInstance() {
        Context context = App.getContext();
        // A new helper is made when none exists, or when App.getContext() returns a different
        // object from the one the cached helper was built with.
        if (instance == null || instance.context != context) {
            instance = new DBUtils(context);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The UNIQUE keyword column keeps one row per keyword, which updateHistory relies on.
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " keyword TEXT NOT NULL UNIQUE, time INTEGER NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Adds the keyword, or moves it to now when it is already kept.
     */
    public void updateHistory(String keyword) {
        ContentValues values = new ContentValues();
        values.put("keyword", keyword);
        values.put("time", System.currentTimeMillis());
        SQLiteDatabase db = getWritableDatabase();
        // Update first: when a row for the keyword exists, its time moves to now. A row is
        // inserted only when none matched, so searching "a" twice leaves one row.
        if (db.update(TABLE, values, "keyword = ?", new String[]{keyword}) == 0) {
            db.insert(TABLE, null, values);
        }
    }

    /**
     * The newest count keywords, newest first.
     */
    public List<SearchPointHistoryEntity> getLatestHistory(int count) {
        List<SearchPointHistoryEntity> list = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"id", "keyword", "time"},
                null, null, null, null, "time DESC, id DESC", String.valueOf(count));
        try {
            while (cursor.moveToNext()) {
                SearchPointHistoryEntity entity = new SearchPointHistoryEntity();
                // Columns are read by position, in the order of the projection above.
                entity.setId(cursor.getLong(0));
                entity.setKeyword(cursor.getString(1));
                entity.setTime(cursor.getLong(2));
                list.add(entity);
            }
        } finally {
            // Closed in finally so that an error while reading does not leave the cursor open.
            cursor.close();
        }
        return list;
    }

    public void deleteHistory() {
        getWritableDatabase().delete(TABLE, null, null);
    }
}
