/*
 * Static helpers that parse date strings with two fixed patterns and format a millisecond duration
 * in Chinese day, hour, minute and second units.
 */
package com.lordanex.cashtool.util;

import android.text.TextUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {
    private static final DateFormat dateTimeFormat = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    private static final DateFormat dateFormat = new SimpleDateFormat(
            "yyyy-MM-dd", Locale.getDefault());

    public static Date parseDate(String str) {
        Date date = new Date();
        if (!TextUtils.isEmpty(str)) {
            try {
                // Strings longer than ten characters are parsed as yyyy-MM-dd HH:mm:ss, the rest
                // as yyyy-MM-dd; empty input or a parse failure leaves the current time as the
                // result.
                if (str.length() > 10) {
                    date = dateTimeFormat.parse(str);
                } else {
                    date = dateFormat.parse(str);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return date;
    }

    private static String[] signNames = new String[]{
            "魔羯座",
            "水瓶座",
            "双鱼座",
            "牡羊座",
            "金牛座",
            "双子座",
            "巨蟹座",
            "狮子座",
            "处女座",
            "天秤座",
            "天蝎座",
            "射手座"
    };

    // 格式如 1天2时3分4秒，为零的部分省略
    public static String formatDuration(long duration) {
        // Zero or negative durations give an empty string, as does anything under one second,
        // since every unit is then zero.
        if (duration <= 0) {
            return "";
        }
        StringBuilder result = new StringBuilder();
        // Worked example: 90061000 ms is 90061 s, giving 1 day (86400 s), 1 hour (3600 s), 1
        // minute and 1 second, so the result is 1天1时1分1秒; 60000 ms gives just 1分.
        duration = duration / 1000;
        long days = duration / (60 * 60 * 24);
        long hours = (duration - days * (60 * 60 * 24)) / (60 * 60);
        long minutes = (duration - days * (60 * 60 * 24) - hours * (60 * 60)) / 60;
        long seconds = duration % 60;
        if (days > 0) {
            result.append(days).append("天");
        }
        if (hours > 0) {
            result.append(hours).append("时");
        }
        if (minutes > 0) {
            result.append(minutes).append("分");
        }
        if (seconds > 0) {
            result.append(seconds).append("秒");
        }
        return result.toString();
    }
}
