package cn.jpush.android.config;

public final class RuntimeConfig {
    /** On Android 8+, ask the package manager whether this app may install packages. */
    public static boolean installSourceCheckEnabled = true;
}
