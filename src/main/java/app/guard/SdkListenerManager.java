package app.guard;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ixnetec.sdk.Tracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The risky-SDK listener: the package prefixes of third-party SDKs the host wants watched
 * (WxgzSdk.addSdkListenerPackage[s]) and the call traces recorded for them.
 */
public final class SdkListenerManager {
    private static final SdkListenerManager INSTANCE = new SdkListenerManager();
    public final List<String> packages = new ArrayList<>();
    /** The calls the hooks recorded (HookMonitor.callRecords), until uploadHandler sends them. */
    public final List<MethodTraceEntry> pendingTraces = new CopyOnWriteArrayList<>();
    /** Each installed hook's class, and whether its installation went through. */
    public final Map<Class<?>, Boolean> installedClasses = new HashMap<>();
    public Context context;
    public final Handler uploadHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 30351) {
                List<MethodTraceEntry> temp = new ArrayList<>(pendingTraces);
                pendingTraces.clear();
                if (!temp.isEmpty()) {
                    Tracker.uploadMethodTrace(temp);
                }
            }
        }
    };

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
        if (installedClasses.isEmpty()) {
            installHooks();
        }
    }

    /** The system-service and Libcore hooks; one that can't be installed here is left out. */
    private void installHooks() {
        List<Hook> hooks = new ArrayList<>();
        hooks.add(new CameraServiceHook(context));
        hooks.add(new ConnectivityServiceHook(context));
        hooks.add(new MediaProjectionHook2(context));
        hooks.add(new MmsServiceProvider(context));
        hooks.add(new SmsServiceProvider(context));
        hooks.add(new TelecomServiceProvider(context));
        hooks.add(new TelephonyHook2(context));
        hooks.add(new PhoneSubInfoProvider(context));
        hooks.add(new WifiServiceProvider(context));
        hooks.add(new LocationServiceProvider(context));
        hooks.add(new BluetoothServiceProvider(context));
        hooks.add(new PackageManagerHook(context));
        hooks.add(new LibcoreOsHook(context));
        for (Hook hook : hooks) {
            try {
                hook.install(context.getClassLoader());
                installedClasses.put(hook.getClass(), true);
            } catch (Throwable t) {
                installedClasses.put(hook.getClass(), false);
                SdkLogger.logThrowable(t);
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
