/*
 * Serves as the base for kits that exchange JSON messages through RouterRegistry and report data
 * through MufEngine. sendMsg hands a JSON string to a lazily created single-thread executor. There
 * the string is parsed, msgID, timestamp, fromKit, toKit and data are checked in that order, and a
 * rebuilt copy is routed to the kit named by toKit. A message failing any check is routed back to
 * this kit's own name with a numeric code and its description attached. Subclasses supply the
 * version and the handling of incoming messages and auth responses.
 */
package com.alberio.muf.auth;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alberio.muf.MUFKitConfig;
import com.alberio.apm.core.util.NamedThreadFactory;
import com.alberio.muf.log.MufLogger;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

@ModuleAnnotation("jetified-MUF.jar")
public abstract class MessageKit {

    protected MUFKitConfig config;
    /**
     * The subclass's simple class name: it names the executor thread, must equal a message's
     * fromKit, and is both ends of the route used for error replies.
     */
    private String clazzName;
    /**
     * Created on the first non-empty send and reused afterwards.
     */
    private ExecutorService sendThread;

    public MessageKit(Context context, MUFKitConfig config) {
        this.config = config;
        clazzName = getClass().getSimpleName();
    }

    public abstract String getVersion();

    protected abstract void recvMsg(String jsonString);

    protected abstract void onAuthResponse(Boolean success, int statusCode, String key, String uid, String secret,
                                           long expired_time, String consultFrom);

    protected void sendMsg(@NonNull final String jsonString) {
        send(jsonString);
    }

    /**
     * Both report overloads only log when MufEngine.addDataToReport returns false; nothing is
     * thrown or returned to the caller.
     */
    protected void report(String newAppName, String publicKey, String uid, boolean encrypt, boolean shrinkKey) {
        // This overload tags the data with the subclass's simple name.
        boolean res = MufEngine.addDataToReport(newAppName, publicKey, uid, getClass().getSimpleName(),
                encrypt, shrinkKey);
        if (!res) {
            MufLogger.logError("add report error : " + newAppName + publicKey);
        }
    }

    protected void report(HashMap<String, Object> reportData) {
        boolean res = MufEngine.addDataToReport(reportData);
        if (!res) {
            MufLogger.logError("add report error , hashMap: " + reportData);
        }
    }

    /**
     * Looks the code up in MufConstants.ERROR_MESSAGES and falls back to "Undefined error" for any
     * code that table lacks.
     */
    private String getErrorMsg(int code) {
        Map<Integer, String> errorCodes = MufConstants.ERROR_MESSAGES;
        if (errorCodes.containsKey(code)) {
            return errorCodes.get(code);
        }
        return "Undefined error";
    }

    private void recvMsgError(JSONObject errorMsg) {
        final String msgJsonString = errorMsg.toString();
        MufLogger.logError("errorMsg ：" + msgJsonString);
        // Source and target are both this kit's name, so the rejected message, now carrying code
        // and desc, comes back to the sending kit.
        RouterRegistry.getInstance().createRoute(this.clazzName, this.clazzName)
                .setMessage(msgJsonString).sendMessage();
    }

    private void send(final String sendJsonString) {
        // Empty or null input is logged and dropped before the executor is ever created.
        if (TextUtils.isEmpty(sendJsonString)) {
            MufLogger.logError("sendMsg is empty");
            return;
        }
        if (sendThread == null) {
            ThreadFactory threadFactory = new NamedThreadFactory(clazzName);
            // 单线程按顺序发送消息
            sendThread = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(), threadFactory);
        }
        // The string is trimmed before the task is queued, and the task parses this trimmed copy.
        final String trimJsonStr = sendJsonString.trim();
        MufLogger.logDebug("sendMsg start" + trimJsonStr);
        sendThread.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject object = new JSONObject(trimJsonStr);

                    Object msgID = object.opt("msgID");
                    Object timestamp = object.opt("timestamp");
                    Object fromKit = object.opt("fromKit");
                    Object toKit = object.opt("toKit");
                    Object data = object.opt("data");

