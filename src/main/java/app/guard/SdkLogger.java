package app.guard;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.File;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public final class SdkLogger {
    public static String logTag = "WxgzLogger";
    public static boolean debugEnabled = false;

    static {
        try {
            File f = new File("/data/local/tmp/.wxgzdebug");
            debugEnabled = f.exists();
        } catch (Exception ignored) {
        }

    }

    public static void logDebug(String tag, String msg) {
    }

    public static void logInfo(String tag, String msg) {
    }

    public static void logThrowable(Throwable t) {
        if (debugEnabled && t != null) {
            t.printStackTrace();
        }

    }
}
