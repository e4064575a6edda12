package cn.jpush.android.inapp;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.DateFormat;

/**
 * Shows of in-app messages, per key ("appkey" or a position): today's count and the last show time.
 * The in-app display code records a show through {@link #recordShow}.
 */
public class InAppShowStore {
    static final String APP_KEY = "appkey";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("jpush_inapp_show", Context.MODE_PRIVATE);
    }

    private static String today() {
        return DateFormat.format("yyyyMMdd", System.currentTimeMillis()).toString();
    }

    static int getTodayCount(Context context, String key) {
        SharedPreferences sp = prefs(context);
        return today().equals(sp.getString(key + "_day", null)) ? sp.getInt(key + "_count", 0) : 0;
    }

    static long getLastShowTime(Context context, String key) {
        return prefs(context).getLong(key + "_last", 0L);
    }

    public static void recordShow(Context context, String position) {
        for (String key : new String[]{APP_KEY, position}) {
            int count = getTodayCount(context, key) + 1;
            prefs(context).edit().putString(key + "_day", today()).putInt(key + "_count", count)
                    .putLong(key + "_last", System.currentTimeMillis()).apply();
        }
    }
}