                    // Only the five known keys are copied, so any other top-level key in the input
                    // is dropped from both the routed message and the error reply.
                    JSONObject errorMsg = new JSONObject();
                    if (object.has("msgID"))
                        errorMsg.put("msgID", msgID);
                    if (object.has("timestamp"))
                        errorMsg.put("timestamp", timestamp);
                    if (object.has("fromKit"))
                        errorMsg.put("fromKit", fromKit);
                    if (object.has("toKit"))
                        errorMsg.put("toKit", toKit);
                    if (object.has("data"))
                        errorMsg.put("data", data);


                    // check msgID
                    int errorCode = -1;
                    boolean passCheck = true;
                    double time = -1;

                    // A timestamp sent as a JSON string is not a Number, so time stays -1 and the
                    // message fails with 20001.
                    if (timestamp instanceof Number) {
                        time = Double.parseDouble(String.valueOf(timestamp));
                    }

                    // The checks run in order and the first failure sets the code; for example, a
                    // message with no msgID gets 10001 even if every other field is also wrong.
                    if (!(msgID instanceof String) || TextUtils.isEmpty(msgID.toString())) {
                        passCheck = false;// msgID null
                        errorCode = 10001;
                    } else if (time < 0 || time > System.currentTimeMillis()) {
                        // Rejects a timestamp below 0 or later than the current time in
                        // milliseconds; a value equal to the current time passes.
                        passCheck = false; // timestamp error
                        errorCode = 20001;
                    } else if (!(fromKit instanceof String) || !TextUtils.equals(clazzName, fromKit.toString())) {
                        // fromKit must match this kit's own class name exactly, so a message
                        // naming another kit as sender is rejected here.
                        passCheck = false;// fromKit error
                        errorCode = 30001;
                    } else if (!(toKit instanceof String) || TextUtils.isEmpty(toKit.toString()) || !RouterRegistry.getInstance().hasRoute(toKit.toString())) {
                        // toKit must be a non-empty string for which RouterRegistry already has a
                        // route.
                        passCheck = false;// toKit error
                        errorCode = 30002;
                    } else if (data == null || (data instanceof String && TextUtils.isEmpty(data.toString()))) {
                        // A missing data key, for which opt returns null, or an empty string gives
                        // 40001.
                        passCheck = false;// data error
                        errorCode = 40001;
                    } else if (!(data instanceof JSONObject)) {
                        // Any other non-object value gives 40002, including a JSON array, a
                        // number, or an explicit JSON null, because JSONObject.NULL is not Java
                        // null.
                        passCheck = false;// data error
                        errorCode = 40002;
                    }

                    if (passCheck) {
                        // send msg
                        final String toKitString = toKit.toString();
                        MufLogger.logDebug(clazzName + " sendMsg  to " + toKitString);

                        final String fullMsgJsonString;
                        // errorMsg here is the plain rebuilt copy with no code or desc, since
                        // those are added only on failure.
                        fullMsgJsonString = errorMsg.toString();
                        RouterRegistry.getInstance().createRoute(clazzName, toKitString)
                                .setMessage(fullMsgJsonString)
                                .setCallback(new RouteRequest.RouteCallback() {
                                    @Override
                                    public void onSuccess(String MsgID) {
                                        MufLogger.logDebug("onArrival " + MsgID);
                                    }

                                    @Override
                                    public void onError(String MsgID) {
                                        MufLogger.logError("onLost " + MsgID);
                                    }
                                })
                                .sendMessage();

                    } else {
                        errorMsg.put("code", errorCode);
                        errorMsg.put("desc", getErrorMsg(errorCode));
                        recvMsgError(errorMsg);
                    }
                } catch (Exception e) {
                    // Unparseable JSON, or a JSON error while building the reply, is logged with
                    // the raw text, and no error reply is routed.
                    e.printStackTrace();
                    MufLogger.logError("sendMsg data exception : " + trimJsonStr);
                }
            }
        });
    }
}
