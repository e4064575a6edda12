package cn.jpush.android.format;

import java.util.Locale;

/** Formats a byte count for the download notification. */
public class SizeFormatter {
    public static String format(long bytes) {
        if (bytes < 1024) {
            return bytes + "B";
        }
        if (bytes < 1048576) {
            return String.format(Locale.US, "%.1fKB", bytes / 1024f);
        }
        return String.format(Locale.US, "%.1fMB", bytes / 1048576f);
    }
}
