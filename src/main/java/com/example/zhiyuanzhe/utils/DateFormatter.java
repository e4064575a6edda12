package com.example.zhiyuanzhe.utils;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Picker dates to text ("yyyy-MM-dd HH:mm" / "HH:mm") and back to the server's Unix seconds, and those seconds to text. */
@ModuleAnnotation("comom_home")
public class DateFormatter {
    private static final String DATE_TIME = "yyyy-MM-dd HH:mm";

    public static String formatDate(Date date) {
        return new SimpleDateFormat(DATE_TIME, Locale.getDefault()).format(date);
    }

    public static String formatTime(Date date) {
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date);
    }

    /** "yyyy-MM-dd HH:mm" to Unix seconds; text that doesn't parse gives "". */
    public static String parseDate(String text) {
        try {
            return String.valueOf(new SimpleDateFormat(DATE_TIME, Locale.getDefault()).parse(text).getTime() / 1000);
        } catch (ParseException e) {
            return "";
        }
    }

    /** Unix seconds to "yyyy-MM-dd HH:mm"; anything else is shown as it is. */
    public static String format(String timestamp) {
        try {
            return formatDate(new Date(Long.parseLong(timestamp) * 1000));
        } catch (NumberFormatException e) {
            return timestamp;
        }
    }

    public static String formatDate(String timestamp) {
        return format(timestamp);
    }

    public static String formatTime(String timestamp) {
        return format(timestamp);
    }

    public static String formatDateTime(String timestamp) {
        return format(timestamp);
    }
}
