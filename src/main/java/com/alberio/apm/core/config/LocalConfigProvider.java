/*
 * Supplies the raw config string from the masp_config key of the external properties file, but
 * only when the host app's package name starts with com.alberio. Any other package, a missing
 * value or any Throwable makes loadConfig return null.
 */
package com.alberio.apm.core.config;

import com.alberio.apm.core.base.ApmContext;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("83e6a82a4c995f06d702c9b07e651c5c-jetified-wsapm-sdk-v1.6.1")
public final class LocalConfigProvider extends BaseConfigProvider {
    @Override
    protected final String loadConfig() {
        String filePath = null;
        try {
            if (ApmContext.getInstance().getAppInfo().packageName.startsWith("com.alberio"))
                filePath = ExternalConfigStore.InstanceHolder.getInstance().getString(ExternalConfigStore.ConfigKeys.MASP_CONFIG_KEY);
        } catch (Throwable ignored) {}

        return filePath;
    }

    @Override
    public final String getErrorMessage() {
        return "";
    }
}
