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

    public static void uploadCrash(final Context context, final String str, final RequestCrashBean requestCrashBean) {
        String str2;
        ReportCenter reportCenter = ReportCenter.Holder.INSTANCE;
        String buildCrashData = PayloadUtils.buildPayload(context, requestCrashBean);
        if (buildCrashData != null) {
            str2 = PayloadUtils.encode(buildCrashData);
        } else {
            str2 = null;
        }
        if (!TextUtils.isEmpty(str2)) {
            reportCenter.upload(16, str, str2);
        } else {
            SdkLogger.logDebug(ReportCenter.TAG, "request uploadCrash data is null");
        }
    }

    public static void uploadCrash(final Context context, final String str, final String str2) {
        ReportCenter reportCenter = ReportCenter.Holder.INSTANCE;
        if (!TextUtils.isEmpty(str2)) {
            if (!TextUtils.isEmpty(str)) {
                reportCenter.upload(16, str, str2);
                return;
            }
        }
        SdkLogger.logDebug(ReportCenter.TAG, "request uploadCrash data is null");
    }

    public static void uploadAttach(int i, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        if (i == 4 || i == 12 || i == 7 || i == 11) {
            ReportCenter reportCenter = ReportCenter.Holder.INSTANCE;
            if (WxgzHellper.checkEvent("/publicLog/appAttack")) {
                TaskControllerImpl.getInstance().start(new AppAttackTask(reportCenter, i, jSONObject));
                return;
            }
            return;
        }
        if (i == 2 || i == 3) {
            ReportCenter reportCenter2 = ReportCenter.Holder.INSTANCE;
            if (WxgzHellper.checkEvent("/publicLog/debugAttack")) {
                TaskControllerImpl.getInstance().start(new DebugAttackTask(reportCenter2, i, jSONObject));
                return;
            }
            return;
        }
        if (i == 6 || i == 5) {
            ReportCenter reportCenter3 = ReportCenter.Holder.INSTANCE;
            if (WxgzHellper.checkEvent("/publicLog/injectionAttack")) {
                TaskControllerImpl.getInstance().start(new InjectionAttackTask(reportCenter3, i, jSONObject));
            }
        }
    }

    public static void uploadBydApi(int i, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        ReportCenter reportCenter = ReportCenter.Holder.INSTANCE;
        TaskControllerImpl.getInstance().start(new BydApiTask(reportCenter, jSONObject));
    }

    public static void uploadSpeed(float f, boolean z) {
        ReportCenter reportCenter = ReportCenter.Holder.INSTANCE;
        if (WxgzHellper.checkEvent("/publicLog/accelerate")) {
            new StringBuilder().append("checkSpeed=").append(f);
            if (z || DeviceUtils.isRooted()) {
                float round = Math.round(f * 100.0f) / 100.0f;
                new StringBuilder().append("checkSpeed=").append(round);
                TaskControllerImpl.getInstance().start(new SpeedTask(reportCenter, round));
            }
        }
    }

    public static void uploadHijackedAttach(HijackInfo hijackInfo) {
        if (hijackInfo == null) {
            return;
        }
        ReportCenter instance = ReportCenter.Holder.INSTANCE;
        TaskControllerImpl.getInstance().start(new HijackedAttachTask(instance, hijackInfo));
    }

    public static void uploadVirus(List<BaseInfoAPP> list) {
        if (list == null) {
            return;
        }
        ReportCenter reportCenter = ReportCenter.Holder.INSTANCE;
        if (!list.isEmpty()) {
            TaskControllerImpl.getInstance().start(new VirusTask(reportCenter, list));
        }
    }

    public static void uploadSensitiveConfig() {
        if (WxgzHellper.checkEvent("/publicLog/sensitivEspec")) {
            TaskControllerImpl.getInstance().start(new SensitiveConfigTask());
        }
    }

    public static void uploadMethodTrace(List<MethodTraceEntry> list) {
        ReportCenter reportCenter = ReportCenter.Holder.INSTANCE;
        TaskControllerImpl.getInstance().start(new MethodTraceTask(reportCenter, list));
    }

    public static void uploadMonitorFileList(List<MonitorFile> list) {
        ReportCenter reportCenter = ReportCenter.Holder.INSTANCE;
        TaskControllerImpl.getInstance().start(new MonitorFileListTask(reportCenter, list));
    }

    public static void appStart() {
        ReportCenter instance = ReportCenter.Holder.INSTANCE;
        TaskControllerImpl.getInstance().start(new AppStartTask(instance));
    }

    public static void updateSDKEnabled() {
        ReportCenter instance = ReportCenter.Holder.INSTANCE;
        TaskControllerImpl.getInstance().start(new UpdateSdkEnabledTask(instance));
    }

    public static void imageHashCheckFailure() {
        if (WxgzHellper.checkEvent("/publicLog/faceRecognition")) {
            TaskControllerImpl.getInstance().start(new FaceRecognitionTask());
        }
    }

    public static void uploadUserInfo(HashMap<String, String> hashMap, OnResponseListener<String> onResponseListener) {
        boolean z;
        String str;
        String str2;
        ReportCenter reportCenter = ReportCenter.Holder.INSTANCE;
        if (WxgzHellper.checkEvent("/publicLog/userInfo")) {
            if (hashMap != null) {
                // An empty map or a non-empty key that is not a letter followed by up to 14 letters or underscores is rejected
                if (hashMap.isEmpty()) {
                    z = false;
                } else {
                    Iterator<Map.Entry<String, String>> it = hashMap.entrySet().iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            z = true;
                            break;
                        }
                        Map.Entry<String, String> next = it.next();
                        String key = next.getKey();
                        if (!TextUtils.isEmpty(key)) {
                            if (TextUtils.isEmpty(key)) {
                                z = false;
                            } else {
                                z = Pattern.matches("^[a-zA-Z][a-zA-Z_]{0,14}$", key);
                            }
                            if (!z) {
                                z = false;
                                break;
                            }
                        }
                    }
                }
                if (z) {
                    hashMap.put("appKey", WxgzHellper.getInstance().getAppkey());
                    hashMap.put("deviceId", DeviceUtils.getDeviceId(WxgzHellper.getInstance().getContext()));
                    if (!hashMap.isEmpty()) {
                        JSONObject jSONObject = new JSONObject();
                        for (Map.Entry<String, String> entry : hashMap.entrySet()) {
                            String key2 = entry.getKey();
                            String value = entry.getValue();
                            if (!TextUtils.isEmpty(key2)) {
                                try {
                                    if (value == null) {
                                        jSONObject.put(key2, "");
                                    } else {
                                        jSONObject.put(key2, value);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        str = jSONObject.toString();
                    } else {
                        str = "";
                    }
                    if (str != null) {
                        str2 = PayloadUtils.encode(str);
                    } else {
                        str2 = null;
                    }
                    if (str2 != null) {
                        reportCenter.upload(24, str2, 0L, onResponseListener);
                        return;
                    }
                    return;
                }
                if (onResponseListener != null) {
                    onResponseListener.onError(24, 10110, "参数错误,Key值必须是以英文字母开头可以包含英文字母和下划线15个以内的字符串");
                }
                return;
            }
            return;
        }
        if (onResponseListener != null) {
            onResponseListener.onError(24, 10199, "服务器配置不可上报数据");
        }
    }
}
