package app.guard;

import android.util.Log;

/** The hook framework's log. */
public class ErrorLog {

    public static void logFormat(String tag, String format, Object... args) {
        Log.d(tag, String.format(format, args));
    }
}
