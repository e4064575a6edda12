/*
 * Builds the query string and signature for uploading one sample file. The constructor captures
 * the encoded device id and a hash of the file once. buildUrlParams then adds the app key,
 * timestamp, encrypted virus names, file type, package name, signature-file digest, file hash and
 * sign. buildBody hashes the name, timestamp, device id, file hash and ReportTask payload into a
 * sign value.
 */
package com.baidu.security.f.request;

import android.content.pm.PackageInfo;

import com.baidu.security.config.AppContextHolder;
import com.baidu.security.f.config.AvpConfig;
import com.baidu.security.net.base.ReportTask;
import com.baidu.security.util.AppSecretCipher;
import com.baidu.security.util.DebugLog;
import com.baidu.security.util.FileDigest;
import com.baidu.security.util.PackageHasher;
import com.baidu.security.util.PhoneInfo;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.List;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class SampleUploadRequest extends ReportTask {
    private String deviceId;
    private String filePath;
    private List<String> virusNames;
    private int deviceAdminFlag;
    private String fileMd5;

    public SampleUploadRequest(String filePath,List<String> virusNames,int deviceAdminFlag) {
        super(FileDigest.getBuildSdkVersion(), FileDigest.getBuildIncrement());
        this.filePath = filePath;
        this.virusNames = virusNames;
        this.deviceId = PhoneInfo.getEncodedDeviceId(AppContextHolder.getContext());
        this.deviceAdminFlag = deviceAdminFlag;
        // The file is hashed once here, and buildUrlParams and buildBody both reuse the result.
        fileMd5 = PackageHasher.hash(new File(filePath));
    }

    public String buildUrlParams() {
        StringBuilder urlBuilder = new StringBuilder();

        // The leading "?" lets requestUpload append this string directly to the upload path.
        urlBuilder.append("?appkey=" + this.getName());
        urlBuilder.append("&timestamp=" + this.getTimestamp());
        urlBuilder.append("&device_id=" + this.deviceId);
        DebugLog.log("sample_wanted", " generateUrlParam  value  : " + virusNames.toString());
        StringBuilder builder = new StringBuilder();
        for (String virus : virusNames) {
            builder.append(virus).append(",");
            DebugLog.log("sample_wanted", " generateUrlParam  virusName  : " + virus);
        }
        // Drops the trailing comma; for example, [A, B] gives "A,B".
        String postName = builder.substring(0,builder.length() - 1);
        DebugLog.log("sample_wanted", " generateUrlParam postName  : " + postName);
        try {
            // The names are encrypted with the device id as key and the result is decoded as UTF-8
            // text. If that charset were unsupported, the parameter would be left out.
            String viruseName = new String(AppSecretCipher.encryptBytes(deviceId, postName.getBytes()), "utf-8");
            urlBuilder.append("&viruse_name=" + viruseName);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // type is 1 for .apk, 2 for .odex, and omitted for any other suffix.
        if (filePath.endsWith(".apk")) {
            urlBuilder.append("&type=1");
        } else if (filePath.endsWith(".odex")) {
            urlBuilder.append("&type=2");
        }

        // pkg_name appears only when the package manager can parse the file as an archive.
        PackageInfo info = AppContextHolder.getContext().getPackageManager().getPackageArchiveInfo(filePath, 0);
        if (info != null) {
            String packName = info.packageName;
            urlBuilder.append("&pkg_name=" + packName);
        }

        String apkSigniture = FileDigest.readApkSignatureFile(filePath);
        urlBuilder.append("&apk_md5=" + apkSigniture);
        urlBuilder.append("&file_md5=" + fileMd5);
        // sign carries getBody() from ReportTask.
        urlBuilder.append("&sign=" + this.getBody());

        // device_manager is sent only when the flag is exactly 1.
        if (deviceAdminFlag == 1) {
            urlBuilder.append("&device_manager="+ deviceAdminFlag);
        }
        return urlBuilder.toString();
    }

    @Override
    public String buildBody() {
        // The field order in this concatenation is part of the signature; changing it changes
        // every sign value.
        String beforeSign = this.getName() + this.getTimestamp() + deviceId + fileMd5 + this.getPayload();
        DebugLog.log(AvpConfig.sdkName, " SampleUploadRequest before sign, s : " + beforeSign);
        String sign = PackageHasher.hash(beforeSign);
        DebugLog.log(AvpConfig.sdkName, "SampleUploadRequest sign: " + sign);
        return sign;
    }
}
