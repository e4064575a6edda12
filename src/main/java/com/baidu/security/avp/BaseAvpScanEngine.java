/*
 * Provides the shared groundwork for an antivirus scan engine. The constructor copies stored
 * preference values into the process-wide `SecurityConstants` and `CloudAlgorithmConfig`. It also
 * caches the paths of system apps in `addedSysList`, which the later helpers use to classify scan
 * input, append system apps to a scan, or strip them from results. After a scan, results can be
 * filtered by the filter mode that `mSecurityCapalityMgr` reports. They can also be enriched in
 * place with cloud threat descriptions and sample-wanted flags. `init` must run before
 * `uploadAvpThrowable` can report with real lc and token values, because the upload reads them
 * from the shared `CloudAlgorithmConfig`.
 */
package com.baidu.security.avp;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.baidu.security.config.SecurityConstants;
import com.baidu.security.avp.api.AvpEngineParam;
import com.baidu.security.avp.api.IAvpScanEngine;
import com.baidu.security.avp.api.model.AvpScanResult;
import com.baidu.security.avp.api.model.AvpThreatInfo;
import com.baidu.security.avp.api.pref.AvpSdkPreference;
import com.baidu.security.avp.filter.ResultFilter;
import com.baidu.security.avp.relay.ThrowableReporter;
import com.baidu.security.config.AppContextHolder;
import com.baidu.security.config.CloudAlgorithmConfig;
import com.baidu.security.policy.SecurityManager;
import com.baidu.security.policy.constant.SdkConstants;
import com.baidu.security.engine.cloud.query.CloudThreatQuerier;
import com.baidu.security.engine.cloud.model.ThreatDescription;
import com.baidu.security.f.upload.SampleWantedChecker;
import com.baidu.security.f.model.SampleInfo;
import com.baidu.security.util.DebugLog;
import com.baidu.security.util.ExceptionReporter;
import com.baidu.security.util.FileDigest;
import com.baidu.security.net.TaskExecutor;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public abstract class BaseAvpScanEngine implements IAvpScanEngine {

    /**
     * Filled once by the constructor. It is read by `isContainSystemAppByPaths`,
     * `removeAllSystemApp` and `prepareScanList`, so all three compare paths against the same
     * snapshot of system app paths.
     */
    public volatile List<String> addedSysList;

    public Context mContext;

    private AvpSdkPreference avpSdkPreference;

    private static final String PARAM_KEY_LC = "lc";
    private static final String PARAM_KEY_TOKEN = "token";

    public SecurityManager mSecurityCapalityMgr;
    /**
     * `AppContextHolder.init` must run before `getSystemAppPaths`, because that call gets its
     * context back from the holder. The `"" +` concatenations turn each preference value into a
     * String before it is stored in the shared config.
     */
    public BaseAvpScanEngine(Context context) {
        this.mContext = context.getApplicationContext();
        AppContextHolder.init(mContext);
        avpSdkPreference = new AvpSdkPreference(mContext);

        SecurityConstants.debug = avpSdkPreference.getDegbugable();
        SecurityConstants.serverDomain = avpSdkPreference.getServerDomain();
        CloudAlgorithmConfig.getInstance().setSdkVersionCode("" + avpSdkPreference.getSdkVCode());
        CloudAlgorithmConfig.getInstance().setSdkVersion("" + avpSdkPreference.getSdkVName());
        CloudAlgorithmConfig.getInstance().setCloudInfoAlgorithm(""+ avpSdkPreference.getCloudInfoAlgorithm());
        CloudAlgorithmConfig.getInstance().setAppKey("" + avpSdkPreference.getAppkeyAvscan());
        CloudAlgorithmConfig.getInstance().setSecKey("" + avpSdkPreference.getSeckeyAvscan());

        mSecurityCapalityMgr = SecurityManager.getInstance(context);
        addedSysList = ExceptionReporter.getSystemAppPaths(AppContextHolder.getContext());
        DebugLog.log(SecurityConstants.logTag, "BaseAvpScanEngine addedSysList size : " + addedSysList.size());
    }

    /**
     * Returns 1 when the list holds exactly one path, even if that path is not installed. Returns
     * 3 when there are several paths and at least one is not the `sourceDir` of an installed
     * package. Returns 2 otherwise, including for a null list. Example: two installed APK paths
     * give 2, while the same two plus a downloaded APK give 3. An empty list also gives 2, because
     * the uninstalled check returns false for it.
     */
    public int getScanType(List<String> orginfilePathList) {
        int scanType = 2;

        if (orginfilePathList != null) {
            if (orginfilePathList.size() == 1) {
                scanType = 1;
            } else if (isContainUninstalledAppByPaths(orginfilePathList)) {
                scanType = 3;
            }
        }

        return scanType;
    }

    /**
     * Stops at the first path that is found in the cached system list. A null or empty input list
     * gives false.
     */
    public boolean isContainSystemAppByPaths(List<String> pathList) {
        boolean isContainSystemApp = false;

        if (pathList != null && pathList.size() != 0) {

            for (String path : pathList) {
                if (addedSysList != null && addedSysList.contains(path)) {
                    isContainSystemApp = true;
                    DebugLog.log(SecurityConstants.logTag, "isContainSystemApp true, path : " + path);
                    break;
                }
            }
        }

        return isContainSystemApp;
    }

    /**
     * Fetches the installed package list from `PackageManager` on every call and collects each
     * package's `sourceDir`. Any non-null path missing from that list counts as uninstalled. Null
     * paths are skipped, so a list of only nulls gives false.
     */
    public boolean isContainUninstalledAppByPaths(List<String> pathList) {
        boolean isContainUninstalledApp = false;

        if (pathList != null && pathList.size() != 0) {
            PackageManager manager = mContext.getPackageManager();
            List<PackageInfo> packageInfoList = manager.getInstalledPackages(0);

            List<String> sourceDirList = new ArrayList<String>();
            if (packageInfoList != null) {
                for (PackageInfo info : packageInfoList) {
                    sourceDirList.add(info.applicationInfo.sourceDir);
                }
            }

            for (String path : pathList) {
                if (path != null && !sourceDirList.contains(path)) {
                    isContainUninstalledApp = true;
                    DebugLog.log(SecurityConstants.logTag, "isContainUninstalledAppByPaths true, path : " + path);
                    break;
                }

            }
        }

        return isContainUninstalledApp;
    }

    /**
     * Copies only the name and description; all other `AvpThreatInfo` fields keep their defaults.
     */
    public AvpThreatInfo convertThreatDesToAvpThreatInfo(ThreatDescription item) {
        AvpThreatInfo result = new AvpThreatInfo();
        result.setName(item.getName());
        result.setDescription(item.getDescription());

        DebugLog.log(SdkConstants.logTag, "convertThreatDesToAvpThreatInfo result : " + result.toString());

        return result;
    }

    /**
     * Works on a copy, so the caller's list is left unchanged, although the result objects
     * themselves are shared. An item is dropped when its path is in `addedSysList`, and all
     * matches are removed at once after the loop. `resultList` must be non-null for `addAll`.
     */
    public List<AvpScanResult> removeAllSystemApp(List<AvpScanResult> resultList) {
        List<AvpScanResult> results = new ArrayList<AvpScanResult>();
        results.addAll(resultList);
        List<AvpScanResult> needRemoveList = new ArrayList<AvpScanResult>();
        for (AvpScanResult item : results) {
            if (addedSysList != null && addedSysList.contains(item.getPath())) {
                needRemoveList.add(item);
            }
        }

        results.removeAll(needRemoveList);
        return results;
    }

    /**
     * Builds one `SampleInfo` for each result that has threats. Each holds all the threat names,
     * the result's magic MD5 and the file length as text; `File.length` gives 0 for a missing
     * file. The samples go to `verifySamples` in a single call, and every result whose magic MD5
     * comes back in the returned list is flagged as wanted. The flags are set on the shared result
     * objects, so the caller's list sees them too. If no result has threats, no check is made and
     * the copy is returned unchanged.
     */
    public List<AvpScanResult> synchoniseSampleWantedInfo(List<AvpScanResult> svcScanResultList) {
        DebugLog.log(SdkConstants.logTag, "===========synchoniseSampleWantedInfo==========");
        List<AvpScanResult> results = new ArrayList<AvpScanResult>();
        results.addAll(svcScanResultList);

        List<SampleInfo> sampleList = new ArrayList<SampleInfo>();
        SampleInfo sampleTempInfo = null;
        for (AvpScanResult item : results) {
            if (item.getThreatInfos() != null && item.getThreatInfos().size() > 0) {
                sampleTempInfo = new SampleInfo();
                sampleTempInfo.setVirusNames(new ArrayList<String>());
                for (AvpThreatInfo itemInfo : item.getThreatInfos()) {
                    sampleTempInfo.getVirusNames().add(itemInfo.getName());
                }
                sampleTempInfo.setMagicMd5(item.getMagicMd5());
                sampleTempInfo.setFileLength("" + new File(item.getPath()).length());
                sampleList.add(sampleTempInfo);
                DebugLog.log(SdkConstants.logTag,
                        "synchoniseSampleWantedInfo add verify info : " + sampleTempInfo.toString());
                DebugLog.log(SdkConstants.logTag,
                        "synchoniseSampleWantedInfo add verify AvpScanResult : " + item.toString());

            }
        }

        if (sampleList.size() > 0) {
            SampleWantedChecker sampleWantedChecker = new SampleWantedChecker();
            List<String> verifedMd5List = sampleWantedChecker.verifySamples(sampleList, 0);
            if (verifedMd5List != null) {
                for (AvpScanResult item : results) {
                    if (verifedMd5List.contains(item.getMagicMd5())) {
                        item.setSampleWanted(true);
                        DebugLog.log(SdkConstants.logTag,
                                    "synchoniseSampleWantedInfo set SampleWanted info : " + item.toString());
                    }
                }
            }
        }

        return results;
    }
    /**
     * Gathers the names of threats whose description is empty and sends them to
     * `CloudThreatQuerier` in one query. A name can appear more than once if several results carry
     * it. Each returned description is then written onto every threat with an equal name,
     * including threats that already had a description. Example: threats A (empty) and B
     * (described) with B's name also returned would both be rewritten. Results are mutated in
     * place, and a null reply leaves everything as it was.
     */
    public List<AvpScanResult> synchoniseVirusDescription(List<AvpScanResult> svcScanResultList) {
        DebugLog.log(SdkConstants.logTag, "===========synchoniseVirusDescription==========");
        List<AvpScanResult> results = new ArrayList<AvpScanResult>();
        results.addAll(svcScanResultList);

        List<String> virusNameList = new ArrayList<String>();
        for (AvpScanResult item : results) {
            if (item.getThreatInfos() != null && item.getThreatInfos().size() > 0) {
                for (AvpThreatInfo itemInfo : item.getThreatInfos()) {
                    if (TextUtils.isEmpty(itemInfo.getDescription())) {
                        virusNameList.add(itemInfo.getName());
                        DebugLog.log(SdkConstants.logTag,
                                "synchoniseVirusDescription add virus AvpScanResult : " + item.toString());
                    }
                }
            }
        }

        if (virusNameList.size() > 0) {
            CloudThreatQuerier threatQuerier = new CloudThreatQuerier();
            List<ThreatDescription> threatDesList = threatQuerier.queryThreatDescriptions(virusNameList, true);
            DebugLog.log(SdkConstants.logTag, "getThreatInfoDetail virusNames : " + virusNameList.toString()
                    + " ; threatDesList == null : " + (threatDesList == null));
            if (threatDesList != null) {
                for (AvpScanResult item : results) {
                    if (item.getThreatInfos() != null && item.getThreatInfos().size() > 0) {
                        for (AvpThreatInfo itemInfo : item.getThreatInfos()) {
                            for (ThreatDescription virusDes : threatDesList) {
                                if (itemInfo.getName().equals(virusDes.getName())) {
                                    itemInfo.setDescription(convertThreatDesToAvpThreatInfo(virusDes)
                                            .getDescription());
                                }
                            }
                        }
                    }
                }
            }
        }

        return results;
    }

    /**
     * Applies the manager's current filter mode first and then dedupes the filtered list, so
     * duplicates are judged only among the results that survive the filter.
     */
    public List<AvpScanResult> filterResult(List<AvpScanResult> resultList) {
        DebugLog.log(SdkConstants.logTag,
                "filterResult filter level  : " + mSecurityCapalityMgr.getScanFilterMode());

        return ResultFilter.dedupeResults(ResultFilter.filterResults(resultList, mSecurityCapalityMgr.getScanFilterMode()));
    }

    /**
     * Masks the single result by the current filter mode in place, then returns what
     * `dedupeThreats` gives for it.
     */
    public AvpScanResult filterSingleResult(AvpScanResult avpScanResult) {
        ResultFilter.applyFilterMask(avpScanResult, mSecurityCapalityMgr.getScanFilterMode());
        return ResultFilter.dedupeThreats(avpScanResult);
    }

    /**
     * The context argument is not used. Nothing changes when `param` is null, and lc and token are
     * applied only when `map` is also non-null. A missing key stores null. Both values are written
     * to the manager and to `CloudAlgorithmConfig`, and the config copy is the one
     * `uploadAvpThrowable` reads.
     */
    @Override
    public void init(Context context, AvpEngineParam param, Map<String, String> map) {
        if (param != null) {
            mSecurityCapalityMgr.setUserShowLowriskSwitch(param.isShowLowrisk());
            mSecurityCapalityMgr.setUserBdeSwitch(param.isUseBdeEngine());
            mSecurityCapalityMgr.setOpenUserExperience(param.isOpenUseExperience());
            mSecurityCapalityMgr.setScanUsedCache(param.isScanUsedCache());

            if (map != null) {
                mSecurityCapalityMgr.setLc(map.get(PARAM_KEY_LC));
                CloudAlgorithmConfig.getInstance().setLc(map.get(PARAM_KEY_LC));
                mSecurityCapalityMgr.setToken(map.get(PARAM_KEY_TOKEN));
                CloudAlgorithmConfig.getInstance().setToken(map.get(PARAM_KEY_TOKEN));
            }
        }
    }

    /**
     * Deletes only these fixed names from the app cache directory, and only when
     * `cacheCleanupEnabled` is set. Missing files are skipped, and the result of each delete is
     * ignored.
     */
    public void deleteCacheFile() {
        String[] fileNames = new String[]{"cloud_before_filter", "cloud_after_filter", "local_before_filter",
                "local_after_filter", "uploadlocalresult", "scanviruslist", "feedback_replay", "bde_scan_result"};
        if (SecurityConstants.cacheCleanupEnabled) {
            for (String name : fileNames) {
                File file = new File(mContext.getCacheDir(), name);
                if (file.exists()) {
                    file.delete();
                }
            }
        }
    }

    /**
     * Reporting runs on a `TaskExecutor` thread. The lc and token are read when the task runs, not
     * when it is queued, so values set in between are the ones used.
     */
    public void uploadAvpThrowable(final Throwable throwable){
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                ThrowableReporter reporter = new ThrowableReporter();
                CloudAlgorithmConfig config = CloudAlgorithmConfig.getInstance();
                reporter.report(config.getLc(), config.getToken(), throwable);
            }
        });
    }

    /**
     * Always returns a new list that starts with every original path, so `orginfilePathList` must
     * be non-null. For types 1 and 2 the copy is returned as is. For any other type, every cached
     * system path is appended when the original had no system app and the network is connected.
     * Example: type 3, five user paths, online and 20 system paths give 25 entries. Paths are not
     * deduplicated.
     */
    public List<String> prepareScanList(int type, List<String> orginfilePathList, boolean isOrgListContainSys) {
        DebugLog.log(SdkConstants.logTag, " prepareScanList isOrgListContainSys : " + isOrgListContainSys + " ; scanType : " + type);
        List<String> result = new ArrayList<String>();
        result.addAll(orginfilePathList);
        if (1 == type || 2 == type) {
            // no need add
        } else {
            if (!isOrgListContainSys && FileDigest.isNetworkConnected(mContext)) {
                DebugLog.log(SdkConstants.logTag, " prepareScanList origin list not has system app, add system apps");
                DebugLog.log(SdkConstants.logTag, "prepareScanList before add system apps, origin filePaths size : "
                        + orginfilePathList.size() + " ; " + orginfilePathList.toString());
                result.addAll(addedSysList);
                DebugLog.log(SdkConstants.logTag, "prepareScanList after add system apps,  ;  list size : "
                        + result.size() + " ; " + result.toString());
            } else {
                DebugLog.log(SdkConstants.logTag,
                        " prepareScanList origin list do noting, isOrgListContainSys : "
                                + isOrgListContainSys + " , has network : " + FileDigest.isNetworkConnected(mContext));
            }
        }

        DebugLog.log(SdkConstants.logTag, " prepareScanList finish  results size : " + result.size()
                + " ; origin filePaths size : " + orginfilePathList.size());
        return result;
    }
}
