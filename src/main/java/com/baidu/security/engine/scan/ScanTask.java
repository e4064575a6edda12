/*
 * Scans a list of file paths with the native engine one at a time and reports each result and
 * progress to a listener. scan() drives the loop: it reuses a cached record when useCache allows,
 * or else calls scanFile(), which builds the JSON summary through buildResultJson(). Newly scanned
 * records gather in pendingResults and are written to AcsCache in batches, with the rest written
 * by finish(). cancel() may run on another thread; the loop, finish() and scanFile() check the
 * cancelled flag and leave by throwing InterruptedException.
 */
package com.baidu.security.engine.scan;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.baidu.security.acs.AcsNative;
import com.baidu.security.config.AppContextHolder;
import com.baidu.security.net.TaskExecutor;
import com.baidu.security.engine.ScanTypes;
import com.baidu.security.engine.acs.AcsListener;
import com.baidu.security.engine.acs.cache.AcsCache;
import com.baidu.security.engine.config.EngineConstants;
import com.baidu.security.engine.config2.EngineConfig;
import com.baidu.security.engine.result.EngineCache;
import com.baidu.security.engine.result.EngineRecord;
import com.baidu.security.avp.api.model.AvpThreatInfo;
import com.baidu.security.engine.update.UpdateChecker;
import com.baidu.security.util.DebugLog;
import com.baidu.security.util.PackageHasher;
import com.baidu.security.util.FileDigest;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lombok.SneakyThrows;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class ScanTask implements Comparable {

    private boolean useCache;
    private List<String> paths;
    /**
     * Volatile because cancel() writes it from another thread while scan() reads it; cancel() sets
     * it to null so no callbacks follow onAcsCancel().
     */
    private volatile AcsListener listener;
    private volatile boolean cancelled;
    private AcsNative acsNative;
    private AcsCache cacheManager;
    /**
     * Shared by every instance and read only in the constructor; each task takes the current value
     * as its taskId, so tasks created earlier get smaller ids.
     */
    private static int instanceCounter = 0;
    private int taskId;
    /**
     * Every record for this run, cached or freshly scanned, in path order; handed to onAcsFinish.
     */
    private List<EngineRecord> results;
    private EngineConfig engineInfo;
    private long startTime;

    /**
     * Only freshly scanned records not yet written to the cache; emptied after every batch write.
     */
    private List<EngineRecord> pendingResults;

    public ScanTask(AcsNative acsNative, List<String> paths, boolean useCache, AcsListener listener) {
        this.useCache = useCache;
        this.paths = paths;
        this.listener = listener;
        this.acsNative = acsNative;
        this.cacheManager = AcsCache.getInstance();
        // Post-increment: the first task gets id 0 and the next gets 1.
        taskId = instanceCounter++;
        engineInfo = new EngineConfig(AppContextHolder.getContext());
        this.results = new ArrayList<>();
        pendingResults = new ArrayList<>();
    }

    /**
     * Synchronized with the blocks in scan() and finish() that call the listener, so a cancel
     * never lands in the middle of a progress or finish callback.
     */
    public synchronized void cancel() {
        DebugLog.log(EngineConstants.sdkName, "acsScanTask cancelTask isCanceled : " + cancelled);
        cancelled = true;
        if (listener != null) {
            listener.onAcsCancel();
            listener = null;
        }
    }

    /**
     * Pending results are saved even when the task was cancelled. The InterruptedException is
     * thrown without being declared and reaches the caller of scan().
     */
    @SneakyThrows
    public void finish() {

        DebugLog.log(EngineConstants.sdkName, " endTask time resultsForTask size : " + pendingResults.size());
        cacheManager.saveScanResults(pendingResults);

        synchronized (this) {

            if (cancelled) {
                throw new InterruptedException("user cancel exception");
            }
            if (listener != null) {
                listener.onAcsFinish(results);
                listener.onAcsEnd();

                // The cloud report runs on the shared executor only when a network is available,
                // so finish() does not wait for it.
                if (FileDigest.isNetworkConnected(AppContextHolder.getContext())) {
                    TaskExecutor.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {

                            UpdateChecker updateChecker = new UpdateChecker();
                            updateChecker.reportCloudSpeed();
                        }
                    });

                }
            }
        }
    }

    /**
     * Runs on the calling thread until every path is handled or the task is cancelled. An empty or
     * null path list still produces onAcsStart followed by onAcsFinish with an empty list.
     */
    @SneakyThrows
    public void scan() {
        DebugLog.log(EngineConstants.sdkName, " acs local scan is used cache : " + useCache);
        startTime = System.currentTimeMillis();
        synchronized (this) {
            if (listener != null) listener.onAcsStart();
        }
        if (paths == null || paths.size() == 0) {
            finish();
            return;
        }
        int nextIndex = 0;
        while (true) {
            DebugLog.log(EngineConstants.sdkName, " nextIndex " + nextIndex);
            // A cancel seen here still goes through finish(), which saves pending records and then
            // throws because cancelled is set.
            if (nextIndex >= paths.size() || cancelled) {
                finish();
                break;
            }
            String path = paths.get(nextIndex);
            EngineRecord acsResult = null;
            // A cache miss returns null and falls through to a real scan; records taken from the
            // cache are not added to pendingResults, so they are never written back.
            if (useCache) {
                acsResult = this.cacheManager.getScanResult(path);
            }
            if (acsResult == null) {
                acsResult = scanFile(path);
                pendingResults.add(acsResult);
                DebugLog.log(EngineConstants.sdkName, " scan path : " + path + " , size : " + (pendingResults.size()));
                // new results are written to the cache in batches of 200
                int pendingSize = pendingResults.size();
                // For example, the 200th new scan writes records 1 to 200 and clears the list;
                // scans 201 to 350 stay pending until finish() saves those 150.
                if (pendingSize != 0 && pendingSize % 200 == 0) {
                    cacheManager.saveScanResults(pendingResults);
                    pendingResults.clear();
                }

                DebugLog.log(EngineConstants.sdkName, "acs engine scanAFile time  : " + (System.currentTimeMillis() - startTime));
                startTime = System.currentTimeMillis();
            } else {
                DebugLog.log(EngineConstants.sdkName, " acs scan, use cache result : " + acsResult.toString());
                DebugLog.log(EngineConstants.sdkName, " acs scan, use cache jsonResult : " + acsResult.getJsonResult().toString());
            }
            // Cached records get the current path, so the stored path is not reused for this path.
            acsResult.setPath(path);

            results.add(acsResult);

            // The record is already in results before this check, but a cancel throws here before
            // onAcsProgress is called.
            synchronized (this) {
                if (cancelled) {
                    throw new InterruptedException("user cancel exception");
                }
                if (listener != null) {
                    // Passes the current index and the last index: with three paths the calls are
                    // (0,2), (1,2) and (2,2).
                    listener.onAcsProgress(nextIndex, paths.size() - 1, acsResult);
                }
            }
            nextIndex++;
        }
        DebugLog.log(EngineConstants.sdkName, "acs engine scanAFile end time  : " + (System.currentTimeMillis() - startTime));
    }

    /**
     * The raw Comparable accepts any Object; passing anything that is not a ScanTask throws
     * ClassCastException in the cast.
     */
    @Override
    public int compareTo(Object o) {
        return this.compareToTask((ScanTask) o);
    }

    /**
     * A missing file, an empty native result or a failure to load the native library all give a
     * level-1 record with no threat list; only a non-empty result carries converted threats.
     */
    @SneakyThrows
    public EngineRecord scanFile(String path) {
        if ((path == null) || (!new File(path).exists())) {
            return new EngineRecord(path, buildResultJson(path, null));
        }

        com.baidu.security.acs.ThreatInfo[] scanResult = null;
        // Locks on the AcsNative class, so native calls from every task and from buildResultJson
        // run one at a time, and each scan initializes and validates the engine again before
        // acsScan.
        synchronized (AcsNative.class) {
            try {
                if (cancelled) {
                    throw new InterruptedException("user cancel exception");
                }

                long startTime = System.currentTimeMillis();
                acsNative.acsInitialize(AppContextHolder.getContext().getCacheDir().getAbsolutePath());
                acsNative.acsCertValidate();
                scanResult = acsNative.acsScan(path);
                long useTime = System.currentTimeMillis() - startTime;
                DebugLog.log(EngineConstants.sdkName, "acs engine scanAFile local use time  : " + useTime);
                // Only scans that take longer than one second get the extra warning log naming the
                // path.
                if (useTime > 1000) {
                    DebugLog.log(EngineConstants.sdkName, "acs engine scanAFile local use warning time  : " + useTime + " , path :  " + path);
                }
            } catch (UnsatisfiedLinkError e) {
                e.printStackTrace();
            }
        }

        if (scanResult == null || scanResult.length == 0) {
            return new EngineRecord(path, buildResultJson(path, scanResult));
        }

        DebugLog.log(EngineConstants.sdkName, " scanAFile scanResult.length : " + scanResult.length + " ; path : " + path);
        DebugLog.log(EngineConstants.sdkName, " scanAFile scanResult : " + Arrays.toString(scanResult));

        List<AvpThreatInfo> acsModels = new ArrayList<>();
        for (com.baidu.security.acs.ThreatInfo threatInfo : scanResult) {
            acsModels.add(EngineCache.toAcsThreatInfo(threatInfo));
        }
        return new EngineRecord(path, acsModels, buildResultJson(path, scanResult));
    }


    /**
     * Orders tasks by creation: the lower taskId sorts first. A null argument counts as equal.
     */
    public int compareToTask(ScanTask compareTask) {
        if (compareTask == null) {
            return 0;
        }
        int r = 0;
        if (taskId > compareTask.taskId) {
            r = 1;
        } else if (taskId < compareTask.taskId) {
            r = -1;
        }
        return r;
    }

    /**
     * The rating is the highest one found, never below 1. For example, threat ratings 2 and 4 give
     * "4" with the virus names, while a null array or ratings of 1 or less give "1" with no
     * virus_name.
     */
    private String buildResultJson(String path, com.baidu.security.acs.ThreatInfo[] threatInfos) {
        int rate = 1;
        if (threatInfos != null) {
            for (com.baidu.security.acs.ThreatInfo threatInfo : threatInfos) {
                if (threatInfo.rating > rate) {
                    rate = threatInfo.rating;
                }
            }
        }

        JSONObject jsonObject = new JSONObject();
        try {
            PackageManager packageManager = AppContextHolder.getContext().getPackageManager();
            jsonObject.put("sig_id", engineInfo.getCurrentScanLibVersionName());

            String versionName = engineInfo.getCurrentScanLocalEngineVersion();
            String engineVersion = "";
            // Uses the first token only when the version string has at least two space-separated
            // parts: "3.1 build" gives "3.1", and "3.1" alone leaves engine_version empty.
            if (!TextUtils.isEmpty(versionName)) {
                String[] vs = versionName.split(" ");
                if (vs != null && vs.length > 1) {
                    engineVersion = vs[0];
                }
            }
            jsonObject.put("engine_version", engineVersion);
            if (threatInfos == null) {
                jsonObject.put("rating", "1");
            } else {
                if (rate == 4) {
                    jsonObject.put("rating", "4");
                    jsonObject.put("virus_name", virusNames(threatInfos));
                } else if (rate == 3) {
                    jsonObject.put("rating", "3");
                    jsonObject.put("virus_name", virusNames(threatInfos));
                } else if (rate == 2) {
                    jsonObject.put("rating", "2");
                    jsonObject.put("virus_name", virusNames(threatInfos));
                } else {
                    jsonObject.put("rating", "1");
                }
            }
            //if apk
            if (path != null && path.endsWith(".apk")) {
                jsonObject.put("type", ScanTypes.TYPE_APK);
                String from = "3";
                jsonObject.put("from", from);
                jsonObject.put("apkmd5", PackageHasher.hashFile(new File(path)));

                // Uses the same class lock as scanFile(), because this native key lookup also
                // initializes the engine. Only entries 0, 1 and 4 of the returned array are read.
                synchronized (AcsNative.class) {
                    acsNative.acsInitialize(AppContextHolder.getContext().getCacheDir().getAbsolutePath());
                    acsNative.acsCertValidate();
                    String[] cecKey = acsNative.cecGet5Keys(path);
                    if (cecKey != null) {
                        jsonObject.put("magic_md5", "" + cecKey[0]);
                        jsonObject.put("sha1", "" + cecKey[1]);
                        jsonObject.put("vcode", "" + cecKey[4]);
                    }
                }
                PackageInfo packageArchiveInfo = packageManager.getPackageArchiveInfo(path, 0);
                // The archive versionCode is used only when the native lookup gave no vcode.
                if (TextUtils.isEmpty(jsonObject.optString("vcode"))
                        && packageArchiveInfo != null) {
                    jsonObject.put("vcode", "" + packageArchiveInfo.versionCode);
                }
                //if installed
                if (packageArchiveInfo != null) {
                    try {
                        PackageInfo packageInfo = packageManager.getPackageInfo(packageArchiveInfo.packageName, 0);

                        if (packageInfo != null) {
                            // An installed package counts as system or user only when its
                            // sourceDir is this exact path; a copy stored elsewhere, or a package
                            // that is not installed, gets SUB_TYPE_OTHER. If the archive cannot be
                            // parsed, sub_type is never set.
                            if (path.equals(packageInfo.applicationInfo.sourceDir)) {
                                if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                                    jsonObject.put("sub_type", ScanTypes.SUB_TYPE_SYSTEM);
                                } else {
                                    jsonObject.put("sub_type", ScanTypes.SUB_TYPE_USER);
                                }
                            } else {
                                jsonObject.put("sub_type", ScanTypes.SUB_TYPE_OTHER);
                            }
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        jsonObject.put("sub_type", ScanTypes.SUB_TYPE_OTHER);
                    }
                }
            } else {
                jsonObject.put("type", ScanTypes.TYPE_FILE);
                jsonObject.put("sub_type", "");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DebugLog.log(EngineConstants.sdkName, " getAcsCloudSpeedJson path : " + path);
        DebugLog.log(EngineConstants.sdkName, " getAcsCloudSpeedJson json : " + jsonObject.toString());
        return jsonObject.toString();
    }

    /**
     * Skips threats with a null or empty name, so the array can be shorter than the input or
     * empty.
     */
    private static JSONArray virusNames(com.baidu.security.acs.ThreatInfo[] threatInfos) {
        JSONArray jsonArray = new JSONArray();
        if (threatInfos != null) {
            for (com.baidu.security.acs.ThreatInfo threatInfo : threatInfos) {
                if (!TextUtils.isEmpty(threatInfo.name)) {
                    jsonArray.put(threatInfo.name);
                }
            }
        }
        return jsonArray;
    }

}
