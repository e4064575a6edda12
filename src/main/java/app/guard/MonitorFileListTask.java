package app.guard;

import android.content.Context;

import com.ixnetec.sdk.WxgzHellper;
import com.ixnetec.sdk.xutils.common.task.AbsTask;

import java.util.List;

/**
 * Reports the files FileMonitor saw change (report type 30, chosen here: no caller names it).
 */
public final class MonitorFileListTask extends AbsTask<String> {
    public final ReportCenter reportCenter;
    public final List<MonitorFile> files;

    public MonitorFileListTask(ReportCenter reportCenter, List<MonitorFile> files) {
        this.reportCenter = reportCenter;
        this.files = files;
    }

    @Override
    public String doBackground() {
        Context context = WxgzHellper.getInstance().getContext();
        if (context == null || files == null || files.isEmpty()) {
            return null;
        }
        FileListInfo report = new FileListInfo();
        report.steps = files;
        return PayloadUtils.encode(PayloadUtils.buildPayload(context, report));
    }

    @Override
    public void onSuccess(String result) {
        if (result != null) {
            reportCenter.uploadAsync(30, result);
        }
    }

    @Override
    public void onError(Throwable ex, boolean isCallbackError) {
        SdkLogger.logThrowable(ex);
    }
}
