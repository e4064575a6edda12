/*
 * Wraps an AVP antivirus scan engine so that APK files can be scanned and each engine result is
 * turned into a BaseInfoAPP bean for a ScanningListener. The constructor asks the engine factory
 * to load. onAvpSdkLoadingSuccess then stores and initializes the engine, and until that happens
 * both start methods return without scanning or calling the listener. Each start method stores the
 * listener, moves to the shared short-task pool, collects the APK paths and calls startScan with
 * this object as the engine listener. Progress callbacks forward one converted bean per scanned
 * file. The finish callback builds a full list and a separate list of results at level 2 or above.
 * setBaseInfoBean uses several instance fields as scratch space, so those fields always hold the
 * values of the last result it converted.
 */
package com.bridalix.security.impl;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.baidu.security.avp.api.AvpScanEngineFactory;
import com.baidu.security.avp.api.IAvpScanEngine;
import com.baidu.security.avp.api.IAvpScanEngineFactoryListener;
import com.baidu.security.avp.api.IAvpScanEngineListener;
import com.baidu.security.avp.api.model.AvpScanResult;
import com.baidu.security.avp.api.model.AvpThreatInfo;
import com.bridalix.security.api.IJMApkScan;
import com.bridalix.security.api.ScanningListener;
import com.bridalix.security.bean.BaseInfoAPP;
import com.bridalix.security.bean.DangerActionBean;
import com.bridalix.security.utils.ThreadManager;
import com.bridalix.security.utils.Tool;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class IJMApkScanEngine implements IJMApkScan, IAvpScanEngineListener, IAvpScanEngineFactoryListener {

    private static final String TAG = "IJMScanEngine";
    private Context mContext;
    private IAvpScanEngine mIAvpScanEngine;
    private ScanningListener mScanningListener;
    /**
     * Scratch values written by setBaseInfoBean for each result before being copied into the bean.
     * They are shared across calls, so after a scan they describe only the most recently converted
     * file.
     */
    private String mPackName;
    private String mApkMd5;
    private String mShA1;
    private Drawable mAppIcon;
    private String mNames;
    private boolean mIsVirus;
    /**
     * Set on the worker thread by startAllApkScanning to the APK paths of the installed non-system
     * packages. startApkScanning does not touch it because it uses its own local list.
     */
    public List<String> pathLists;
    /**
     * Both lists are replaced with new instances on every finish callback, so lists already handed
     * to a listener are never cleared or changed afterwards.
     */
    private List<BaseInfoAPP> appLists;
    private List<BaseInfoAPP> dangerAppLists;

    public IJMApkScanEngine(Context context) {
        mContext = context;
        // This object is registered as the factory listener, so the loaded engine arrives later
        // through onAvpSdkLoadingSuccess rather than being returned here.
        AvpScanEngineFactory.createAVPScanEngine(context, null, this);
    }

    /**
     * Parses json as a top-level JSON object and returns the string stored under key. If parsing
     * fails or the key is absent, the JSONException is caught and the empty string is returned.
     */
    private String parseJsonFromKey(String json, String key) {
        String data = "";
        JSONTokener parser = new JSONTokener(json);
        try {
            JSONObject jsonObject = (JSONObject) parser.nextValue();
            data = jsonObject.getString(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Copies one engine result into baseInfoAPP. The file is flagged dangerous when the engine
     * level is at least the given threshold: with threshold 2, level 3 gives true and level 1
     * gives false. File details are read from the APK at the result's path through Tool, so an
     * unparsable file yields a null name and icon and an empty package name. The md5 and sha1
     * values come from the result's JSON text.
     */
    private void setBaseInfoBean(Context context, AvpScanResult result, BaseInfoAPP baseInfoAPP, int level) {
        String p = result.getPath();
        mNames = Tool.getProgramNameByPath(mContext, p);
        mAppIcon = Tool.getAppIcon(mContext, p);
        mIsVirus = result.getLevel() >= level;
        mPackName = Tool.getPackagesNameByPath(mContext, p);
        mApkMd5 = parseJsonFromKey(result.getJsonResult(), "apkmd5");
        mShA1 = parseJsonFromKey(result.getJsonResult(), "sha1");
        baseInfoAPP.appPermissions = Tool.getAppPermission(mContext, p);
        baseInfoAPP.appName = mNames;
        baseInfoAPP.icon = mAppIcon;
        baseInfoAPP.isDanger = mIsVirus;
        baseInfoAPP.packageName = mPackName;
        baseInfoAPP.apkMd5 = mApkMd5;
        baseInfoAPP.sha1 = mShA1;
        baseInfoAPP.appLevel = result.getLevel();
        baseInfoAPP.appPath = p;
        baseInfoAPP.isStubbornVirus = result.isStubbornVirus();
        // Threat details are gathered only for results at or above the threshold. Below it,
        // dangerActionStores is never assigned.
        if (mIsVirus) {
            List<AvpThreatInfo> itf = result.getThreatInfos();
            ArrayList<DangerActionBean> dangerActionBeanList = new ArrayList<>();
            if (itf != null && itf.size() > 0) {
                for (AvpThreatInfo info : itf) {
                    DangerActionBean bean = new DangerActionBean();
                    List<String> list1 = info.getRisks();
                    List<String> list2 = info.getBehaviors();
                    List<String> list3 = info.getActions();
                    List<String> list4 = info.getPrivacies();
                    List<String> list5 = info.getStyles();
                    // The engine's risk list becomes the bean's virus types, while behaviors,
                    // actions, privacies and styles together form the bean's risks.
                    bean.setVirusTypes(list1);
                    bean.setRisks(list2, list3, list4, list5);
                    bean.virusLevel = info.getRating();
                    bean.riskName = info.getName();
                    bean.description = info.getDescription();
                    dangerActionBeanList.add(bean);
                }
                // Assigned only when the engine reported at least one threat entry, so a dangerous
                // file with no threat entries keeps its default dangerActionStores.
                baseInfoAPP.dangerActionStores = dangerActionBeanList;
            }
        }
    }

    @Override
    public void onAvpFinish(List<AvpScanResult> list) {
        appLists = new ArrayList<>();
        dangerAppLists = new ArrayList<>();

        if (appLists.size() > 0) {
            appLists.clear();
        }

        if (dangerAppLists.size() > 0) {
            dangerAppLists.clear();
        }

        // An empty result list still reaches the listener, as two empty lists.
        if (list.size() > 0) {
            for (AvpScanResult result : list) {
                BaseInfoAPP baseInfoAPP = new BaseInfoAPP();
                BaseInfoAPP filterApp = new BaseInfoAPP();
                // A result at level 2 or above is converted twice, once into its own bean for the
                // danger list and once for the full list, so the two lists never share a bean. For
                // example, levels [0, 3] produce two full-list entries and one danger entry.
                if (result.getLevel() >= 2) {
                    setBaseInfoBean(mContext, result, filterApp, 2);
                    dangerAppLists.add(filterApp);
                }
                setBaseInfoBean(mContext, result, baseInfoAPP, 2);
                appLists.add(baseInfoAPP);
            }
        }
        // The danger list is delivered before the full list.
        mScanningListener.scanningFoundDangerApp(dangerAppLists);
        mScanningListener.scanningSuccess(appLists);
    }

    @Override
    public void onAvpProgress(int totalSize, int completeIndex, AvpScanResult result) {
        BaseInfoAPP baseInfoAPP = new BaseInfoAPP();
        setBaseInfoBean(mContext, result, baseInfoAPP, 2);
        mScanningListener.scanningProcess(completeIndex, totalSize, baseInfoAPP);
    }

    @Override
    public void onAvpSdkLoadingStart() {

    }

    @Override
    public void onAvpSdkLoadingSuccess(IAvpScanEngine iAvpScanEngine) {
        // Once this field is non-null, later calls to the start methods pass their paths to this
        // engine.
        mIAvpScanEngine = iAvpScanEngine;
        mIAvpScanEngine.init(mContext, null, null);
    }

    /**
     * The engine field stays null, so any later scan request returns silently without calling the
     * listener.
     */
    @Override
    public void onAvpSdkLoadingFail() {

    }

    @Override
    public void onAvpStart() {

    }

    @Override
    public void onAvpCancel() {

    }

    @Override
    public void onAvpEnd() {

    }

    /**
     * One listener field serves every scan, so starting a new scan sends the callbacks of any scan
     * still running to the new listener.
     */
    public void setScanningListener(ScanningListener scanningListener) {
        this.mScanningListener = scanningListener;
    }

    /**
     * Returns at once. The installed-APK lookup and startScan run on the short pool, and results
     * arrive later through onAvpProgress and onAvpFinish.
     */
    public void startAllApkScanning(ScanningListener scanningListener) {
        setScanningListener(scanningListener);
        ThreadManager.getShortPool().execute(new Runnable() {
            @Override
            public void run() {
                // Assigned before the engine check, so pathLists is refreshed even when the engine
                // has not loaded.
                IJMApkScanEngine.this.pathLists = Tool.getInstallApkPath(mContext);
                if (mIAvpScanEngine == null) {
                    return;
                }
                mIAvpScanEngine.startScan(IJMApkScanEngine.this.pathLists, IJMApkScanEngine.this);
            }
        });
    }

    /**
     * scanIndex may be either an installed package name or a file path. An installed name such as
     * "com.example.app" is resolved to its APK path. For a path such as "/sdcard/a.apk" the
     * package lookup returns "", so the text itself is scanned as a path.
     */
    public void startApkScanning(ScanningListener scanningListener, final String scanIndex) {
        setScanningListener(scanningListener);
        ThreadManager.getShortPool().execute(new Runnable() {
            @Override
            public void run() {
                List<String> pathLists = new ArrayList<>();
                String path = Tool.getPathByPackageName(mContext, scanIndex);
                if (!path.isEmpty()) {
                    pathLists.add(path);
                } else {
                    pathLists.add(scanIndex);
                }
                if (mIAvpScanEngine == null) {
                    return;
                }
                mIAvpScanEngine.startScan(pathLists, IJMApkScanEngine.this);
            }
        });
    }
}
