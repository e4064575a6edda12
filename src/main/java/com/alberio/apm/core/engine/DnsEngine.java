package com.alberio.apm.core.engine;

import android.content.Context;

import com.alberio.apm.core.config2.MaspConfig;
import com.alberio.apm.core.dispatch.HansChecker;
import com.alberio.apm.core.executor.ApmExecutors;
import com.alberio.apm.core.jni.DnsHook;
import com.alberio.apm.core.report.timing.DnsCheckListener;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

// The DNS features over the native hook: hijack check of the long-term hosts (every maxSize minutes, answers
// reported), HANS check of the short-term hosts, anti-hijack rules. Without libwsapm.so DnsHook does nothing.
@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class DnsEngine {
    private static final DnsEngine INSTANCE = new DnsEngine();
    private ScheduledFuture<?> hijackCheck;
    private HansChecker hansChecker;

    public static DnsEngine getInstance() {
        return INSTANCE;
    }

    public synchronized void startHijackCheck(Context context, final MaspConfig.LongTermList list) {
        if (hijackCheck != null || list == null || list.items == null || list.items.length == 0) {
            return;
        }
        hijackCheck = ApmExecutors.schedule(new Runnable() {
            @Override
            public void run() {
                for (String host : list.items) {
                    DnsCheckListener result = new DnsCheckListener();
                    result.host = host;
                    if (DnsHook.checkHost(host, result) == 0) {
                        ReportEngine.getInstance().report(result);
                    }
                }
            }
        }, 0, list.maxSize * 60L, TimeUnit.SECONDS);
    }

    public synchronized void stopHijackCheck() {
        if (hijackCheck != null) {
            hijackCheck.cancel(true);
            hijackCheck = null;
        }
    }

    public synchronized void startMonitor(Context context, MaspConfig.ShortTermList list) {
        DnsHook.setHansEnabled(list != null);
        if (list == null || hansChecker != null) {
            return;
        }
        hansChecker = new HansChecker(context, list);
        hansChecker.start();
    }

    public synchronized void stopMonitor() {
        if (hansChecker != null) {
            hansChecker.stop();
            hansChecker = null;
        }
        DnsHook.setHansEnabled(false);
    }

    public synchronized void startAntiHijack(Context context, List<MaspConfig.BypassRule> rules) {
        DnsHook.setAntiDnsConfig(rules);
        DnsHook.setAntiDnsEnabled(true);
    }

    public synchronized void stopAntiHijack() {
        DnsHook.setAntiDnsEnabled(false);
    }
}
