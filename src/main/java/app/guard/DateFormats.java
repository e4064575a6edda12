package app.guard;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * The report time format, one formatter per thread.
 */
public final class DateFormats {
    public static final ThreadLocal<SimpleDateFormat> DATE_FORMAT =
            ThreadLocal.withInitial(() -> new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA));

    public static long getNowTimes() {
        return System.currentTimeMillis();
    }
}
