/*
 * Returns the masp config string from the local config file, but only for apps whose package name
 * starts with com.alberio. Every other app, and any failure while reading app info or the file,
 * gets null.
 */
package com.alberio.apm.core.config2;

import com.alberio.apm.core.config.ApmManager;
import com.alberio.apm.core.report.AppInfo;
import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * @Description: 本地配置提供者
 */
@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class LocalConfigProvider extends AbsConfigProvider {
    
    /**
     * 获取配置
     *
     * @return 配置信息字符串
     */
    @Override
    protected final String getConfigString() {
        String defaultConfig = null;
        try {
            AppInfo appInfo = ApmManager.getInstance().getDataCollector();
            if (appInfo.packageName.startsWith("com.alberio")) {
                defaultConfig = ConfigFileStore.SingletonHolder.getInstance().getProperty(ConfigFileStore.ConfigKeys.MASP_CONFIG);
            }
        } catch (Throwable e) {
            
        }

        return defaultConfig;
    }

    @Override
    public final String getConfigName(){
        return "";
    }
}
