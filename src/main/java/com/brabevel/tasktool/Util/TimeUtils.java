/*
 * Formats the current time with a new SimpleDateFormat on each call, so no formatter is shared
 * between threads. IDs are built from a millisecond timestamp plus a three-digit counter.
 */
package com.brabevel.tasktool.Util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

// Time strings and unique IDs (digits and letters only: safe in file names and regexes).
public class TimeUtils {
    private static final AtomicInteger mCount = new AtomicInteger();

    private static String format(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }

    public static String createID() {
        // The counter separates IDs made in the same millisecond: call 7 appends 007 and call 1000
        // wraps to 000, so more than 1000 IDs within one millisecond can repeat.
        return format("yyyyMMddHHmmssSSS") + String.format(Locale.US, "%03d", mCount.incrementAndGet() % 1000);
    }

    public static String createAutoID() {
        return "auto" + createID();
    }

    public static String createActionID() {
        return "action" + createID();
    }

    public static String getCurrentTime() {
        return format("yyyy-MM-dd HH-mm-ss");
    }

    public static String getAlarmTimeDay() {
        return format("yyyyMMdd");
    }
}
