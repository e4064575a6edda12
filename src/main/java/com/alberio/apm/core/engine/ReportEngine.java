/*
 * Collects Reportable records, sorts them by ReportType and writes their serialized text as lines
 * into .log files under a cache directory, then hands those files to MufKitReporter. start() must
 * run first: it sets the directory, line separator and config, queues one scan that uploads and
 * deletes leftover files from sibling directories, and schedules a periodic flush. report()
 * appends to one open file per type; each flush hands every open file over and forgets it, so the
 * next write starts a fresh timestamped file. reportSync/reportAsync instead write each batch to
 * its own numbered file and hand it over at once. Only HTTP records are sampled, by shouldReport.
 */
package com.alberio.apm.core.engine;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.alberio.apm.core.ApmLog;
import com.alberio.apm.core.config.ApmManager;
import com.alberio.apm.core.config2.MaspConfig;
import com.alberio.apm.core.executor.ApmExecutors;
import com.alberio.apm.core.report.MufKitReporter;
import com.alberio.apm.core.report.MufKitReporter.ReportType;
import com.alberio.apm.core.report.Reportable;
import com.alberio.apm.core.timing.PageTimingRecord;
import com.alberio.apm.core.report.timing.DnsCheckListener;
import com.alberio.apm.core.report.trace.CubRecord;
import com.alberio.apm.core.webview.HttpRecord;
import com.alberio.apm.core.webview.HttpRedirectRecord;
import com.alberio.apm.core.webview.HttpSkipRecord;
import com.alberio.apm.core.util.ProcessUtils;
import com.alberio.apm.core.util.StorageUtils;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * 1、报告所有由 APM-SDK 产生的数据。(Http 请求，DNS 信息，页面耗时数据等) <br> 2、数据分类汇总处理。 <br> 3、数据聚合后写入文件。 <br>
 * 4、使用独立目录保存各进程上报数据。 <br>
 */
