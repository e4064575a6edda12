package cn.jpush.android.local;

import android.content.Context;

public final class JPushConstants {
    /** The application context; set by JPushInterface.init. */
    public static Context mApplicationContext;
}
