/*
 * Formats times with a SimpleDateFormat built on each call in the device's default time zone, so
 * no formatter is shared between threads. Second-based strings are multiplied by 1000 and sent
 * through the millisecond overloads, and the overloads without a pattern use the default one.
 */
package app.util;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化。服务器和本地保存的时间戳字符串以秒为单位，long 型时间以毫秒为单位。
 */
public class DateUtil {

    /** 不给格式时使用的默认格式 */
    private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm";

    /**
     * 毫秒时间按格式输出，例如 formatDate(0L, "yyyy") 在东八区得到 "1970"
     */
    public static String formatDate(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    public static String formatDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * 按默认格式 yyyy-MM-dd HH:mm 输出
     */
    public static String formatDate(Date date) {
        return formatDate(date, DEFAULT_PATTERN);
    }

    /**
     * 毫秒时间按默认格式 yyyy-MM-dd HH:mm 输出
     */
    public static String formatDateTime(long millis) {
        return formatDate(millis, DEFAULT_PATTERN);
    }

    /**
     * 秒级时间戳字符串按格式输出；空串得到空串，非数字抛 NumberFormatException
     */
    public static String formatTimestamp(String seconds, String pattern) {
        if (TextUtils.isEmpty(seconds)) {
            return "";
        }
        // Spaces are trimmed before parsing; "60" becomes 60000 ms, one minute after the epoch.
        return formatDate(Long.parseLong(seconds.trim()) * 1000, pattern);
    }

    /**
     * 秒级时间戳字符串按默认格式 yyyy-MM-dd HH:mm 输出
     */
    public static String formatTimestamp(String seconds) {
        return formatTimestamp(seconds, DEFAULT_PATTERN);
    }

    /**
     * 当前时间，单位秒
     */
    public static long getNowSeconds() {
        // Integer division truncates, so 1999 ms counts as 1 second.
        return System.currentTimeMillis() / 1000;
    }
}
