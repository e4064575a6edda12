package com.ixnetec.sdk;

import android.app.Application;
import android.content.Context;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.ixnetec.sdk.entity.AttackStep;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

import org.json.JSONException;
import org.json.JSONObject;

import app.guard.AttackReport5;
import app.guard.DateFormats;
import app.guard.DeviceUtils;
import app.guard.PayloadUtils;
import app.guard.ReportCenter;
import app.guard.RetVarStore;
import app.guard.SdkDeviceIdProvider;
import app.guard.SdkListenerManager;
import app.guard.SdkLogger;
import app.guard.SignHolder;
import app.guard.TamperInfo;
import app.guard.UrlHolder;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class WxgzSdk {

    public static void initialize(Application application, String str, String str2) {
        WxgzHellper.getInstance().init(application, str, str2);
    }

    public static void initialize(Application application, String str, String str2, String str3) {
        WxgzHellper.getInstance().init(application, str, str2, str3);
    }

    public static void initSdkRiskyListener(Context context) {
        if (!WxgzHellper.getInstance().ismSDKEnabled()) {
            return;
        }
        try {
            SdkListenerManager.getInstance().startListening(context, null);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public static void setSslSocketFactory(SSLSocketFactory sSLSocketFactory) {
        WxgzHellper.getInstance().setSslSocketFactory(sSLSocketFactory);
    }

    public static void setHostnameVerifier(HostnameVerifier hostnameVerifier) {
        WxgzHellper.getInstance().setHostnameVerifier(hostnameVerifier);
    }

    public static void setAcsEnable(boolean z) {
        WxgzHellper.getInstance().setAcsEnable(z);
    }

    public static void setAuthCode(String str) {
        WxgzHellper.getInstance().setAuthCode1(str);
    }

    public static void setSign(String str) {
        SignHolder.sign = str;
    }

    public static String getSign() {
        return SignHolder.sign;
    }

    public static void setUrl(String str) {
        boolean z;
        Iterator<String> it = UrlHolder.urls.iterator();
        while (true) {
            if (it.hasNext()) {
                if (it.next().equals(str)) {
                    z = true;
                    break;
                }
            } else {
                z = false;
                break;
            }
        }
        if (!z) {
            if (str != null && !str.isEmpty()) {
                UrlHolder.urls.add(str);
            }
        }
    }

    public static String getUrl() {
        if (UrlHolder.urls.size() >= 1) {
            return UrlHolder.urls.get(0);
        }
        return "";
    }

    public static void setDebug(boolean z) {
        SdkLogger.logTag = SdkLogger.logTag;
        SdkLogger.debugEnabled = z;
    }

    public static void setAccount(String str) {
        WxgzHellper.getInstance().setAccount(str);
    }

    public static String getAccount() {
        return WxgzHellper.getInstance().getAccount();
    }

    public static void setDeviceID(String str) {
        WxgzHellper.getInstance().setAliDeviceID(str);
    }

    public static String getDeviceID(Context context) {
        return DeviceUtils.getDeviceId(context);
    }

    public static String getSDKDeviceID(Context context) {
        return SdkDeviceIdProvider.getDeviceId(context);
    }

    public static boolean isEmulator(Context context) {
        return DeviceUtils.isEmulator(context);
    }

    public static boolean isRooted() {
        return DeviceUtils.isRooted();
    }

    public static void addSdkListenerPackages(List<String> list) {
        if (!WxgzHellper.getInstance().ismSDKEnabled()) {
            return;
        }
        SdkListenerManager manager = SdkListenerManager.getInstance();
        if (list != null) {
            if (!list.isEmpty()) {
                for (String str : list) {
                    if (!manager.packages.contains(str)) {
                        manager.packages.add(str);
                    }
                }
            }
        }
    }

    public static void addSdkListenerPackage(String str) {
        if (!WxgzHellper.getInstance().ismSDKEnabled()) {
            return;
        }
        SdkListenerManager manager = SdkListenerManager.getInstance();
        if (!manager.packages.contains(str)) {
            manager.packages.add(str);
        }
    }

    public static void saveRetVar(Object obj) {
        if (obj == null) {
            return;
        }
        RetVarStore.className = Thread.currentThread().getStackTrace()[3].getClassName();
        RetVarStore.methodName = Thread.currentThread().getStackTrace()[3].getMethodName();
        RetVarStore.savedHash = System.identityHashCode(obj);
        RetVarStore.savedBytes = RetVarStore.toBytes(obj);
    }

    public static void checkRetVar(Object obj, int i) {
        if (obj == null) {
            return;
        }
        RetVarStore.currentHash = System.identityHashCode(obj);
        byte[] currentBytes = RetVarStore.toBytes(obj);
        RetVarStore.currentBytes = currentBytes;
        if (RetVarStore.savedHash != RetVarStore.currentHash || (RetVarStore.savedHash == RetVarStore.currentHash && !Arrays.equals(RetVarStore.savedBytes, currentBytes))) {
            boolean checkEvent = WxgzHellper.checkEvent("/publicLog/bluetoothCardReader");
            boolean checkEvent2 = WxgzHellper.checkEvent("/publicLog/faceRecognition");
            if (checkEvent || checkEvent2) {
                Context context = WxgzHellper.getInstance().getContext();
                if (context != null) {
                    String str = null;
                    if (i == 1) {
                        TamperInfo tamperInfo = new TamperInfo();
                        tamperInfo.tamperedFunction = RetVarStore.className + "." + RetVarStore.methodName;
                        PayloadUtils.fillDeviceInfo(context, tamperInfo, null);
                        String appkey = WxgzHellper.getInstance().getAppkey();
                        JSONObject jSONObject = new JSONObject();
                        try {
                            if (appkey == null) {
                                jSONObject.put("appKey", "");
                            } else {
                                jSONObject.put("appKey", appkey);
                            }
                            PayloadUtils.putDeviceInfo(jSONObject, tamperInfo);
                            String str2 = tamperInfo.tamperedFunction;
                            if (str2 == null) {
                                jSONObject.put("tamperedFunction", "");
                            } else {
                                jSONObject.put("tamperedFunction", str2);
                            }
                        } catch (JSONException unused) {
                        }
                        String jSONObject2 = jSONObject.toString();
                        if (jSONObject2 != null) {
                            str = PayloadUtils.encode(jSONObject2);
                        }
                        ReportCenter.Holder.INSTANCE.uploadAsync(61, str);
                    } else if (i == 2) {
                        ThreadLocal<SimpleDateFormat> threadLocal = DateFormats.DATE_FORMAT;
                        long currentTimeMillis = System.currentTimeMillis();
                        AttackReport5 attackReport = new AttackReport5();
                        attackReport.steps = new ArrayList<>();
                        attackReport.steps.add(new AttackStep(currentTimeMillis, "开始检测人脸识别是否有风险;"));
                        attackReport.steps.add(new AttackStep(System.currentTimeMillis(), "出现异常的类名：" + RetVarStore.className + "，方法：" + RetVarStore.methodName));
                        attackReport.steps.add(new AttackStep(System.currentTimeMillis(), "判定为人脸识别风险;"));
                        String reportData = PayloadUtils.buildPayload(context, attackReport);
                        if (reportData != null) {
                            str = PayloadUtils.encode(reportData);
                        }
                        ReportCenter.Holder.INSTANCE.uploadAsync(59, str);
                    }
                    RetVarStore.className = "";
                    RetVarStore.methodName = "";
                    RetVarStore.currentHash = 0;
                    RetVarStore.savedHash = 0;
                }
            }
        }
    }

    public static void start() {
        WxgzHellper.getInstance().startPrivacyModel();
    }

    public static void setPrivacyModel(boolean z) {
        WxgzHellper.getInstance().setPrivacyModel(z);
    }

    public static void setUseLocalData(boolean z) {
        WxgzHellper.getInstance().setUseLocalData(z);
    }
}
