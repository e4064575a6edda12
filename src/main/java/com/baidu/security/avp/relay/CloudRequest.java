/*
 * Builds one signed, encrypted upload for the cloud report endpoint on top of ReportTask. The
 * caller gets the query string from buildUrl, which carries the app key, the timestamp, the value
 * of getBody() as sign and a fresh UUID as msg_id, and sends encryptedBody as the request body.
 * buildBody hashes the app key, timestamp, the JSON payload and the base class payload into one
 * signature string.
 */
package com.baidu.security.avp.relay;

import com.baidu.security.config.SecurityConstants;
import com.baidu.security.engine.cloud.algorithm.impl.CloudInfo5KeysMgr;
import com.baidu.security.net.base.ReportTask;
import com.baidu.security.util.ByteCipherUtil;
import com.baidu.security.util.DebugLog;
import com.baidu.security.util.FileDigest;
import com.baidu.security.util.PackageHasher;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.UUID;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class CloudRequest extends ReportTask {

    private String payload2;

    /**
     * The base class gets the build SDK version and increment from FileDigest; payload2 is the
     * JSON text that is both signed and encrypted.
     */
    public CloudRequest(String payload2) {
        super(FileDigest.getBuildSdkVersion(), FileDigest.getBuildIncrement());
        this.payload2 = payload2;
    }


    public byte[] encryptedBody()
    {
        byte[] data = null;
        try
        {
            // The data goes through two layers: the UTF-8 bytes are encoded by ByteCipherUtil,
            // then encrypted by the key manager below. If encoding throws, data stays null and
            // null is still passed to cecEncData.
            data = ByteCipherUtil.encode(payload2.getBytes("utf-8"));

        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        return CloudInfo5KeysMgr.getInstance().cecEncData(data);
    }

    /**
     * Builds the query string: app key, timestamp, signature and a random message id.
     *
     * @return the query string starting with "?"
     */
    public String buildUrl() {
        String url = "?";
        String appkey = "appkey=" + getName();
        String timeStamp = "&timestamp=" + getTimestamp();
        String sign = "&sign=" + getBody();
        // A new random UUID is made on every call, so two calls on the same request give different
        // msg_id values.
        String msgid = "&msg_id=" + UUID.randomUUID().toString();
        url += appkey + timeStamp + sign + msgid;
        return url;
    }


    /**
     * sign = hash(appkey + timestamp + payload2 + getPayload())
     *
     * @return the signature
     */
    @Override
    public String buildBody() {
        String body = getName() + getTimestamp() + payload2 + getPayload();
        DebugLog.log(SecurityConstants.logTag, " AcsCloudSpeedRequest before sign, s : " + body);
        String bodyStr = PackageHasher.hashString(body);
        DebugLog.log(SecurityConstants.logTag, "AcsCloudSpeedRequest sign  : " + bodyStr);

        return bodyStr;
    }
}
