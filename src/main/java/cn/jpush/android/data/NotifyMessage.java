package cn.jpush.android.data;

import org.json.JSONObject;

/** The message a notification's intent carries to JNotifyActivity ("msg_data"). */
public class NotifyMessage {
    public String serviceAction;
    public String downloadKey;
    public String downloadInfo;

    public String serialize() {
        try {
            JSONObject json = new JSONObject();
            json.put("serviceAction", serviceAction);
            json.put("downloadKey", downloadKey);
            json.put("downloadInfo", downloadInfo);
            return json.toString();
        } catch (Throwable e) {
            return "";
        }
    }

    public static NotifyMessage parse(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            NotifyMessage msg = new NotifyMessage();
            msg.serviceAction = jsonObject.optString("serviceAction", null);
            msg.downloadKey = jsonObject.optString("downloadKey", null);
            msg.downloadInfo = jsonObject.optString("downloadInfo", null);
            return msg;
        } catch (Throwable e) {
            return null;
        }
    }
}
