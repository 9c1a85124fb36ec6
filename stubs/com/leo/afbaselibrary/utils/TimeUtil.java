/*
 * Stand-in for com.leo.afbaselibrary.utils.TimeUtil (the app's base library, not shipped with the
 * sources; the app has its own, different utils.TimeUtil). All arguments are epoch or duration
 * milliseconds; the formats follow how the screens use them.
 */
package com.leo.afbaselibrary.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    private static final long SECOND = 1000L;
    private static final long MINUTE = 60 * SECOND;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * Whole years from the given date to now (age, years of teaching); 0 for no or future dates.
     */
    public static int getAgeByBirth(long time) {
        if (time <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar from = Calendar.getInstance();
        from.setTimeInMillis(time);
        if (from.after(now)) {
            return 0;
        }
        int years = now.get(Calendar.YEAR) - from.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < from.get(Calendar.DAY_OF_YEAR)) {
            years--;
        }
        return Math.max(years, 0);
    }

    /**
     * "yyyy-MM-dd HH:mm"
     */
    public static String getAllTime(long time) {
        return format("yyyy-MM-dd HH:mm", time);
    }

    /**
     * The moment the given duration from now, as "yyyy-MM-dd HH:mm".
     */
    public static String getAllTimeDuration(long duration) {
        return getAllTime(System.currentTimeMillis() + duration);
    }

    /**
     * Relative time for lists: 刚刚, x分钟前, x小时前, x天前 (up to a week), then "yyyy-MM-dd".
     */
    public static String getRecentlyTime(long time) {
        long diff = System.currentTimeMillis() - time;
        if (diff < MINUTE) {
            return "刚刚";
        }
        if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        }
        if (diff < DAY) {
            return diff / HOUR + "小时前";
        }
        if (diff < 7 * DAY) {
            return diff / DAY + "天前";
        }
        return format("yyyy-MM-dd", time);
    }

    /**
     * Remaining whole minutes, e.g. "15分钟".
     */
    public static String getRemainingTimeMinute(long remain) {
        return Math.max(remain, 0) / MINUTE + "分钟";
    }

    /**
     * Remaining time down to seconds, leading zero units left out, e.g. "1天2小时3分4秒", "3分4秒".
     */
    public static String getRemainingTimeSecond(long remain) {
        long left = Math.max(remain, 0);
        long days = left / DAY;
        long hours = left % DAY / HOUR;
        long minutes = left % HOUR / MINUTE;
        long seconds = left % MINUTE / SECOND;
        StringBuilder builder = new StringBuilder();
        if (days > 0) {
            builder.append(days).append("天");
        }
        if (days > 0 || hours > 0) {
            builder.append(hours).append("小时");
        }
        if (days > 0 || hours > 0 || minutes > 0) {
            builder.append(minutes).append("分");
        }
        builder.append(seconds).append("秒");
        return builder.toString();
    }

    /**
     * "yyyy年MM月"
     */
    public static String getYMTimeChinese(long time) {
        return format("yyyy年MM月", time);
    }

    /**
     * "yyyy.MM.dd"
     */
    public static String getYMdTimeDot(long time) {
        return format("yyyy.MM.dd", time);
    }

    /**
     * "yyyy/MM/dd"
     */
    public static String getYMdTimeSlope(long time) {
        return format("yyyy/MM/dd", time);
    }

    private static String format(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }
}
