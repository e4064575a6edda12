package app.guard;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's server addresses set through WxgzSdk.setUrl; the first one receives the reports.
 */
public final class UrlHolder {
    public static final List<String> urls = new ArrayList<>();
    /** The https addresses HttpsHijackCheckTask checks. */
    public static final List<String> pendingPaths = new ArrayList<>();
    public static volatile boolean running;

    public static void setRunning(boolean running) {
        UrlHolder.running = running;
    }
}
