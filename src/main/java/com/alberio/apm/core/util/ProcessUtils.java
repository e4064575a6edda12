/*
 * Finds the name of the current process and caches it in two static fields: the raw name, and a
 * form with special characters replaced. getProcessName first searches ActivityManager's running
 * processes for this pid, then reads /proc/self/cmdline, and finally settles on "unknown".
 * isMainProcess compares that name with the package name. getSafeProcessName derives its value
 * from it once.
 */
package com.alberio.apm.core.util;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alberio.apm.core.ApmLog;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.FileInputStream;
import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class ProcessUtils {

    private static String rawProcessName;
    private static String sanitizedProcessName;

    private static String readProcessNameFromCmdline() {
        final int MAX_READ = 256;
        FileInputStream cmdlineStream = null;
        try {
            cmdlineStream = new FileInputStream("/proc/self/cmdline");
            StringBuilder cmdline = new StringBuilder("");
            byte[] buffer = new byte[MAX_READ];
            int numBytesRead = 0;
            while (true) {
                // Reads one byte at a time and stops at the first NUL byte, at end of stream (0 or
                // -1 both end the loop) or after 256 bytes, so only the first NUL-separated
                // argument, the process name, is kept.
                int b = cmdlineStream.read();
                if (b <= 0 || numBytesRead >= MAX_READ) {
                    break;
                }
                buffer[numBytesRead] = (byte) b;
                numBytesRead++;
            }
            if (numBytesRead > 0) {
                cmdline.append(new String(buffer, 0, numBytesRead, "UTF-8"));
                return cmdline.toString();
            }
        } catch (Throwable e) {
            ApmLog.d("[WSAPM]", "ProcessUtils getCurrentProcessName: got exception: " + Log.getStackTraceString(e));
        } finally {
            if (cmdlineStream != null) {
                try {
                    cmdlineStream.close();
                } catch (Throwable e) {
                    ApmLog.d("[WSAPM]", "ProcessUtils getCurrentProcessName: got exception: " + Log.getStackTraceString(e));
                }
            }
        }

        // Null means nothing was read or an exception occurred; getProcessName then substitutes
        // "unknown".
        return null;
    }

    public static boolean isMainProcess(Context context) {
        return context.getApplicationInfo().packageName.equals(getProcessName(context));
    }

    public static String getSafeProcessName(Context context) {
        // The name is computed only while the cache is empty; later calls reuse it even if a
        // different Context is passed.
        if (TextUtils.isEmpty(sanitizedProcessName)) {
            String rep = "_";
            Pattern p = Pattern.compile("[\n`~!@#$%^&*()+=|{}':;',\\[\\]<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。， 、？]");
            Matcher m = p.matcher(getProcessName(context));
            // Each listed ASCII or full-width punctuation mark, space or newline becomes an
            // underscore, so "com.app:remote" becomes "com.app_remote".
            sanitizedProcessName = m.replaceAll(rep).trim();

            try {
                // Names longer than 200 UTF-8 bytes are replaced by the result of
                // DigestUtils.hashString.
                if (sanitizedProcessName.getBytes("UTF-8").length > 200) {
                    sanitizedProcessName = DigestUtils.hashString(sanitizedProcessName);
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        return sanitizedProcessName;
    }

    private static String getProcessName(Context context) {
        // A fallback of "unknown" is cached too, so later calls do not retry the lookup.
        if (!TextUtils.isEmpty(rawProcessName)) {
            return rawProcessName;
        }

        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = mActivityManager
                .getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo appProcess : processes) {
                if (pid == appProcess.pid) {
                    rawProcessName = appProcess.processName;
                    return rawProcessName;
                }
            }
        }

        rawProcessName = readProcessNameFromCmdline();
        if (TextUtils.isEmpty(rawProcessName)) {
            rawProcessName = "unknown";
        }

        return rawProcessName;
    }
}
