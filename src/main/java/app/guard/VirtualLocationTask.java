/*
 * Looks for a virtual-location risk and, when it finds one, returns an encoded report that
 * onSuccess uploads under code 18. A clone package from CloneAppDetector comes first. If there is
 * none, or its app info can't be read, MockLocationApps is scanned in list order, and the first
 * package with app info ends the scan. The chosen app's name, package, versions and signature MD5
 * go into a ScanResult3, together with three timestamped steps, device info and the app key. When
 * nothing is found doBackground returns null and nothing is uploaded.
 */
package app.guard;

import android.content.Context;
import android.text.TextUtils;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.ixnetec.sdk.WxgzHellper;
import com.ixnetec.sdk.entity.AttackStep;
import com.ixnetec.sdk.xutils.common.task.AbsTask;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public final class VirtualLocationTask extends AbsTask<String> {
    public VirtualLocationTask() {
    }

    @Override
    public String doBackground() {
        Context context = WxgzHellper.getInstance().getContext();
        if (context == null) {
            return null;
        } else {
            ThreadLocal<SimpleDateFormat> dateFormat = DateFormats.DATE_FORMAT;
            long startTime = System.currentTimeMillis();
            ArrayList steps = new ArrayList();
            String clonePackage = CloneAppDetector.getInstance().findClonePackage(context);
            AppInfoCollector.AppInfo appInfo;
            // A null or empty clone package skips the lookup and leads to the mock-app scan.
            if (!TextUtils.isEmpty(clonePackage)) {
                appInfo = AppInfoCollector.getAppInfo(context, clonePackage);
            } else {
                appInfo = null;
            }

            if (appInfo == null) {
                int i = 0;

                while(i < MockLocationApps.MOCK_LOCATION_APPS.size()) {
                    String mockPackage = MockLocationApps.MOCK_LOCATION_APPS.get(i);

                    boolean opened;
                    try {
                        // A package counts as opened when its name appears in the environment
                        // text; any failure there counts as not opened. The text is fetched again
                        // for every candidate.
                        String environment = PayloadUtils.getEnvironmentInfo(context);
                        if (!TextUtils.isEmpty(environment) && environment.contains(mockPackage)) {
                            opened = true;
                        } else {
                            opened = false;
                        }
                    } catch (Exception e) {
                        opened = false;
                    }

                    // Only an app whose info can be read ends the scan; its step then says opened
                    // or merely present.
                    appInfo = AppInfoCollector.getAppInfo(context, mockPackage);
                    if (appInfo != null) {
                        steps.add(new AttackStep(startTime, "开始检测虚拟定位;"));
                        if (opened) {
                            steps.add(new AttackStep(System.currentTimeMillis(), "检测到" + appInfo.appName + "已开启;"));
                        } else {
                            steps.add(new AttackStep(System.currentTimeMillis(), "检测到" + appInfo.appName + "存在;"));
                        }

                        steps.add(new AttackStep(System.currentTimeMillis(), "判断为虚拟定位风险警告;"));
                        break;
                    }

                    ++i;
                }
            } else {
                steps.add(new AttackStep(startTime, "开始检测虚拟定位;"));
                // In the clone case the step names the package itself, not the app name.
                steps.add(new AttackStep(System.currentTimeMillis(), "检测到" + clonePackage + "已开启虚拟应用;"));
                steps.add(new AttackStep(System.currentTimeMillis(), "判断为虚拟定位风险警告;"));
            }

            if (appInfo != null) {
                String appName = appInfo.appName;
                // versionCode is stored as text, so 42 becomes "42".
                String versionCode = String.valueOf(appInfo.versionCode);
                String packageName = appInfo.packageName;
                String versionName = appInfo.versionName;
                String signature = appInfo.signMd5;
                ScanResult3 report = new ScanResult3();
                report.appName = appName;
                report.packageName = packageName;
                report.versionName = versionName;
                report.versionCode = versionCode;
                report.signature = signature;
                report.attackSteps = steps;
                PayloadUtils.fillDeviceInfo(context, report, (String)null);
                String request = PayloadUtils.buildJson(report, WxgzHellper.getInstance().getAppkey());
                // A null JSON string falls through to the null return, so nothing is uploaded.
                if (request != null) {
                    return PayloadUtils.encode(request);
                }
            }

            return null;
        }
    }

    @Override
    public void onSuccess(String data) {
        boolean empty = TextUtils.isEmpty(data);
        if (!empty) {
            ReportCenter.Holder.INSTANCE.uploadAsync(18, data);
        } else {
            List<String> mockApps = MockLocationApps.MOCK_LOCATION_APPS;
        }
    }

    @Override
    public void onError(Throwable error, boolean isCallbackError) {
    }
}
