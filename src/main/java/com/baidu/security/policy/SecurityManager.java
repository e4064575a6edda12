/*
 * Process-wide entry point for security policy: getInstance lazily builds one instance wrapping a
 * SecurityPrefs store, and construction schedules a background task that sends an install
 * heartbeat when needed. sendInitData posts the heartbeat through PolicyClient under a traffic tag
 * and records success in the prefs, while pullSecurityPolicy fetches a policy whose parsing also
 * writes the prefs. Most other methods forward straight to the shared SecurityPrefs, whose getters
 * may override stored values depending on the cc flag.
 */
package com.baidu.security.policy;

import android.content.Context;

import com.baidu.security.config.CloudAlgorithmConfig;
import com.baidu.security.policy.constant.SdkConstants;
import com.baidu.security.policy.remote.HeartbeatRequest;
import com.baidu.security.policy.remote.PolicyClient;
import com.baidu.security.policy.remote.PolicyPullRequest;
import com.baidu.security.policy.remote.SecurityPolicy;
import com.baidu.security.util.DebugLog;
import com.baidu.security.util.ExceptionReporter;
import com.baidu.security.util.FileDigest;
import com.baidu.security.net.TaskExecutor;
import com.baidu.security.net.TrafficTagger;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class SecurityManager {
    private SecurityPrefs prefs;
    private static volatile SecurityManager instance;

    /**
     * Static accessor that the anonymous Runnable in the constructor uses to reach the prefs of
     * the enclosing instance.
     */
    public static SecurityPrefs getPrefs(SecurityManager self) {
        return self.prefs;
    }


    private SecurityManager(final Context context) {
        prefs = new SecurityPrefs(context);

        // Runs on the executor so getInstance returns without waiting on network work; for the
        // singleton this check happens once per process.
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (FileDigest.isNetworkConnected(context)) {
                    // Sends when no heartbeat has succeeded yet, or when more than 24 hours
                    // (86,400,000 ms) have passed since the last attempt; e.g. a 25-hour gap
                    // (90,000,000 ms) triggers a resend even after an earlier success.
                    if (!getPrefs(SecurityManager.this)
                            .isSendInstallInfoSuccess()
                            || System.currentTimeMillis()
                            - getPrefs(SecurityManager.this)
                                    .getLastTrySendInstallInfoTime() > 24 * 60 * 60 * 1000) {
                        DebugLog.debug(SdkConstants.logTag,
                                "SecurityCapalityManager sendInstallInfoSuccess() : "
                                        + getPrefs(SecurityManager.this)
                                                .isSendInstallInfoSuccess()
                                        + " ; current time gap : "
                                        + (System.currentTimeMillis() - getPrefs(
                                                SecurityManager.this)
                                                .getLastTrySendInstallInfoTime()));
                        // The attempt time is saved before sending, so the 24-hour window counts
                        // from the attempt whether or not it succeeds.
                        getPrefs(SecurityManager.this).setLastTrySendInstallInfoTime(
                                System.currentTimeMillis());
                        sendInitData();
                    }
                }
            }
        });
    }

    /**
     * 发送init协议
     */
    public void sendInitData() {
        try {
            // Tags the heartbeat's traffic with this fixed value; the finally block clears it so
            // the tag does not stay on this thread and trip TrafficTagger's already-set check on
            // the next tagged call.
            TrafficTagger.setTrafficTag(131080);
            PolicyClient policyClient = new PolicyClient();
            boolean isSend = policyClient.sendHeartbeat(new HeartbeatRequest(CloudAlgorithmConfig.getInstance()
                    .getData()));
            DebugLog.debug(SdkConstants.logTag, " checkSendInitData success : " + isSend);
            // Only a true result writes the flag; a failed send leaves the stored value as it was.
            if (isSend) {
                prefs.setSendInstallInfoSuccess(true);
            }
        } finally {
            TrafficTagger.clearTrafficTag();
        }
    }

    
    public void setOpenUserExperience(boolean openUserExperience) {
        prefs.setOpenUserExperience(openUserExperience);
    }

    /**
     * 是否使用扫描缓存
     */
    public void setScanUsedCache(boolean useExtCache) {
        prefs.setScanUsedCache(useExtCache);
    }
    
    /**
     * cloud-scan类别
     */
    public int getCloudscanType() {
        return prefs.getCloudscanType();
    }
    
    /**
     * 服务端acs-scan类别
     */
    public int getServerAcsScanType() {
        return prefs.getServerAcsScanType();
    }
    
    /**
     * 服务端扫描模式
     */
    public int getServerScanMode() {
        return prefs.getServerScanMode();
    }
    
    /**
     * 扫描区域
     */
    public int getScanRegion() {
        return prefs.getScanRegion();
    }
    
    public int getSfb() {
        return prefs.getSfb();
    }
    
    /**
     * Double-checked locking over the volatile field; only the first call's context is used, and
     * later calls ignore their argument and return the existing instance.
     */
    public static SecurityManager getInstance(Context context) {
        if (instance == null) {
            synchronized (SecurityManager.class) {
                if (instance == null) {
                    instance = new SecurityManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * 获取扫描提示模式
     */
    public int getScanFilterMode() {
        return prefs.getScanFilterMode();
    }

    
    public boolean isScanUsedCache() {
        return prefs.isScanUsedCache();
    }
    

    /**
     * （策略请求）
     */
    public SecurityPolicy pullSecurityPolicy() {
        // Returns null when PolicyClient returns null or when any exception is thrown while
        // pulling or parsing; such exceptions are logged and handed to ExceptionReporter instead
        // of propagating.
        SecurityPolicy policy = null;
        try {
            PolicyClient policyClient = new PolicyClient();
            policy = policyClient.pullSecurityPolicy(new PolicyPullRequest());
            if (policy != null) {
                DebugLog.debug(SdkConstants.logTag, " pullSecurityPolicy response : " + policy.toString());
            }
        } catch (Exception e) {
            DebugLog.debug(SdkConstants.logTag, "pullSecurityPolicy Exception e : " + e.toString());
            ExceptionReporter.report(e);
        }
        return policy;
    }

    public void setUserBdeSwitch(boolean userBdeSwitch) {
        prefs.setUserBdeSwitch(userBdeSwitch);

    }
    
    public void setToken(String token) {
        prefs.setToken(token);
    }

    public void setUserShowLowriskSwitch(boolean userShowLowriskSwitch) {
        prefs.setUserShowLowriskSwitch(userShowLowriskSwitch);
    }
    
    public void setLc(String lc) {
        prefs.setLc(lc);
    }
}
