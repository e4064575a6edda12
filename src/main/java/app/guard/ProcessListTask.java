package app.guard;

import android.app.ActivityManager;
import android.content.Context;

import com.ixnetec.sdk.WxgzHellper;
import com.ixnetec.sdk.xutils.common.task.AbsTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Reports the other apps' running processes (visible before Android 7.1) for the server to judge
 * (report type 40, chosen here).
 */
public final class ProcessListTask extends AbsTask<String> {
    @Override
    public String doBackground() {
        Context context = WxgzHellper.getInstance().getContext();
        if (context == null) {
            return null;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> running = am == null ? null : am.getRunningAppProcesses();
        List<String> others = new ArrayList<>();
        if (running != null) {
            for (ActivityManager.RunningAppProcessInfo info : running) {
                if (info.processName != null && !info.processName.startsWith(context.getPackageName())) {
                    others.add(info.processName);
                }
            }
        }
        if (others.isEmpty()) {
            return null;
        }
        HostsReport report = new HostsReport();
        report.items = others;
        return PayloadUtils.encode(PayloadUtils.buildPayload(context, report));
    }

    @Override
    public void onSuccess(String result) {
        if (result != null) {
            ReportCenter.Holder.INSTANCE.uploadAsync(40, result);
        }
    }

    @Override
    public void onError(Throwable ex, boolean isCallbackError) {
        SdkLogger.logThrowable(ex);
    }
}
