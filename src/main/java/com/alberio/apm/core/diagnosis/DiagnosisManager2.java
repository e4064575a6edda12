/*
 * Coordinates network diagnosis runs. start() turns a rule set into DiagnosisOptions, and
 * applyConfig stores them and marks the manager enabled; when primary rules exist, an automatic
 * run over the primary domains and IPs begins at once. Manual runs use the backup lists with
 * useNativeStack true and wrap the caller's listener in CallbackForwarder so stage events reach
 * it. Every run goes through startDiagnosis, which builds a DiagnosisConfig2, stores the new task
 * in a shared field for cancel(), and passes each finished report to the reporter for upload. The
 * single instance lives in InstanceHolder.
 */
package com.alberio.apm.core.diagnosis;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import com.alberio.apm.core.ApmLog;
import com.alberio.apm.core.diagnosis.probe.DiagnosisStage;
import com.alberio.apm.core.diagnosis.widget.DiagnosisShowActivity;
import com.alberio.apm.core.config2.MaspConfig;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.IOException;
import java.util.List;

@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class DiagnosisManager2 implements DiagnosisController {

    // hold diagnosis config
    public DiagnosisOptions config;
    /**
     * Set true by applyConfig and false by close. It is volatile so a check made on another thread
     * sees the latest value, and every public entry point refuses to run while it is false.
     */
    public volatile boolean enabled;
    /**
     * Replaced only when the applied options carry an app context; while it is null, uploadResult
     * drops every report.
     */
    DiagnosisReporter reporter;
    private DiagnosisRunner client;
    /**
     * Holds only the most recently started task; a new run overwrites it, so cancel() reaches only
     * the latest one.
     */
    private DiagnosisTask task;
    private Handler handler;

    private DiagnosisManager2() {
        DiagnosisRunner.Builder builder = new DiagnosisRunner.Builder();
        // Diagnosis tasks run on the cache executor supplied by DiagnosisUtils rather than on the
        // calling thread.
        builder.dispatcher.executor = DiagnosisUtils.getCacheExecutor();
        client = new DiagnosisRunner(builder, (byte) 0);
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Same parameters as the automatic path: native stack off and no listener, so the report is
     * only uploaded.
     */
    private void diagnose(final Context context, final List<String> primaryDomains, final List<String> primaryIps) {
        startDiagnosis(context, primaryDomains, primaryIps, false, null);
    }

    private void applyConfig(DiagnosisOptions config) {
        // enabled is set before the null check, so a null config still enables the manager; the
        // entry points then fail on their own config null checks instead.
        this.enabled = true;
        this.config = config;
        if (config != null) {
            Context context = config.appContext;
            if (context != null) this.reporter = new DiagnosisReporter(context);
        }
    }

    /**
     * 上报诊断结果
     *
     * @param result 诊断结果
     */
    private void uploadResult(DiagnosisReport result) {
        // Reports are dropped after close() or when no reporter could be built.
        if (reporter != null && enabled) {
            reporter.reportResult(result);
        }
    }

    /**
     * Returns whatever startListening reports when both arguments are present, and false
     * otherwise.
     */
    private static boolean canShowWebView(Context context, WebView webView) {
        if (context != null && webView != null) {
            DiagnosisWebHelper helper = new DiagnosisWebHelper(context, webView);
            return helper.startListening();
        }
        return false;
    }

    @ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
    public static final class InstanceHolder {
        /**
         * Created when InstanceHolder is first initialised, on the first get(); JVM class
         * initialisation guarantees one instance.
         */
        private static DiagnosisManager2 instance = new DiagnosisManager2();

        private InstanceHolder() {
        }

        // 对外访问入口
        public static DiagnosisManager2 get() {
            return instance;
        }
    }

    private static DiagnosisManager2 getInstance() {
        return DiagnosisManager2.InstanceHolder.get();
    }

    private void close() {
        // Only the flag and config are cleared; reporter and task stay, but with enabled false no
        // upload or new run happens.
        this.enabled = false;
        this.config = null;
    }

    @Override
    public final boolean openDiagnosisPage(Activity activity) {
        if (!enabled) {
            ApmLog.e("[WSDIAGNOSIS]", "Manual Diagnosis start failed as APM closed or not config, please open it or config first");
            return false;
        }
        if (activity == null) {
            ApmLog.e("[WSDIAGNOSIS]", "Manual Diagnose params error: activity must be not null");
            return false;
        }
        // Same backup-domain rule as startManualDiagnosis: an empty list fails here before the
        // page is opened.
        if (config == null || config.backupDomains == null || config.backupDomains.size() == 0) {
            ApmLog.e("[WSDIAGNOSIS]", "Manual Diagnosis params error as config maybe error, please check from masp");
            return false;
        }

        Intent intent = new Intent(activity, DiagnosisShowActivity.class);
        activity.startActivity(intent);
        return true;
    }

    private boolean startAutoDiagnosis() {
        if (!enabled) {
            ApmLog.e("[WSDIAGNOSIS]", "Auto Diagnosis start failed as APM closed, please open it first");
            return false;
        }
        if (config == null) {
            ApmLog.e("[WSDIAGNOSIS]", "Auto Diagnosis params error as has not config from masp");
            return false;
        }
        Context context = config.appContext;
        List<String> primaryDomains = config.primaryDomains;
        List<String> primaryIps = config.primaryIps;
        // Only domains are required; primaryIps may be null or empty and is passed on as is.
        if (context == null || primaryDomains == null || primaryDomains.size() == 0) {
            ApmLog.e("[WSDIAGNOSIS]", "Auto Diagnosis params error as config maybe error, please check from masp");
            return false;
        }
        startDiagnosis(context, primaryDomains, primaryIps, false, null);
        return true;
    }

    public final void start(Context context, MaspConfig.RuleSet ruleSets) {
        // ipRules fill the primary lists and hostRules the backup lists. For example, a rule set
        // with only hostRules gives hasPrimary false: no automatic run starts, but
        // startManualDiagnosis can still use the backup lists.
        boolean hasPrimary = ruleSets != null && ruleSets.ipRules != null;
        boolean hasBackup = ruleSets != null && ruleSets.hostRules != null;
        DiagnosisOptions options = new DiagnosisOptions(context, hasPrimary, hasBackup);
        if (hasPrimary) {
            options.addDomains(true, ruleSets.ipRules.hosts);
            options.addIps(true, ruleSets.ipRules.ips);
        }
        if (hasBackup) {
            options.addDomains(false, ruleSets.hostRules.hosts);
            options.addIps(false, ruleSets.hostRules.ips);
        }
        // Each call replaces the previous config and re-enables the manager.
        applyConfig(options);
        // The && short-circuits, so startAutoDiagnosis is called only when primary rules exist.
        if (hasPrimary && !startAutoDiagnosis()) {
            ApmLog.e("[WSDIAGNOSIS]", "Auto Diagnosis start failure");
        }
    }

    /**
     * Only cancels the current task; enabled and config stay, so later runs still work.
     */
    public final void stop() {
        cancel();
    }

    public final void cancel() {
        if (task != null) {
            task.cancel();
        }
    }

    public final boolean startManualDiagnosis(DetectListener listener) {
        if (!enabled) {
            ApmLog.e("[WSDIAGNOSIS]", "Manual Diagnosis start failed as APM closed or diagnosis config is empty, please open it or config first");
            return false;
        }
        if (config == null) {
            ApmLog.e("[WSDIAGNOSIS]", "Manual Diagnosis params error as has not config from masp");
            return false;
        }
        Context context = config.appContext;
        List<String> backupDomains = config.backupDomains;
        List<String> backupIps = config.backupIps;
        if (context == null || backupDomains == null || backupDomains.size() == 0) {
            ApmLog.e("[WSDIAGNOSIS]", "Manual Diagnosis params error as config maybe error, please check from masp");
            return false;
        }
        // Manual runs pass useNativeStack true, while the automatic path passes false.
        startDiagnosis(context, backupDomains, backupIps, true, listener);
        return true;
    }

    final void startDiagnosis(Context context, List<String> domains, List<String> addresses,
                              boolean useNativeStack, DetectListener listener) {

        DiagnosisConfig2 config;

        // The two branches differ only in the strategy: without a listener, no CallbackForwarder
        // is attached.
        if (listener == null) {
            DiagnosisConfig2.DiagnosisConfigBuilder builder = new DiagnosisConfig2.DiagnosisConfigBuilder();
            builder.context = context;
            builder.domains = domains;
            builder.addresses = addresses;
            builder.useNative = useNativeStack;
            config = builder.build();
        } else {
            DiagnosisConfig2.DiagnosisConfigBuilder builder = new DiagnosisConfig2.DiagnosisConfigBuilder();
            builder.context = context;
            builder.domains = domains;
            builder.addresses = addresses;
            builder.useNative = useNativeStack;
            config = builder.setStrategy(new CallbackForwarder(listener)).build();
        }

        // Overwrites the previous task reference without cancelling it.
        task = client.newTask(config);

        // Both outcomes end the same way, by uploading the report; a listener hears about stages
        // only through CallbackForwarder.
        task.execute(new DiagnosisCallback() {
            @Override
            public final void onSuccess(DiagnosisReport result) {
                ApmLog.d("[WSDIAGNOSIS]", "Diagnosis onSuccess: " + result.toString());
                // just upload report, no need callback
                uploadResult(result);
            }

            @Override
            public final void onFailure(DiagnosisReport result, IOException e) {
                ApmLog.e("[WSDIAGNOSIS]", "diagnosis result " + result.toString() + "onFailure: ", e);
                // just upload report, no need callback
                uploadResult(result);
            }
        });
    }

    /**
     * Call Lifecycle for TASK, forwarded to the listener
     */
    @ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
    static final class CallbackForwarder extends DiagnosisStage {

        /**
         * May be null, so every forward checks it. The stage names do not match the events: pause
         * and endWith carry ping start and result, resume and pauseWith carry probe start and
         * result, and end and beginWith carry net start and result.
         */
        private final DetectListener listener;

        CallbackForwarder(DetectListener listener) {
            this.listener = listener;
        }

        @Override
        public final void begin() {
            super.begin();
            ApmLog.d("[WSDIAGNOSIS]", "Diagnosis call start");
            if (listener != null) listener.onDetectStart();
        }

        @Override
        public final void resumeWith(DiagnosisReport result) {
            super.resumeWith(result);
            ApmLog.d("[WSDIAGNOSIS]", "Diagnosis call  end");
            if (listener != null) listener.onDetectFinish(result);
        }

        @Override
        public final void pause() {
            super.pause();
            ApmLog.d("[WSDIAGNOSIS]", "Diagnosis ping detection start");
            if (listener != null) listener.onPingDetectStart();
        }

        @Override
        public final void pauseWith(DiagnosisReport result) {
            super.pauseWith(result);
            ApmLog.d("[WSDIAGNOSIS]", "Diagnosis download Probe end");
            if (listener != null) listener.onProbeResult(result);
        }

        @Override
        public final void resume() {
            super.resume();
            ApmLog.d("[WSDIAGNOSIS]", "Diagnosis download Probe start");
            if (listener != null) listener.onProbeStart();
        }

        @Override
        public final void endWith(DiagnosisReport result) {
            super.endWith(result);
            ApmLog.d("[WSDIAGNOSIS]", "Diagnosis ping detection end");
            if (listener != null) listener.onPingDetectResult(result);
        }

        @Override
        public final void beginWith(DiagnosisReport result) {
            super.beginWith(result);
            ApmLog.d("[WSDIAGNOSIS]", "Diagnosis net detection end");
            if (listener != null) listener.onNetDetectResult(result);
        }

        @Override
        public final void end() {
            super.end();
            ApmLog.d("[WSDIAGNOSIS]", "Diagnosis net detection start");
            if (listener != null) listener.onNetDetectStart();
        }

        /**
         * release and reset do nothing and do not call super.
         */
        @Override
        public final void release() {
        }

        @Override
        public final void reset() {
        }
    }
}
