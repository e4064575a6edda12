/*
 * Runs two network jobs for the scan engine: uploading cached cloud speed results, and checking
 * for, downloading and installing a newer engine library. reportCloudSpeed reads unuploaded
 * entries from AcsCache, sends them through CloudSpeedRequest and marks them uploaded only after a
 * non-empty reply. checkLibUpdate posts the caller's query and body, then decrypts and parses the
 * reply into UpdateInfo. It checks version and network, downloads and unzips an archive, verifies
 * the hash and records the new library in EngineConfig, returning an int status code.
 */
package com.baidu.security.engine.update;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.text.TextUtils;

import com.baidu.security.config.AppContextHolder;
import com.baidu.security.engine.acs.cache.AcsCache;
import com.baidu.security.engine.cloud.algorithm.impl.CloudInfo5KeysMgr;
import com.baidu.security.engine.config.EngineConstants;
import com.baidu.security.engine.config2.EngineConfig;
import com.baidu.security.util.DebugLog;
import com.baidu.security.util.ExceptionReporter;
import com.baidu.security.util.FileDigest;
import com.baidu.security.util.FileUtil;
import com.baidu.security.util.JsonUtil;
import com.baidu.security.util.PackageHasher;
import com.baidu.security.net.FallbackHttpClient;
import com.baidu.security.net.TrafficTagger;
import com.baidu.security.net.base.SpeedReportUrls;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class UpdateChecker {

    public static String UPGRADE_URL = SpeedReportUrls.getBaseUrl() + "v1/security/upgrade";
    public static String baseUrl = SpeedReportUrls.getSpeedReportUrl();

    /**
     * Built from the application context when the checker is created; the preferences behind it
     * hold the library path, backup path and version that checkLibUpdate rotates.
     */
    private EngineConfig engineConfig = new EngineConfig(AppContextHolder.getContext());

    private FallbackHttpClient httpClient = new FallbackHttpClient();


    private AcsCache speedCache = AcsCache.getInstance();


    public void reportCloudSpeed() {

        Map<Integer, JSONObject> acsCloudSpeed = speedCache.getUnuploadedResults();

        if (acsCloudSpeed.size() == 0) {
            return;
        }

        DebugLog.log(EngineConstants.sdkName,"acsCloudSpeed idToJsonObject size " + acsCloudSpeed.size());
        JSONArray speedJsonArray = FileDigest.buildUploadPayload(AppContextHolder.getContext(), acsCloudSpeed.values());

        if (speedJsonArray == null) {
            return;
        }

        try {


            DebugLog.log(EngineConstants.sdkName,"acsCloudSpeed jsonArray : " + speedJsonArray.toString());
            CloudSpeedRequest acsCloudSpeedRequest = new CloudSpeedRequest(speedJsonArray.toString());

            // Any exception here is printed and swallowed, leaving the entries unmarked so a later
            // call sends them again.
            String response = httpClient.post(baseUrl + acsCloudSpeedRequest.buildQueryString(), acsCloudSpeedRequest.getEncryptedPayload());

            DebugLog.log(EngineConstants.sdkName," acsCloudSpeed response :  " + response);


            if (!TextUtils.isEmpty(response)) {
                // A null or empty response leaves the entries pending, because TextUtils.isEmpty
                // treats both as empty.
                speedCache.markUploaded(acsCloudSpeed.keySet());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns 1 when a newer library was downloaded, verified and recorded. Returns -2 when the
     * server vid is not above callback.getCurrentVid(), or when the post throws a
     * NetworkErrorException whose message is exactly "406". Returns -3 when both sides use network
     * type 1 and Wi-Fi is off. Every other failure returns -1.
     */
    public int checkLibUpdate(LocalUpdateCallback callback) {

        String acsLibUpdateResponse = null;
        UpdateInfo updateInfo = null;
        File signature = null;


        DebugLog.log(EngineConstants.sdkName, "checkLibUpdate url : " + UPGRADE_URL + callback.getQueryString());
        try {

            // The tag is cleared in the finally block, so it is reset even when the post throws or
            // the 406 branch returns.
            TrafficTagger.setTrafficTag(131077);

            acsLibUpdateResponse = httpClient.post(UPGRADE_URL + callback.getQueryString(), callback.getPostBody());

            String decryptResponse = CloudInfo5KeysMgr.getInstance().cecDecData(acsLibUpdateResponse.getBytes());


            DebugLog.log(EngineConstants.sdkName, "checkLibUpdate encryptedResponse : " + acsLibUpdateResponse);

            DebugLog.log(EngineConstants.sdkName, "checkLibUpdate BlowfishJavaUtil unEncryptedResponse : " + decryptResponse);

            updateInfo = parseUpdateResponse(decryptResponse);

        } catch (IOException e) {
            ExceptionReporter.report(e);
        } catch (InterruptedException e) {
            ExceptionReporter.report(e);
        } catch (NetworkErrorException e) {

            if (!"406".equals(e.getMessage())) {
                ExceptionReporter.report(e);
            } else {
                return -2;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            TrafficTagger.clearTrafficTag();
        }

        // parseUpdateResponse never returns null, so null here means the post, decryption or parse
        // threw before the assignment.
        if (updateInfo == null) {
            return -1;
        } else {
            //服务器传来的vid 还是 小
            if (callback.getCurrentVid() >= updateInfo.getVid()) {

                return -2;
            }

            // Wi-Fi is required only when the caller's type is "1" and the server's type is 1.
            if ("1".equals(callback.getNetworkType())
                    && 1 == updateInfo.getNetworkType()
                    && !FileDigest.isWifiConnected(AppContextHolder.getContext())) {

                return -3;
            }

            if (TextUtils.isEmpty(updateInfo.getFileName())) {

                return -1;
            }

            //开始获取最新扫描引擎动态库
            try {
                // createTempFile gives a unique sig*.out name in the private SDK directory, so an
                // earlier download is never overwritten.
                signature = File.createTempFile("sig", ".out", AppContextHolder.getContext().getDir(EngineConstants.sdkDirName, Context.MODE_PRIVATE));

                TrafficTagger.setTrafficTag(131082);

                httpClient.downloadFile(updateInfo.getUrl(), null, signature, null);

                if (signature != null && signature.exists()) {
                    // Only the first extracted entry is treated as the library.
                    File file = (File) FileUtil.unzip(AppContextHolder.getContext(), signature).get(0);

                    if (file != null && file.exists()) {

                        String md5 = PackageHasher.hashFile(file);
                        // An empty hash, or one that differs from the md5 field, rejects the
                        // download and deletes both the archive and the extracted file.
                        if (!TextUtils.isEmpty(md5) && md5.equals(updateInfo.getMd5())) {

                            // The old backup is deleted before its path is replaced. After the
                            // next setters, the previous library becomes the backup and the new
                            // file becomes active, so one older version is kept on disk.
                            File backupFile = new File(engineConfig.getLocalLibPathBackup());
                            if (backupFile.exists()) {
                                backupFile.delete();
                            }

                            engineConfig.setLocalLibPathBackup(engineConfig.getLocalLibPath());
                            engineConfig.setLocalLibPath(file.getAbsolutePath());
                            // Stored as a decimal string, for example vid 15 becomes "15", in the
                            // same form as the default "1".
                            engineConfig.setLocalLibVersion("" + updateInfo.getVid());
                            engineConfig.setLocalLibVersionName(updateInfo.getVersionName());

                            if (signature.exists()) {
                                signature.delete();
                            }

                            return 1;
                        } else {
                            if (signature.exists()) {
                                signature.delete();
                            }
                            if (file.exists()) {
                                file.delete();
                            }
                            return -1;
                        }
                    } else {
                        return -1;
                    }
                } else {
                    return -1;
                }
            } catch (Exception e) {

                // Any failure in download, unzip or hashing removes the downloaded archive and
                // reports -1.
                if(null != signature && signature.exists()) {
                    signature.delete();
                }
                return -1;
            } finally {
                TrafficTagger.clearTrafficTag();
            }

        }

    }

    /**
     * Reads each field separately with JsonUtil.getValue. A missing key leaves that UpdateInfo
     * field at its default, and a non-numeric vid or network_type is printed and skipped without
     * failing the whole parse.
     */
    private UpdateInfo parseUpdateResponse(String headerBodyResponses) {

        UpdateInfo updateInfo = new UpdateInfo();
        try {
            Object vId = JsonUtil.getValue(headerBodyResponses, "vid");
            if (vId != null) {
                updateInfo.setVid(Integer.parseInt(vId.toString()));
            }
        } catch (NumberFormatException e) {

            e.printStackTrace();
        }
        Object requestId = JsonUtil.getValue(headerBodyResponses, "request_id");
        if (null != requestId) {
            updateInfo.setRequestId(requestId.toString());
        }

        Object url = JsonUtil.getValue(headerBodyResponses, "url");
        if (url != null) {
            updateInfo.setUrl(url.toString());
        }

        Object md5 = JsonUtil.getValue(headerBodyResponses, "md5");
        if (md5 != null) {
            updateInfo.setMd5(md5.toString());
        }

        Object name = JsonUtil.getValue(headerBodyResponses, "name");
        if (name != null) {
            updateInfo.setFileName(name.toString());
        }

        try {
            Object networkType = JsonUtil.getValue(headerBodyResponses, "network_type");
            if (networkType != null) {
                String netType = networkType.toString();
                if (TextUtils.isEmpty(netType)) {
                    // An empty network_type counts as type 1, for example "" becomes 1, which
                    // checkLibUpdate may then treat as requiring Wi-Fi.
                    netType = "1";
                }
                DebugLog.log(EngineConstants.sdkName, "parseAcsLibUpdate NetType  : " + netType);
                updateInfo.setNetworkType(Integer.valueOf(Integer.parseInt(netType)));
            }
        } catch (NumberFormatException e) {

            e.printStackTrace();
        }


        DebugLog.log(EngineConstants.sdkName, " parseAcsLibUpdate acsLibUpdateResponse : " + updateInfo.toString());
        return updateInfo;
    }
}
