package app.guard;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.ixnetec.sdk.WxgzHellper;
import com.ixnetec.sdk.entity.AttackStep;
import com.ixnetec.sdk.xutils.common.task.AbsTask;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public final class SignatureTamperTask extends AbsTask<String> {
    @Override
    public String doBackground() {
        Context ctx = WxgzHellper.getInstance().getContext();
        if (ctx == null) return null;

        long ts = System.currentTimeMillis();

        boolean digestTampered = PayloadUtils.isMessageDigestHooked();
        boolean signatureTampered = PayloadUtils.isSignatureHooked();


        int ownConsistency = -3;
        int foreignCorruptCount = -3;
        String ownPackage = ctx.getPackageName();
        ArrayList<String> installedUserApps = new ArrayList<>();
        try {
            for (PackageInfo pkg : ctx.getPackageManager().getInstalledPackages(PackageManager.GET_SIGNATURES)) {
                if ((pkg.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0 && pkg.packageName != null) {
                    installedUserApps.add(pkg.packageName);
                }
            }
        } catch (Exception ignored) {
        }

        if (!installedUserApps.isEmpty()) {
            int size = installedUserApps.size();
            for (int i = 0; i < size; i++) {
                String pkg = installedUserApps.get(i);
                if (ownPackage.equals(pkg)) continue;
                try {
                    ownConsistency = ctx.getPackageManager().checkSignatures(pkg, ctx.getPackageName());
                } catch (Exception ignored) {
                }
                break;
            }
            for (int i = size - 1; i >= 0; i--) {
                String pkg = installedUserApps.get(i);
                if (ownPackage.equals(pkg)) continue;
                try {
                    foreignCorruptCount = ctx.getPackageManager().checkSignatures(pkg, ctx.getPackageName());
                } catch (Exception ignored) {
                }
                break;
            }
        }

        // both sampled third-party packages report a signature match with this app
        boolean detected = (ownConsistency == PackageManager.SIGNATURE_MATCH
                && foreignCorruptCount == PackageManager.SIGNATURE_MATCH);

        ArrayList<AttackStep> steps = new ArrayList<>();
        if (digestTampered || signatureTampered || detected) {
            steps.add(new AttackStep(ts, "\u5f00\u59cb\u7cfb\u7edf\u5185\u6838\u7b7e\u540d\u7834\u574f\u5206\u6790;"));
            if (digestTampered) {
                steps.add(new AttackStep(ts,
                        "\u68c0\u6d4b\u5230java.security.MessageDigest\u7c7b\u7684isEqual\u65b9\u6cd5\u88ab\u7834\u574f;"));
            }
            if (signatureTampered) {
                steps.add(new AttackStep(ts,
                        "\u68c0\u6d4b\u5230java.security.Signature\u7c7b\u7684verify\u65b9\u6cd5\u88ab\u7834\u574f;"));
            }
            if (detected) {
                steps.add(new AttackStep(ts,
                        "\u68c0\u6d4b\u5230com.android.server.pm.PackageManagerService\u7c7b\u88ab\u7834\u574f;"));
            }

            steps.add(new AttackStep(System.currentTimeMillis(),
                    "\u5224\u5b9a\u4e3a\u7cfb\u7edf\u5185\u6838\u7b7e\u540d\u88ab\u7834\u574f;"));
        }

        String result = null;
        if (!steps.isEmpty()) {
            AttackRecord report = new AttackRecord();
            report.steps = steps;
            JSONObject json;
            PayloadUtils.fillDeviceInfo(ctx, report, null);

            String appKey = WxgzHellper.getInstance().getAppkey();
            json = new JSONObject();
            try {
                if (appKey == null) json.put("appKey", "");
                else json.put("appKey", appKey);
                PayloadUtils.putDeviceInfo(json, report);
                PayloadUtils.putAttackSteps(json, "attackStep", report.steps);
            } catch (JSONException ignored) {
            }
            String jsonStr = json.toString();
            if (jsonStr != null) result = PayloadUtils.encode(jsonStr);
        }
        return result;
    }

    @Override
    public void onSuccess(String result) {
        if (!TextUtils.isEmpty(result)) {
            ReportCenter.Holder.INSTANCE.uploadAsync(29, result);
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
    }
}
