/*
 * Builds one scan engine for the process and hands it to a listener. createAVPScanEngine loads a
 * properties configuration from a Base64 string (the argument or its cached copy) or else from a
 * bundled asset, and writes keys, domain, run type and edition into AvpSdkPreference and into
 * static fields. It then calls createAvpEngine, which picks a class loader by run type and
 * constructs the named engine class by reflection. The listener hears start first, and each early
 * exit reports failure; later calls reuse the cached engine.
 */
package com.baidu.security.avp.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.baidu.security.avp.api.alarm.AlarmScheduler;
import com.baidu.security.avp.api.config.AvpFeatureConfig;
import com.baidu.security.util.DebugLog;
import com.baidu.security.util.FileDigest;
import com.baidu.security.avp.api.util.IoUtils;
import com.baidu.security.avp.api.pref.AvpSdkPreference;
import com.alberio.muf.plugin.ModuleAnnotation;

import dalvik.system.DexClassLoader;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.util.Properties;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class AvpScanEngineFactory {
    private static final String KEY_DEBUGABLE = "debugable";
    private static final String KEY_DOMAIN_ALL = "domain_all";
    private static final String KEY_APPKEY_AVSCAN = "appkey_avscan";
    private static final String KEY_SECKEY_AVSCAN = "seckey_avscan";
    private static final String KEY_AVP_CLOUD_USE_CEC = "avp_cloudscan_use_cec";

    private static final String KEY_AVP_SCANENGINE_IMPL = "avp_scan_engine_impl";

    private static final String KEY_AVP_SDK_VNAME = "avp_sdk_vname";
    private static final String KEY_AVP_SDK_VCODE = "avp_sdk_vcode";
    private static final String KEY_AVP_RUNTYPE = "avp_runtype";

    // 配置文件是存储在assets目录下的固定名称
    private static final String AVP_CONFIG_FILENAME = "avp_config.properties";

    /**
     * Shared by all calls and set only after the reflective constructor returns; once it is set,
     * createAVPScanEngine skips all configuration work.
     */
    private static IAvpScanEngine engine = null;

    private static Class scanEngineClazz;
    private static ClassLoader classLoader;

    /**
     * Written by createAVPScanEngine and read by createAvpEngine, so createAvpEngine relies on
     * running after them; the vcode keeps its earlier value (0 at first) when its property is
     * absent.
     */
    private static String config_avp_scanengine_impl;
    private static String config_avp_sdk_vname;
    private static int config_avp_sdk_vcode;
    private static String config_avp_runtype;
    private static String config_avp_cloud_use_cec;

    /**
     * Synchronized on the class so two callers cannot both build an engine; the listener may be
     * null, and every callback checks for that.
     */
    public static synchronized void createAVPScanEngine(final Context context,
                                                        String avpConfigParam, final IAvpScanEngineFactoryListener scanEngineListener) {
        if (scanEngineListener != null) {
            scanEngineListener.onAvpSdkLoadingStart();
        }
        if (engine == null) {
            Properties properties = new Properties();
            InputStream in = null;
            AvpSdkPreference sdkPreference = new AvpSdkPreference(context);
            try {
                // A non-empty argument replaces the cached config string, and an empty one falls
                // back to the cache; only when both are empty is the asset file read.
                if (TextUtils.isEmpty(avpConfigParam)) {
                    avpConfigParam = sdkPreference.getAvpConfigStrCache();
                } else {
                    sdkPreference.setAvpConfigStrCache(avpConfigParam);
                }

                // The string form is Base64 (NO_WRAP) of properties text, decoded into memory; the
                // asset file holds plain properties text.
                if (!TextUtils.isEmpty(avpConfigParam)) {
                    in = new ByteArrayInputStream(Base64.decode(avpConfigParam.getBytes(), Base64.NO_WRAP));
                } else {
                    in = context.getAssets().open(AVP_CONFIG_FILENAME);
                }
                properties.load(in);
            } catch (IOException e) {
                IoUtils.logException(e);
                if (scanEngineListener != null) {
                    scanEngineListener.onAvpSdkLoadingFail();
                }
                return;
            } finally {
                IoUtils.closeQuietly(in);
            }
            String debugable = properties.getProperty(KEY_DEBUGABLE);
            // Only the exact lowercase value true turns debug on; TRUE, any other value or a
            // missing key turns it off, and the result is persisted.
            if (!TextUtils.isEmpty(debugable) && "true".equals(debugable)) {
                AvpFeatureConfig.DEBUG = true;
            } else {
                AvpFeatureConfig.DEBUG = false;
            }
            sdkPreference.setDegbugable(AvpFeatureConfig.DEBUG);

            DebugLog.log("avpsdk", "AvpScanEngineFactory debug : " + debugable + " ; AvpFeatureConfig.DEBUG : " + AvpFeatureConfig.DEBUG);
            // the config carries the secret key, so only its presence is logged
            DebugLog.log("avpsdk", "AvpScanEngineFactory avpConfigParam : " + (TextUtils.isEmpty(avpConfigParam) ? "empty" : "set"));

            // update appkey and seckey
            String appKey = properties.getProperty(KEY_APPKEY_AVSCAN);
            sdkPreference.setAppkeyAvscan(appKey);
            String seckey = properties.getProperty(KEY_SECKEY_AVSCAN);
            sdkPreference.setSeckeyAvscan(seckey);

            // update server domain
            String domainAll = properties.getProperty(KEY_DOMAIN_ALL);
            // An absent or empty domain falls back to the built-in default, which is then both set
            // in the static config and persisted.
            if (TextUtils.isEmpty(domainAll)) {
                domainAll = AvpFeatureConfig.DEFAULT_DOMAIN;
            }
            AvpFeatureConfig.SERVER_DOMAIN = domainAll;
            sdkPreference.setServerDomain(domainAll);

            config_avp_cloud_use_cec = properties.getProperty(KEY_AVP_CLOUD_USE_CEC);
            // Without this key the stored algorithm setting is left as it was; a present value has
            // surrounding spaces trimmed.
            if (config_avp_cloud_use_cec != null) {
                sdkPreference.setCloudInfoAlgorithm(config_avp_cloud_use_cec.trim());
            }

            config_avp_runtype = properties.getProperty(KEY_AVP_RUNTYPE);
            sdkPreference.setAvpRuntype(config_avp_runtype);
            DebugLog.log("avpsdk", "AvpScanEngineFactory runType : " + sdkPreference.getAvpRuntype());

            // For the static run type the plugin is the host APK itself, so its path is stored and
            // its contents are extracted into the private avpSdkDir; other run types use a path
            // already in preferences.
            if ("static".equals(config_avp_runtype)) {
                sdkPreference.setCurrentAvpSdkPath(context.getApplicationInfo().sourceDir);
                DebugLog.log("avpsdk", "AvpScanEngineFactory runType static, currentAvpSdkPath : " + sdkPreference.getCurrentAvpSdkPath());

                File file = context.getDir("avpSdkDir", Context.MODE_PRIVATE);
                String unZipOption = file.getAbsolutePath();
                IoUtils.unzipFiles(sdkPreference.getCurrentAvpSdkPath(), unZipOption);
            }

            DebugLog.log("avpsdk", "AvpScanEngineFactory currentAvpSdkPath : " + sdkPreference.getCurrentAvpSdkPath());
            if (TextUtils.isEmpty(sdkPreference.getCurrentAvpSdkPath())) {
                if (scanEngineListener != null) {
                    scanEngineListener.onAvpSdkLoadingFail();
                }
                return;
            }

            config_avp_scanengine_impl = properties.getProperty(KEY_AVP_SCANENGINE_IMPL);
            if (TextUtils.isEmpty(config_avp_scanengine_impl)) {
                if (scanEngineListener != null) {
                    scanEngineListener.onAvpSdkLoadingFail();
                }
                return;
            }
            // The edition comes from the class name, ignoring case: a name containing standard
            // gives standard_edition, else one containing enterprise gives enterprise_edition; if
            // neither appears, the stored edition is left as it was.
            if (config_avp_scanengine_impl.toLowerCase().contains(("Standard").toLowerCase())) {
                sdkPreference.setAvpEditionType("standard_edition");
            } else if (config_avp_scanengine_impl.toLowerCase().contains(("Enterprise").toLowerCase())) {
                sdkPreference.setAvpEditionType("enterprise_edition");
            }

            config_avp_sdk_vname = properties.getProperty(KEY_AVP_SDK_VNAME);
            String avpSdkVersionCode = properties.getProperty(KEY_AVP_SDK_VCODE);
            // A numeric value such as 25 is used as it is; a non-numeric one such as abc falls
            // back to 1.
            if (!TextUtils.isEmpty(avpSdkVersionCode)) {
                try {
                    config_avp_sdk_vcode = Integer.parseInt(avpSdkVersionCode);
                } catch (NumberFormatException e) {
                    config_avp_sdk_vcode = 1;
                    IoUtils.logException(e);
                }
            }
            createAvpEngine(context, scanEngineListener);
        } else {
            // 直接使用
            if (scanEngineListener != null) {
                // The cached engine is returned without reading the configuration again, so a new
                // config string has no effect within this process.
                scanEngineListener.onAvpSdkLoadingSuccess(engine);
            }
            return;
        }
    }

    private static void createAvpEngine(Context context, IAvpScanEngineFactoryListener scanEngineListener) {
        DebugLog.log("avpsdk", AvpScanEngineFactory.class.getName() + " createAvpEngine");

        AvpSdkPreference sdkPreference = new AvpSdkPreference(context);
        String currentPluginPath = sdkPreference.getCurrentAvpSdkPath();

        final Boolean avpSdkInit = sdkPreference.getIsAvpSdkInit();
        DebugLog.log("avpsdk", "createAvpEngine isAvpSdkInit : " + avpSdkInit + " , currentPluginPath : " + currentPluginPath);

        // First-time setup records the version pair from the config and the current host version
        // code, which makes the check below find no change on that run.
        if (!avpSdkInit) {
            sdkPreference.setSdkVName(config_avp_sdk_vname);
            sdkPreference.setSdkVCode(config_avp_sdk_vcode);
            sdkPreference.setIsAvpSdkInit(true);
            sdkPreference.setPluginHostVersionCode(FileDigest.getVersionCode(context));
        } else {
            DebugLog.log("avpsdk", "createAvpEngine avpsdk already , fast forward");
        }

        // checkAppCoverInstall
        final int hostVCode = sdkPreference.getPluginHostVersionCode();
        DebugLog.log("avpsdk", "checkAppCoverInstall hostVCode : " + hostVCode + " , last hostVCode : " + FileDigest.getVersionCode(context));
        // If the stored host code differs, for example 10 stored and 11 now after an app update,
        // the plugin is extracted again and the new code is stored so the next call skips this.
        if (FileDigest.getVersionCode(context) != hostVCode) {
            DebugLog.log("avpsdk", " app reinstall, versionCode change, unzip all so");
            File file = context.getDir("avpSdkDir", Context.MODE_PRIVATE);
            String unZipOption = file.getAbsolutePath();
            IoUtils.unzipFiles(currentPluginPath, unZipOption);
            sdkPreference.setPluginHostVersionCode(FileDigest.getVersionCode(context));
        }

        DebugLog.log("avpsdk", "createAvpEngine config_avp_scanengine_impl : " + config_avp_scanengine_impl + " , currentPluginPath : " + currentPluginPath
                + " , runType : " + sdkPreference.getAvpRuntype());
        try {
            // The dynamic run type loads the plugin file through a DexClassLoader whose parent is
            // the app's loader, with avpSdkDir as its output directory; a run type that is neither
            // leaves classLoader as it was.
            if ("dynamic".equals(sdkPreference.getAvpRuntype())) {
                File file = context.getDir("avpSdkDir", Context.MODE_PRIVATE);
                String unZipOption = file.getAbsolutePath();
                classLoader = new DexClassLoader(currentPluginPath, unZipOption, null, context.getClassLoader());
            } else if ("static".equals(sdkPreference.getAvpRuntype())) {
                classLoader = AvpScanEngineFactory.class.getClassLoader();
            }
            scanEngineClazz = classLoader.loadClass(config_avp_scanengine_impl);
            // The engine class needs a public constructor that takes a Context; it receives the
            // application context.
            Constructor constructor = scanEngineClazz.getConstructor(Context.class);
            engine = (IAvpScanEngine) constructor.newInstance(context.getApplicationContext());
            if (scanEngineListener != null) {
                scanEngineListener.onAvpSdkLoadingSuccess(engine);
            }
            // Enterprise builds schedule a library update alarm three hours ahead: 3 * 60 * 60 *
            // 1000 = 10,800,000 ms after now.
            if ("enterprise_edition".equals(sdkPreference.getAvpEditionType())) {
                DebugLog.log("avpsdk", "ENTERPRISE_EDITION, do acs lib update alarm !!! ");
                AlarmScheduler.setAlarm(context, "update_local_scan_library", System.currentTimeMillis() + 3 * 60 * 60 * 1000);
            }
            return;
        } catch (Exception e) {
            IoUtils.logException(e);
            if (scanEngineListener != null) {
                scanEngineListener.onAvpSdkLoadingFail();
            }
            return;
        }
    }
}
