/*
 * Handles uncaught exceptions by building a crash report and handing it to a background service,
 * then chaining to a previous handler and ending the process. The report gathers the user step
 * trail from StepCollector, the stack trace, recent logcat output from three buffers and device
 * data. It is then encoded and passed to CrashService together with a log path. Reporting needs a
 * context and runs only when the collapse-log event is enabled or AppInfoCollector.isEnabled
 * returns false. Chaining, pausing and killing happen in every case.
 */
package app.guard;

import android.content.Context;
import android.os.Process;
import android.text.TextUtils;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.ixnetec.sdk.WxgzHellper;
import com.ixnetec.sdk.entity.RequestCrashBean;
import com.ixnetec.sdk.service.CrashService;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    public static final String TAG = CrashHandler.class.getSimpleName();

    @Override
    public void uncaughtException(Thread thread, Throwable th) {
        // A null throwable skips reporting but still reaches the chained handler and the process
        // kill below.
        if (th != null) {
            th.printStackTrace();
            Context context = WxgzHellper.getInstance().getContext();
            if (context == null) {
                SdkLogger.logInfo(TAG, "context is null");
            } else if (WxgzHellper.checkEvent("/publicLog/appCollapse") || !AppInfoCollector.isEnabled(context)) {
                RequestCrashBean requestCrashBean = new RequestCrashBean();
                // reading the field makes sure TimeUtils is initialised
                ThreadLocal<SimpleDateFormat> dateFormat = DateFormats.DATE_FORMAT;
                requestCrashBean.crashTime = String.valueOf(System.currentTimeMillis());
                StepCollector instance = StepCollector.SingletonHolder.INSTANCE;
                // Steps are copied and then cleared, so this report keeps its own list and any
                // later report starts empty.
                ArrayList arrayList = new ArrayList<>(instance.userSteps);
                instance.userSteps.clear();
                requestCrashBean.userSteps = arrayList;
                StringWriter stringWriter = new StringWriter();
                PrintWriter printWriter = new PrintWriter(stringWriter);
                th.printStackTrace(printWriter);
                printWriter.close();
                requestCrashBean.stackTrace = stringWriter.toString();
                requestCrashBean.errorMessage = th.getMessage();
                int pid = Process.myPid();
                StringBuilder sb = new StringBuilder();
                sb.append("logcat:\n");
                PayloadUtils.appendLogcat(pid, sb, "main", 100, 'D');
                PayloadUtils.appendLogcat(pid, sb, "system", 50, 'W');
                PayloadUtils.appendLogcat(pid, sb, "events", 50, 'I');
                sb.append("\n");
                requestCrashBean.logcat = sb.toString();
                requestCrashBean.exceptionName = th.getClass().getName();
                PayloadUtils.fillDeviceInfo(context, requestCrashBean, "4");
                String collapseLogPath = LogPaths.getCollapseLogPath();
                String construct = PayloadUtils.buildPayload(context, requestCrashBean);
                // Encoding is skipped when the payload could not be built, and an empty encoded
                // result starts no service.
                String encode = construct != null ? PayloadUtils.encode(construct) : null;
                if (!TextUtils.isEmpty(encode)) {
                    CrashService.startCrashService(context, collapseLogPath, encode, null);
                }
            }
        }
        // Chaining happens before the pause and kill, so an earlier handler still sees the crash;
        // if that handler ends the process itself, the lines after it do not run.
        Thread.UncaughtExceptionHandler uncaughtExceptionHandler = this.defaultHandler;
        if (uncaughtExceptionHandler != null) {
            uncaughtExceptionHandler.uncaughtException(thread, th);
        }
        try {
            // Waits three seconds before killing the process, giving work started above, such as
            // the crash service, time to begin.
            Thread.sleep(3000L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        Process.killProcess(Process.myPid());
        System.exit(10);
    }

    /**
     * Handler to chain to; while it stays null nothing is chained and the process is still killed.
     */
    public Thread.UncaughtExceptionHandler defaultHandler;
}
