/*
 * Describes one cloud scan of an in-memory file; the first constructor argument holds the file's
 * bytes. It keeps those bytes and their PackageHasher hash, builds the URL query that ScanClient
 * appends to the scan endpoint, and signs the same parameters in buildBody.
 */
package com.baidu.security.engine.request;

import com.baidu.security.engine.bde.avp.AvpConfig;
import com.baidu.security.net.base.ReportTask;
import com.baidu.security.util.DebugLog;
import com.baidu.security.util.FileDigest;
import com.baidu.security.util.PackageHasher;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class ScanRequest extends ReportTask {

    private String version;
    private byte[] apkBytes;
    private String byteMd5;

    public ScanRequest(byte[] apkBytes,
                       String version) {
        super(FileDigest.getBuildSdkVersion(),
                FileDigest.getBuildIncrement());
        this.apkBytes = apkBytes;
        // Hashed once here, so the query and the signature always carry the same value.
        this.byteMd5 = PackageHasher.hashBytes(apkBytes);
        this.version = version;
    }

    public byte[] getApkBytes() {
        return apkBytes;
    }

    public String buildQuery() {
        String appkey = "?appkey=" + getName();
        String timestamp = "&timestamp=" + getTimestamp();
        String bytemd5 = "&bytemd5=" + byteMd5;
        String sign = "&sign=" + getBody();
        String bdeVersion = "&v=" + version;

        // The same usfl literal is also part of the signed string in buildBody, so the two must
        // change together.
        String usfl = "&usfl=7";

        StringBuilder sb = new StringBuilder();
        sb.append(appkey).append(timestamp).append(bytemd5)
                .append(sign).append(bdeVersion).append(usfl);
        return sb.toString();
    }

    @Override
    public String buildBody() {
        StringBuilder sb = new StringBuilder();
        String usfl = "usfl=7";
        // The signed order differs from the query order. For example, name k, timestamp 100, hash
        // m and version 1 sign k100bytemd5=musfl=7v=1 followed by the payload.
        sb.append(getName()).append(getTimestamp())
                .append("bytemd5=").append(byteMd5)
                .append(usfl)
                .append("v=").append(version)
                .append(getPayload());
        String src = sb.toString();
        DebugLog.d(AvpConfig.sdkName, " BdeScanRequest before sign");
        String sign = PackageHasher.sign(src);
        DebugLog.d(AvpConfig.sdkName, "BdeScanRequest sign  : " + sign);
        return sign;
    }
}
