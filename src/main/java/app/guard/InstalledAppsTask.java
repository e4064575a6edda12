package app.guard;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.ixnetec.sdk.WxgzHellper;
import com.ixnetec.sdk.xutils.common.task.AbsTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public final class InstalledAppsTask extends AbsTask<String> {
    @Override
    public String doBackground() {
        Context ctx = WxgzHellper.getInstance().getContext();
        if (ctx == null) return null;
        ArrayList<AppInfoCollector.AppInfo> apps = new ArrayList<>();
        try {
            PackageManager pm = ctx.getPackageManager();
            for (PackageInfo pkg : ctx.getPackageManager().getInstalledPackages(PackageManager.GET_SIGNATURES)) {
                if ((pkg.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                    apps.add(AppInfoCollector.buildAppInfo(pm, pkg));
                }
                if ((pkg.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                    apps.add(AppInfoCollector.buildAppInfo(pm, pkg));
                }
            }
        } catch (Exception ignored) {
        }

        String appKey = WxgzHellper.getInstance().getAppkey();
        String deviceId = DeviceUtils.getDeviceId(ctx);
        String result = null;
        JSONObject obj = new JSONObject();
        try {
            if (appKey == null) obj.put("appKey", "");
            else obj.put("appKey", appKey);
            obj.put("phoneType", "1");
            if (deviceId == null) obj.put("deviceId", "");
            else obj.put("deviceId", deviceId);
            JSONArray arr = new JSONArray();
            for (int i = 0; i < apps.size(); i++) {
                AppInfoCollector.AppInfo info = apps.get(i);
                JSONObject e = new JSONObject();
                if (info.packageName == null) e.put("appPackageName", "");
                else e.put("appPackageName", info.packageName);
                String md5 = AppInfoCollector.fileMd5(info.path);
                if (md5 == null) e.put("fileMd5", "");
                else e.put("fileMd5", md5);
                arr.put(e);
            }
            obj.put("dataList", arr);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        String json = obj.toString();
        result = (json == null) ? null : PayloadUtils.encode(json);
        return result;
    }

    @Override
    public void onSuccess(String result) {
        if (!TextUtils.isEmpty(result)) {
            ReportCenter reporter = ReportCenter.Holder.INSTANCE;
            reporter.uploadAsync(36, result);
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
    }
}
