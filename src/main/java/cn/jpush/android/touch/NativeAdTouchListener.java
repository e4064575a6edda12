/*
 * Turns raw touches on a native ad view into click reports. onTouch records the down and up
 * coordinates and calls reportClick when the finger moved less than 10 pixels on both axes.
 * reportClick first notifies the app listener on the main thread. It then sends the click monitor
 * links, a click action event and an exposure-check event, and finally schedules
 * AdExposureManager.handleAdClicked on ReportExecutor. The four coordinate fields are shared
 * between the two methods and keep the last gesture's values until they are overwritten.
 */
package cn.jpush.android.touch;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import cn.jiguang.union.ads.nativ.callback.OnNativeAdEventListener;
import cn.jpush.android.log.JLogger;
import cn.jpush.android.common.ReportCallback;
import cn.jpush.android.exposure.AdExposureManager;
import cn.jpush.android.listener.MainThreadAdEventListener;
import cn.jpush.android.monitor.MonitorLinkEvent;
import cn.jpush.android.monitor.MonitorLinkInfo;
import cn.jpush.android.monitor.MonitorLinkReporter;
import cn.jpush.android.monitor.TouchCoordinate;
import cn.jpush.android.nativead.NativeAdImpl;
import cn.jpush.android.report.EventReporter;
import cn.jpush.android.report.ReportExecutor;
import cn.jpush.android.tracking.MonitorUtils;

import com.alberio.apm.agent.impl.instrumentation.cub.WsActionMonitor;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

@ModuleAnnotation("ef4fbfd45e16bb8f22b6a059fcdb9500-jetified-jpush-4.8.1-runtime")
public class NativeAdTouchListener implements View.OnTouchListener {

    private final OnNativeAdEventListener listener;

    private final NativeAdImpl adItem;

    private final Context context;

    /**
     * Coordinates are view-local pixels truncated to int. They start at 0, so a click reported
     * before any recorded down carries (0,0).
     */
    private int downX;

    private int downY;

    private int upX;

    private int upY;

    public NativeAdTouchListener
            (Context context, NativeAdImpl adItem, OnNativeAdEventListener listener) {
        this.context = context;
        this.adItem = adItem;
        this.listener = listener;
    }

    public void reportClick(View adRootView) {
        try {
            // The app callback fires before any reporting, so a later failure in reporting, which
            // the outer catch handles, cannot withhold it.
            new MainThreadAdEventListener(listener).onAdClicked(adRootView, adItem);
            TouchCoordinate coordinate = new TouchCoordinate();
            JSONObject extraJSON = new JSONObject();

            // MotionEvent.getX can be negative when a touch lands left of or above the view.
            // Negative points are dropped from both the JSON extras and the coordinate object
            // instead of being reported.
            if (downX >= 0 && downY >= 0) {
                JSONArray arr = new JSONArray();
                arr.put(downX);
                arr.put(downY);
                extraJSON.put("touch_down", arr);
                coordinate.setTouchDownX(downX).setTouchDownY(downY);
            }
            if (upX >= 0 && upY >= 0) {
                JSONArray arr = new JSONArray();
                arr.put(upX);
                arr.put(upY);
                extraJSON.put("touch_up", arr);
                coordinate.setTouchUpX(upX).setTouchUpY(upY);
            }
            // The elapsed time since exposure is computed in milliseconds. A null ad detail throws
            // here, and the outer catch then skips every report that follows.
            long exposureDuration = System.currentTimeMillis() - adItem.getAdDetail().exposureTime;
            boolean reported = false;
            int transferType = MonitorUtils.getTransferType(adItem.getTemplateType());
            ArrayList<MonitorLinkInfo> clickLinks =
                    MonitorUtils.getMonitorLinks(MonitorUtils.EVENT_CLICK, adItem.getAdDetail().monitorInfo);
            if (clickLinks != null && !clickLinks.isEmpty()) {
                for (MonitorLinkInfo info: clickLinks) {
                    MonitorLinkEvent event = new MonitorLinkEvent()
                            .setLinkType(info.getLinkType())
                            .setMonitorLink(info.getMonitorLink())
                            .setExposureDuration(exposureDuration)
                            .setTransferType(transferType)
                            .setTouchCoordinate(coordinate);
                    MonitorLinkReporter.report(context, event);
                    reported = true;
                }
            }
            if (exposureDuration > 0) {
                // The duration is sent in whole seconds, so 2,750 ms becomes 2. A duration of zero
                // or less is left out of the extras.
                extraJSON.put("duration", exposureDuration/1000);
            }
            if (reported) {
                extraJSON.put("use_monitor_link", 1);
            }
            JLogger.debug("OnNativeAdTouchListener", "ad clicked, report extraJSON: " + extraJSON +", exposure duration: " + exposureDuration);
            EventReporter.reportActionDetail(context,adItem.getAdDetail().messageId, 24000,"",adItem.getAdDetail().reportSource,"",extraJSON);
            // The exposure check runs only after the click action has been reported. Its code,
            // normal or not, is then sent as a separate event with the same extras.
            int transientCode = AdExposureManager.getInstance().checkViewExposure(context, adRootView, 4);
            // 24999 means the view was exposed normally
            if (transientCode != AdExposureManager.EXPOSED) {
                JLogger.error("OnNativeAdTouchListener", "click success but exposure is abnormal");
            }
            EventReporter.reportActionDetail(context,adItem.getAdDetail().messageId, transientCode, adItem.getAdDetail().reportDetail, adItem.getAdDetail().reportSource,"",extraJSON);
            // handleAdClicked runs through ReportExecutor inside its own catch, so its failures
            // are swallowed there and never reach the outer handler.
            ReportExecutor.execute(context, "OnNativeAdTouchListener", new ReportCallback() {
                @Override
                public void onExecute() {
                    try {
                        AdExposureManager.getInstance().handleAdClicked(context, adItem);
                    } catch (Throwable ignored) {}
                }
            });
        } catch (Throwable e) {
            JLogger.error("OnNativeAdTouchListener", "performClick failed, error: " + e.getMessage());
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The WsActionMonitor enter and exit calls bracket the whole handler. The exit call is
        // skipped if an exception escapes in between.
        WsActionMonitor.onTouchEventEnter(this, "cn.jpush.android.ak.a", v, event);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = (int) event.getX();
            downY = (int) event.getY();
        }

        if (event.getAction() == MotionEvent.ACTION_UP) {
            upX = (int) event.getX();
            upY = (int) event.getY();
            // only a touch that barely moved counts as a click
            if (listener != null && Math.abs(upX - downX) < 10
                    && Math.abs(upY - downY) < 10) {
                // For example, a down at (100,200) and an up at (108,195) give deltas of 8 and 5,
                // both under 10, so this counts as a click. An up at (115,200) gives a delta of 15
                // and does not. No click is reported when there is no listener.
                reportClick(v);
            }
        }
        WsActionMonitor.onTouchEventExit(this);
        // Returning true consumes every event, so the view's own touch handling, and any
        // OnClickListener it would drive, never runs. This listener is the view's only click path.
        return true;
    }
}
