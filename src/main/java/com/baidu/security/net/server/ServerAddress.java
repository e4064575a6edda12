/*
 * Mutable host and port pair for a server endpoint; port starts at 80 and host stays null until
 * setHost is called, and neither setter validates its value.
 */
package com.baidu.security.net.server;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 服务器地址
 */
@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class ServerAddress {

    private int port = 80;
    private String host;

    public int getPort() {
        return this.port;
    }

    public String getHost() {
        return this.host;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setHost(String host) {
        this.host = host;
    }

}
