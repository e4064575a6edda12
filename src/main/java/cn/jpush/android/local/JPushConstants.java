package cn.jpush.android.local;

import android.content.Context;

public final class JPushConstants {
    /** The application context; set when the first ad view is bound or download started. */
    public static Context mApplicationContext;
}
