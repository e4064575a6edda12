/*
 * Talks to the policy server over FallbackHttpClient: sendHeartbeat posts a heartbeat request and
 * reports whether any response body came back, and pullSecurityPolicy posts a policy request,
 * passes the response through CloudInfo5KeysMgr.cecDecData and hands the resulting text to
 * parsePolicy. parsePolicy reads settings from the ch_setting JSON object, writes most of them
 * into SecurityPrefs, and copies them into the returned SecurityPolicy. Both request methods
 * append the request's own suffix to a static endpoint, and they catch IOException,
 * InterruptedException and NetworkErrorException rather than throwing them.
 */
package com.baidu.security.policy.remote;

import android.accounts.NetworkErrorException;
import android.text.TextUtils;

import com.baidu.security.config.AppContextHolder;
import com.baidu.security.policy.SecurityPrefs;
import com.baidu.security.policy.constant.SdkConstants;
import com.baidu.security.engine.cloud.algorithm.impl.CloudInfo5KeysMgr;
import com.baidu.security.util.DebugLog;
import com.baidu.security.util.ExceptionReporter;
import com.baidu.security.util.JsonUtil;
import com.baidu.security.net.FallbackHttpClient;
import com.baidu.security.net.base.SpeedReportUrls;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.IOException;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class PolicyClient {

    /**
     * Both URLs are computed once when this class initializes, so a later SpeedReportUrls.initUrls
     * call does not change them.
     */
    public static String upgradeUrl = SpeedReportUrls.getBaseUrl() + "v1/security/upgrade";
    /**
     * Heartbeats are posted to this speed-report URL, not to upgradeUrl.
     */
    public static String baseUrl = SpeedReportUrls.getSpeedReportUrl();

    private SecurityPrefs prefs;
    private FallbackHttpClient httpClient;

    public PolicyClient() {
        // Each client opens the prefs through the context held by AppContextHolder, so that
        // context has to be available before a client is created.
        prefs = new SecurityPrefs(AppContextHolder.getContext());
        httpClient = new FallbackHttpClient();
    }

    /**
     * 发送心跳请求
     */
    public boolean sendHeartbeat(HeartbeatRequest request) {
        boolean isSuccess = false;
        try {
            String url = baseUrl + request.getUrlSuffix();
            DebugLog.debug(SdkConstants.logTag, "sendHeartbeat url : " + url);
            String json = httpClient.post(url, request.getRequestBytes());
            DebugLog.debug(SdkConstants.logTag, "sendHeartbeat response : " + json);
            // Success means only that a non-empty body arrived; the body's content is not
            // inspected.
            if (TextUtils.isEmpty(json))
                return false;
            isSuccess = true;

        } catch (InterruptedException e) {
            // The three checked failures are handed to ExceptionReporter and leave isSuccess
            // false.
            ExceptionReporter.report(e);
        } catch (IOException e) {
            ExceptionReporter.report(e);
        } catch (NetworkErrorException e) {
            ExceptionReporter.report(e);
        }
        return isSuccess;
    }

    /**
     * 得到安全功能配置策略
     * 
     * @param request 策略请求
     */
    public SecurityPolicy pullSecurityPolicy(PolicyPullRequest request) {
        try {
            String pullUrl = upgradeUrl + request.getUrlSuffix();
            DebugLog.debug(SdkConstants.logTag, "pullSecurityPolicy url : " + pullUrl);

            String encryptedResponse = httpClient.post(pullUrl, request.getRequestBytes());
            DebugLog.debug(SdkConstants.logTag, "pullSecurityPolicy encryptedResponse : "
                           + encryptedResponse);
            // The response string is converted to bytes with the platform default charset before
            // cecDecData turns it into the text that gets parsed.
            String unEncryptedResponse = CloudInfo5KeysMgr.getInstance().cecDecData(
                    encryptedResponse.getBytes());
            DebugLog.debug(SdkConstants.logTag, "pullSecurityPolicy BlowfishJavaUtil unEncryptedResponse : "
                    + unEncryptedResponse);
            return parsePolicy(unEncryptedResponse);
        } catch (IOException e) {
            // On these failures the method returns null and prints the stack trace only when
            // SdkConstants.debug is on; SecurityManager.pullSecurityPolicy treats null as no
            // policy.
            if (SdkConstants.debug) {
                e.printStackTrace();
            }
        } catch (InterruptedException e) {
            if (SdkConstants.debug) {
                e.printStackTrace();
            }
        } catch (NetworkErrorException e) {
            if (SdkConstants.debug) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * If ch_setting is absent, returns an empty SecurityPolicy and writes nothing to the prefs.
     * Otherwise cc, cloud_scan_type, acs_scan_type, avscanmode, avscanfilter and scan_region are
     * written every time, falling back to a default when a key is missing, empty or not an
     * integer, so an omitted key resets any earlier stored value. sfb and scanfilepath are written
     * only when present and non-empty, and network_type goes only into the policy.
     */
    private SecurityPolicy parsePolicy(String json) {
        int userDefinedInt = 0;
        String localAllowFeedBack = "";
        int scanModeInt = 1;
        int scanFilterModeInt = 1;
        int cloudScanTypeInt = 1;
        int acsScanTypeInt = 0;
        int scanRegionInt = 0;
        String networkType = "";
        
        SecurityPolicy policy = new SecurityPolicy();
        
        Object chSetting = JsonUtil.getValue(json, "ch_setting");
        if (null != chSetting) {
            String chSettingValue = chSetting.toString();
            DebugLog.verbose(SdkConstants.logTag, "parseSecurityPolicy chSetting : " + chSettingValue);
            
            Object cc = JsonUtil.getValue(chSettingValue, "cc");
            if (null != cc) {
                String userDefinedValue = cc.toString();
                if (!TextUtils.isEmpty(userDefinedValue)) {
                    try {
                        // A non-numeric cc such as "abc" fails to parse and leaves cc at 0.
                        userDefinedInt = Integer.parseInt(userDefinedValue);
                    } catch (Exception ex) {
                        if (SdkConstants.debug) {
                            ex.printStackTrace();
                        }
                    }
                }
            }
            // cc is saved first; SecurityPrefs getters consult it to decide whether stored server
            // values or user switches apply.
            prefs.setCc(userDefinedInt);
            policy.setCc(userDefinedInt);
            DebugLog.info(SdkConstants.logTag, "parseSecurityPolicy userDefinedInt:" + userDefinedInt);
            
            
            Object sfb = JsonUtil.getValue(chSettingValue, "sfb");
            if (null != sfb) {
                localAllowFeedBack = sfb.toString();
                // The policy keeps the raw sfb text even when it is empty, while the prefs receive
                // it as an integer only when non-empty.
                policy.setSfb(localAllowFeedBack);
                DebugLog.info(SdkConstants.logTag, "localAllowFeedBack:" + localAllowFeedBack);
                if (!TextUtils.isEmpty(localAllowFeedBack)) {
                    prefs.setSfb(Integer.valueOf(localAllowFeedBack));
                }
            }
            
            
            Object cloudScanType = JsonUtil.getValue(chSettingValue, "cloud_scan_type");
            if (null != cloudScanType) {
                String cloudScanTypeValue = cloudScanType.toString();
                if (!TextUtils.isEmpty(cloudScanTypeValue)) {
                    try {
                        cloudScanTypeInt = Integer.parseInt(cloudScanTypeValue);
                    } catch (Exception ex) {
                        if (SdkConstants.debug) {
                            ex.printStackTrace();
                        }
                    }
                }
            } else {
                // A missing cloud_scan_type and unparsable text both end at 1, because a failed
                // parse leaves the initial value in place.
                cloudScanTypeInt = 1;
            }
            prefs.setCloudscanType(cloudScanTypeInt);
            policy.setCloudscanType(cloudScanTypeInt);
            DebugLog.info(SdkConstants.logTag, "parseSecurityPolicy cloudScanTypeInt:" + cloudScanTypeInt);
            
            
            Object acsScanType = JsonUtil.getValue(chSettingValue, "acs_scan_type");
            if (null != acsScanType) {
                String acsScanTypeValue = acsScanType.toString();
                if (!TextUtils.isEmpty(acsScanTypeValue)) {
                    try {
                        acsScanTypeInt = Integer.parseInt(acsScanTypeValue);
                    } catch (Exception ex) {
                        if (SdkConstants.debug) {
                            ex.printStackTrace();
                        }
                    }
                }
            }
            // acs_scan_type falls back to 0 when missing, empty or unparsable.
            prefs.setServerAcsScanType(acsScanTypeInt);
            policy.setServerAcsScanType(acsScanTypeInt);
            
            
            Object scanMode = JsonUtil.getValue(chSettingValue, "avscanmode");
            if (null != scanMode) {
                String scanModeValue = scanMode.toString();
                if (!TextUtils.isEmpty(scanModeValue)) {
                    try {
                        scanModeInt = Integer.valueOf(scanModeValue);
                    } catch (Exception ex) {
                        if (SdkConstants.debug) {
                            ex.printStackTrace();
                        }
                        // A parse failure, e.g. "fast", resets the mode to 1, matching the
                        // missing-key default.
                        scanModeInt = 1;
                    }
                    policy.setServerScanMode(scanModeInt);
                }
            } else {
                scanModeInt = 1;
            }
            
            prefs.setServerScanMode(scanModeInt);
            policy.setServerScanMode(scanModeInt);
            
            
            Object scanFilterMode = JsonUtil.getValue(chSettingValue, "avscanfilter");
            if (null != scanFilterMode) {
                String scanFilterModeValue = scanFilterMode.toString();
                if (!TextUtils.isEmpty(scanFilterModeValue)) {
                    try {
                        scanFilterModeInt = Integer.valueOf(scanFilterModeValue);
                    } catch (Exception ex) {
                        if (SdkConstants.debug) {
                            ex.printStackTrace();
                        }
                        // Falls back to 1 here, whereas SecurityPrefs.getScanFilterMode defaults
                        // to 3 only when the key was never written.
                        scanFilterModeInt = 1;
                    }
                }
            } else {
                scanFilterModeInt = 1;
            }
            policy.setScanFilterMode(scanFilterModeInt);
            prefs.setScanFilterMode(scanFilterModeInt);
            
            
            
            Object scanFilePath = JsonUtil.getValue(chSettingValue, "scanfilepath");
            // A missing or empty path leaves any earlier stored path in place.
            if (null != scanFilePath) {
                String scanFilePathText = scanFilePath.toString();
                if (!TextUtils.isEmpty(scanFilePathText)) {
                    DebugLog.verbose(SdkConstants.logTag, "scan file dir  : " + scanFilePathText);
                    prefs.setScanFilePath(scanFilePathText);
                    policy.setScanFilePath(scanFilePathText);
                }
            }
            
            
            Object scanRegion = JsonUtil.getValue(chSettingValue, "scan_region");
            if (null != scanRegion) {
                String scanRegionValue = scanRegion.toString();
                if (!TextUtils.isEmpty(scanRegionValue)) {
                    try {
                        scanRegionInt = Integer.valueOf(scanRegionValue);
                    } catch (Exception ex) {
                        if (SdkConstants.debug) {
                            ex.printStackTrace();
                        }
                        // Region falls back to 0 on missing, empty or unparsable text.
                        scanRegionInt = 0;
                    }
                }
            } else {
                scanRegionInt = 0;
            }
            policy.setScanRegion(scanRegionInt);
            prefs.setScanRegion(scanRegionInt);
            
            
            Object networkTypeValue = JsonUtil.getValue(chSettingValue, "network_type");
            if (null != networkTypeValue) {
                networkType = networkTypeValue.toString();
                DebugLog.debug(SdkConstants.logTag, "getAutoUpdate NetType  : " + networkType);
                // A missing key and an empty string both give "1"; network type is kept only on
                // the returned policy, not in the prefs.
                if (TextUtils.isEmpty(networkType)) {
                    // 解析出来的是空字符串 ，置成默认
                    networkType = "1";
                }
            } else {
                networkType = "1";
            }
            policy.setNetworkType(networkType);
        }
        return policy;
    }
}
