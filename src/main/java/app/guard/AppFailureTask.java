/*
 * Checks whether the app's signing certificate has been tampered with. It compares the MD5 digest
 * of the signing certificate from two sources: a scan of the installed-package list, and a direct
 * lookup of the own package. It also compares the scanned digest with the stored value in
 * SignHolder and asks SignHolder whether the package manager is hooked. If any check trips, it
 * builds a report with two attack steps, device info and the app key, turns it into JSON, encodes
 * it and returns it; otherwise it returns null. onSuccess handles the returned string by uploading
 * it under report code 68.
 */
package app.guard;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.ixnetec.sdk.WxgzHellper;
import com.ixnetec.sdk.entity.AttackStep;
import com.ixnetec.sdk.xutils.common.task.AbsTask;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public final class AppFailureTask extends AbsTask<String> {

    @Override
    public String doBackground() {
        // Without a context nothing is checked and null is returned, so onSuccess only logs.
        Context context = WxgzHellper.getInstance().getContext();
        String encryptedReportData = null;
        if (context == null) {
            return null;
        }
        String packageName = context.getPackageName();
        // Every installed package is loaded with its signatures and matched on the own package
        // name. If the name appears more than once, the last match that has a signature decides
        // appFingerPrint. If there is no match it stays empty.
        List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(PackageManager.GET_SIGNATURES);
        String appFingerPrint = "";
        for (PackageInfo packageInfo : packageInfos) {
            if (TextUtils.equals(packageInfo.packageName, packageName)) {
                Signature[] signatures = packageInfo.signatures;
                // A matching entry with no signatures is skipped and does not clear a digest taken
                // from an earlier match.
                if (signatures.length <= 0) {
                    continue;
                }
                appFingerPrint = SignHolder.md5OfCertificate(signatures[0].toByteArray());
            }
        }
        Context applicationContext = WxgzHellper.getInstance().getContext();
        String appSign;
        try {
            // Second, direct lookup of the same certificate. Any exception here, including a
            // missing signature array, leaves appSign empty, so it then differs from a non-empty
            // scanned digest and the report is triggered.
            PackageInfo packageInfo = applicationContext.getPackageManager().getPackageInfo(applicationContext.getPackageName(), PackageManager.GET_SIGNATURES);
            appSign = SignHolder.md5OfCertificate(packageInfo.signatures[0].toByteArray());
        } catch (Exception e) {
            new StringBuilder("getAppFingerprintArchive method Exception ").append(e.toString());
            boolean logEnabled = SdkLogger.debugEnabled;
            boolean logEnabledAgain = SdkLogger.debugEnabled;
            appSign = "";
        }
        // The stored digest is upper-cased before it is compared. When it is empty, the store
        // comparison is skipped entirely.
        String storeAppSign = SignHolder.sign.toUpperCase();

        //手机应用程序不安全，存在安全风险，上传风险数据
        boolean pmAttack = SignHolder.isPackageManagerHooked() ||
                !appFingerPrint.equals(appSign) ||
                (!storeAppSign.isEmpty() && !appFingerPrint.equals(storeAppSign));

        // Trips on any one of three things: a hooked package manager, the two local digests
        // differing, or a non-empty stored digest differing from the scanned one.
        if (pmAttack) {
            SdkLogger.logInfo(SdkLogger.logTag, "");
            StrategyWithSteps testStep = new StrategyWithSteps();
            testStep.attackSteps = new ArrayList<>();
            ThreadLocal<SimpleDateFormat> dateFormat = DateFormats.DATE_FORMAT;
            // The two steps are added in order, first the start of the signature check and then
            // the mismatch verdict, each stamped with the current time.
            AttackStep step0 = new AttackStep(System.currentTimeMillis(), "检测应用签名");
            testStep.attackSteps.add(step0);
            AttackStep step1 = new AttackStep(System.currentTimeMillis(), "应用签名不一致，判断为应用破解风险");
            testStep.attackSteps.add(step1);
            // Device fields are filled into testStep first, so that putDeviceInfo below has them
            // to copy into the JSON.
            PayloadUtils.fillDeviceInfo(context, testStep, null);
            String appkey = WxgzHellper.getInstance().getAppkey();

            JSONObject object = new JSONObject();
            try {
                // A null app key is written as an empty string so the key is always present.
                if (appkey == null) {
                    object.put("appKey", "");
                } else {
                    object.put("appKey", appkey);
                }
                PayloadUtils.putDeviceInfo(object, testStep);
                PayloadUtils.putAttackSteps(object, "attackStep", testStep.attackSteps);
            } catch (JSONException ignored) {
            }
            // A JSONException caught above leaves a partly filled object, which is still
            // serialized and encoded.
            String json = object.toString();
            if (json != null) {
                encryptedReportData = PayloadUtils.encode(json);
            }
        }
        return encryptedReportData;
    }

    @Override
    public void onSuccess(String s) {
        // Only a non-empty payload is uploaded. An empty result means no risk was found or the
        // context was missing.
        if (!TextUtils.isEmpty(s)) {
            ReportCenter.Holder.INSTANCE.uploadAsync(68, s);
        } else {
            SdkLogger.logDebug(SignHolder.TAG, "request app sign data is null");
        }
    }

    @Override
    public void onError(Throwable throwable, boolean isCancel) {

    }
}
