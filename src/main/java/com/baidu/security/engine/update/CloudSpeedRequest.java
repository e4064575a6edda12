/*
 * Builds a signed upload request for cloud scan speed results, carrying the JSON array string that
 * UpdateChecker.reportCloudSpeed passes in. The constructor hands the build SDK version and
 * increment to ReportTask. The caller appends buildQueryString to the report URL and posts
 * getEncryptedPayload as the body. buildBody signs the app name, timestamp and speed JSON.
 */
package com.baidu.security.engine.update;

import com.baidu.security.engine.cloud.algorithm.impl.CloudInfo5KeysMgr;
import com.baidu.security.engine.config.EngineConstants;
import com.baidu.security.util.ByteCipherUtil;
import com.baidu.security.util.DebugLog;
import com.baidu.security.util.FileDigest;
import com.baidu.security.util.PackageHasher;
import com.baidu.security.net.base.ReportTask;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.UUID;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class CloudSpeedRequest extends ReportTask {

    private String payload3;


    public CloudSpeedRequest(String speedJson) {
        super(FileDigest.getBuildSdkVersion(), FileDigest.getBuildIncrement());

        payload3 = speedJson;

    }


    public byte[] getEncryptedPayload() {
        DebugLog.log(EngineConstants.sdkName, " AcsCloudSpeedRequest post : " + payload3);

        // The JSON text is UTF-8 encoded, transformed by ByteCipherUtil, then encrypted by the
        // CloudInfo5KeysMgr instance's cecEncData.
        byte[] decedPayload3 = null;
        try {
            decedPayload3 = ByteCipherUtil.encode(payload3.getBytes("utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return CloudInfo5KeysMgr.getInstance().cecEncData(decedPayload3);
    }

    // ?appkey=&timestamp=&sign=&msg_id=
    public String buildQueryString() {
        StringBuilder builder = new StringBuilder();
        builder.append("?appkey=" + getName());
        builder.append("&timestamp=" + getTimestamp());
        builder.append("&sign=" + getBody());
        // A new random UUID is made on each call, so building the query twice gives two different
        // msg_id values.
        builder.append("&msg_id=" + UUID.randomUUID().toString());
        return builder.toString();
    }


    @Override
    public String buildBody() {

        // The signed string joins name, timestamp, speed JSON and the base class payload with no
        // separators, so changing the order or any part changes the resulting signature.
        String s = getName() + getTimestamp() + payload3 + getPayload();

        DebugLog.log(EngineConstants.sdkName, " AcsCloudSpeedRequest before sign, s : " + s);

        String sign = PackageHasher.sign(s);

        DebugLog.log(EngineConstants.sdkName, "AcsCloudSpeedRequest sign  : " + sign);
        return sign;
    }


}
