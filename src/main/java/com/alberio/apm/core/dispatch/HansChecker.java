/*
 * Periodically checks a configured list of URLs against every address their host resolves to, and
 * feeds the outcome back into DnsHook's block lists. start schedules checkTask. Each run copies
 * config.items and hands one UrlCheckTask per URL to ApmExecutors. Each task resolves its host
 * through DnsHook, sends a HEAD request to every resolved address and sorts the addresses into
 * answered and failed. A per-run countdown calls logAndReport once, after the last task finishes,
 * and then clears the checking flag that blocks overlapping runs. Failed addresses go to the
 * blacklist and answered ones are removed from it.
 */
package com.alberio.apm.core.dispatch;

import android.content.Context;
import android.text.TextUtils;

import com.alberio.apm.core.ApmLog;
import com.alberio.apm.core.config2.MaspConfig;
import com.alberio.apm.core.executor.ApmExecutors;
import com.alberio.apm.core.http.Call;
import com.alberio.apm.core.http.CallFactory;
import com.alberio.apm.core.http.Callback;
import com.alberio.apm.core.http.HttpClient;
import com.alberio.apm.core.http.Request2;
import com.alberio.apm.core.http.Response2;
import com.alberio.apm.core.jni.DnsHook;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.IOException;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class HansChecker {

    private Context context;
    /**
     * items holds the URLs to check. maxSize is the repeat period in minutes and is read when
     * start schedules the task.
     */
    MaspConfig.ShortTermList config;

    /**
     * Handle of the repeating schedule. It is set by start and cancelled by stop, and both are
     * synchronized on this checker.
     */
    private ScheduledFuture checkFuture;

    /**
     * Set when a run launches its tasks and cleared only when that run's counter reaches zero. A
     * later run is therefore skipped until every task of the current run has reported.
     */
    AtomicBoolean checking = new AtomicBoolean(false);

    public HansChecker(Context context, MaspConfig.ShortTermList config) {
        this.context = context;
        this.config = config;
    }

    private Runnable checkTask = new Runnable() {
        @Override
        public final void run() {
            // Holding the checker's monitor makes the test-and-set of checking atomic and
            // serialises a run's setup with start and stop.
            synchronized (HansChecker.this) {
                if (checking.get()) {
                    ApmLog.i("[WSAPM]", "last hans check task not finish, ignore this time.");
                    return;
                }

                if (config.items == null || config.items.length == 0) {
                    return;
                }
                checking.set(true);
                // The run works on a copy, so hostsCopy, which is passed to logging, keeps a
                // one-to-one index match with tasks even if config.items is replaced during the
                // run.
                final String[] hostsCopy = new String[config.items.length];
                System.arraycopy(config.items, 0, hostsCopy, 0, hostsCopy.length);

                final UrlCheckTask[] tasks = new UrlCheckTask[hostsCopy.length];
                // Starts at the number of tasks, and each onFinished decrements it once. With 3
                // URLs, the report runs after the third task finishes, whatever order they finish
                // in.
                final AtomicInteger counter = new AtomicInteger(tasks.length);

                for (int i = 0; i < tasks.length; i++) {
                    tasks[i] = new UrlCheckTask(hostsCopy[i]) {
                        @Override
                        final void onFinished(final UrlCheckTask task) {
                            if (task.addresses == null || task.addresses.length == 0) {
                                ApmLog.i("[WSAPM]", "host parse error, url: " + url);
                            }
                            // Only the call that brings the counter to zero reports and releases
                            // checking, so this happens once per run, on whichever executor thread
                            // finished last.
                            if (counter.decrementAndGet() == 0) {
                                logAndReport(hostsCopy, tasks);
                                checking.set(false);
                            }
                        }
                    };
                    ApmExecutors.execute(tasks[i]);
                }
            }
        }
    };

    private static void logAndReport(String[] hosts, UrlCheckTask[] tasks) {
        logResultsIfVerbose(hosts, tasks);
        report(tasks);
    }

    /**
     * Turns each task's outcome into rules for its host: one rule with the failed IPs and one with
     * the answered IPs, created only when that array is non-empty. A host with both kinds gets one
     * rule in each list. Tasks that ended before probing have null arrays and contribute nothing.
     */
    private static void report(UrlCheckTask[] tasks) {
        if (tasks == null || tasks.length == 0) {
            return;
        }
        List<MaspConfig.BypassRule> hansBlackList = new ArrayList<>(tasks.length);
        List<MaspConfig.BypassRule> hansWhiteList = new ArrayList<>(tasks.length);

        for (UrlCheckTask task : tasks) {

            if (task.failIps != null && task.failIps.length > 0) {
                MaspConfig.BypassRule conf = new MaspConfig.BypassRule();
                conf.domain = task.host;
                conf.enabled = false;
                conf.ips = task.failIps;
                hansBlackList.add(conf);
            }

            if (task.successIps != null && task.successIps.length > 0) {
                MaspConfig.BypassRule conf = new MaspConfig.BypassRule();
                conf.domain = task.host;
                conf.enabled = false;
                conf.ips = task.successIps;
                hansWhiteList.add(conf);
            }

        }

        DnsHook.removeBlackList(hansWhiteList); //解除误封
        DnsHook.addHansBlackList(hansBlackList); //hans 回退
    }

    /**
     * Logs only when the ApmLog level is 2 or lower. The URL count counts tasks with at least one
     * answered address. For example, two URLs resolving to 3 and 2 IPs, with 2 answers for the
     * first and none for the second, log "check url 1/2, check ip 2/5".
     */
    private static void logResultsIfVerbose(String[] hosts, UrlCheckTask[] tasks) {
        if (ApmLog.getLevel() > 2) {
            return;
        }

        String msg;
        if (tasks == null || tasks.length == 0) {
            msg = "hans check result:\n" +
                    " check url (success/total): 0/" + (hosts == null ? 0 : hosts.length) + ", " +
                    "check ip (success/total): 0/0";
        } else {
            int allIpSize = 0;
            int allSuccessCount = 0;
            int requestCount = 0;
            ApmLog.i("[WSAPM]", "hans check result:");
            for (UrlCheckTask task : tasks) {
                // The IP total uses resolvedIps, which counts entries before they are parsed into
                // addresses.
                allIpSize += task.resolvedIps == null ? 0 : task.resolvedIps.length;
                if (task.successIps != null && task.successIps.length > 0) {
                    allSuccessCount += task.successIps.length;
                    requestCount++;
                }
                ApmLog.i("[WSAPM]", "success ip: " + Arrays.toString(task.successIps)
                        + ", fail ip: " + Arrays.toString(task.failIps)
                        + ", url: " + task.url);
            }
            msg = "check url (success/total): " + requestCount + "/" + tasks.length +
                    ", check ip (success/total): " + allSuccessCount + "/" + allIpSize;
        }
        ApmLog.i("[WSAPM]", msg);
    }

    // first run after 5 seconds, then repeated every config.maxSize minutes
    private ScheduledFuture schedule() {
        return ApmExecutors.schedule(checkTask, 5, config.maxSize * 60, TimeUnit.SECONDS);
    }

    /**
     * Does nothing when config or its items are missing, so no schedule exists and stop only logs.
     */
    public final synchronized void start() {
        if (this.config == null) {
            return;
        }
        if (this.config.items == null || this.config.items.length == 0) {
            return;
        }
        checkFuture = schedule();
        ApmLog.i("[WSAPM]", "hans check start ...");
    }

    public final synchronized void stop() {
        if (checkFuture != null) {
            // cancel(true) stops further repeats and interrupts the check if it is running at that
            // moment.
            checkFuture.cancel(true);
            checkFuture = null;
        }
        ApmLog.i("[WSAPM]", "hans check stop ...");
    }

    @ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
    abstract static class UrlCheckTask implements Runnable {

        String host;
        InetAddress[] addresses;
        String url;

        String[] resolvedIps;
        String[] successIps;
        String[] failIps;

        HttpClient client;

        UrlCheckTask(String url) {
            this.url = url;
            try {
                // A malformed URL leaves host null, which run treats as empty and finishes at
                // once.
                host = new URL(url).getHost();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }

        private void probeAll() {
            // One count per address; the callback that brings it to zero publishes the results.
            final AtomicInteger counter = new AtomicInteger(addresses.length);
            Callback responseCallback = new Callback() {

                ArrayList<String> successList = new ArrayList<>(addresses.length);
                ArrayList<String> failList = new ArrayList<>(addresses.length);

                private void handleResponse(Call call, int code) {
                    // Callbacks can arrive concurrently from the client's threads. Locking on the
                    // task guards the two lists and the final publishing of the arrays.
                    synchronized (UrlCheckTask.this) {
                        Request2 runningRequest = call.request();
                        // 2xx and 3xx count as reachable
                        if (code >= 200 && code < 400) {
                            successList.add(runningRequest.address.getHostAddress());
                        } else {
                            failList.add(runningRequest.address.getHostAddress());
                            ApmLog.i("[WSAPM]", "hans check error, code: " + code + ", ip: "
                                    + runningRequest.address.getHostAddress() + ", url: " + runningRequest.url);
                        }
                        // The last response to arrive turns both lists into arrays before
                        // onFinished reads them through the task.
                        if (counter.decrementAndGet() == 0) {
                            successIps = successList.toArray(new String[successList.size()]);
                            failIps = failList.toArray(new String[failList.size()]);
                            onFinished(UrlCheckTask.this);
                        }
                    }
                }

                @Override
                public final void onResponse(Call call, Response2 response) {
                    handleResponse(call, response.code);
                }

                @Override
                public final void onFailure(Call call, IOException e) {
                    // A transport failure is treated as code -1, which falls outside 200 to 399,
                    // so the address goes to the fail list.
                    int responseCode = -1;
                    handleResponse(call, responseCode);
                    ApmLog.i("[WSAPM]", "hans check error ..." + e.getMessage());
                }

            };

            for (InetAddress address : addresses) {
                probe(url, address, responseCallback);
            }
        }

        /**
         * Builds a HEAD request pinned to one address while keeping the original URL, so each
         * resolved IP is tested on its own. The client is created on the first probe and reused
         * for the rest of this task's addresses.
         */
        private void probe(String url, InetAddress address, Callback callback) {
            Request2.RequestBuilder builder = new Request2.RequestBuilder();
            builder.address = address;
            Request2.RequestBuilder urlBuilder = builder.url(url);
            urlBuilder.method = "HEAD";
            Request2 request = urlBuilder.build();
            if (client == null) {
                client = new HttpClient.ProbeEngineBuilder().build();
            }
            Call runningCall = CallFactory.newCall(client, request);
            runningCall.enqueue(callback);
        }

        abstract void onFinished(UrlCheckTask task);

        @Override
        public void run() {
            if (TextUtils.isEmpty(host)) {
                onFinished(this);
                return;
            }

            // Resolution goes through DnsHook in MODE_ENABLED and returns the addresses as
            // strings.
            resolvedIps = DnsHook.parseHost(host, DnsHook.MODE_ENABLED);
            if (resolvedIps == null || resolvedIps.length == 0) {
                onFinished(this);
                return;
            }
            ApmLog.d("[WSAPM]", "hansCheck dns parse " + host + " > " + Arrays.toString(resolvedIps));
            ArrayList<InetAddress> addressList = new ArrayList<>(resolvedIps.length);
            // Entries that getByName rejects are dropped, so addresses can be shorter than
            // resolvedIps.
            for (String resolvedIp : resolvedIps) {
                try {
                    addressList.add(InetAddress.getByName(resolvedIp));
                } catch (UnknownHostException ignore) {
                }
            }

            if (addressList.isEmpty()) {
                onFinished(this);
            }
            addresses = addressList.toArray(new InetAddress[addressList.size()]);
            probeAll();
        }
    }
}
