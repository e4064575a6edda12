package com.baidu.security.avp;

import android.content.Context;

import com.baidu.security.avp.api.IAvpScanEngineListener;
import com.baidu.security.avp.api.model.AvpScanResult;
import com.baidu.security.avp.api.model.AvpThreatInfo;
import com.baidu.security.avp.api.model.AvpVulnRisk;
import com.baidu.security.engine.acs.AcsListener;
import com.baidu.security.engine.cloud.model.ThreatDescription;
import com.baidu.security.engine.cloud.query.CloudThreatQuerier;
import com.baidu.security.engine.model.ScanTarget;
import com.baidu.security.engine.result.EngineRecord;
import com.baidu.security.engine.scan.AcsEngine;
import com.baidu.security.engine.vuln.VulnScanEngine;
import com.baidu.security.f.upload.SampleWantedChecker;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

/**
 * The standard edition's engine, named by avp_config.properties (avp_scan_engine_impl): scans with
 * the local ACS engine, filters the results by the policy's level and completes threat descriptions
 * and sample-wanted marks from the cloud.
 */
@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class StandardAvpScanEngine extends BaseAvpScanEngine {

    public StandardAvpScanEngine(Context context) {
        super(context);
        AcsEngine.getInstance().initialize(mSecurityCapalityMgr.getServerScanMode(), mContext.getCacheDir().getAbsolutePath());
    }

    @Override
    public void startScan(List<String> pathList, final IAvpScanEngineListener callback) {
        List<String> paths = prepareScanList(getScanType(pathList), pathList, isContainSystemAppByPaths(pathList));
        AcsEngine.getInstance().submitScanTask(paths, mSecurityCapalityMgr.isScanUsedCache(), new AcsListener() {
            @Override
            public void onAcsStart() {
                callback.onAvpStart();
            }

            @Override
            public void onAcsCancel() {
                callback.onAvpCancel();
            }

            @Override
            public void onAcsProgress(int current, int total, EngineRecord record) {
                callback.onAvpProgress(total + 1, current, filterSingleResult(toAvpScanResult(record)));
            }

            @Override
            public void onAcsFinish(List<EngineRecord> records) {
                List<AvpScanResult> results = new ArrayList<>();
                for (EngineRecord record : records) {
                    results.add(toAvpScanResult(record));
                }
                results = synchoniseSampleWantedInfo(synchoniseVirusDescription(filterResult(results)));
                callback.onAvpFinish(results);
            }

            @Override
            public void onAcsEnd() {
                callback.onAvpEnd();
            }
        });
    }

    private AvpScanResult toAvpScanResult(EngineRecord record) {
        AvpScanResult result = new AvpScanResult();
        result.setPath(record.getPath());
        result.setLevel(record.getLevel());
        result.setJsonResult(record.getJsonResult());
        if (record.getThreatInfos() != null) {
            result.setThreatInfos(new ArrayList<>(record.getThreatInfos()));
        }
        return result;
    }

    @Override
    public void cancel() {
        AcsEngine.getInstance().cancelCurrentTask();
    }

    @Override
    public int updateLocalVirusLibrary(boolean wifiOnly) {
        return AcsEngine.getInstance().updateLocalVirusLibrary(wifiOnly);
    }

    @Override
    public void markUpload(String path) {
        List<String> names = AcsEngine.getInstance().queryVirusNamesByPath(path);
        if (names != null && !names.isEmpty()) {
            new SampleWantedChecker().recordUploadSample(path, names, 0);
        }
    }

    @Override
    public String getLocalVirusLibraryVersion() {
        return AcsEngine.getInstance().getLocalVirusLibraryVersion();
    }

    @Override
    public List<AvpThreatInfo> getThreatInfoDetail(List<AvpThreatInfo> resultList) {
        List<String> names = new ArrayList<>();
        for (AvpThreatInfo info : resultList) {
            names.add(info.getName());
        }
        List<ThreatDescription> descriptions = new CloudThreatQuerier().queryThreatDescriptions(names, true);
        for (AvpThreatInfo info : resultList) {
            for (ThreatDescription description : descriptions) {
                if (info.getName().equals(description.getName())) {
                    info.setDescription(description.getDescription());
                }
            }
        }
        return resultList;
    }

    @Override
    public List<AvpVulnRisk> vulnScanOs() {
        List<AvpVulnRisk> risks = new ArrayList<>();
        for (ScanTarget target : VulnScanEngine.getInstance(mContext).getVulns()) {
            risks.add(new AvpVulnRisk(target.getName(), target.getPriority()));
        }
        return risks;
    }

    @Override
    public int vulnScanApk(String apkPath) {
        VulnScanEngine engine = VulnScanEngine.getInstance(mContext);
        engine.initialize(apkPath);
        return engine.scanApk(apkPath);
    }
}
