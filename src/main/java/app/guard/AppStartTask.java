package app.guard;

import android.content.Context;

import com.ixnetec.sdk.WxgzHellper;
import com.ixnetec.sdk.xutils.common.task.AbsTask;

/**
 * Reports an app start (report type 11, chosen here: no caller names it).
 */
public final class AppStartTask extends AbsTask<String> {
    public final ReportCenter reportCenter;

    public AppStartTask(ReportCenter reportCenter) {
        this.reportCenter = reportCenter;
    }

    @Override
    public String doBackground() {
        Context context = WxgzHellper.getInstance().getContext();
        return context == null ? null : PayloadUtils.encode(PayloadUtils.buildPayload(context, new ReportBase()));
    }

    @Override
    public void onSuccess(String result) {
        if (result != null) {
            reportCenter.uploadAsync(11, result);
        }
    }

    @Override
    public void onError(Throwable ex, boolean isCallbackError) {
        SdkLogger.logThrowable(ex);
    }
}
