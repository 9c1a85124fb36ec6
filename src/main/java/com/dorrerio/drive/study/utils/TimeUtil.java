package com.dorrerio.drive.study.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Day labels of the booking panels, and the record times of the wallet details (the base
 * library's TimeUtil formats epoch times).
 */
public class TimeUtil {
    private static final String[] WEEK_DAYS = {"日", "一", "二", "三", "四", "五", "六"};

    /**
     * The weekday as shown after "周": 日, 一 ... 六.
     */
    public static String getDayOfWeek(Calendar calendar) {
        return WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * "MM-dd"
     */
    public static String getMdTime(Calendar calendar) {
        return new SimpleDateFormat("MM-dd", Locale.CHINA).format(calendar.getTime());
    }

    /**
     * As the base library's TimeUtil.getAllTime.
     */
    public static String getAllTime(long time) {
        return com.leo.afbaselibrary.utils.TimeUtil.getAllTime(time);
    }
}
