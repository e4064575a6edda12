/*
 * Static helpers for the diagnosis code. They read network details such as the APN, DNS servers
 * and local address, run work on a shared pool or a single-thread executor, and merge one
 * DiagnosisReport into another. They also close streams without throwing, hand out wrapping ids,
 * and load a saved report from a JSON file in external storage. The shared pool and the id counter
 * are static state used by every caller.
 */
package com.alberio.apm.core.diagnosis;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import com.alberio.apm.core.ApmLog;
import com.alberio.apm.core.dispatch.DnsUtil;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class DiagnosisUtils {

    static final String TAG = "[WSDIAGNOSIS]";
    /**
     * Next id to hand out; nextId keeps it between 1 and 16777215.
     */
    private static final AtomicInteger threadCounter = new AtomicInteger(1);
    /**
     * Pool created on first use and shared by getCacheExecutor and execute.
     */
    private static ExecutorService cachedExecutor;

    /**
     * Returns the active network's extra info. It returns an empty string when there is no
     * connectivity service, no active network, no extra info or any error.
     */
    public static String getApn(Context context) {
        String emptyApn = "";
        try {
            ConnectivityManager manager =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager == null) {
                return emptyApn;
            }
            NetworkInfo networkInfo = manager.getActiveNetworkInfo();
            if (networkInfo != null) {
                return networkInfo.getExtraInfo() == null ? "" : networkInfo.getExtraInfo();
            }
        } catch (Throwable e) {
            ApmLog.e(TAG, "getApn", e);
        }
        return "";
    }

    /**
     * Shares one pool with execute, and the name passed by whichever call creates the pool first
     * is used for all of its threads.
     */
    public static ExecutorService getCacheExecutor() {
        return getOrCreateCachedExecutor("diagnosis-cache-thread-pool");
    }

    /**
     * Each call creates a new executor with one non-daemon thread and an unbounded queue, so tasks
     * run in the order they were submitted. The caller owns it and must shut it down to end that
     * thread.
     */
    public static ExecutorService newSingleExecutor(String name) {
        return new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS,
                new LinkedBlockingDeque<Runnable>(), newThreadFactory(name));
    }

    /**
     * Copies the source's URL probe map into the target, replacing entries with the same key, and
     * appends its ping results. flatRecords are not merged, and a null report on either side does
     * nothing.
     */
    public static void mergeResults(DiagnosisReport source, DiagnosisReport target) {
        if (source != null && target != null) {
            if (source.urlDetectRecords.size() > 0) {
                target.urlDetectRecords.putAll(source.urlDetectRecords);
            }
            if (source.pingResults.size() > 0) {
                target.pingResults.addAll(source.pingResults);
            }
        }
    }

    /**
     * Close errors are printed, not thrown. A BufferedReader argument picks this overload because
     * it is more specific than Closeable.
     */
    static void closeQuietly(BufferedReader reader) {
        if (reader != null) {
            try {
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    public static void execute(Runnable runnable) {
        ExecutorService executor = getOrCreateCachedExecutor("diagnose-thread");
        executor.execute(runnable);
    }



    /**
     * Returns ids from 1 to 16777215 and wraps: when the counter holds 16777215, that value is
     * returned and the counter is reset to 1. The compare-and-set retry keeps ids distinct across
     * threads until the range wraps.
     */
    public static int nextId() {
        int id;
        do {
            id = threadCounter.get();
            int next = id + 1;
            if (next > 16777215) {
                next = 1;
            }
            if (threadCounter.compareAndSet(id, next)) {
                return id;
            }
        } while (true);
    }

    /**
     * Joins the DNS servers with semicolons, e.g. servers a and b give a;b. A null context, or a
     * null or empty server list, gives an empty string.
     */
    public static String getDnsList(Context context) {
        if (context == null || DnsUtil.getDnsServers(context) == null) {
            return "";
        }
        List<String> dnsList = Arrays.asList(DnsUtil.getDnsServers(context));
        if (dnsList.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < dnsList.size(); i++) {
            if (i > 0) {
                sb.append(";");
            }
            sb.append(dnsList.get(i));
        }
        return sb.toString();
    }

    private static ThreadFactory newThreadFactory(final String name) {
        return new ThreadFactory() {
            @Override
            public final Thread newThread(Runnable runnable) {
                Thread thread = new Thread(runnable, name);
                thread.setDaemon(false);
                return thread;
            }
        };
    }

    /**
     * Synchronized so that concurrent first calls create only one pool. The pool has no core
     * threads, no upper limit and a SynchronousQueue, so each task reuses an idle thread or starts
     * a new one. Idle threads end after 60 seconds.
     */
    private static synchronized ExecutorService getOrCreateCachedExecutor(String name) {
        if (cachedExecutor == null) {
            cachedExecutor = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L,
                    TimeUnit.SECONDS, new SynchronousQueue<Runnable>(), newThreadFactory(name));
        }
        return cachedExecutor;
    }

    /**
     * Resolves the name localhost and returns an empty string when the lookup fails.
     */
    public static String getLocalIp() {
        String ip = getIpAddrByHost("localhost");
        return ip == null ? "" : ip;
    }

    /**
     * Returns null on any failure; an unknown host is logged without a stack trace.
     */
    private static String getIpAddrByHost(String host) {
        try {
            return InetAddress.getByName(host).getHostAddress();
        } catch (UnknownHostException e) {
            ApmLog.e(TAG, "getIpAddrByHost caught unknown host exception, host=" + host);
            return null;
        } catch (Throwable e) {
            ApmLog.e(TAG, "getIpAddrByHost unknown error", e);
            return null;
        }
    }

    /**
     * Reads diagnosis.json from the external storage root and joins its lines without separators.
     * Returns null when the file is missing or reading fails.
     */
    private static String readJsonFile() {
        File sdcard = Environment.getExternalStorageDirectory();
        File path = new File(sdcard, "");
        File file = new File(path, "diagnosis.json");
        if (!file.exists()) {
            return null;
        }
        BufferedReader bufferedReader = null;
        try {
            FileReader reader = new FileReader(file);
            bufferedReader = new BufferedReader(reader);
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                sb.append(line);
            }
            return sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            closeQuietly(bufferedReader);
        }
    }

    /**
     * Returns null when there is no file. If the JSON cannot be parsed, the report is still
     * returned, possibly empty or only partly filled.
     */
    public static DiagnosisReport readDiagnosisResult() {
        DiagnosisReport result = new DiagnosisReport();
        String json = readJsonFile();
        if (json != null) {
            try {
                JSONObject obj = new JSONObject(json);
                result.fromJson(obj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return result;
        }
        return null;
    }

}
