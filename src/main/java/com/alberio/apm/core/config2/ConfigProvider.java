/*
 * Contract for a named source that loads a MaspConfig and exposes the last result.
 */
package com.alberio.apm.core.config2;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public interface ConfigProvider {
    String getConfigName();

    MaspConfig getConfig();

    boolean loadConfig();
}
