/*
 * Keeps one shared configuration engine that picks a configuration source, loads it as a task
 * handed to ApmExecutors, and tells registered listeners whether loading succeeded. refreshConfig
 * tries LocalConfigProvider first and, if that load fails, uses a MaspConfigProvider built from
 * the context; the chosen provider becomes the delegate. getConfig and getConfigName forward to
 * the delegate, and return placeholder values until one exists. getReportServerUrl reads the
 * config this engine exposes.
 */
package com.alberio.apm.core.engine;

import android.content.Context;
import android.text.TextUtils;

import com.alberio.apm.core.ApmLog;
import com.alberio.apm.core.config2.ConfigFileStore;
import com.alberio.apm.core.config2.ConfigProvider;
import com.alberio.apm.core.config2.LocalConfigProvider;
import com.alberio.apm.core.config2.MaspConfig;
import com.alberio.apm.core.config2.MaspConfigProvider;
import com.alberio.apm.core.executor.ApmExecutors;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Config 配置引擎。
 */
@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class ConfigEngine implements ConfigProvider {

    private static final String TAG = "ConfigEngine";

    // singleton
    private static final ConfigEngine INSTANCE = new ConfigEngine();

    public static ConfigEngine getInstance() {
        return INSTANCE;
    }

    /**
     * Volatile so a delegate set by the executor task is visible to readers on other threads.
     */
    volatile ConfigProvider delegate;
    /**
     * Holds the result of the most recent load, so a failed reload sets it back to false even
     * after an earlier success.
     */
    AtomicBoolean configLoaded = new AtomicBoolean(false);
    /**
     * Notification loops copy this list into an array first, so a listener that registers or
     * unregisters during a callback does not disturb the loop.
     */
    List<ConfigListener> listeners = Collections.synchronizedList(new LinkedList<ConfigListener>());

    private MaspConfig fallbackConfig;
    private MaspConfig defaultConfig;

    private ConfigEngine() {
    }

    void refreshConfig(final Context context) {
        if (context == null) {
            ApmLog.e(TAG, "refreshConfig failed, context is null.");
            return;
        }
        ApmExecutors.execute(new Runnable() {
            @Override
            public void run() {
                // The provider is chosen only on the first refresh; later refreshes reload the
                // same delegate and do not retry the local source.
                if (delegate == null) {
                    // 优先采用本地配置, 加载失败时改用 MaspConfigProvider
                    ConfigProvider provider = new LocalConfigProvider();
                    // This call both tests the local source and loads it; the same provider is
                    // then loaded again below.
                    if (!provider.loadConfig()) {
                        provider = new MaspConfigProvider(context);
                    }
                    delegate = provider;
                }

                // 加载配置
                configLoaded.set(delegate.loadConfig());
                ApmLog.i(TAG, "load config result : " + configLoaded.get());
                if (configLoaded.get()) {
                    // 通知所有 listener.
                    for (ConfigListener listener : listeners.toArray(new ConfigListener[0])) {
                        listener.onConfigLoaded();
                    }
                } else {
                    // loading config failed.
                    ApmLog.e(TAG, "start apm failed : load config failed");
                    for (ConfigListener listener : listeners.toArray(new ConfigListener[0])) {
                        listener.onConfigFailed("load config failed: " + delegate.getConfigName());
                    }
                }
            }
        });
    }

    @Override
    public final boolean loadConfig() {
        // Loading goes through refreshConfig, which loads the delegate, so calling this directly
        // always throws.
        throw new RuntimeException("not implement the method loadConfig.");
    }


    /**
     * A listener added after a successful load is told at once, on the caller's thread, instead of
     * waiting for the next refresh.
     */
    void addListener(ConfigListener listener) {
        listeners.add(listener);
        if (configLoaded.get()) {
            // notify config is already loaded.
            listener.onConfigLoaded();
        }
    }

    private void removeListener(ConfigListener listener) {
        if (listener == null) {
            return;
        }
        listeners.remove(listener);
    }

    @Override
    public final MaspConfig getConfig() {
        // Before any refresh has chosen a delegate, a disabled config with a placeholder token is
        // built once and then reused.
        if (delegate == null) {
            if (defaultConfig == null) {
                defaultConfig = new MaspConfig();
                defaultConfig.enabled = false;
                defaultConfig.token = "000000000000000000000";
                return defaultConfig;
            }
            return defaultConfig;

        }
        MaspConfig config = delegate.getConfig();
        // The delegate may exist before its config has loaded, so an empty MaspConfig is returned
        // and callers need no null check.
        if (config == null) {
            // 如果异步加载配置
            // 配置文件很有可能未加载时就调用到该方法,为防止上层需要处理,此处进行兜底处理
            if (fallbackConfig == null) {
                fallbackConfig = new MaspConfig();
            }
            return fallbackConfig;
        }
        return config;
    }

    @Override
    public final String getConfigName() {
        if (delegate == null) {
            return "";
        }
        return delegate.getConfigName();
    }


    @ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
    public interface ConfigListener {
        void onConfigLoaded();

        void onConfigFailed(String msg);
    }

    /**
     * 获取上报url
     */
    public final String getReportServerUrl() {
        // Order of precedence: a non-empty stored report_server_url wins, then the upload URL from
        // the current config, then a fixed default address.
        String url = ConfigFileStore.SingletonHolder.getInstance().getProperty("report_server_url");
        if (!TextUtils.isEmpty(url)) {
            return url;
        }
        MaspConfig cfg = getConfig();
        if (!TextUtils.isEmpty(cfg.uploadConfig.uploadUrl)) {
            return cfg.uploadConfig.uploadUrl;
        }
        // 写死
        return "https://mlog.vendor.example/sce/upload";

    }
}
