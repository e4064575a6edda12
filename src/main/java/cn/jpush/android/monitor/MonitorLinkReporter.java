/*
 * Builds a final URL from a monitor link and hands a request for it to ReportExecutor. Type 1
 * sends the link unchanged, type 2 first replaces placeholders with values from the event, and any
 * other type leaves the URL empty so nothing is sent. reportAll feeds a list of link records
 * through the same single-event path. report logs its errors instead of throwing them.
 */
package cn.jpush.android.monitor;

import android.content.Context;
import android.text.TextUtils;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;

import cn.jpush.android.common.ReportCallback;
import cn.jpush.android.log.JLogger;
import cn.jpush.android.net.HttpRequester;
import cn.jpush.android.report.ReportExecutor;

@ModuleAnnotation("ef4fbfd45e16bb8f22b6a059fcdb9500-jetified-jpush-4.8.1-runtime")
public class MonitorLinkReporter {
    public static void report(final Context context,MonitorLinkEvent event){
        try {
            final String monitorLink = event.getMonitorLink();
            int linkType = event.getLinkType();
            String reportLink = "";
            if (linkType == 1){
                reportLink = monitorLink;
            }else if (linkType == 2){
                // Example: transfer type 2, exposure 1500 and no touch data turn __ACTION_ID__
                // into 2, __IMPRESSION_DURATION__ into 1500 and each coordinate placeholder into
                // -1. A null link throws here and is logged by the outer catch.
                reportLink = monitorLink
                        .replace("__ACTION_ID__", (event.getTransferType() > 0 ? ( event.getTransferType() + "") : "__ACTION_ID__"))
                        .replace("__IMPRESSION_DURATION__", (event.getExposureDuration() + ""))
                        .replace("__DOWN_X__",(event.getTouchCoordinate().getTouchDownX() + ""))
                        .replace("__DOWN_Y__",(event.getTouchCoordinate().getTouchDownY() + ""))
                        .replace("__UP_X__",(event.getTouchCoordinate().getTouchUpX() + ""))
                        .replace("__UP_Y__",(event.getTouchCoordinate().getTouchUpY() + ""));
            }
            JLogger.debug("JMonitorLinkReporter","monitor link report, "
                    + "type: " + linkType
                    +", link: "+ monitorLink
                    + ", reportLink: " + reportLink);
            // A null link of type 1 also counts as empty here, so no request is queued.
            if (!TextUtils.isEmpty(reportLink)){
                // reportLink is reassigned above, so the anonymous callback needs this
                // single-assignment copy to capture it.
                final String capturedLink = reportLink;
                ReportExecutor.execute(context, "JMonitorLinkReporter", new ReportCallback() {
                    @Override
                    public void onExecute() {
                        try{
                            JLogger.debug("JMonitorLinkReporter", "onReport response: " + HttpRequester.request(capturedLink, 3, 5000L));
                        }catch (Throwable throwable){
                            // Failures of the request are logged here rather than propagated out
                            // of the callback.
                            JLogger.error("JMonitorLinkReporter", "monitor link report failed, error: " + throwable.getMessage());
                        }
                    }
                });
            }
        }catch (Throwable throwable){
            JLogger.error("JMonitorLinkReporter", "report failed, error: " + throwable.getMessage());
        }

    }

    public static void reportAll(Context context, ArrayList<MonitorLinkInfo> monitorLinkInfoList) {
        // A null or empty list sends nothing.
        if (monitorLinkInfoList == null || monitorLinkInfoList.isEmpty()){
            return;
        }

        for (MonitorLinkInfo linkInfo :  monitorLinkInfoList){
            report(context, new MonitorLinkEvent()
                                .setLinkType(linkInfo.getLinkType())
                                .setMonitorLink(linkInfo.getMonitorLink()));
        }
    }
}
