/*
 * Builds the form body and signature for asking the server which samples it wants. Each SampleInfo
 * is expanded into JSON entries, one per virus name. buildParams sends that list encrypted with
 * the device id, while buildBody hashes the plain list together with the app name, timestamp,
 * device id and payload. getBody2 is the entry point that SampleNetworkClient posts.
 */
package com.baidu.security.f.request;

import com.baidu.security.config.AppContextHolder;
import com.baidu.security.f.config.AvpConfig;
import com.baidu.security.f.model.SampleInfo;
import com.baidu.security.net.base.ReportTask;
import com.baidu.security.util.AppSecretCipher;
import com.baidu.security.util.DebugLog;
import com.baidu.security.util.FileDigest;
import com.baidu.security.util.PackageHasher;
import com.baidu.security.util.PhoneInfo;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class SampleVerifyRequest extends ReportTask {
    private List<SampleInfo> verifyList;
    private String deviceId;
    private byte[] body;
    private int deviceAdminFlag;

    public SampleVerifyRequest(List<SampleInfo> verifyList, int deviceAdminFlag) {
        super(FileDigest.getBuildSdkVersion(), FileDigest.getBuildIncrement());
        this.verifyList = verifyList;
        this.deviceId = PhoneInfo.getEncodedDeviceId(AppContextHolder.getContext());
        this.deviceAdminFlag = deviceAdminFlag;
    }

    /**
     * Produces one entry per sample and name pair. For example, a sample with names [A, B] yields
     * two objects that share apk_md5 and size.
     */
    private String buildWantedListJson() {
        JSONArray wantlistjsonarray = new JSONArray();
        for (SampleInfo verifyItem : verifyList) {
            DebugLog.log(AvpConfig.sdkName, " verifyWantedList names : " + verifyItem.getVirusNames());
            List<String> virusNameList = verifyItem.getVirusNames();
            for (String virusName : virusNameList) {
                JSONObject jsonObjeckt_wantlist = new JSONObject();
                try {
                    jsonObjeckt_wantlist.put("name" , virusName);
                    jsonObjeckt_wantlist.put("apk_md5", verifyItem.getMagicMd5());
                    jsonObjeckt_wantlist.put("size", verifyItem.getFileLength());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                wantlistjsonarray.put(jsonObjeckt_wantlist);
            }
        }
        return wantlistjsonarray.toString();
    }

    public byte[] getBody2() {
        // Recomputes the parameters on each call and keeps the bytes in body. They are encoded
        // with the default charset.
        body = buildParams().getBytes();
        return body;
    }

    public String buildParams() {
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("appkey=" + this.getName());
        urlBuilder.append("&timestamp=" + this.getTimestamp());
        // sign comes from ReportTask's getBody() and is placed before device_id, unlike in the
        // upload request.
        urlBuilder.append("&sign=" + this.getBody());
        urlBuilder.append("&device_id=" + this.deviceId);
        // The list is built again here from the same verifyList, so it matches the text buildBody
        // hashes, since verifyList does not change in between.
        String wantlist = buildWantedListJson();
        try {
            // Encrypted with the device id as key; the ciphertext is added as UTF-8 text.
            String wantedList = new String(AppSecretCipher.encryptBytes(deviceId, wantlist.getBytes()), "utf-8");
            urlBuilder.append("&wanted_list=" + wantedList);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // device_manager is added only for flag 1.
        if (deviceAdminFlag == 1) {
            urlBuilder.append("&device_manager=" + deviceAdminFlag);
        }

        DebugLog.log(AvpConfig.sdkName, " Verify Params++++++++++" + urlBuilder.toString());

        return urlBuilder.toString();
    }

    @Override
    public String buildBody() {
        String wantlist = buildWantedListJson();
        // The concatenation order is part of the signature. The plain JSON is hashed, not the
        // encrypted form sent as wanted_list.
        String beforeSign = this.getName() + this.getTimestamp() + deviceId + wantlist + this.getPayload();
        DebugLog.log(AvpConfig.sdkName, " SampleVerifyRequest before sign, s : " + beforeSign);
        String sign = PackageHasher.hash(beforeSign);
        DebugLog.log(AvpConfig.sdkName, "SampleVerifyRequest sign  : " + sign);
        return sign;
    }
}