@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class ReportEngine {

    private static final String TAG = "ReportEngine";

    /**
     * Created eagerly when the class loads; getInstance() always returns this one object, so every
     * field below is shared by all callers.
     */
    private final static ReportEngine INSTANCE = new ReportEngine();

    /**
     * Set by start() from the scheduler and cancelled by stop(); null whenever the engine is not
     * running.
     */
    private Future scheduledTask;                   // 报告输出任务可控制句柄。

    /**
     * Passed as both the initial delay and the period, so the first flush happens one interval
     * after start(), not immediately.
     */
    private long intervalSeconds = 1 * 60L;         // 报告输出时间间隔为60s 。

    private final Runnable flushTask = new Runnable() {

        @Override
        public final void run() {
            /*
             * 输出数据。
             */
            flushOpenFiles();
        }
    };

    private final Runnable scanTask = new Runnable() {

        @Override
        public final void run() {
            scanCachedReports();
        }
    };

    private Context context;

    private MaspConfig config;

    /**
     * Per-process root built in start(); each subdirectory under it is named by a processName
     * value and holds one folder per ReportType.
     */
    private File reportDir;                         // 存放各进程扫描日志的 Root 目录。

    /**
     * When false, flushOpenFiles drops open files without reporting them and reportSync writes
     * nothing.
     */
    private boolean reportEnabled = true;           // 报告是否可用。

    private boolean started = false;

    /**
     * Maps each type to the file currently being appended to; it is also the lock that keeps
     * writes in report() apart from the hand-off and clear in flushOpenFiles.
     */
    private final HashMap<ReportType, File> openFiles = new HashMap<ReportType, File>();

    /**
     * SimpleDateFormat is not thread-safe; it is only used in getOpenFile, which runs under the
     * openFiles lock.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.getDefault());

    /**
     * Numbers the files written by reportSync; incrementAndGet makes the first file 1 and keeps
     * concurrent calls from sharing a name.
     */
    private AtomicInteger fileSeq = new AtomicInteger(0);

    /**
     * Stays null until start() fills it in; writeToFile needs it.
     */
    private byte[] lineSeparatorBytes;

    private String immediateDirName = "reportImmediately";

    /**
     * Compiled in start() from config.domain; null if that value is empty or is not a valid regex.
     */
    private Pattern blackUrlPattern;

    /**
     * Compiled in start() from config.cacheKey; null if that value is empty or is not a valid
     * regex.
     */
    private Pattern whiteUrlPattern;

    private Random random = new Random(System.currentTimeMillis());

    /**
     * Counts HTTP records that reach the sampling step in shouldReport; the sampling windows are
     * measured against it.
     */
    private AtomicInteger httpCount = new AtomicInteger(0);

    /**
     * Position of the one record to keep in the current sampling window.
     */
    private AtomicInteger nextSampleAt = new AtomicInteger(0);

    /**
     * Taken from ApmManager's sessionId when the engine is built; it names this run's subdirectory
     * and is the one skipped by the scan.
     */
    private String processName = ApmManager.getInstance().sessionId;

    private ReportEngine() {
    }


    public final static ReportEngine getInstance() {
        return INSTANCE;
    }


    /**
     * Must be called while holding the openFiles lock. The first call for a type creates the name
     * "<yyyyMMdd_HHmmss_SSS>_<type>.log" and remembers it; later calls return the same file until
     * a flush clears the map.
     */
    private File getOpenFile(ReportType type) {
        File file = openFiles.get(type);
        if (null == file) {
            File typeDir = getTypeDir(type.toString());
            String timeStr = dateFormat.format(new Date(System.currentTimeMillis()));
            file = new File(typeDir, timeStr + "_" + type.toString() + ".log");
            openFiles.put(type, file);
        }
        return file;
    }

    private File getTypeDir(String dirName) {
        // Creates the directory chain when missing; the result of mkdirs is not checked, so a
        // failure shows up only later, when the file is opened.
        File file = new File(new File(reportDir, processName), dirName);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    private void writeToFile(ReportType reportType, File file, String... texts) {
        FileOutputStream fos = null;
        try {
            // Opens in append mode so repeated report() batches add to the same file.
            fos = new FileOutputStream(file, true);
            for (String text : texts) {
                try {
                    ApmLog.d(TAG, "report [" + reportType.toString() + "]: " + text);
                    final byte[] bytes = text.getBytes("UTF-8");
                    fos.write(bytes, 0, bytes.length);
                    // Every text, including the last, ends with the separator, so each record
                    // takes exactly one line.
                    fos.write(lineSeparatorBytes, 0, lineSeparatorBytes.length);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    ApmLog.e(TAG, "error : " + e.getMessage());
                }
            }

            fos.flush();

        } catch (Exception e) {
            e.printStackTrace();
            ApmLog.e(TAG, "writeToFile error : " + e.getMessage());
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The checks run in order, so a record matching more than one type gets the first match; a
     * record matching none throws, which aborts the whole batch being processed.
     */
    private static ReportType typeOf(Reportable data) {
        if (data instanceof HttpRecord)
            return ReportType.HTTP;
        else if (data instanceof DnsCheckListener)
            return ReportType.DNS;
        else if (data instanceof PageTimingRecord)
            return ReportType.WEBVIEW;
        else if (data instanceof CubRecord)
            return ReportType.CUB;

        throw new IllegalArgumentException("not find ReportType for " + data.getClass().getSimpleName());
    }

    /**
     * 扫描并上报其它进程目录下缓存的日志文件。
     */
    private void scanCachedReports() {

        File apmCacheDir = reportDir;
        if (null == apmCacheDir || !apmCacheDir.exists() || !apmCacheDir.isDirectory())
            return;

        File[] scanFiles = apmCacheDir.listFiles();
        if (scanFiles == null || scanFiles.length == 0)
            return;

        /*
         * 首先扫描所有进程目录，注意忽略当前进程数据。
         */
        for (File file : scanFiles) {

            String filenm = file.getName();
            // The current run's directory is left alone because its files are still being written
            // and flushed.
            if (filenm.equals(processName))
                continue;

            if (!file.isDirectory())
                continue;

            String[] children = file.list();
            // Empty directories are removed right away; delete() only succeeds on empty
            // directories, which this branch guarantees.
            if (children == null || children.length == 0) {
                file.delete();
                continue;
            }

            /**
             * 对其它进程的数据，扫描各个上报类型目录。
             */
            for (ReportType rpType : ReportType.values()) {

                File rpTypeDir = new File(file, rpType.toString());
                if (!rpTypeDir.isDirectory())
                    continue;

                if (!rpTypeDir.exists())
                    continue;

                File[] tempUnuploadFiles = rpTypeDir.listFiles();

                if (null == tempUnuploadFiles)
                    continue;

                /**
                 * 最后： 找到所有日志文件并上报。
                 */
                for (File unuploadfile : tempUnuploadFiles) {

                    final String filePath = unuploadfile.getPath();

                    // Only .log files are handed over; anything else in the folder is removed with
                    // the directory below.
                    if (filePath.endsWith(".log")) {
                        ApmLog.i(TAG, "report cached files: " + filePath);
                        // Passes the directory's name as the third argument so the reporter can
                        // tell which run the cached file came from.
                        MufKitReporter.getInstance().reportFile(rpType, unuploadfile, filenm /* 实为进程名 */);
                    }
                }
            }

            // Deletes the whole directory after its files are handed over, so the next scan does
            // not report them again.
            StorageUtils.deleteRecursively(file);
        }
    }

    /**
     * Runs on the schedule set in start(). After the hand-off the map is cleared, so the next
     * report() opens a new timestamped file instead of appending to one already sent.
     */
    private void flushOpenFiles() {
        if (openFiles.isEmpty())
            return;

        ReportType reportType;
        File reportFile;

        synchronized (openFiles) {
            if (reportEnabled) {
                Set<Map.Entry<ReportType, File>> entries = openFiles.entrySet();
                for (Map.Entry<ReportType, File> entry : entries) {
                    reportType = entry.getKey();
                    reportFile = entry.getValue();
                    MufKitReporter.getInstance().reportFile(reportType, reportFile, null);
                }
            }
            openFiles.clear();
        }

    }


    /**
     * Synchronized on the engine so the counter and window updates for one record are not
     * interleaved with another's.
     */
    private synchronized boolean shouldReport(Reportable data) {

        final ReportType type = typeOf(data);

        /**
         * 其他类型，全部默认上报。
         */
        if (ReportType.HTTP != type) {
            return true;
        }

        /**
         * 重定向或跳过的记录不做采样.
         */
        if ((data instanceof HttpRedirectRecord) || (data instanceof HttpSkipRecord)) {
            return true;
        }

        // 在可控制的范围内实现简单的处理采样.
        httpCount.addAndGet(1);
        HttpRecord rcd = (HttpRecord) data;

        /**
         * HTTP 请求功能是否开启.
         */

        if (!ApmManager.getInstance().switches.networkEnabled) {
            ApmLog.i(TAG, "ignore report, HttpRequests feature disabled: " + rcd.url);
            return false;
        }

        // With no upload config, a default one is created and this record passes; later records
        // use that default's priority.
        if (null == config.uploadConfig) {
            config.uploadConfig = new MaspConfig.UploadConfig();
            return true;
        }

        /**
         * 采样配置项不合理(priority 大于 100 或不大于 0)时, 强制为 1, 全部上报.
         */
        if ((config.uploadConfig.priority > 100) || (config.uploadConfig.priority <= 0)) {
            config.uploadConfig.priority = 1;
        }

        // A priority of 1, including any out-of-range value forced to 1 above, keeps every HTTP
        // record.
        if (config.uploadConfig.priority == 1) {
            return true;
        }

        // For priority p, a window opens each time the count leaves remainder 1 (counts 1, p+1,
        // 2p+1...). One record is picked at an offset in [0, p). Example with p=10: count 11 opens
        // a window, nextFloat 0.35 gives offset 3, so only count 14 passes, and counts 11-13 and
        // 15-20 are dropped.
        if (httpCount.get() % config.uploadConfig.priority == 1) {
            int randomNum = (int) ((float) config.uploadConfig.priority * random.nextFloat());
            nextSampleAt.set(httpCount.get() + randomNum);
            ApmLog.i(TAG, "http report randomNum " + randomNum + " next " + nextSampleAt.get());
        }

        if (httpCount.get() == nextSampleAt.get()) {
            ApmLog.i(TAG, "http access add to report " + nextSampleAt.get());
            return true;
        }

        return false;
    }

    public final synchronized void start(Context context, MaspConfig config) {

        // A second call is ignored until stop() resets the flag; a null context leaves the engine
        // unstarted, so report() and reportAsync() keep dropping data.
        if (started)
            return;

        if (context == null)
            return;

        this.context = context;
        this.config = config;

        reportDir = new File(StorageUtils.getCachePath(context), "wsapm_report/" + ProcessUtils.getSafeProcessName(this.context));

        try {
            // System.lineSeparator() exists only from API 19, so older devices use "\n".
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                lineSeparatorBytes = System.lineSeparator().getBytes("UTF-8");
            } else {
                lineSeparatorBytes = "\n".getBytes("UTF-8");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            ApmLog.e(TAG, "error : " + e.getMessage());
        }

        // compiled BlackUrl/WhiteUrl regex.
        try {
            blackUrlPattern = TextUtils.isEmpty(this.config.domain) ? null : Pattern.compile(this.config.domain);
        } catch (PatternSyntaxException e) {
            blackUrlPattern = null;
            ApmLog.e(TAG, "compile blackUrlRegex error: " + e.getMessage());
        }

        try {
            whiteUrlPattern = TextUtils.isEmpty(this.config.cacheKey) ? null : Pattern.compile(this.config.cacheKey);
        } catch (PatternSyntaxException e) {
            whiteUrlPattern = null;
            ApmLog.e(TAG, "compile whiteUrlRegex error: " + e.getMessage());
        }


        /*
         * 启动时扫描cache文件夹中报告, 并上报.
         */
        ApmExecutors.execute(scanTask);

        scheduledTask = ApmExecutors.schedule(flushTask, intervalSeconds, intervalSeconds, TimeUnit.SECONDS);

        // Set only after every field is ready, so report() cannot queue work that runs before the
        // engine is set up.
        started = true;
    }

    /**
     * 接口本身的异步报告.
     *
     * @param data 不定参数报告数据
     */
    public final void report(final Reportable... data) {

        if (!started) {
            ApmLog.v(TAG, "report engine has not started, ignore this report data.");
            return;
        }

        // The work runs on the executor; the caller returns right away, and the varargs array is
        // read later by the task.
        final Runnable task = new Runnable() {

            @Override
            public final void run() {
                Map<ReportType, LinkedList<Reportable>> reportMap = new HashMap<ReportType, LinkedList<Reportable>>();
                LinkedList<Reportable> reportList;

                /*
                 * 按不同的上报类型放入 map，值为对应的待上报列表。
                 */
                for (Reportable record : data) {
                    if (shouldReport(record)) {
                        ReportType type = typeOf(record);
                        reportList = reportMap.get(type);
                        if (null == reportList) {
                            reportList = new LinkedList<Reportable>();
                            reportMap.put(type, reportList);
                        }
                        reportList.add(record);
                    }
                }

                /*
                 * 与 map.entries 循环。
                 */
                Set<Map.Entry<ReportType, LinkedList<Reportable>>> entries = reportMap.entrySet();
                Iterator<Map.Entry<ReportType, LinkedList<Reportable>>> iit = entries.iterator();

                ReportType reportType;      // 上报目录(类型)。
                File reportFile;            // 上报文件。

                String[] reportContents; // 聚合上报内容。

                while (iit.hasNext()) {
                    Map.Entry<ReportType, LinkedList<Reportable>> next = iit.next();
                    reportList = next.getValue();
                    // Records are serialized outside the lock; only the file lookup and write hold
                    // openFiles, so a flush can't hand over or clear a file halfway through a
                    // batch.
                    reportContents = new String[reportList.size()];
                    for (int i = 0; i < reportList.size(); i++) {
                        Reportable report = reportList.get(i);
                        reportContents[i] = report.serialize();
                    }
                    synchronized (openFiles) {
                        reportType = next.getKey();
                        // 获取指定上报类型待写入的上报文件。
                        reportFile = getOpenFile(reportType);
                        // 写入上报文件。
                        writeToFile(reportType, reportFile, reportContents);
                    }
                }
            }
        };

        ApmExecutors.execute(task);
    }

    /**
     * cancel(false) lets a flush already running finish; files still open are not flushed here and
     * stay in the map.
     */
    public final synchronized void stop() {
        started = false;
        if (null != scheduledTask) {
            scheduledTask.cancel(false);
            scheduledTask = null;
        }
    }

    /**
     * Runs on the caller's thread and, unlike report(), does not check started, but it still
     * relies on the config, reportDir and separator that start() sets. Each type in a call gets
     * its own file, which is written and handed over at once.
     */
    public final void reportSync(Reportable... data) {
        if ((data == null) || (data.length == 0))
            return;

        Map<ReportType, LinkedList<Reportable>> reportMap = new HashMap<ReportType, LinkedList<Reportable>>();
        LinkedList<Reportable> reportList;

        /*
         * 按不同的上报类型放入 map，值为对应的待上报列表。
         */
        for (Reportable record : data) {
            if (shouldReport(record)) {
                ReportType type = typeOf(record);
                reportList = reportMap.get(type);
                if (null == reportList) {
                    reportList = new LinkedList<Reportable>();
                    reportMap.put(type, reportList);
                }
                reportList.add(record);
            }
        }

        /*
         * 与 map.entries 循环。
         */
        Set<Map.Entry<ReportType, LinkedList<Reportable>>> entries = reportMap.entrySet();
        Iterator<Map.Entry<ReportType, LinkedList<Reportable>>> iit = entries.iterator();

        ReportType reportType;      // 报告上报类型(分类)。
        File reportFile;            // 报告上报文件。

        String[] reportContents; // 聚合上报内容。

        while (iit.hasNext()) {
            Map.Entry<ReportType, LinkedList<Reportable>> next = iit.next();
            reportList = next.getValue();
            reportContents = new String[reportList.size()];
            for (int i = 0; i < reportList.size(); i++) {
                Reportable report = reportList.get(i);
                reportContents[i] = report.serialize();
            }
            reportType = next.getKey();
            if (reportEnabled) {
                // Files go in the reportImmediately folder, not in openFiles, so the periodic
                // flush never sees them. Example: a call with HTTP and DNS records makes two
                // files, such as "1_<type>.log" and "2_<type>.log".
                reportFile = new File(getTypeDir(immediateDirName), fileSeq.incrementAndGet() + "_" + reportType.toString() + ".log");
                writeToFile(reportType, reportFile, reportContents);
                MufKitReporter.getInstance().reportFile(reportType, reportFile, null);
            }
        }
    }

    /**
     * Does the same work as reportSync but on the executor, and drops data until start() has run.
     */
    public final void reportAsync(final Reportable... data) {
        if (!started) {
            ApmLog.i(TAG, "report engine has not started, ignore this report data.");
            return;
        }

        if ((data == null) || (data.length == 0))
            return;

        final Runnable task = new Runnable() {

            @Override
            public final void run() {
                reportSync(data);
            }
        };
        ApmExecutors.execute(task);
    }
}
