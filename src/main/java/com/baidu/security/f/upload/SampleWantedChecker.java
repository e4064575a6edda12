/*
 * Drives the sample pipeline between the local cache and the server. verifySamples sends candidate
 * samples and returns the apk_md5 values the server flags as wanted. recordUploadSample queues one
 * local file in SampleWantedCache, and uploadSamples later sends every pending row while Wi-Fi is
 * connected and marks each success. The request and client fields are only scratch holders,
 * replaced on every call.
 */
package com.baidu.security.f.upload;

import android.accounts.NetworkErrorException;
import android.text.TextUtils;

import com.baidu.security.config.AppContextHolder;
import com.baidu.security.f.cache.SampleWantedCache;
import com.baidu.security.f.config.AvpConfig;
import com.baidu.security.f.model.SampleInfo;
import com.baidu.security.f.model.SampleUploadInfo;
import com.baidu.security.f.request.SampleNetworkClient;
import com.baidu.security.f.request.SampleUploadRequest;
import com.baidu.security.f.request.SampleVerifyRequest;
import com.baidu.security.net.TrafficTagger;
import com.baidu.security.util.ExceptionReporter;
import com.baidu.security.util.DebugLog;
import com.baidu.security.util.FileDigest;
import com.baidu.security.util.PackageHasher;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class SampleWantedChecker {
    private SampleUploadRequest uploadRequest;
    private SampleVerifyRequest verifyRequest;
    private SampleNetworkClient networkClient;

    /**
     * Returns null only for a null list. When one of the caught exceptions occurs, the fresh empty
     * list is returned; otherwise the method returns whatever requestVerify parsed.
     */
    public List<String> verifySamples(List<SampleInfo> needVerifyList, int deviceAdminFlag) {
        List<String> result = null;
        if (needVerifyList == null) {
            return result;
        }
        result = new ArrayList<String>();
        try {
            // Network traffic is tagged with a verify-specific value that differs from the upload
            // tag. The finally block clears it on every exit path.
            TrafficTagger.setTrafficTag(131073);
            verifyRequest = new SampleVerifyRequest(needVerifyList, deviceAdminFlag);
            networkClient = new SampleNetworkClient();
            result = networkClient.requestVerify(verifyRequest);
        } catch (InterruptedException e) {
            ExceptionReporter.report(e);
        } catch (IOException e) {
            ExceptionReporter.report(e);
        } catch (NetworkErrorException e) {
            ExceptionReporter.report(e);
        } finally {
            TrafficTagger.clearTrafficTag();
        }
        return result;
    }

    public void uploadSamples() {
        try {
            TrafficTagger.setTrafficTag(131074);
            // Pending rows are read once up front, so rows added during the loop wait for the next
            // call.
            List<SampleUploadInfo> pcsapkSampleList = SampleWantedCache.getInstance().getUnuploadedSamples();
            DebugLog.log(AvpConfig.sdkName, "uploadSample samples : " + pcsapkSampleList.size());
            boolean isSuccess = false;
            for (SampleUploadInfo uploadItem : pcsapkSampleList) {
                // Wi-Fi is checked per item. If it drops midway, the remaining items are skipped
                // and stay pending for a later run.
                if (FileDigest.isWifiConnected(AppContextHolder.getContext())) {
                    List<String> virusName = new ArrayList<String>();
                    // Reverses the comma join done in recordUploadSample; for example, "A,B"
                    // becomes [A, B].
                    String[] sourceArrays = uploadItem.getVirusList().split(",");
                    for (String name : sourceArrays) {
                        virusName.add(name);
                    }
                    DebugLog.log(AvpConfig.sdkName, "uploadSample item virusName : " + virusName.toString() + " ; " + uploadItem.toString());
                    networkClient = new SampleNetworkClient();
                    uploadRequest = new SampleUploadRequest(uploadItem.getBackupFilePath(), virusName, uploadItem.getDeviceAdminFlag());
                    isSuccess = networkClient.requestUpload(uploadRequest, uploadItem.getBackupFilePath());
                    DebugLog.log(AvpConfig.sdkName, "uploadSample isSuccess " + isSuccess + " ; uploadItem " + uploadItem.toString());
                    // Failed uploads keep is_upload 0 and are retried on the next call.
                    if (isSuccess) {
                        // The flag must be set before markUploaded, which writes isUpload() rather
                        // than a constant.
                        uploadItem.setUpload(true);
                        SampleWantedCache.getInstance().markUploaded(uploadItem);
                    }
                }
            }
        } finally {
            TrafficTagger.clearTrafficTag();
        }
    }

    /**
     * Stores the sample file in the upload cache unless an entry for it already exists.
     */
    public void recordUploadSample(String apkPath, List<String> virusName, int deviceAdminFlag) {
        File uploadFile = new File(apkPath);
        // A missing file is only logged; nothing is queued.
        if (!uploadFile.exists()) {
            DebugLog.log(AvpConfig.sdkName, "markupload file :   " + apkPath + " not exist ");
            return;
        }
        // The dedup key is the path hash plus modification time plus size, so a changed file at
        // the same path is queued again.
        boolean isExist = SampleWantedCache.getInstance().isSampleExist(apkPath);
        DebugLog.log(AvpConfig.sdkName, "markUpload item isExist : " + isExist);
        if (!isExist) {
            // The string from ExceptionReporter.fileMd5 is stored as the backup path that
            // uploadSamples later sends. An empty result skips the insert.
            String backUpFilePath = ExceptionReporter.fileMd5(apkPath);
            if (!TextUtils.isEmpty(backUpFilePath)) {
                SampleUploadInfo sampleUploadInfo = new SampleUploadInfo();
                sampleUploadInfo.setSourcePathMd5(PackageHasher.hash(apkPath));
                // Size and time are stored as decimal strings so that isSampleExist can match them
                // as text.
                sampleUploadInfo.setSourceFileSize("" + (new File(apkPath).length()));
                sampleUploadInfo.setSourceFileTimestamp("" + (new File(apkPath).lastModified()));
                sampleUploadInfo.setBackupFilePath(backUpFilePath);
                StringBuilder builder = new StringBuilder();
                for (String e: virusName) {
                    builder.append(e + ",");
                }
                // Each name is appended with a trailing comma and the last comma is removed; for
                // example, [A, B] gives "A,B," and then "A,B".
                sampleUploadInfo.setVirusList(builder.deleteCharAt(builder.length() - 1).toString());
                sampleUploadInfo.setDeviceAdminFlag(deviceAdminFlag);
                DebugLog.log(AvpConfig.sdkName, "insertSampleUploadInfo mSampleUploadInfo : " + sampleUploadInfo.toString());
                boolean insertResult = SampleWantedCache.getInstance().insertSample(sampleUploadInfo);
                // An insert failure is only logged.
                DebugLog.log(AvpConfig.sdkName, "insertSampleUploadInfo result : " + insertResult);
            }
        }
    }
}
