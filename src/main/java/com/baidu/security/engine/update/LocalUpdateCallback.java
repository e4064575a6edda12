package com.baidu.security.engine.update;

import com.baidu.security.avp.relay.CloudRequest;
import com.baidu.security.config.AppContextHolder;
import com.baidu.security.engine.config2.EngineConfig;
import com.alberio.muf.plugin.ModuleAnnotation;

/** Update request for the local virus library: current version and whether only Wi-Fi may be used. */
@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class LocalUpdateCallback extends CloudRequest {
    private final boolean wifiOnly;
    private final int currentVid;

    public LocalUpdateCallback(boolean wifiOnly) {
        this(wifiOnly, Integer.parseInt(new EngineConfig(AppContextHolder.getContext()).getLocalLibVersion()));
    }

    private LocalUpdateCallback(boolean wifiOnly, int currentVid) {
        super("{\"vid\":" + currentVid + ",\"network_type\":\"" + (wifiOnly ? "1" : "0") + "\"}");
        this.wifiOnly = wifiOnly;
        this.currentVid = currentVid;
    }

    public String getQueryString() {
        return buildUrl();
    }

    public byte[] getPostBody() {
        return encryptedBody();
    }

    public int getCurrentVid() {
        return currentVid;
    }

    /** "1" when the update may only be fetched over Wi-Fi. */
    public String getNetworkType() {
        return wifiOnly ? "1" : "0";
    }
}
