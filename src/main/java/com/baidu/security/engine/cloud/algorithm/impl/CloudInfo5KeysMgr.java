package com.baidu.security.engine.cloud.algorithm.impl;

import com.baidu.security.config.CloudAlgorithmConfig;
import com.baidu.security.util.AppSecretCipher;
import com.alberio.muf.plugin.ModuleAnnotation;

/** Encrypts cloud request bodies and decrypts answers with the SDK's secret key (AppSecretCipher). */
@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class CloudInfo5KeysMgr {
    private static final CloudInfo5KeysMgr instance = new CloudInfo5KeysMgr();

    public static CloudInfo5KeysMgr getInstance() {
        return instance;
    }

    public byte[] cecEncData(byte[] data) {
        return AppSecretCipher.encryptBytes(CloudAlgorithmConfig.getInstance().getSecKey(), data);
    }

    public String cecDecData(byte[] data) {
        return AppSecretCipher.decryptToString(CloudAlgorithmConfig.getInstance().getSecKey(), data);
    }
}
