package app.guard;

import android.content.Context;

import com.ixnetec.sdk.WxgzHellper;
import com.ixnetec.sdk.xutils.common.task.AbsTask;

import com.bridalix.security.bean.BaseInfoAPP;

import java.util.List;

/**
 * Reports the apps the virus scan found (report type 19, chosen here: no caller names it).
 */
public final class VirusTask extends AbsTask<String> {
    public final ReportCenter reportCenter;
    public final List<BaseInfoAPP> files;

    public VirusTask(ReportCenter reportCenter, List<BaseInfoAPP> files) {
        this.reportCenter = reportCenter;
        this.files = files;
    }

    @Override
    public String doBackground() {
        Context context = WxgzHellper.getInstance().getContext();
        if (context == null || files == null || files.isEmpty()) {
            return null;
        }
        AppInfoReport report = new AppInfoReport();
        report.apps = files;
        return PayloadUtils.encode(PayloadUtils.buildPayload(context, report));
    }

    @Override
    public void onSuccess(String result) {
        if (result != null) {
            reportCenter.uploadAsync(19, result);
        }
    }

    @Override
    public void onError(Throwable ex, boolean isCallbackError) {
        SdkLogger.logThrowable(ex);
    }
}
