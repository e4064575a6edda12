package app.guard;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The risky-SDK listener: the package prefixes of third-party SDKs the host wants watched
 * (WxgzSdk.addSdkListenerPackage[s]) and the call traces recorded for them.
 */
public final class SdkListenerManager {
    private static final SdkListenerManager INSTANCE = new SdkListenerManager();
    public final List<String> packages = new ArrayList<>();
    public Context context;

    public static SdkListenerManager getInstance() {
        return INSTANCE;
    }

    public void startListening(Context context, List<String> packages) {
        this.context = context.getApplicationContext();
        if (packages != null) {
            for (String p : packages) {
                if (!this.packages.contains(p)) {
                    this.packages.add(p);
                }
            }
        }
    }

    /** The watched package prefix the class name starts with, or null. */
    public String findAllowedPrefix(String className) {
        for (String p : packages) {
            if (className.startsWith(p)) {
                return p;
            }
        }
        return null;
    }
}
