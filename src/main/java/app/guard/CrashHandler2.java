/*
 * Uncaught-exception handler that records a Java crash and then either hands the crash to the
 * previously installed handler or ends the process. recordCrash stops the shared file observer,
 * builds a CrashInfo with stack trace, message, type and logcat, and uploads it through
 * WxgzHellper when a callback is set. previousHandler and callback must be assigned before a crash
 * for delegation and reporting to happen.
 */
package app.guard;

import android.annotation.SuppressLint;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.ixnetec.sdk.WxgzHellper;
import com.ixnetec.sdk.xcrash.NativeHandler;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
@SuppressLint("StaticFieldLeak")
public class CrashHandler2 implements Thread.UncaughtExceptionHandler {
    public int pid;
    public String processName;
    public CrashListener callback;
    public boolean enableJava;
    public boolean enableNative;
    public boolean enableAnr;
    public boolean delegateToDefault;
    public int timeoutMs;
    public int maxStackDepth;
    public int logLevel;
    public int sampleRate;
    public String[] extraKeys;
    public Thread.UncaughtExceptionHandler previousHandler = null;

    public static final CrashHandler2 INSTANCE = new CrashHandler2();

    public CrashHandler2() {
        new Date();
    }

    public final void recordCrash(Thread thread, Throwable th) {
        Date date = new Date();
        NativeHandler.i.b();
        FileWatcherHolder fileWatcherHolder = FileWatcherHolder.INSTANCE;
        // The observer is cleared in finally, so the holder is left empty even if stopWatching
        // fails.
        if (fileWatcherHolder.observer != null) {
            try {
                try {
                    fileWatcherHolder.observer.stopWatching();
                } catch (Exception unused) {
                    ScanConfig.settings.getClass();
                }
            } finally {
                fileWatcherHolder.observer = null;
            }
        }
        // Without a callback, no CrashInfo is built and nothing is uploaded.
        if (this.callback != null) {
            CrashInfo crashInfo = new CrashInfo();
            crashInfo.crashName = "java";
            StringWriter stringWriter = new StringWriter();
            th.printStackTrace(new PrintWriter(stringWriter));
            crashInfo.stacktrace = stringWriter.toString();
            crashInfo.crashDes = th.getMessage();
            crashInfo.crashType = th.getClass().getName();
            crashInfo.subCrashType = null;
            // sampleRate, logLevel and maxStackDepth are passed, in that order, as the three
            // collectLogcat settings.
            crashInfo.logcat = RootDetector.collectLogcat(this.sampleRate, this.logLevel, this.maxStackDepth);
            crashInfo.abstractInfo = th.getMessage();
            // Replaces "@" followed by hex digits and one optional whitespace character with "#",
            // so "Foo@1b6d3586 bar" becomes "Foo#bar".
            crashInfo.expandId = th.getMessage() == null ? null : th.getMessage().replaceAll("@[0-9a-fA-F]+\\s?", "#");
            crashInfo.crashTime = date.getTime();
            try {
                // The cast throws if the callback is another CrashListener type. That failure and
                // any upload failure are swallowed, so crash handling continues.
                CrashListener listener = (WxgzHellper.CrashCallback) this.callback;
                listener.getClass();
                String tag = WxgzHellper.TAG;
                new StringBuilder().append("CrashInfo: ").append(crashInfo.crashName);
                WxgzHellper.getInstance().uploadCrash(crashInfo);
            } catch (Exception unused2) {
            }
        }
    }

    @Override // java.lang.Thread.UncaughtExceptionHandler
    public void uncaughtException(Thread thread, Throwable th) {
        Thread.UncaughtExceptionHandler uncaughtExceptionHandler = this.previousHandler;
        if (uncaughtExceptionHandler != null) {
            // Restores the earlier default handler first, so a later uncaught exception goes to
            // that handler rather than back here.
            Thread.setDefaultUncaughtExceptionHandler(uncaughtExceptionHandler);
        }
        // A failure while recording must not stop the delegation or shutdown below.
        try {
            recordCrash(thread, th);
        } catch (Exception unused) {
            ScanConfig.settings.getClass();
        }
        if (this.delegateToDefault) {
            Thread.UncaughtExceptionHandler uncaughtExceptionHandler2 = this.previousHandler;
            if (uncaughtExceptionHandler2 != null) {
                uncaughtExceptionHandler2.uncaughtException(thread, th);
            }
        } else {
            // Without delegation, all activities are finished, the process is killed by pid, and
            // the app exits with status 10. pid must hold this process's id for the kill to apply.
            ActivityStack.INSTANCE.finishAll();
            android.os.Process.killProcess(this.pid);
            System.exit(10);
        }
    }
}
