/*
 * Public static facade of the SDK: most methods forward settings to the WxgzHellper singleton or
 * to static holders such as SignHolder, UrlHolder and SdkLogger, so values apply process-wide. The
 * listener methods check ismSDKEnabled first and do nothing while the SDK is disabled. saveRetVar
 * and checkRetVar share RetVarStore: the first records an object's identity hash, its bytes and a
 * caller frame. The second compares a later object with that record and, when they differ and an
 * event path is enabled, uploads a tamper or face-recognition report through ReportCenter, so a
 * save must come before a check for the comparison to mean anything.
 */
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

    /**
     * Both initialize overloads pass straight through to WxgzHellper.init, which decides what the
     * string arguments mean.
     */
    public static void initialize(Application application, String str, String str2) {
        WxgzHellper.getInstance().init(application, str, str2);
    }

    public static void initialize(Application application, String str, String str2, String str3) {
        WxgzHellper.getInstance().init(application, str, str2, str3);
    }

    /**
     * Starts the risky-app listener with a null second argument. Any Throwable, errors included,
     * is caught and printed, so a listener failure does not propagate to the caller.
     */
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

    public static void setSslSocketFactory(SSLSocketFactory sslSocketFactory) {
        WxgzHellper.getInstance().setSslSocketFactory(sslSocketFactory);
    }

    public static void setHostnameVerifier(HostnameVerifier hostnameVerifier) {
        WxgzHellper.getInstance().setHostnameVerifier(hostnameVerifier);
    }

    public static void setAcsEnable(boolean acsEnable) {
        WxgzHellper.getInstance().setAcsEnable(acsEnable);
    }

    public static void setAuthCode(String str) {
        WxgzHellper.getInstance().setAuthCode1(str);
    }

    /**
     * The sign lives in a static field shared across the process; getSign returns whatever was
     * last set, or null if nothing was.
     */
    public static void setSign(String sign) {
        SignHolder.sign = sign;
    }

    public static String getSign() {
        return SignHolder.sign;
    }

    /**
     * Adds url to UrlHolder.urls unless an equal entry is already stored or url is null or empty,
     * so the list keeps insertion order without duplicates. The scan calls equals on each stored
     * entry with url as argument.
     */
    public static void setUrl(String url) {
        boolean known;
        Iterator<String> it = UrlHolder.urls.iterator();
        while (true) {
            if (it.hasNext()) {
                if (it.next().equals(url)) {
                    known = true;
                    break;
                }
            } else {
                known = false;
                break;
            }
        }
        if (!known) {
            if (url != null && !url.isEmpty()) {
                UrlHolder.urls.add(url);
            }
        }
    }

    /**
     * Returns the first URL registered, not the latest: after setUrl(a) and setUrl(b), getUrl
     * gives a. An empty list yields an empty string rather than null.
     */
    public static String getUrl() {
        if (UrlHolder.urls.size() >= 1) {
            return UrlHolder.urls.get(0);
        }
        return "";
    }

    /**
     * Turns SDK debug logging on or off for the whole process through a static flag.
     */
    public static void setDebug(boolean enabled) {
        SdkLogger.logTag = SdkLogger.logTag;
        SdkLogger.debugEnabled = enabled;
    }

    public static void setAccount(String account) {
        WxgzHellper.getInstance().setAccount(account);
    }

    public static String getAccount() {
        return WxgzHellper.getInstance().getAccount();
    }

    public static void setDeviceID(String deviceId) {
        WxgzHellper.getInstance().setAliDeviceID(deviceId);
    }

    public static String getDeviceID(Context context) {
        return DeviceUtils.getDeviceId(context);
    }

    /**
     * Two separate device-ID sources are exposed: getDeviceID asks DeviceUtils, while this method
     * asks SdkDeviceIdProvider.
     */
    public static String getSDKDeviceID(Context context) {
        return SdkDeviceIdProvider.getDeviceId(context);
    }

    public static boolean isEmulator(Context context) {
        return DeviceUtils.isEmulator(context);
    }

    public static boolean isRooted() {
        return DeviceUtils.isRooted();
    }

    /**
     * Appends each package name not already present to the listener manager's shared list; null or
     * empty input and a disabled SDK are no-ops. The contains check also skips repeats inside the
     * given list, because the first copy has already been added.
     */
    public static void addSdkListenerPackages(List<String> list) {
        if (!WxgzHellper.getInstance().ismSDKEnabled()) {
            return;
        }
        SdkListenerManager manager = SdkListenerManager.getInstance();
        if (list != null) {
            if (!list.isEmpty()) {
                for (String packageName : list) {
                    if (!manager.packages.contains(packageName)) {
                        manager.packages.add(packageName);
                    }
                }
            }
        }
    }

    /**
     * Single-name variant with the same enabled check and duplicate guard.
     */
    public static void addSdkListenerPackage(String packageName) {
        if (!WxgzHellper.getInstance().ismSDKEnabled()) {
            return;
        }
        SdkListenerManager manager = SdkListenerManager.getInstance();
        if (!manager.packages.contains(packageName)) {
            manager.packages.add(packageName);
        }
    }

    /**
     * Records the state that checkRetVar compares against: the identity hash of value, the bytes
     * RetVarStore.toBytes produces for it, and the class and method of the stack frame at index 3,
     * which later names the function in reports. A null value leaves the previous record
     * untouched.
     */
    public static void saveRetVar(Object value) {
        if (value == null) {
            return;
        }
        RetVarStore.className = Thread.currentThread().getStackTrace()[3].getClassName();
        RetVarStore.methodName = Thread.currentThread().getStackTrace()[3].getMethodName();
        RetVarStore.savedHash = System.identityHashCode(value);
        RetVarStore.savedBytes = RetVarStore.toBytes(value);
    }

    public static void checkRetVar(Object value, int type) {
        if (value == null) {
            return;
        }
        RetVarStore.currentHash = System.identityHashCode(value);
        byte[] currentBytes = RetVarStore.toBytes(value);
        RetVarStore.currentBytes = currentBytes;
        // A mismatch is either a different object identity, or the same identity with different
        // bytes. Saving an object and then checking the same unchanged object gives equal hashes
        // and equal bytes, so nothing is sent.
        if (RetVarStore.savedHash != RetVarStore.currentHash || (RetVarStore.savedHash == RetVarStore.currentHash && !Arrays.equals(RetVarStore.savedBytes, currentBytes))) {
            boolean checkEvent = WxgzHellper.checkEvent("/publicLog/bluetoothCardReader");
            boolean checkEvent2 = WxgzHellper.checkEvent("/publicLog/faceRecognition");
            // Either enabled event path allows reporting, whichever type follows.
            if (checkEvent || checkEvent2) {
                Context context = WxgzHellper.getInstance().getContext();
                if (context != null) {
                    String data = null;
                    // Type 1 sends a tamper report as event 61 carrying appKey, device fields and
                    // the recorded class.method name. Type 2 sends a face-recognition attack
                    // report as event 59. Any other type sends nothing but still resets the record
                    // below.
                    if (type == 1) {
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
                            String tamperedFunction = tamperInfo.tamperedFunction;
                            if (tamperedFunction == null) {
                                jSONObject.put("tamperedFunction", "");
                            } else {
                                jSONObject.put("tamperedFunction", tamperedFunction);
                            }
                        } catch (JSONException unused) {
                        }
                        // If a JSONException interrupted filling, the partly filled object is
                        // still encoded and sent.
                        String json = jSONObject.toString();
                        if (json != null) {
                            data = PayloadUtils.encode(json);
                        }
                        ReportCenter.Holder.INSTANCE.uploadAsync(61, data);
                    } else if (type == 2) {
                        ThreadLocal<SimpleDateFormat> threadLocal = DateFormats.DATE_FORMAT;
                        long currentTimeMillis = System.currentTimeMillis();
                        AttackReport5 attackReport = new AttackReport5();
                        attackReport.steps = new ArrayList<>();
                        // Three timestamped steps describe the start of the check, the class and
                        // method where the mismatch was seen, and the risk verdict.
                        attackReport.steps.add(new AttackStep(currentTimeMillis, "开始检测人脸识别是否有风险;"));
                        attackReport.steps.add(new AttackStep(System.currentTimeMillis(), "出现异常的类名：" + RetVarStore.className + "，方法：" + RetVarStore.methodName));
                        attackReport.steps.add(new AttackStep(System.currentTimeMillis(), "判定为人脸识别风险;"));
                        String reportData = PayloadUtils.buildPayload(context, attackReport);
                        if (reportData != null) {
                            data = PayloadUtils.encode(reportData);
                        }
                        ReportCenter.Holder.INSTANCE.uploadAsync(59, data);
                    }
                    // Clears the names and both hashes so a later check does not reuse this
                    // record; the stored byte arrays are left in place. This reset happens only
                    // when an event path was enabled and a context was available.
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

    /**
     * Privacy mode and the local-data flag are held by the WxgzHellper singleton, so they apply to
     * the whole process.
     */
    public static void setPrivacyModel(boolean privacyModel) {
        WxgzHellper.getInstance().setPrivacyModel(privacyModel);
    }

    public static void setUseLocalData(boolean useLocalData) {
        WxgzHellper.getInstance().setUseLocalData(useLocalData);
    }
}
