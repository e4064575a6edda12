/*
 * Background check for running inside an app-cloning or multi-instance environment. It tries five
 * signals in order, and each runs only if all earlier ones were negative. The signals are: another
 * dotted package segment before the own package in the files-dir path; a user number above 100 in
 * that path; the own package listed more than once; more than one app with a data directory
 * sharing the process uid; and the clone detector's environment check. If none trips, it returns
 * null. Otherwise it encodes a JSON report with three attack steps, details of the hosting package
 * when one was found, device info and the app key, and onSuccess uploads it under code 26.
 */
package app.guard;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.ixnetec.sdk.WxgzHellper;
import com.ixnetec.sdk.entity.AttackStep;
import com.ixnetec.sdk.xutils.common.task.AbsTask;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public final class MultiplexTask extends AbsTask<String> {
    @Override
    public String doBackground() {
        Context context = WxgzHellper.getInstance().getContext();
        if (context == null) {
            return null;
        }
        ThreadLocal<SimpleDateFormat> dateFormat = DateFormats.DATE_FORMAT;
        // Taken before any check runs, so the first attack step carries the start time of the
        // detection.
        long beginTime = System.currentTimeMillis();

        //多开沙盒或承载应用：从私有目录路径中查找其他包名
        CloneAppDetector.getInstance();
        String filesDir = context.getFilesDir().getPath();
        String packageName = context.getPackageName();
        // Looks for other package names in the path before the own package. For
        // "/data/data/host.pkg/virtual/data/user/0/my.pkg/files" the prefix splits into 8 parts,
        // and "host.pkg" is picked up. A normal "/data/user/0/my.pkg/files" splits into only 4
        // parts and is not examined.
        int index = filesDir.indexOf(packageName);
        String clonePkg = null;
        if (index != -1) {
            String[] parts = filesDir.substring(0, index).split("/");
            if (parts.length > 6) {
                for (String part : parts) {
                    // Any dotted segment other than the own package qualifies. When several do,
                    // the last one wins.
                    if (part.contains(".") && !packageName.equals(part)) {
                        clonePkg = part;
                    }
                }
            }
        }
        boolean isMultiAppCurrent = !TextUtils.isEmpty(clonePkg);

        //私有目录路径中的用户编号大于100
        boolean isMultiAppOther = false;
        if (!isMultiAppCurrent) {
            CloneAppDetector.getInstance();
            // The length check guards both index tests, because && binds tighter than ||. For
            // "/data/user/150/my.pkg/files", dirs[3] is "150", which is above 100, so the check
            // trips. A normal user 0 path does not.
            String[] dirs = context.getFilesDir().getPath().split("/");
            isMultiAppOther = dirs.length > 5
                    && (PayloadUtils.isNumeric(dirs[3]) && PayloadUtils.parseIntSafe(dirs[3]) > 100
                    || PayloadUtils.isNumeric(dirs[4]) && PayloadUtils.parseIntSafe(dirs[4]) > 100);
        }

        //已安装应用列表中出现多个自身包名
        boolean isMultiList = false;
        if (!isMultiAppCurrent && !isMultiAppOther) {
            CloneAppDetector.getInstance();
            try {
                String selfPackage = context.getPackageName();
                int count = 0;
                // Flag 64 is GET_SIGNATURES. Seeing the own package more than once counts as
                // cloned. Any exception counts as not cloned.
                for (PackageInfo info : context.getPackageManager().getInstalledPackages(64)) {
                    if (selfPackage.equals(info.packageName)) {
                        count++;
                    }
                }
                isMultiList = count > 1;
            } catch (Exception e) {
                isMultiList = false;
            }
        }

        //同一 uid 下存在多个应用
        boolean isUidShared = false;
        if (!isMultiAppCurrent && !isMultiAppOther && !isMultiList) {
            CloneAppDetector.getInstance();
            Process process = null;
            BufferedOutputStream output = null;
            BufferedInputStream input = null;
            String cgroup = null;
            try {
                process = Runtime.getRuntime().exec("");
                output = new BufferedOutputStream(process.getOutputStream());
                input = new BufferedInputStream(process.getInputStream());
                // The command text and a newline are written to the process input, and the input
                // is closed so the process can finish. Output is read only after waitFor returns.
                output.write("cat /proc/self/cgroup".getBytes());
                output.write(10);
                output.flush();
                output.close();
                process.waitFor();
                cgroup = StreamUtils.readString(input);
            } catch (Exception ignored) {
            } finally {
                // Streams are closed and the process destroyed even on failure, in which case
                // cgroup stays null and the uid check is skipped.
                PayloadUtils.closeQuietly(output);
                PayloadUtils.closeQuietly(input);
                PayloadUtils.destroyProcess(process);
            }

            String uidLabel = null;
            if (cgroup != null && cgroup.length() != 0) {
                int uidIndex = cgroup.lastIndexOf("uid");
                int pidIndex = cgroup.lastIndexOf("/pid");
                if (uidIndex >= 0) {
                    // Takes the text after the last "uid" plus one separator character, up to the
                    // last "/pid" or to the end. For "uid_10123/pid_456" this gives "10123".
                    String uid = cgroup.substring(uidIndex + 4, pidIndex <= 0 ? cgroup.length() : pidIndex);
                    try {
                        // Newlines are stripped, and the rest must be all digits, otherwise
                        // uidLabel stays null.
                        String digits = uid.replaceAll("\n", "");
                        boolean allDigits = false;
                        if (digits != null && digits.length() != 0) {
                            allDigits = true;
                            for (int k = 0; k < digits.length(); k++) {
                                if (!Character.isDigit(digits.charAt(k))) {
                                    allDigits = false;
                                    break;
                                }
                            }
                        }
                        if (allDigits) {
                            // The number used is the uid minus 10000, the first Android
                            // application uid. For example, 10123 gives 123.
                            uidLabel = String.format("", Integer.valueOf(Integer.valueOf(digits).intValue() - 10000));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        uidLabel = null;
                    }
                }
            }

            // The process listing is fetched and scanned only when a uid label was derived.
            if (!TextUtils.isEmpty(uidLabel)) {
                Process psProcess = null;
                BufferedOutputStream psOutput = null;
                BufferedInputStream psInput = null;
                String processList = null;
                try {
                    psProcess = Runtime.getRuntime().exec("");
                    psOutput = new BufferedOutputStream(psProcess.getOutputStream());
                    psInput = new BufferedInputStream(psProcess.getInputStream());
                    psOutput.write("".getBytes());
                    psOutput.write(10);
                    psOutput.flush();
                    psOutput.close();
                    psProcess.waitFor();
                    processList = StreamUtils.readString(psInput);
                } catch (Exception ignored) {
                } finally {
                    PayloadUtils.closeQuietly(psOutput);
                    PayloadUtils.closeQuietly(psInput);
                    PayloadUtils.destroyProcess(psProcess);
                }

                if (!TextUtils.isEmpty(processList)) {
                    String[] lines = processList.split("\n");
                    if (lines != null && lines.length > 0) {
                        int count = 0;
                        for (String line : lines) {
                            // For each output line containing the label, the token after the last
                            // space is taken as a package name. It is counted only if a directory
                            // for it exists under /data/data. More than one such package means the
                            // uid is shared.
                            if (line.contains(uidLabel)) {
                                int space = line.lastIndexOf(" ");
                                // A line with no space, or a space only at position 0, is used
                                // from its start.
                                if (space <= 0) {
                                    space = 0;
                                } else {
                                    space++;
                                }
                                String name = line.substring(space, line.length());
                                if (new File(String.format("/data/data/%s", name, Locale.CHINA)).exists()) {
                                    count++;
                                }
                            }
                        }
                        isUidShared = count > 1;
                    }
                }
            }
        }

        // The clone detector's own environment check runs only when every cheaper signal was
        // negative.
        boolean isProxy = !isMultiAppCurrent && !isMultiAppOther && !isMultiList && !isUidShared
                ? CloneAppDetector.getInstance().isInCloneEnvironment() : false;
        TextUtils.isEmpty(clonePkg);

        // Nothing was detected, so null is returned and onSuccess uploads nothing.
        if (!isMultiAppCurrent && !isMultiAppOther && !isMultiList && !isUidShared && !isProxy) {
            return null;
        }

        ArrayList<AttackStep> steps = new ArrayList<>();
        steps.add(new AttackStep(beginTime,
                "\u5f00\u59cb\u68c0\u6d4b\u8bbe\u5907\u662f\u5426\u88ab\u590d\u7528;"));
        steps.add(new AttackStep(System.currentTimeMillis(),
                "\u68c0\u6d4b\u5230\u5f53\u524d\u5e94\u7528\u662f\u591a\u5f00\u5e94\u7528;"));
        steps.add(new AttackStep(System.currentTimeMillis(),
                "\u5224\u65ad\u4e3a\u8bbe\u5907\u590d\u7528\u98ce\u9669\u8b66\u544a;"));
        VirtualRequest request = new VirtualRequest();
        // Details of the hosting package are only available from the path check. They are parked
        // in the request's device-named fields: imei holds the app name, brand the package,
        // fingerprint the version, product the path and model the certificate digest. These are
        // then mapped to the attack keys below.
        if (!TextUtils.isEmpty(clonePkg)) {
            AppInfoCollector.AppInfo cloneInfo = AppInfoCollector.getAppInfo(context, clonePkg);
            if (cloneInfo != null) {
                request.imei = cloneInfo.appName;
                request.brand = clonePkg;
                request.fingerprint = cloneInfo.versionName;
                request.product = cloneInfo.path;
                request.model = cloneInfo.signMd5;
            }
        }
        request.steps = steps;
        PayloadUtils.fillDeviceInfo(context, request, null);
        String appkey = WxgzHellper.getInstance().getAppkey();

        JSONObject object = new JSONObject();
        try {
            if (appkey == null) {
                object.put("appKey", "");
            } else {
                object.put("appKey", appkey);
            }

            // Each missing value is written as an empty string so that every attack key is always
            // present.
            if (request.imei == null) {
                object.put("attackAppName", "");
            } else {
                object.put("attackAppName", request.imei);
            }

            if (request.brand == null) {
                object.put("attackPackageName", "");
            } else {
                object.put("attackPackageName", request.brand);
            }

            if (request.fingerprint == null) {
                object.put("attackAppVersion", "");
            } else {
                object.put("attackAppVersion", request.fingerprint);
            }

            if (request.model == null) {
                object.put("attackSignMD5", "");
            } else {
                object.put("attackSignMD5", request.model);
            }

            if (request.product == null) {
                object.put("attackInstallPath", "");
            } else {
                object.put("attackInstallPath", request.product);
            }

            PayloadUtils.putDeviceInfo(object, request);
            PayloadUtils.putAttackSteps(object, "attackStep", request.steps);
        } catch (JSONException ignored) {
        }
        // After a JSONException the partly filled object is still serialized and encoded.
        String json = object.toString();
        if (json != null) {
            return PayloadUtils.encode(json);
        } else {
            return null;
        }
    }

    @Override
    public void onSuccess(String s) {
        // Only a non-empty payload is uploaded, under report code 26.
        if (!TextUtils.isEmpty(s)) {
            ReportCenter.Holder.INSTANCE.uploadAsync(26, s);
        }
    }

    @Override
    public void onError(Throwable throwable, boolean isCancel) {
    }
}
