/*
 * Single entry point that turns MaspConfig filter settings into a DiagnosisConfig and starts
 * automatic diagnosis. start stores the filters and builds the config from them. It then publishes
 * the config on the shared DiagnosisState together with an enabled flag and an environment. When
 * an IP filter is present, it launches diagnosis with the primary hosts and IPs. Each failed check
 * on that path logs a reason, followed by a general start-failure line.
 */
package com.alberio.apm.core.diagnosis;

import android.content.Context;

import com.alberio.apm.core.ApmLog;
import com.alberio.apm.core.config.MaspConfig;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

/**
 * Auto Diagnosis Manager
 * Auto Diagnosis 管理器，以单例提供
 */
@ModuleAnnotation("83e6a82a4c995f06d702c9b07e651c5c-jetified-wsapm-sdk-v1.6.1")
public final class DiagnosisManager {

    public DiagnosisState state; // 自动诊断状态管理器
    private Context context; // application context
    private DiagnosisConfig config; // 默认的配置信息
    private MaspConfig.Filters settings; // masp属性配置

    private DiagnosisManager() {
        // Shares the DiagnosisState singleton, so state set here is visible to its other users.
        state = DiagnosisState.StateInstanceHolder.getInstance();
    }

    // 重置状态
    private void resetState() {
        // Clears only the flag and the config; the environment object is left as it was.
        this.state.apmEnabled = false;
        this.state.config = null;
    }

    /**
     * get instance
     * @return DiagnosisManager
     */
    private static DiagnosisManager getInstance() {
        return InstanceHolder.getInstance();
    }

    @ModuleAnnotation("83e6a82a4c995f06d702c9b07e651c5c-jetified-wsapm-sdk-v1.6.1")
    public static final class InstanceHolder {

        /**
         * Created eagerly when the holder class is first loaded.
         */
        private static DiagnosisManager INSTANCE = new DiagnosisManager();

        private InstanceHolder() {
        }

        /**
         * get instance
         * @return DiagnosisManager
         */
        public static DiagnosisManager getInstance() {
            return INSTANCE;
        }
    }

    private void applyConfig(Context context, MaspConfig.Filters filters) {
        if (filters != null) {
            // The IP filter feeds the primary lists and the domain filter feeds the backup lists.
            // A null filters argument leaves the previous config untouched.
            boolean hasPrimary = filters.ipFilter != null;
            boolean hasBackup = filters.domainFilter != null;
            this.config = new DiagnosisConfig(context, hasPrimary, hasBackup);
            if (hasPrimary) {
                this.config.setHosts(true, filters.ipFilter.hosts);
                this.config.setIps(true, filters.ipFilter.ips);
            }
            if (hasBackup) {
                this.config.setHosts(false, filters.domainFilter.hosts);
                this.config.setIps(false, filters.domainFilter.ips);
            }
        }
    }

    /**
     * 启动入口 传入Application Context和masp的配置
     */
    public final void start(Context context, MaspConfig.Filters filters) {
        settings = filters;
        // 更新Config信息
        applyConfig(context, filters);
        // 启动全局状态管理器
        DiagnosisState mState = state;
        // When filters is null, this is the config from an earlier start, or null on the first
        // start.
        DiagnosisConfig mConfig = config;
        mState.apmEnabled = true;
        mState.config = mConfig;
        if (mConfig != null) {
            Context configContext = mConfig.context;
            if (configContext != null) {
                // An environment is built only when both a config and its context exist.
                mState.environment = new DiagnosisEnvironment(configContext);
            }
        }
        // 开始MASP配置的Auto Diagnosis
        if (filters != null && filters.ipFilter != null) {
            // apmEnabled was set just above, and a non-null IP filter means applyConfig built a
            // config, so in practice the outcome here turns on the context and the primary hosts.
            boolean started = false;
            DiagnosisState autoState = state;
            if (autoState.apmEnabled) {
                DiagnosisConfig autoConfig = autoState.config;
                if (autoConfig != null) {
                    Context autoContext = autoConfig.context;
                    List<String> hosts = autoConfig.primaryHosts;
                    List<String> ips = autoConfig.primaryIps;
                    // Needs a context and at least one primary host; primary IPs may be null, for
                    // example when the IP filter lists hosts but no ips.
                    if (autoContext != null && hosts != null && hosts.size() != 0) {
                        autoState.startDiagnosis(autoContext, ips, hosts, false, null);
                        started = true;
                    } else {
                        ApmLog.e(DiagnosisLogTag.TAG,
                                "Auto Diagnosis params error as config maybe error, please check from masp");
                    }
                } else {
                    ApmLog.e(DiagnosisLogTag.TAG, "Auto Diagnosis params error as has not config from masp");
                }
            } else {
                ApmLog.e(DiagnosisLogTag.TAG, "Auto Diagnosis start failed as APM closed, please open it first");
            }
            // Logged after any branch that did not start, in addition to that branch's specific
            // message.
            if (!started) {
                ApmLog.e(DiagnosisLogTag.TAG, "Auto Diagnosis start failure");
            }
        }
    }
}
