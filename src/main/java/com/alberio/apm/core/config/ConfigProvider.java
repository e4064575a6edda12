/*
 * Contract for a configuration source: load it, report success, then expose its parsed MaspConfig
 * and name.
 */
package com.alberio.apm.core.config;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * @Description: 设置配置文件的加载接口
 */
@ModuleAnnotation("83e6a82a4c995f06d702c9b07e651c5c-jetified-wsapm-sdk-v1.6.1")
public interface ConfigProvider {
    boolean loadConfig();
    MaspConfig getConfig();
    String getName();
}
