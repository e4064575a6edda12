/*
 * Keeps a per-domain table of bypass configs and switches each domain between direct and
 * dispatched resolution, based on counts of slow or failed HTTP requests. start installs a
 * refresher whose success callback rebuilds the table through applyConfig. A change of connection
 * type empties the table and restarts fetching. notifyHttpRequest classifies each request with
 * checkRequest and counts consecutive timeouts per entry; at the threshold, refreshDispatchState
 * flips the entry's state, hands DnsHook the rules for dispatched domains, and has ConnPoolCleaner
 * drop pooled connections for hosts that changed. entries and dispatchedHosts are guarded by lock,
 * and start, stop and connection changes also synchronize on the instance.
 */
package com.alberio.apm.core.dispatch;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.alberio.apm.agent.impl.connpool.ConnPoolCleaner;
import com.alberio.apm.core.ApmLog;
import com.alberio.apm.core.config2.IpDispatchRefresher;
import com.alberio.apm.core.config2.MaspConfig;
import com.alberio.apm.core.jni.DnsHook;
import com.alberio.apm.core.network.NetworkMonitor;
import com.alberio.apm.core.network.ConnectionMonitor.ConnectionType;
import com.alberio.apm.core.util.DeviceInfo;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 基于domain的调度管理类。分流状态的切换是基于SDK收集数据实时分析得出的。
 */
