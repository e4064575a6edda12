package cn.jpush.android.tracking;

import android.text.TextUtils;

import cn.jpush.android.log.JLogger;
import cn.jpush.android.monitor.MonitorLinkInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/** Reads an ad's monitor links. */
public final class MonitorUtils {
    public static final int EVENT_EXPOSURE = 1;
    public static final int EVENT_CLICK = 2;

    /** The links of one event kind from AdDetailInfo.monitorInfo; empty when none or unreadable. */
    public static ArrayList<MonitorLinkInfo> getMonitorLinks(int event, String monitorInfo) {
        ArrayList<MonitorLinkInfo> links = new ArrayList<>();
        if (TextUtils.isEmpty(monitorInfo)) {
            return links;
        }
        try {
            JSONArray array = new JSONArray(monitorInfo);
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                String link = item.optString("link");
                if (item.optInt("event") == event && !TextUtils.isEmpty(link)) {
                    links.add(new MonitorLinkInfo().setLinkType(item.optInt("type", 1)).setMonitorLink(link));
                }
            }
        } catch (Throwable e) {
            JLogger.error("MonitorUtils", "parse monitor info failed, " + e.getMessage());
        }
        return links;
    }

    /** The transfer type (__ACTION_ID__) of a template; a template type not above 0 has none (-1). */
    public static int getTransferType(int templateType) {
        return templateType > 0 ? templateType : -1;
    }
}
