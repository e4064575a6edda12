package app.guard;

import android.content.Context;

import com.ixnetec.sdk.WxgzHellper;
import com.ixnetec.sdk.xutils.common.task.AbsTask;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

/**
 * Resolves the host app's domains (the SDK's hosts list) and reports those the device's DNS
 * answers with a loopback, local or private address (report type 39, chosen here).
 */
public final class DnsTamperCheckTask extends AbsTask<String> {
    @Override
    public String doBackground() {
        Context context = WxgzHellper.getInstance().getContext();
        if (context == null) {
            return null;
        }
        List<String> tampered = new ArrayList<>();
        for (String host : PayloadUtils.loadHosts(WxgzHellper.getInstance().getPath())) {
            try {
                for (InetAddress address : InetAddress.getAllByName(host)) {
                    if (address.isLoopbackAddress() || address.isAnyLocalAddress()
                            || address.isSiteLocalAddress() || address.isLinkLocalAddress()) {
                        tampered.add(host + "/" + address.getHostAddress());
                    }
                }
            } catch (Exception ignored) {
            }
        }
        if (tampered.isEmpty()) {
            return null;
        }
        HostsReport report = new HostsReport();
        report.items = tampered;
        return PayloadUtils.encode(PayloadUtils.buildPayload(context, report));
    }

    @Override
    public void onSuccess(String result) {
        if (result != null) {
            ReportCenter.Holder.INSTANCE.uploadAsync(39, result);
        }
    }

    @Override
    public void onError(Throwable ex, boolean isCallbackError) {
        SdkLogger.logThrowable(ex);
    }
}