@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class DispatchManager implements NetworkMonitor.ConnectionListener {
    private static final String LOG_TAG = "[WSAPM]-DispatchManager";
    private static final DispatchManager INSTANCE = new DispatchManager();

    @ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
    enum DispatchState {
        NO_DISPATCH,
        DISPATCHING
    }

    private IpDispatchRefresher refresher;
    private int period;
    /**
     * Domains handed to DnsHook by the last recomputation; each new recomputation compares against
     * it to find hosts whose pooled connections must be dropped, then replaces it.
     */
    private HashSet<String> dispatchedHosts = new HashSet<>();

    @ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
    static final class Entry {
        MaspConfig.BypassConfig config;
        DispatchState state = DispatchState.NO_DISPATCH;
        long lastChangeTime = System.currentTimeMillis();
        AtomicInteger timeoutCount = new AtomicInteger(0);
    }

    private Map<String, Entry> entries;

    private final Object lock = new Object();

    private DispatchManager() {
        // ArrayMap is used from API 19 on, HashMap below it.
        entries = Build.VERSION.SDK_INT >= 19 ? new ArrayMap<String, Entry>() : new HashMap<String, Entry>();
    }

    public static DispatchManager getInstance() {
        return INSTANCE;
    }

    private IpDispatchRefresher.DispatchListener refreshCallback = new IpDispatchRefresher.DispatchListener() {
        @Override
        public void onError(String ec) {
            ApmLog.e(LOG_TAG, "refresh DispatchCfg error: " + ec);
        }

        @Override
        public void onSuccess(List<MaspConfig.BypassConfig> configs) {
            ApmLog.i(LOG_TAG, "onRefreshSuccess, " + (configs == null ? "null" : "config size: " + configs.size()));
            applyConfig(configs);
        }
    };

    /**
     * Builds a new map but reuses the old Entry for any domain still listed, so its state, counter
     * and lastChangeTime survive a refresh. Domains missing from the list are dropped, an empty
     * list clears the table, and null leaves it unchanged. If a domain appears twice, the later
     * config wins.
     */
    private void applyConfig(List<MaspConfig.BypassConfig> configs) {
        if (configs == null) {
            return;
        }

        synchronized (lock) {
            Map<String, Entry> old = entries;
            entries = Build.VERSION.SDK_INT >= 19 ? new ArrayMap<String, Entry>() : new HashMap<String, Entry>();
            for (MaspConfig.BypassConfig config : configs) {
                Entry oldEntry = old.get(config.domain);
                if (oldEntry == null) {
                    oldEntry = new Entry();
                }
                oldEntry.config = config;
                entries.put(config.domain, oldEntry);
            }
            refreshDispatchState();
        }
    }

    /**
     * Callers already hold lock; the nested synchronized is reentrant. Example: dispatchedHosts is
     * {a}, a has just returned to NO_DISPATCH and b has just switched to DISPATCHING, so
     * clearedHosts becomes {a, b} and readyHosts becomes {b}.
     */
    private void refreshDispatchState() {
        synchronized (lock) {
            if (entries.isEmpty()) {
                DnsHook.setIpDispatchConfig(null);
                // Cleans every host dispatched so far; a clone is passed because the set is
                // cleared on the next line.
                ConnPoolCleaner.cleanAllPools((Set<String>) dispatchedHosts.clone());
                dispatchedHosts.clear();
                return;
            }

            HashSet<String> clearedHosts = new HashSet<>();
            HashSet<String> readyHosts = new HashSet<>();
            LinkedList<MaspConfig.BypassRule> adapterList = new LinkedList<>();
            for (Entry entry : entries.values()) {
                // Reaching the threshold flips the state in either direction and zeroes the
                // counter, so the next flip needs a fresh run of timeouts.
                if (entry.timeoutCount.get() >= entry.config.timeOutThreshold) {
                    // 当前超时次数达到阈值，修改分流状态
                    DispatchState oldState = entry.state;
                    DispatchState state;
                    if (oldState == DispatchState.DISPATCHING) {
                        state = DispatchState.NO_DISPATCH;
                    } else {
                        state = DispatchState.DISPATCHING;
                    }
                    entry.state = state;
                    entry.lastChangeTime = System.currentTimeMillis();
                    entry.timeoutCount.set(0);
                    ApmLog.i(LOG_TAG, entry.config.domain + " change dispatch state: "
                            + oldState + " --> " + entry.state);
                }

                // Forced domains are always sent to DnsHook, whatever their state.
                if (entry.config.forceEnable || entry.state == DispatchState.DISPATCHING) {
                    MaspConfig.BypassRule rule = new MaspConfig.BypassRule();
                    rule.ips = entry.config.bypassIps;
                    rule.enabled = false;
                    rule.domain = entry.config.domain; //为了清理连接池
                    adapterList.add(rule);

                    if (!dispatchedHosts.contains(rule.domain)) {
                        clearedHosts.add(rule.domain);
                    }
                    readyHosts.add(rule.domain);
                } else if (dispatchedHosts.contains(entry.config.domain)) {
                    clearedHosts.add(entry.config.domain);
                }
            }

            dispatchedHosts = readyHosts;
            DnsHook.setIpDispatchConfig(adapterList);
            ConnPoolCleaner.cleanAllPools(clearedHosts);
        }
    }

    /**
     * A non-null refresher is the started flag: start sets it and stop clears it.
     */
    private boolean isStarted() {
        return refresher != null;
    }

    /**
     * Start dispatching.
     *
     * @param ctx    Android context parameter.
     * @param period Interval between two configuration fetches, and unit is minute.
     */
    public synchronized void start(Context ctx, int period) {
        if (isStarted()) {
            return;
        }

        // The refresher is not started here; in this class only onConnectionTypeChanged calls
        // refresher.start(period).
        this.period = period;
        refresher = new IpDispatchRefresher(ctx);
        refresher.listener = refreshCallback;
        NetworkMonitor.getInstance(ctx).addObserver(this);
        DnsHook.setIpDispatchEnabled(true);
    }

    @Override
    public synchronized void onConnectionTypeChanged(ConnectionType cType, long timestamp) {
        // Stops fetching, drops all entries and recomputes, which clears the DnsHook config and
        // pooled connections for dispatched hosts, then fetches again unless there is no
        // connection.
        if (refresher == null) {
            return;
        }
        ApmLog.i(LOG_TAG, "onConnectionTypeChanged： " + cType);
        refresher.stop();

        synchronized (lock) {
            entries.clear();
            refreshDispatchState();
        }

        if (cType != ConnectionType.CONNECTION_NONE) {
            refresher.start(period);
        }
    }

    /**
     * Notify dispatch module something about http request
     */
    public void notifyHttpRequest(String url, int statusCode, long start, long end) {
        if (!isStarted()) {
            return;
        }

        // Only result 1 increments the counter, and any other result resets a non-zero counter, so
        // only consecutive timeouts count. With a threshold of 3, the sequence timeout, timeout,
        // ok leaves 0; three timeouts in a row trigger a recomputation, which flips the state and
        // zeroes the counter.
        String domain = DeviceInfo.getDomain(url);
        Entry entry;
        synchronized (lock) {
            entry = entries.get(domain);
        }
        if (entry == null) {
            return;
        }

        int result = checkRequest(domain, statusCode, start, end);
        if (result == 1) {
            int timeOuts = entry.timeoutCount.incrementAndGet();
            ApmLog.i(LOG_TAG, "notifyHttpRequest, currentCount: " + timeOuts
                    + ", timeOutThreshold: " + entry.config.timeOutThreshold
                    + ", statusCode: " + statusCode + ", duration:" + (end - start)
                    + ", url: " + url);
            if (timeOuts < entry.config.timeOutThreshold) {
                return;
            }

            synchronized (lock) {
                refreshDispatchState();
            }
        } else if (entry.timeoutCount.get() != 0) {
            ApmLog.i(LOG_TAG, "notifyHttpRequest, reset timeout count from "
                    + entry.timeoutCount.get() + " to 0 , timeOutThreshold: " + entry.config.timeOutThreshold
                    + ", statusCode: " + statusCode + ", duration:" + (end - start) + ", url: " + url);
            entry.timeoutCount.set(0);
        }
    }

    public boolean isManaged(String domain) {
        synchronized (lock) {
            return isStarted() && entries.containsKey(domain);
        }
    }

    /**
     * Returns -1 when the request is not judged (empty domain, not started, unmanaged or forced
     * domain, or start at or before the last state change), 1 for a timeout and 0 otherwise.
     */
    public int checkRequest(String domain, int statusCode, long start, long end) {
        if (TextUtils.isEmpty(domain)) {
            return -1;
        }
        if (!isStarted()) {
            return -1;
        }

        Entry entry;
        synchronized (lock) {
            entry = entries.get(domain);
        }
        if (entry == null) {
            return -1;
        }
        if (entry.config.forceEnable) {
            return -1;
        }
        if (start <= entry.lastChangeTime) {
            // 过滤掉分流状态切换之前的请求，否则会影响判断
            return -1;
        }

        // Status 903 counts as a timeout with no duration check.
        boolean isTimeout = statusCode == 903;
        if (!isTimeout) {
            // A missing start or end gives a duration of 0. delayTimeThreshold is multiplied by
            // 1000 before the comparison: with a threshold of 5, start 1000 and end 7000, 6000 >=
            // 5000 returns 1.
            long duration = (end > 0 && start > 0) ? end - start : 0;
            isTimeout = duration >= entry.config.delayTimeThreshold * 1000;
        }
        return isTimeout ? 1 : 0;
    }

    /**
     * After this call isStarted is false, DNS dispatch is disabled and this instance no longer
     * observes connection changes.
     */
    public synchronized void stop() {
        if (!isStarted()) {
            return;
        }

        synchronized (lock) {
            entries.clear();
            refreshDispatchState();
            dispatchedHosts.clear();
        }
        applyConfig(Collections.<MaspConfig.BypassConfig>emptyList());
        DnsHook.setIpDispatchEnabled(false);
        NetworkMonitor.instance.removeObserver(this);
        refresher.stop();
        refresher = null;
    }
}
