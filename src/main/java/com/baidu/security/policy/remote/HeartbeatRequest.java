package com.baidu.security.policy.remote;

import com.baidu.security.avp.relay.CloudRequest;
import com.alberio.muf.plugin.ModuleAnnotation;

/** Heartbeat carrying the SDK's settings, signed and encrypted like every cloud request. */
@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class HeartbeatRequest extends CloudRequest {
    public HeartbeatRequest(String data) {
        super(data);
    }

    public String getUrlSuffix() {
        return buildUrl();
    }

    public byte[] getRequestBytes() {
        return encryptedBody();
    }
}
