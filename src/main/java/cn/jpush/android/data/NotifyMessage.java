package cn.jpush.android.data;

import org.json.JSONObject;

/** The message a notification's intent carries to JNotifyActivity ("msg_data"). */
public class NotifyMessage {
    public String serviceAction;
    public String downloadKey;
    public String downloadInfo;

    public String serialize() {
        try {
            JSONObject obj = new JSONObject();
            obj.put("serviceAction", serviceAction);
            obj.put("downloadKey", downloadKey);
            obj.put("downloadInfo", downloadInfo);
            return obj.toString();
        } catch (Throwable e) {
            return "";
        }
    }

    public static NotifyMessage parse(String json) {
        try {
            JSONObject obj = new JSONObject(json);
            NotifyMessage msg = new NotifyMessage();
            msg.serviceAction = obj.optString("serviceAction", null);
            msg.downloadKey = obj.optString("downloadKey", null);
            msg.downloadInfo = obj.optString("downloadInfo", null);
            return msg;
        } catch (Throwable e) {
            return null;
        }
    }
}
