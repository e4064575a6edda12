package com.alberio.apm.core;

import com.alberio.apm.core.accelerate.AccelerateOption;
import com.alberio.muf.plugin.ModuleAnnotation;

// Start options of the APM SDK.
@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class ApmOption {
    private boolean supportMultiProcess;
    private String userId;
    private AccelerateOption accelerateOption;

    public ApmOption setSupportMultiProcess(boolean support) {
        supportMultiProcess = support;
        return this;
    }

    public ApmOption setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public ApmOption setAccelerateOption(AccelerateOption option) {
        accelerateOption = option;
        return this;
    }

    public boolean getSupportMultiProcess() {
        return supportMultiProcess;
    }

    public String getUserId() {
        return userId;
    }

    public AccelerateOption getAccelerateOption() {
        return accelerateOption;
    }
}
