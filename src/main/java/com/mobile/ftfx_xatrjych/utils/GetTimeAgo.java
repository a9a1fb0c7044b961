package com.mobile.ftfx_xatrjych.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class GetTimeAgo {

    /**
     * A server time (Unix seconds) as "刚刚", "N分钟前", "N小时前", "N天前", or the date after 30 days.
     */
    public static String getTimeAgo(long time) {
        long millis = time * 1000;
        long diff = System.currentTimeMillis() - millis;
        long minute = 60 * 1000L, hour = 60 * minute, day = 24 * hour;
        if (diff < minute) return "刚刚";
        if (diff < hour) return diff / minute + "分钟前";
        if (diff < day) return diff / hour + "小时前";
        if (diff < 30 * day) return diff / day + "天前";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(millis));
    }
}
