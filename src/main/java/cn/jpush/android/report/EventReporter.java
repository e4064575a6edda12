package cn.jpush.android.report;

import android.content.Context;
import android.text.TextUtils;

import cn.jpush.android.common.ReportCallback;
import cn.jpush.android.config.ConfigStore;
import cn.jpush.android.log.JLogger;
import cn.jpush.android.net.HttpRequester;

import org.json.JSONObject;

/** Reports the SDK's status events (code per step) for a message to the report server. */
public final class EventReporter {
    public static void report(Context context, String messageId, int code, int source) {
        reportWithDetail(context, messageId, code, "", source, "", null);
    }

    public static void reportAction(Context context, String messageId, int code, int source) {
        report(context, messageId, code, source);
    }

    public static void reportWithExtra(Context context, String messageId, int code, String detail, int source,
                                       String data, JSONObject extra) {
        reportWithDetail(context, messageId, code, detail, source, data, extra);
    }

    public static void reportActionDetail(Context context, String messageId, int code, String detail, int source,
                                          String data, JSONObject extra) {
        reportWithDetail(context, messageId, code, detail, source, data, extra);
    }

    public static void reportWithDetail(Context context, String messageId, int code, String detail, int source,
                                        String data, JSONObject extra) {
        final JSONObject event = new JSONObject();
        try {
            event.put("msg_id", messageId);
            event.put("result", code);
            event.put("detail", detail);
            event.put("source", source);
            event.put("data", data);
            event.put("extra", extra);
            event.put("time", System.currentTimeMillis());
        } catch (Throwable ignored) {
        }
        JLogger.debug("EventReporter", "report: " + event);
        final String url = ConfigStore.getReportUrl();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        ReportExecutor.execute(context, "EventReporter", new ReportCallback() {
            @Override
            public void onExecute() {
                try {
                    HttpRequester.post(url, event.toString(), 5000L);
                } catch (Throwable e) {
                    JLogger.warn("EventReporter", "report failed, " + e.getMessage());
                }
            }
        });
    }
}
