/*
 * Serves as the base for API call monitors. The constructor sets context and then calls
 * registerHandlers, so fields a subclass initialises in its own declarations are not yet set at
 * that point. getHandler looks a handler up by bare method name. When a handler fires, recordCall
 * cuts the hook and framework frames from the current stack. If a remaining frame's class yields a
 * prefix from SdkListenerManager, it adds a MethodTraceEntry to the shared pending list and
 * schedules a delayed upload message.
 */
package app.guard;

import android.content.Context;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public abstract class HookMonitor {
    /**
     * It is created in a field initialiser, so it exists before the constructor calls
     * registerHandlers.
     */
    public Map<String, InvocationHook> handlers = new HashMap<>(5);
    /**
     * Uses the manager's pending list itself, so entries from every monitor collect in one place.
     */
    public final List<MethodTraceEntry> callRecords = SdkListenerManager.getInstance().pendingTraces;
    public Context context;

    public HookMonitor(Context context) {
        this.context = context;
        registerHandlers();
    }

    public abstract void registerHandlers();

    public InvocationHook getHandler(Method method) {
        if (method != null) {
            String name = method.getName();
            return handlers.get(name);
        }
        return null;
    }

    public void recordCall(Method method) {
        StackTraceElement[] fullStackTraces = Thread.currentThread().getStackTrace();
        int len = fullStackTraces.length;
        boolean startSignal = false;
        int startIndex = 0;
        // Start right after the proxy frame of the hooked method, skipping one repeated frame
        for (int i = 0; i < len; i++) {
            StackTraceElement ele = fullStackTraces[i];
            if (ele.getClassName() != null) {
                if (ele.getClassName().contains("Proxy")) {
                    if (method.getName().equals(ele.getMethodName())) {
                        // The first frame after the proxy method of the same name is taken as the
                        // caller of the hooked API.
                        startIndex = i + 1;
                        if (startIndex + 1 < len) {
                            StackTraceElement next1 = fullStackTraces[startIndex];
                            StackTraceElement next2 = fullStackTraces[startIndex + 1];
                            if (next1.getClassName() != null && next1.getClassName().equals(next2.getClassName()) &&
                                    next1.getMethodName() != null && next1.getMethodName().equals(next2.getMethodName())) {
                                startIndex += 1;
                            }
                        }
                        startSignal = true;
                        break;
                    }
                }
            }
        }

        // If no proxy frame matched, the stack is kept from index 0.
        startIndex = startSignal && startIndex < len ? startIndex : 0;
        // Example: with len 20 and the proxy frame at index 5, startIndex is 6 (7 if frames 6 and
        // 7 repeat). endIndex is then 20 - 6 - 1 = 13, so frames 6 to 18 are copied and the last
        // frame is dropped.
        int endIndex = startIndex == 0 ? len : len - startIndex - 1;
        if (endIndex == 0) {
            endIndex = len;
        }
        StackTraceElement[] elements = new StackTraceElement[endIndex];
        System.arraycopy(fullStackTraces, startIndex, elements, 0, endIndex);
        len = endIndex;
        endIndex = len;
        // Trim trailing framework frames
        for (int i = len - 1; i >= 0; i--) {
            StackTraceElement ele = elements[i];
            if (ele.getClassName() != null
                    && (ele.getClassName().startsWith("java") || ele.getClassName().startsWith("com.android.internal")
                    || ele.getClassName().startsWith("com.android.server") || ele.getClassName().startsWith("android.view")
                    || ele.getClassName().startsWith("android.webkit") || ele.getClassName().startsWith("android.widget")
                    || ele.getClassName().startsWith("android.os") || ele.getClassName().startsWith("android.app")
                    || ele.getClassName().startsWith("android.support"))) {
                continue;
            }
            // The loop walks from the end and stops at the last frame whose class lies outside the
            // listed java and android packages.
            endIndex = i;
            break;
        }
        // endIndex 0 means frame 0 was the last app frame, and then the whole copy is kept. If no
        // frame qualifies, endIndex stays len and the next line clamps len + 1 back to len.
        // Example: with len 13 and the last app frame at 9, 10 frames are kept.
        endIndex = endIndex == 0 ? len : endIndex + 1;
        endIndex = endIndex <= len ? endIndex : len;
        // Final stack array
        StackTraceElement[] finalElements = new StackTraceElement[endIndex];
        System.arraycopy(elements, 0, finalElements, 0, endIndex);
        // See if there are matches
        String allowedPrefix = null;
        // Takes the first frame from the top of the trimmed stack whose class yields an allowed
        // prefix; the call is recorded only if one is found.
        for (int i = 0; i < endIndex; i++) {
            StackTraceElement ele = finalElements[i];
            String className = ele.getClassName();
            if (className != null) {
                allowedPrefix = SdkListenerManager.getInstance().findAllowedPrefix(className);
                if (allowedPrefix != null) {
                    break;
                }
            }

        }

        if (allowedPrefix != null) {
            MethodTraceEntry entry = new MethodTraceEntry();
            entry.tag = method.getName();
            entry.timestamp = System.currentTimeMillis();
            entry.stackTrace = finalElements;
            // The matched prefix goes into processName and the monitor's category into
            // packageName.
            entry.processName = allowedPrefix;
            entry.packageName = getCategory(method);
            // A setWifiEnabled call from the wifi monitor is filed under "network" instead of
            // "wifi".
            if (getCategory(method).equals("wifi") && entry.tag.equals("setWifiEnabled")){
                entry.packageName = "network";
            }
            // Skips an entry that contains already reports as present in the shared list.
            if (!callRecords.contains(entry)) callRecords.add(entry);
            if (!callRecords.isEmpty()) {
                SdkListenerManager manager = SdkListenerManager.getInstance();
                // Only one message 30351 waits at a time. A call within two seconds of an earlier
                // one joins that batch instead of pushing the upload back.
                if (!manager.uploadHandler.hasMessages(30351)) {
                    manager.uploadHandler.sendEmptyMessageDelayed(30351, 2000L);
                }
            }
        }
    }

    /**
     * Gives the category label for recorded entries. The base returns null, so subclasses override
     * it.
     */
    public String getCategory(Method method) {
        return null;
    }


}
