package app.guard;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.ixnetec.sdk.WxgzHellper;
import com.ixnetec.sdk.entity.AttackStep;
import com.ixnetec.sdk.xutils.common.task.AbsTask;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public final class AttackTask extends AbsTask<String> {
    @Override
    public void onUpdate(int flag, Object... args) {
        if (args == null || args.length <= 0) {
            SdkLogger.logDebug("Ru2XpHp", "request uploadVirus data is null");
        } else if (flag == 20) {
            ReportCenter.Holder.INSTANCE.uploadAsync(20, (String) args[0]);
        }
    }

    @Override
    public String doBackground() {
        Context context = WxgzHellper.getInstance().getContext();
        if (context == null) {
            return null;
        }
        String clonePackage = CloneAppDetector.getInstance().findClonePackage(context);
        if (TextUtils.isEmpty(clonePackage)) {
            return null;
        } else {
            ThreadLocal<SimpleDateFormat> dateFormat = DateFormats.DATE_FORMAT;
            long currentTimeMillis = System.currentTimeMillis();
            ArrayList<AppInfoCollector.AppInfo> appInfos = new ArrayList<>();
            try {
                PackageManager packageManager = context.getPackageManager();
                Iterator<PackageInfo> packageIterator = context.getPackageManager().getInstalledPackages(64).iterator();
                while (true) {
                    if (!packageIterator.hasNext()) {
                        break;
                    }
                    PackageInfo packageInfo = packageIterator.next();
                    // 只收集非系统应用
                    if ((packageInfo.applicationInfo.flags & 1) == 0) {
                        appInfos.add(AppInfoCollector.buildAppInfo(packageManager, packageInfo));
                    }
                }
            } catch (Exception e) {
            }
            if (appInfos.isEmpty()) {
                return null;
            }
            Iterator<AppInfoCollector.AppInfo> appIterator = appInfos.iterator();
            ScanResult3 scanResult = null;
            while (true) {
                if (!appIterator.hasNext()) {
                    break;
                }
                AppInfoCollector.AppInfo appInfo = appIterator.next();
                File file = new File(appInfo.path);
                if (!file.exists()) {
                    continue;
                }
                BufferedReader bufferedReader = null;
                ZipInputStream zipInputStream = null;
                BufferedInputStream bufferedInputStream = null;
                String entryClass = null;
                ZipFile zipFile = null;
                try {
                    zipFile = new ZipFile(file);
                    bufferedInputStream = new BufferedInputStream(new FileInputStream(file));
                    zipInputStream = new ZipInputStream(bufferedInputStream);
                    ZipEntry nextEntry;
                    while ((nextEntry = zipInputStream.getNextEntry()) != null) {
                        String name = nextEntry.getName();
                        // 跳过含路径穿越的条目、目录以及 xposed_init 以外的文件
                        if ((name != null && (name.contains("../") || name.contains("..\\")))
                                || nextEntry.isDirectory()
                                || !"assets/xposed_init".equals(nextEntry.getName())) {
                            continue;
                        }
                        bufferedReader = new BufferedReader(new InputStreamReader(zipFile.getInputStream(nextEntry)));
                        String readLine;
                        // 以最后一行作为入口类
                        while ((readLine = bufferedReader.readLine()) != null) {
                            entryClass = readLine;
                        }
                    }
                } catch (IOException e) {
                    // 读取失败时沿用已读到的内容
                } finally {
                    PayloadUtils.closeQuietly(bufferedReader);
                    PayloadUtils.closeQuietly(zipInputStream);
                    PayloadUtils.closeQuietly(bufferedInputStream);
                    if (zipFile != null) {
                        try {
                            zipFile.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
                if (TextUtils.isEmpty(entryClass)) {
                    continue;
                }
                scanResult = new ScanResult3();
                scanResult.type = "3";
                scanResult.appName = appInfo.appName;
                scanResult.packageName = appInfo.packageName;
                scanResult.versionName = appInfo.versionName;
                scanResult.entryClass = entryClass;
                scanResult.apkPath = appInfo.path;
                scanResult.signature = appInfo.signMd5;
                ArrayList<AttackStep> steps = new ArrayList<>();
                steps.add(new AttackStep(currentTimeMillis, "\u5f00\u59cb\u68c0\u6d4b\u6846\u67b6\u653b\u51fb;"));
                steps.add(new AttackStep(System.currentTimeMillis(),
                        "\u68c0\u6d4b\u5230assets/xposed_init,\u68c0\u6d4b\u5230xposed\u63d2\u4ef6\u653b\u51fb\u7684\u5165\u53e3\u7c7b"
                        + entryClass + ";"));
                steps.add(new AttackStep(System.currentTimeMillis(), " \u5224\u5b9a\u4e3a\u6846\u67b6\u653b\u51fb;"));
                scanResult.steps = steps;
                break;
            }
            if (scanResult == null) {
                return null;
            }
            String prePayloadString = PayloadUtils.buildPayload(WxgzHellper.getInstance().getContext(), scanResult);
            String reportInfo = prePayloadString != null ? PayloadUtils.encode(prePayloadString) : null;
            onUpdate(20, reportInfo);
            return null;
        }
    }

    @Override
    public void onSuccess(String result) {
        if (!TextUtils.isEmpty(result)) {
            ReportCenter.Holder.INSTANCE.uploadAsync(21, result);
        }
    }

    @Override
    public void onError(Throwable ex, boolean isCallbackError) {
    }
}
