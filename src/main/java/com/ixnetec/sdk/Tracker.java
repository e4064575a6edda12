/*
 * Static entry points that turn detection results and app events into uploads through the shared
 * ReportCenter singleton. Most methods wrap their input in a task object and hand it to
 * TaskControllerImpl to run. The crash and user-info paths instead encode a payload with
 * PayloadUtils and call ReportCenter.upload directly. Many paths first ask WxgzHellper.checkEvent
 * about an event path and drop the data when it returns false. Event codes 16 and 24 identify
 * crash and user-info uploads to ReportCenter.
 */
package com.ixnetec.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.bridalix.security.bean.BaseInfoAPP;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.ixnetec.sdk.entity.RequestCrashBean;
import com.ixnetec.sdk.service.OnResponseListener;
import com.ixnetec.sdk.xutils.common.task.TaskControllerImpl;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import app.guard.AppAttackTask;
import app.guard.AppStartTask;
import app.guard.BydApiTask;
import app.guard.DebugAttackTask;
import app.guard.FaceRecognitionTask;
import app.guard.HijackedAttachTask;
import app.guard.HijackInfo;
import app.guard.InjectionAttackTask;
import app.guard.MethodTraceEntry;
import app.guard.MethodTraceTask;
import app.guard.MonitorFile;
import app.guard.MonitorFileListTask;
import app.guard.PayloadUtils;
import app.guard.ReportCenter;
import app.guard.SdkLogger;
import app.guard.SensitiveConfigTask;
import app.guard.SpeedTask;
import app.guard.UpdateSdkEnabledTask;
import app.guard.VirusTask;
import app.guard.DeviceUtils;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class Tracker {
    private static final String TAG = "Tracker";

    /**
     * Builds a crash payload from the bean, encodes it and uploads it as event 16 together with
     * the log path. If the builder returns null or the encoded text is empty, only a debug line is
     * logged and nothing is sent; no event check is made here.
     */
    public static void uploadCrash(final Context context, final String logPath, final RequestCrashBean requestCrashBean) {
        String data;
        ReportCenter reportCenter = ReportCenter.Holder.INSTANCE;
        String buildCrashData = PayloadUtils.buildPayload(context, requestCrashBean);
        // Guard keeps encode from being called with null when the payload builder fails.
        if (buildCrashData != null) {
            data = PayloadUtils.encode(buildCrashData);
        } else {
            data = null;
        }
        if (!TextUtils.isEmpty(data)) {
            reportCenter.upload(16, logPath, data);
        } else {
            SdkLogger.logDebug(ReportCenter.TAG, "request uploadCrash data is null");
        }
    }

    /**
     * Variant for a payload that is already encoded: it is uploaded as event 16 only when both
     * data and logPath are non-empty, otherwise the same debug line as the bean variant is logged.
     */
    public static void uploadCrash(final Context context, final String logPath, final String data) {
        ReportCenter reportCenter = ReportCenter.Holder.INSTANCE;
        if (!TextUtils.isEmpty(data)) {
            if (!TextUtils.isEmpty(logPath)) {
                reportCenter.upload(16, logPath, data);
                return;
            }
        }
        SdkLogger.logDebug(ReportCenter.TAG, "request uploadCrash data is null");
    }

    /**
     * Routes an attack report to one of three task types by its numeric type; a null object or any
     * type outside the listed codes is ignored. Each branch also needs checkEvent to accept its
     * own event path, so a disabled event drops the report silently.
     */
    public static void uploadAttach(int type, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // Types 4, 7, 11 and 12 share the app-attack task and event path.
        if (type == 4 || type == 12 || type == 7 || type == 11) {
            ReportCenter reportCenter = ReportCenter.Holder.INSTANCE;
            if (WxgzHellper.checkEvent("/publicLog/appAttack")) {
                TaskControllerImpl.getInstance().start(new AppAttackTask(reportCenter, type, jsonObject));
                return;
            }
            return;
        }
        // Types 2 and 3 go to the debug-attack task.
        if (type == 2 || type == 3) {
            ReportCenter reportCenter = ReportCenter.Holder.INSTANCE;
            if (WxgzHellper.checkEvent("/publicLog/debugAttack")) {
                TaskControllerImpl.getInstance().start(new DebugAttackTask(reportCenter, type, jsonObject));
                return;
            }
            return;
        }
        // Types 5 and 6 go to the injection-attack task; this is the last branch, so every other
        // code falls through with no task.
        if (type == 6 || type == 5) {
            ReportCenter reportCenter = ReportCenter.Holder.INSTANCE;
            if (WxgzHellper.checkEvent("/publicLog/injectionAttack")) {
                TaskControllerImpl.getInstance().start(new InjectionAttackTask(reportCenter, type, jsonObject));
            }
        }
    }

    /**
     * Unlike uploadAttach, no event check is done and the type argument is not passed to the task;
     * only a null object is rejected.
     */
    public static void uploadBydApi(int type, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        ReportCenter reportCenter = ReportCenter.Holder.INSTANCE;
        TaskControllerImpl.getInstance().start(new BydApiTask(reportCenter, jsonObject));
    }

    /**
     * Reports a measured speed only when the accelerate event is enabled and either the flag z is
     * set or DeviceUtils reports a rooted device.
     */
    public static void uploadSpeed(float speed, boolean z) {
        ReportCenter reportCenter = ReportCenter.Holder.INSTANCE;
        if (WxgzHellper.checkEvent("/publicLog/accelerate")) {
            new StringBuilder().append("checkSpeed=").append(speed);
            if (z || DeviceUtils.isRooted()) {
                // Rounds to two decimals: 1.23456 becomes Math.round(123.456) = 123, then 123 /
                // 100.0f = 1.23 as a float, which is what the task receives.
                float round = Math.round(speed * 100.0f) / 100.0f;
                new StringBuilder().append("checkSpeed=").append(round);
                TaskControllerImpl.getInstance().start(new SpeedTask(reportCenter, round));
            }
        }
    }

    /**
     * Hijack reports skip the event check; only null input is dropped.
     */
    public static void uploadHijackedAttach(HijackInfo hijackInfo) {
        if (hijackInfo == null) {
            return;
        }
        ReportCenter instance = ReportCenter.Holder.INSTANCE;
        TaskControllerImpl.getInstance().start(new HijackedAttachTask(instance, hijackInfo));
    }

    /**
     * A null or empty list starts no task, so an empty virus report is never queued.
     */
    public static void uploadVirus(List<BaseInfoAPP> list) {
        if (list == null) {
            return;
        }
        ReportCenter reportCenter = ReportCenter.Holder.INSTANCE;
        if (!list.isEmpty()) {
            TaskControllerImpl.getInstance().start(new VirusTask(reportCenter, list));
        }
    }

    /**
     * Starts the sensitive-config task only when its event path is enabled; unlike the other tasks
     * it is built without the ReportCenter reference.
     */
    public static void uploadSensitiveConfig() {
        if (WxgzHellper.checkEvent("/publicLog/sensitivEspec")) {
            TaskControllerImpl.getInstance().start(new SensitiveConfigTask());
        }
    }

    /**
     * No null check or event check here: the list is passed to the task as given, and
     * uploadMonitorFileList below behaves the same way.
     */
    public static void uploadMethodTrace(List<MethodTraceEntry> list) {
        ReportCenter reportCenter = ReportCenter.Holder.INSTANCE;
        TaskControllerImpl.getInstance().start(new MethodTraceTask(reportCenter, list));
    }

    public static void uploadMonitorFileList(List<MonitorFile> list) {
        ReportCenter reportCenter = ReportCenter.Holder.INSTANCE;
        TaskControllerImpl.getInstance().start(new MonitorFileListTask(reportCenter, list));
    }

    /**
     * Queues an app-start task on every call with no event gating, so repeated calls queue
     * repeated tasks.
     */
    public static void appStart() {
        ReportCenter instance = ReportCenter.Holder.INSTANCE;
        TaskControllerImpl.getInstance().start(new AppStartTask(instance));
    }

    public static void updateSDKEnabled() {
        ReportCenter instance = ReportCenter.Holder.INSTANCE;
        TaskControllerImpl.getInstance().start(new UpdateSdkEnabledTask(instance));
    }

    /**
     * A failed image hash check is reported through the face-recognition event path, only when
     * that path is enabled.
     */
    public static void imageHashCheckFailure() {
        if (WxgzHellper.checkEvent("/publicLog/faceRecognition")) {
            TaskControllerImpl.getInstance().start(new FaceRecognitionTask());
        }
    }

    /**
     * Validates the caller's map, adds appKey and deviceId to it, turns it into a JSON object,
     * encodes it and uploads it as event 24 with the listener. The listener gets error 10199 when
     * the userInfo event is disabled and 10110 when a key is invalid, while a null map returns
     * with no callback. The caller's map itself is changed by the two added keys.
     */
    public static void uploadUserInfo(HashMap<String, String> userInfo, OnResponseListener<String> onResponseListener) {
        boolean keysValid;
        String json;
        String data;
        ReportCenter reportCenter = ReportCenter.Holder.INSTANCE;
        if (WxgzHellper.checkEvent("/publicLog/userInfo")) {
            if (userInfo != null) {
                // An empty map or a non-empty key that is not a letter followed by up to 14 letters or underscores is rejected
                if (userInfo.isEmpty()) {
                    keysValid = false;
                } else {
                    Iterator<Map.Entry<String, String>> it = userInfo.entrySet().iterator();
                    while (true) {
                        // The loop ends with true only when every entry was checked without a
                        // failed match.
                        if (!it.hasNext()) {
                            keysValid = true;
                            break;
                        }
                        Map.Entry<String, String> next = it.next();
                        String key = next.getKey();
                        // Null or empty keys are skipped rather than rejected. Examples:
                        // "user_name" matches; "1name" and "name-x" fail; a 16-character key fails
                        // because the pattern allows at most 15 characters.
                        if (!TextUtils.isEmpty(key)) {
                            if (TextUtils.isEmpty(key)) {
                                keysValid = false;
                            } else {
                                keysValid = Pattern.matches("^[a-zA-Z][a-zA-Z_]{0,14}$", key);
                            }
                            if (!keysValid) {
                                keysValid = false;
                                break;
                            }
                        }
                    }
                }
                if (keysValid) {
                    // These two keys are added after validation, so they never pass through the
                    // key pattern, and any caller value under the same names is overwritten.
                    userInfo.put("appKey", WxgzHellper.getInstance().getAppkey());
                    userInfo.put("deviceId", DeviceUtils.getDeviceId(WxgzHellper.getInstance().getContext()));
                    // Always true at this point, because two keys were just added.
                    if (!userInfo.isEmpty()) {
                        JSONObject jSONObject = new JSONObject();
                        for (Map.Entry<String, String> entry : userInfo.entrySet()) {
                            String key = entry.getKey();
                            String value = entry.getValue();
                            // Empty keys, which validation let through, are left out of the JSON.
                            if (!TextUtils.isEmpty(key)) {
                                try {
                                    // A null value becomes an empty string so its key still
                                    // appears in the JSON.
                                    if (value == null) {
                                        jSONObject.put(key, "");
                                    } else {
                                        jSONObject.put(key, value);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        json = jSONObject.toString();
                    } else {
                        json = "";
                    }
                    if (json != null) {
                        data = PayloadUtils.encode(json);
                    } else {
                        data = null;
                    }
                    // When encoding yields null, the method returns without calling the listener.
                    if (data != null) {
                        // The listener is handed to ReportCenter, which delivers the server
                        // response for event 24.
                        reportCenter.upload(24, data, 0L, onResponseListener);
                        return;
                    }
                    return;
                }
                // Invalid keys are reported to the listener, if one was given, with code 10110 and
                // a message describing the required key format.
                if (onResponseListener != null) {
                    onResponseListener.onError(24, 10110, "参数错误,Key值必须是以英文字母开头可以包含英文字母和下划线15个以内的字符串");
                }
                return;
            }
            return;
        }
        // Reached only when checkEvent rejects the userInfo path.
        if (onResponseListener != null) {
            onResponseListener.onError(24, 10199, "服务器配置不可上报数据");
        }
    }
}
