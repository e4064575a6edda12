package com.baidu.security.policy.remote;

import com.baidu.security.avp.relay.CloudRequest;
import com.baidu.security.config.CloudAlgorithmConfig;
import com.alberio.muf.plugin.ModuleAnnotation;

/** Asks the server for the security policy ("ch_setting"), sending the SDK's settings. */
@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class PolicyPullRequest extends CloudRequest {
    public PolicyPullRequest() {
        super(CloudAlgorithmConfig.getInstance().getData());
    }

    public String getUrlSuffix() {
        return buildUrl();
    }

    public byte[] getRequestBytes() {
        return encryptedBody();
    }
}
