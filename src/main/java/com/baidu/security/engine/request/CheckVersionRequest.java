/*
 * Builds the signed query that ScanClient.checkVersion sends as a GET for the engine version. The
 * appkey and timestamp come from the ReportTask base, which is built with FileDigest's SDK version
 * and increment. The sign parameter carries whatever getBody returns.
 */
package com.baidu.security.engine.request;

import com.baidu.security.engine.bde.avp.AvpConfig;
import com.baidu.security.net.base.ReportTask;
import com.baidu.security.util.DebugLog;
import com.baidu.security.util.FileDigest;
import com.baidu.security.util.PackageHasher;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class CheckVersionRequest extends ReportTask {

    public CheckVersionRequest() {
        super(FileDigest.getBuildSdkVersion(),
                FileDigest.getBuildIncrement());
    }

    public String buildQuery() {
        String appkey = "?appkey=" + getName();
        String timestamp = "&timestamp=" + getTimestamp();
        String sign = "&sign=" + getBody();
        return appkey + timestamp + sign;
    }

    /**
     * Signs appkey + timestamp + payload.
     */
    @Override
    public String buildBody() {
        StringBuilder sb = new StringBuilder();

        // The parts are joined with no separators. For example, name k, timestamp 100 and payload
        // p sign the string k100p. Changing the order changes the signature.
        sb.append(getName()).append(getTimestamp()).append(getPayload());
        String src = sb.toString();
        DebugLog.d(AvpConfig.sdkName, " BdeCheckVersionRequest before sign");
        String sign = PackageHasher.sign(src);
        DebugLog.d(AvpConfig.sdkName, "BdeCheckVersionRequest sign  : " + sign);
        return sign;
    }
}
