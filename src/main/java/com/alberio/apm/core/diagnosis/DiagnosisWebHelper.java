/*
 * Drives a WebView diagnosis page from the progress callbacks of the shared DiagnosisManager2
 * detector. The detector reports through the listener, which turns each stage into a numbered
 * Message on a main-looper handler. The handler either runs the matching JavaScript in the page at
 * once or, while the page is not yet marked loaded, appends the stage number to pendingMessages.
 * Message 206 drains that queue one entry per loop turn, and each replayed entry posts another
 * 206. Results are shared through detectResult, allPassed and pingWarning, and page script calls
 * back into the @JavascriptInterface methods to cancel, retry, open settings, view the report or
 * copy it.
 */
package com.alberio.apm.core.diagnosis;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.alberio.apm.agent.impl.instrumentation.WsWebViewClient;
import com.alberio.apm.agent.impl.instrumentation.WsWebViewInstrumentation;
import com.alberio.apm.core.ApmLog;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;

/**
 * One instance serves one WebView for one diagnosis screen. The constructor wires the web view and
 * handler; startListening or reDetect then start a run whose stages arrive through the listener.
 */
@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class DiagnosisWebHelper {
    /**
     * These keys match the literals the handlers pass to buildDetectMessage. NET and PING pick
     * fixed texts from the report's codes, and any other key counts URL codes.
     */
    private static final String TYPE_NET = "NET";
    private static final String TYPE_PING = "PING";
    private static final String TYPE_PROBE = "PROBE";
    /**
     * Same text that buildDetectMessage appends after the counted number; buildDetectMessage uses
     * its own literals rather than these two constants.
     */
    private static final String WARNING_TEXT_FAILED = "个站点探测异常，请查看报告详情";
    private static final String WARNING_TEXT_UNSTABLE = "个站点访问不稳定，已尝试为您修复";
    /**
     * WebView calls belong on the UI thread; the handler runs on the main looper, and
     * reportToShowInHtml posts to it for that reason.
     */
    final WebView webView;
    /**
     * Builds the progress page HTML for message 300, and the detail report HTML once its result
     * field has been set.
     */
    DiagnosisReportHtml reportBuilder;
    /**
     * Created at the end of initWebView, so it is non-null once construction finishes; the
     * listener's start callbacks call sendEmptyMessage on it without a null check.
     */
    DiagnosisHandler handler;
    /**
     * FIFO of stage numbers seen while pageLoaded is false; 300 is always queued, so
     * checkFirstStart runs only when the queue is drained. Entries hold no report, so a replay
     * reads detectResult as it stands at drain time.
     */
    final LinkedList<Integer> pendingMessages = new LinkedList<>();
    /**
     * False until markPageLoaded runs; while false, stage messages are queued instead of being
     * sent to the page. reDetect sets it back to false.
     */
    boolean pageLoaded = false;
    /**
     * Latest report. sendDetectMessage overwrites it on each send, so a stage replayed later
     * builds its hint from whatever report arrived last, not from the one sent with that stage.
     */
    DiagnosisReport detectResult;
    /**
     * Starts true for each run. It is cleared by a net settingCode above 2000, a ping code of 3001
     * or more, any probe URL code other than 4000, or clearAllPassed; if it is still true at
     * message 312, the page is told showSuccess.
     */
    boolean allPassed = true;
    /**
     * Set on a ping warning (306) only while allPassed is false, which the listener ensures before
     * it sends 306; it selects the WithPingWarning end script for message 309.
     */
    boolean pingWarning = false;
    /**
     * Shared detector from its instance holder; cancel() fetches the same holder again rather than
     * using this field.
     */
    public DiagnosisManager2 detector = DiagnosisManager2.InstanceHolder.get();
    private final Context context;
    /**
     * The switch statements below test these numbers as literals, not as these constants, so
     * renumbering a constant also means changing each matching case and every
     * sendEmptyMessage(206). 206 is the queue-drain tick, and no case handles 301.
     */
    private static final int MSG_NEXT_STEP = 206;
    private static final int MSG_SDK_START = 300;
    private static final int MSG_RESERVED_301 = 301;
    private static final int MSG_NET_DETECT_START = 302;
    private static final int MSG_NET_DETECT_FAILED = 303;
    private static final int MSG_PING_START = 304;
    private static final int MSG_PING_FAILED = 305;
    private static final int MSG_PING_WARNING = 306;
    private static final int MSG_PING_END = 307;
    private static final int MSG_PROBE_START = 308;
    private static final int MSG_PROBE_END = 309;
    private static final int MSG_PROBE_FAILED = 310;
    private static final int MSG_PROBE_WARNING = 311;
    private static final int MSG_SHOW_SUCCESS = 312;
    /**
     * Each detector callback becomes one handler message, so page updates happen on the main
     * looper in callback order. Start callbacks send bare messages; result callbacks go through
     * sendDetectMessage, which also records the report.
     */
    private DetectListener listener = new DetectListener() {
        @Override
        public final void onDetectStart() {
            handler.sendEmptyMessage(MSG_SDK_START);
        }

        @Override
        public final void onPingDetectResult(DiagnosisReport detectReport) {
            // Ping code 3001 is a failure, any higher code a warning, and anything lower a normal
            // end. Failure and warning both clear allPassed before sending, which the 306 handling
            // relies on to set pingWarning. Example: pingCode 3003 clears allPassed and sends 306.
            if (detectReport.pingCode == 3001) {
                allPassed = false;
                sendDetectMessage(MSG_PING_FAILED, detectReport);
            } else if (detectReport.pingCode  > 3001) {
                allPassed = false;
                sendDetectMessage(MSG_PING_WARNING, detectReport);
            } else {
                sendDetectMessage(MSG_PING_END, detectReport);
            }
        }

        @Override
        public final void onProbeResult(DiagnosisReport detectReport) {
            // This local allPassed shadows the field; the field is written only at the end,
            // through the qualified this.
            boolean hasWarning = false;
            boolean allPassed = true;
            // Codes 4001 to 4005 set hasWarning, and any code other than 4000 clears the local
            // flag. Example: {a=4000, b=4003} sends 310, {a=4000, b=4010} sends 311, and an empty
            // map counts as all passed and sends 309.
            for (Map.Entry<String, Integer> entry : detectReport.urlCodes.entrySet()) {
                if (entry.getValue() > 4000 && entry.getValue() <= 4005) {
                    hasWarning = true;
                }
                if (entry.getValue() != 4000) {
                    allPassed = false;
                }
            }
            int msgType;
            // hasWarning is tested first, so one code in 4001..4005 sends 310 even if other codes
            // would have made it 311.
            if (hasWarning) {
                msgType = MSG_PROBE_FAILED;
            } else if (allPassed) {
                msgType = MSG_PROBE_END;
            } else {
                msgType = MSG_PROBE_WARNING;
            }
            // Only clears the shared flag; a passing probe never sets it back to true.
            if (!allPassed) {
                DiagnosisWebHelper.this.allPassed = false;
            }
            sendDetectMessage(msgType, detectReport);
        }

        @Override
        public final void onPingDetectStart() {
            handler.sendEmptyMessage(MSG_PING_START);
        }

        @Override
        public final void onNetDetectStart() {
            handler.sendEmptyMessage(MSG_NET_DETECT_START);
        }

        @Override
        public final void onNetDetectResult(DiagnosisReport detectReport) {
            // Only a settingCode above 2000 reaches the page; a passing net check sends no message
            // at all.
            if (detectReport.settingCode > 2000) {
                allPassed = false;
                sendDetectMessage(MSG_NET_DETECT_FAILED, detectReport);
            }
        }

        @Override
        public final void onDetectFinish(DiagnosisReport detectReport) {
            // Stores the final report, which sendDetectMessage then stores again. Message 312
            // hides cancel and shows success only if allPassed survived every stage.
            detectResult = detectReport;
            sendDetectMessage(MSG_SHOW_SUCCESS, detectReport);
        }

        @Override
        public final void onProbeStart() {
            handler.sendEmptyMessage(MSG_PROBE_START);
        }
    };

    /**
     * Returns whatever startManualDiagnosis reports; progress then arrives through the listener
     * callbacks above.
     */
    public final boolean startListening()
    {
        return detector.startManualDiagnosis(listener);
    }

    /**
     * Replays one stage number the same way as the 206 branch of dispatchMessage: it runs the page
     * script, then posts 206 so the next queued stage follows. Hints come from the current
     * detectResult.
     */
    private void handlerEvent(int event) {
        switch(event) {
            case 300:
                ApmLog.d("[WSDIAGNOSIS]", "handlerEvent: SDK_START_MSG");
                // Runs only after the page has loaded, because the number 300 is queued when the
                // page is loaded, not run at once.
                this.webView.loadUrl("javascript:checkFirstStart()");
                this.handler.sendEmptyMessage(206);
                break;
            case 302:
                this.webView.loadUrl("javascript:checkSecondStart()");
                ApmLog.d("[WSDIAGNOSIS]", "handlerEvent: NET_DETECT_START_MSG");
                this.handler.sendEmptyMessage(206);
                break;
            case 303:
                ApmLog.d("[WSDIAGNOSIS]", "handlerEvent: NET_DETECT_FAILED_MSG");
                String netHint = this.buildDetectMessage("NET", true);
                this.webView.loadUrl("javascript:checkSecondStartFailed('" + netHint + "')");
                this.handler.sendEmptyMessage(206);
                break;
            case 304:
                this.webView.loadUrl("javascript:checkThirdStart()");
                ApmLog.d("[WSDIAGNOSIS]", "handlerEvent:PING_DETECT_START_MSG");
                this.handler.sendEmptyMessage(206);
                break;
            case 305:
                this.webView.loadUrl("javascript:checkThirdStartFailed('" + this.buildDetectMessage("PING", true) + "')");
                ApmLog.d("[WSDIAGNOSIS]", "handlerEvent:PING_DETECT_FAILED_MSG");
                this.handler.sendEmptyMessage(206);
                break;
            case 306:
                // pingWarning is set only when an earlier step has already cleared allPassed.
                if(!this.allPassed && !this.pingWarning) {
                    this.pingWarning = true;
                }

                String pingHint = this.buildDetectMessage("PING", false);
                ApmLog.d("[WSDIAGNOSIS]", "wHint " + pingHint);
                this.webView.loadUrl("javascript:checkThirdStartWarning('" + pingHint + "')");
                ApmLog.d("[WSDIAGNOSIS]", "handlerEvent:PING_DETECT_WARNING_MSG");
                this.handler.sendEmptyMessage(206);
                break;
            case 307:
                this.webView.loadUrl("javascript:checkThirdEnd()");
                this.handler.sendEmptyMessage(206);
                break;
            case 308:
                this.webView.loadUrl("javascript:checkDownloadProbeStart()");
                ApmLog.d("[WSDIAGNOSIS]", "handlerEvent: DOWNLOAD_PROBE_START_MSG");
                this.handler.sendEmptyMessage(206);
                break;
            case 309:
                if(this.pingWarning) {
                    this.webView.loadUrl("javascript:checkDownloadProbeEndWithPingWarning()");
                } else {
                    this.webView.loadUrl("javascript:checkDownloadProbeEnd()");
                }

                ApmLog.d("[WSDIAGNOSIS]", "handlerEvent: DOWNLOAD_PROBE_END_MSG");
                this.handler.sendEmptyMessage(206);
                break;
            case 310:
                this.webView.loadUrl("javascript:checkDownloadProbeStartFailed('" + this.buildDetectMessage("PROBE", true) + "')");
                this.handler.sendEmptyMessage(206);
                break;
            case 311:
                this.webView.loadUrl("javascript:checkDownloadProbeStartWarning('" + this.buildDetectMessage("PROBE", false) + "')");
                this.handler.sendEmptyMessage(206);
                break;
            // Final stage: cancel is hidden in every case, and success is shown only when no stage
            // cleared allPassed.
            case 312:
                this.webView.loadUrl("javascript:hideCancel()");
                if(this.allPassed) {
                    this.webView.loadUrl("javascript:showSuccess()");
                }

                this.handler.sendEmptyMessage(206);
                break;
            default:
                break;
        }
    }

    /**
     * Static accessors of this form read or set one field of the given helper and add no checks of
     * their own.
     */
    private static DiagnosisHandler getHandler(DiagnosisWebHelper helper) {
        return helper.handler;
    }

    /**
     * Main-looper handler that holds the helper only weakly, so queued messages do not keep the
     * helper, its WebView and its context alive; a message that arrives after the helper is
     * collected is dropped.
     */
    @ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
    static final class DiagnosisHandler extends Handler {
        private final WeakReference<DiagnosisWebHelper> ownerRef;

        DiagnosisHandler(Looper looper, DiagnosisWebHelper owner) {
            super(looper);
            this.ownerRef = new WeakReference<>(owner);
        }

        @Override
        public final void handleMessage(Message message) {
            // Null once the helper has been garbage-collected, and then the message is ignored.
            DiagnosisWebHelper owner = this.ownerRef.get();
            if(owner != null) {
                DiagnosisWebHelper.dispatchMessage(owner, message);
            }

        }
    }

    /**
     * Main dispatch for every handler message. A stage number either runs its script now, when the
     * page is loaded, or joins pendingMessages. A 206 pops one queued stage, runs it and posts
     * another 206, so the queue drains in order, one stage per loop turn, and a 206 on an empty
     * queue ends the chain.
     */
    private static void dispatchMessage(DiagnosisWebHelper owner, Message message) {
        int what = message.what;
        if(what != 206) {
            // 300 reloads the progress page from generated HTML. The asset base URL lets relative
            // resources resolve under android_asset. 300 then queues itself whatever pageLoaded
            // says, because checkFirstStart cannot run until the new page has loaded.
            if(what == 300) {
                String html = owner.reportBuilder.getNetworkHtml();
                owner.webView.loadDataWithBaseURL("file:///android_asset/network_detection.html", html, "text/html", "UTF-8", null);
                owner.pendingMessages.addLast(300);
                ApmLog.d("[WSDIAGNOSIS]", "onMessage: SDK_START_MSG");
            } else {
                switch(what) {
                    case 302:
                        // While the page is not loaded, only the number is kept; the script is
                        // built at drain time from the state current then.
                        if(owner.pageLoaded) {
                            ApmLog.d("[WSDIAGNOSIS]", "onMessage: NET_DETECT_START_MSG");
                            owner.webView.loadUrl("javascript:checkSecondStart()");
                        } else {
                            owner.pendingMessages.addLast(302);
                        }
                        break;
                    case 303:
                        if(owner.pageLoaded) {
                            // On the live path a result-bearing stage takes its report from the
                            // message before building the hint, so the hint matches the report
                            // sent with this stage.
                            owner.detectResult = (DiagnosisReport)message.obj;
                            String hint = owner.buildDetectMessage("NET", true);
                            StringBuilder script = new StringBuilder();
                            script.append("javascript:checkSecondStartFailed('");
                            script.append(hint);
                            script.append("')");
                            owner.webView.loadUrl(script.toString());
                        } else {
                            owner.pendingMessages.addLast(303);
                        }
                        break;
                    case 304:
                        if(owner.pageLoaded) {
                            ApmLog.d("[WSDIAGNOSIS]", "onMessage: PING_DETECT_START_MSG");
                            owner.webView.loadUrl("javascript:checkThirdStart()");
                        } else {
                            owner.pendingMessages.addLast(304);
                        }
                        break;
                    case 305:
                        if(owner.pageLoaded) {
                            owner.detectResult = (DiagnosisReport)message.obj;
                            ApmLog.d("[WSDIAGNOSIS]", "onMessage: PING_DETECT_FAILED_MSG");
                            WebView view = owner.webView;
                            StringBuilder script = new StringBuilder();
                            script.append("javascript:checkThirdStartFailed('");
                            script.append(owner.buildDetectMessage("PING", true));
                            script.append("')");
                            view.loadUrl(script.toString());
                        } else {
                            owner.pendingMessages.addLast(305);
                        }
                        break;
                    case 306:
                        // The pingWarning update runs before the pageLoaded test, so it also takes
                        // effect for a queued 306, and a later 309 sees it.
                        if(!owner.allPassed && !owner.pingWarning) {
                            owner.pingWarning = true;
                        }

                        if(owner.pageLoaded) {
                            owner.detectResult = (DiagnosisReport)message.obj;
                            ApmLog.d("[WSDIAGNOSIS]", "onMessage: PING_DETECT_WARNING_MSG");
                            WebView view = owner.webView;
                            StringBuilder script = new StringBuilder();
                            script.append("javascript:checkThirdStartWarning('");
                            script.append(owner.buildDetectMessage("PING", false));
                            script.append("')");
                            view.loadUrl(script.toString());
                        } else {
                            owner.pendingMessages.addLast(306);
                        }
                        break;
                    case 307:
                        if(owner.pageLoaded) {
                            owner.detectResult = (DiagnosisReport)message.obj;
                            ApmLog.d("[WSDIAGNOSIS]", "onMessage: PING_DETECT_END_MSG");
                            owner.webView.loadUrl("javascript:pingDetectEnd()");
                        } else {
                            owner.pendingMessages.addLast(307);
                        }
                        break;
                    case 308:
                        if(owner.pageLoaded) {
                            ApmLog.d("[WSDIAGNOSIS]", "onMessage:DOWNLOAD_PROBE_START_MSG");
                            owner.webView.loadUrl("javascript:checkDownloadProbeStart()");
                        } else {
                            owner.pendingMessages.addLast(308);
                        }
                        break;
                    case 309:
                        if(owner.pageLoaded) {
                            ApmLog.d("[WSDIAGNOSIS]", "onMessage:DOWNLOAD_PROBE_END_MSG");
                            // pingWarning can only have been set by a 306 earlier in this run,
                            // because reDetect resets it.
                            if(owner.pingWarning) {
                                owner.webView.loadUrl("javascript:checkDownloadProbeEndWithPingWarning()");
                            } else {
                                owner.webView.loadUrl("javascript:checkDownloadProbeEnd()");
                            }
                        } else {
                            owner.pendingMessages.addLast(309);
                        }
                        break;
                    case 310:
                        if(owner.pageLoaded) {
                            owner.detectResult = (DiagnosisReport)message.obj;
                            ApmLog.d("[WSDIAGNOSIS]", "onMessage: start DOWNLOAD_PROBE_FAILED_MSG");
                            WebView view = owner.webView;
                            StringBuilder script = new StringBuilder();
                            script.append("javascript:checkDownloadProbeStartFailed('");
                            script.append(owner.buildDetectMessage("PROBE", true));
                            script.append("')");
                            view.loadUrl(script.toString());
                        } else {
                            owner.pendingMessages.addLast(310);
                        }
                        break;
                    case 311:
                        if(owner.pageLoaded) {
                            owner.detectResult = (DiagnosisReport)message.obj;
                            ApmLog.d("[WSDIAGNOSIS]", "onMessage: start DOWNLOAD_PROBE_WARNING_MSG");
                            WebView view = owner.webView;
                            StringBuilder script = new StringBuilder();
                            script.append("javascript:checkDownloadProbeStartWarning('");
                            script.append(owner.buildDetectMessage("PROBE", false));
                            script.append("')");
                            view.loadUrl(script.toString());
                        } else {
                            owner.pendingMessages.addLast(311);
                        }
                        break;
                    case 312:
                        // 312 carries no report; hiding cancel and choosing success depend only on
                        // allPassed.
                        if(owner.pageLoaded) {
                            owner.webView.loadUrl("javascript:hideCancel()");
                            if(owner.allPassed) {
                                owner.webView.loadUrl("javascript:showSuccess()");
                            }
                        } else {
                            owner.pendingMessages.addLast(312);
                        }
                }
            }
        } else if(!owner.pendingMessages.isEmpty()) {
            int pending = owner.pendingMessages.removeFirst().intValue();
            switch(pending) {
                case 300:
                    ApmLog.d("[WSDIAGNOSIS]", "handlerEvent: SDK_START_MSG");
                    owner.webView.loadUrl("javascript:checkFirstStart()");
                    // Posting 206 after every replayed stage keeps the drain going; without it
                    // only the first queued stage would reach the page.
                    owner.handler.sendEmptyMessage(206);
                    break;
                case 302:
                    owner.webView.loadUrl("javascript:checkSecondStart()");
                    ApmLog.d("[WSDIAGNOSIS]", "handlerEvent: NET_DETECT_START_MSG");
                    owner.handler.sendEmptyMessage(206);
                    break;
                case 303:
                    ApmLog.d("[WSDIAGNOSIS]", "handlerEvent: NET_DETECT_FAILED_MSG");
                    String netHint = owner.buildDetectMessage("NET", true);
                    StringBuilder netScript = new StringBuilder();
                    netScript.append("javascript:checkSecondStartFailed('");
                    netScript.append(netHint);
                    netScript.append("')");
                    owner.webView.loadUrl(netScript.toString());
                    owner.handler.sendEmptyMessage(206);
                    break;
                case 304:
                    owner.webView.loadUrl("javascript:checkThirdStart()");
                    ApmLog.d("[WSDIAGNOSIS]", "handlerEvent:PING_DETECT_START_MSG");
                    owner.handler.sendEmptyMessage(206);
                    break;
                case 305:
                    WebView pingFailedView = owner.webView;
                    StringBuilder pingFailedScript = new StringBuilder();
                    pingFailedScript.append("javascript:checkThirdStartFailed('");
                    pingFailedScript.append(owner.buildDetectMessage("PING", true));
                    pingFailedScript.append("')");
                    pingFailedView.loadUrl(pingFailedScript.toString());
                    ApmLog.d("[WSDIAGNOSIS]", "handlerEvent:PING_DETECT_FAILED_MSG");
                    owner.handler.sendEmptyMessage(206);
                    break;
                case 306:
                    if(!owner.allPassed && !owner.pingWarning) {
                        owner.pingWarning = true;
                    }

                    // The hint is logged before it goes into the script argument.
                    String pingHint = owner.buildDetectMessage("PING", false);
                    ApmLog.d("[WSDIAGNOSIS]", "wHint " + pingHint);
                    WebView pingWarningView = owner.webView;
                    StringBuilder pingWarningScript = new StringBuilder();
                    pingWarningScript.append("javascript:checkThirdStartWarning('");
                    pingWarningScript.append(pingHint);
                    pingWarningScript.append("')");
                    pingWarningView.loadUrl(pingWarningScript.toString());
                    ApmLog.d("[WSDIAGNOSIS]", "handlerEvent:PING_DETECT_WARNING_MSG");
                    owner.handler.sendEmptyMessage(206);
                    break;
                case 307:
                    owner.webView.loadUrl("javascript:checkThirdEnd()");
                    owner.handler.sendEmptyMessage(206);
                    break;
                case 308:
                    owner.webView.loadUrl("javascript:checkDownloadProbeStart()");
                    ApmLog.d("[WSDIAGNOSIS]", "handlerEvent: DOWNLOAD_PROBE_START_MSG");
                    owner.handler.sendEmptyMessage(206);
                    break;
                case 309:
                    if(owner.pingWarning) {
                        owner.webView.loadUrl("javascript:checkDownloadProbeEndWithPingWarning()");
                    } else {
                        owner.webView.loadUrl("javascript:checkDownloadProbeEnd()");
                    }

                    ApmLog.d("[WSDIAGNOSIS]", "handlerEvent: DOWNLOAD_PROBE_END_MSG");
                    owner.handler.sendEmptyMessage(206);
                    break;
                case 310:
                    WebView probeFailedView = owner.webView;
                    StringBuilder probeFailedScript = new StringBuilder();
                    probeFailedScript.append("javascript:checkDownloadProbeStartFailed('");
                    probeFailedScript.append(owner.buildDetectMessage("PROBE", true));
                    probeFailedScript.append("')");
                    probeFailedView.loadUrl(probeFailedScript.toString());
                    owner.handler.sendEmptyMessage(206);
                    break;
                case 311:
                    WebView probeWarningView = owner.webView;
                    StringBuilder probeWarningScript = new StringBuilder();
                    probeWarningScript.append("javascript:checkDownloadProbeStartWarning('");
                    probeWarningScript.append(owner.buildDetectMessage("PROBE", false));
                    probeWarningScript.append("')");
                    probeWarningView.loadUrl(probeWarningScript.toString());
                    owner.handler.sendEmptyMessage(206);
                    break;
                case 312:
                    owner.webView.loadUrl("javascript:hideCancel()");
                    if(owner.allPassed) {
                        owner.webView.loadUrl("javascript:showSuccess()");
                    }

                    owner.handler.sendEmptyMessage(206);
            }
        }
    }

    private void setDetectResult(DiagnosisReport report) {
        this.detectResult = report;
    }

    /**
     * Instance twin of dispatchMessage with the same behaviour for each stage number; keep the two
     * in step when changing either.
     */
    private void onMessage(Message message) {
        int what = message.what;
        if(what != 206) {
            if(what == 300) {
                String html = this.reportBuilder.getNetworkHtml();
                this.webView.loadDataWithBaseURL("file:///android_asset/network_detection.html", html, "text/html", "UTF-8", null);
                this.pendingMessages.addLast(300);
                ApmLog.d("[WSDIAGNOSIS]", "onMessage: SDK_START_MSG");
            } else {
                switch(what) {
                    case 302:
                        if(this.pageLoaded) {
                            ApmLog.d("[WSDIAGNOSIS]", "onMessage: NET_DETECT_START_MSG");
                            this.webView.loadUrl("javascript:checkSecondStart()");
                        } else {
                            this.pendingMessages.addLast(302);
                        }
                        break;
                    case 303:
                        if(this.pageLoaded) {
                            this.detectResult = (DiagnosisReport)message.obj;
                            String hint = this.buildDetectMessage("NET", true);
                            StringBuilder script = new StringBuilder();
                            script.append("javascript:checkSecondStartFailed('");
                            script.append(hint);
                            script.append("')");
                            this.webView.loadUrl(script.toString());
                        } else {
                            this.pendingMessages.addLast(303);
                        }
                        break;
                    case 304:
                        if(this.pageLoaded) {
                            ApmLog.d("[WSDIAGNOSIS]", "onMessage: PING_DETECT_START_MSG");
                            this.webView.loadUrl("javascript:checkThirdStart()");
                        } else {
                            this.pendingMessages.addLast(304);
                        }
                        break;
                    case 305:
                        if(this.pageLoaded) {
                            this.detectResult = (DiagnosisReport)message.obj;
                            ApmLog.d("[WSDIAGNOSIS]", "onMessage: PING_DETECT_FAILED_MSG");
                            WebView view = this.webView;
                            StringBuilder script = new StringBuilder();
                            script.append("javascript:checkThirdStartFailed('");
                            script.append(this.buildDetectMessage("PING", true));
                            script.append("')");
                            view.loadUrl(script.toString());
                        } else {
                            this.pendingMessages.addLast(305);
                        }
                        break;
                    case 306:
                        if(!this.allPassed && !this.pingWarning) {
                            this.pingWarning = true;
                        }

                        // As in dispatchMessage, a loaded page gets the script now and an unloaded
                        // one only gets the number queued.
                        if(this.pageLoaded) {
                            this.detectResult = (DiagnosisReport)message.obj;
                            ApmLog.d("[WSDIAGNOSIS]", "onMessage: PING_DETECT_WARNING_MSG");
                            WebView view = this.webView;
                            StringBuilder script = new StringBuilder();
                            script.append("javascript:checkThirdStartWarning('");
                            script.append(this.buildDetectMessage("PING", false));
                            script.append("')");
                            view.loadUrl(script.toString());
                        } else {
                            this.pendingMessages.addLast(306);
                        }
                        break;
                    case 307:
                        if(this.pageLoaded) {
                            this.detectResult = (DiagnosisReport)message.obj;
                            ApmLog.d("[WSDIAGNOSIS]", "onMessage: PING_DETECT_END_MSG");
                            this.webView.loadUrl("javascript:pingDetectEnd()");
                        } else {
                            this.pendingMessages.addLast(307);
                        }
                        break;
                    case 308:
                        if(this.pageLoaded) {
                            ApmLog.d("[WSDIAGNOSIS]", "onMessage:DOWNLOAD_PROBE_START_MSG");
                            this.webView.loadUrl("javascript:checkDownloadProbeStart()");
                        } else {
                            this.pendingMessages.addLast(308);
                        }
                        break;
                    case 309:
                        if(this.pageLoaded) {
                            ApmLog.d("[WSDIAGNOSIS]", "onMessage:DOWNLOAD_PROBE_END_MSG");
                            if(this.pingWarning) {
                                this.webView.loadUrl("javascript:checkDownloadProbeEndWithPingWarning()");
                            } else {
                                this.webView.loadUrl("javascript:checkDownloadProbeEnd()");
                            }
                        } else {
                            this.pendingMessages.addLast(309);
                        }
                        break;
                    case 310:
                        if(this.pageLoaded) {
                            this.detectResult = (DiagnosisReport)message.obj;
                            ApmLog.d("[WSDIAGNOSIS]", "onMessage: start DOWNLOAD_PROBE_FAILED_MSG");
                            WebView view = this.webView;
                            StringBuilder script = new StringBuilder();
                            script.append("javascript:checkDownloadProbeStartFailed('");
                            script.append(this.buildDetectMessage("PROBE", true));
                            script.append("')");
                            view.loadUrl(script.toString());
                        } else {
                            this.pendingMessages.addLast(310);
                        }
                        break;
                    case 311:
                        if(this.pageLoaded) {
                            this.detectResult = (DiagnosisReport)message.obj;
                            ApmLog.d("[WSDIAGNOSIS]", "onMessage: start DOWNLOAD_PROBE_WARNING_MSG");
                            WebView view = this.webView;
                            StringBuilder script = new StringBuilder();
                            script.append("javascript:checkDownloadProbeStartWarning('");
                            script.append(this.buildDetectMessage("PROBE", false));
                            script.append("')");
                            view.loadUrl(script.toString());
                        } else {
                            this.pendingMessages.addLast(311);
                        }
                        break;
                    case 312:
                        if(this.pageLoaded) {
                            this.webView.loadUrl("javascript:hideCancel()");
                            if(this.allPassed) {
                                this.webView.loadUrl("javascript:showSuccess()");
                            }
                        } else {
                            this.pendingMessages.addLast(312);
                        }
                }
            }
        } else if(!this.pendingMessages.isEmpty()) {
            // Same drain step as in dispatchMessage: replay one stage, then post 206 to reach the
            // next.
            int pending = this.pendingMessages.removeFirst().intValue();
            switch(pending) {
                case 300:
                    ApmLog.d("[WSDIAGNOSIS]", "handlerEvent: SDK_START_MSG");
                    this.webView.loadUrl("javascript:checkFirstStart()");
                    this.handler.sendEmptyMessage(206);
                    break;
                case 302:
                    this.webView.loadUrl("javascript:checkSecondStart()");
                    ApmLog.d("[WSDIAGNOSIS]", "handlerEvent: NET_DETECT_START_MSG");
                    this.handler.sendEmptyMessage(206);
                    break;
                case 303:
                    ApmLog.d("[WSDIAGNOSIS]", "handlerEvent: NET_DETECT_FAILED_MSG");
                    String netHint = this.buildDetectMessage("NET", true);
                    StringBuilder netScript = new StringBuilder();
                    netScript.append("javascript:checkSecondStartFailed('");
                    netScript.append(netHint);
                    netScript.append("')");
                    this.webView.loadUrl(netScript.toString());
                    this.handler.sendEmptyMessage(206);
                    break;
                case 304:
                    this.webView.loadUrl("javascript:checkThirdStart()");
                    ApmLog.d("[WSDIAGNOSIS]", "handlerEvent:PING_DETECT_START_MSG");
                    this.handler.sendEmptyMessage(206);
                    break;
                case 305:
                    WebView pingFailedView = this.webView;
                    StringBuilder pingFailedScript = new StringBuilder();
                    pingFailedScript.append("javascript:checkThirdStartFailed('");
                    pingFailedScript.append(this.buildDetectMessage("PING", true));
                    pingFailedScript.append("')");
                    pingFailedView.loadUrl(pingFailedScript.toString());
                    ApmLog.d("[WSDIAGNOSIS]", "handlerEvent:PING_DETECT_FAILED_MSG");
                    this.handler.sendEmptyMessage(206);
                    break;
                case 306:
                    if(!this.allPassed && !this.pingWarning) {
                        this.pingWarning = true;
                    }

                    String pingHint = this.buildDetectMessage("PING", false);
                    ApmLog.d("[WSDIAGNOSIS]", "wHint " + pingHint);
                    WebView pingWarningView = this.webView;
                    StringBuilder pingWarningScript = new StringBuilder();
                    pingWarningScript.append("javascript:checkThirdStartWarning('");
                    pingWarningScript.append(pingHint);
                    pingWarningScript.append("')");
                    pingWarningView.loadUrl(pingWarningScript.toString());
                    ApmLog.d("[WSDIAGNOSIS]", "handlerEvent:PING_DETECT_WARNING_MSG");
                    this.handler.sendEmptyMessage(206);
                    break;
                case 307:
                    this.webView.loadUrl("javascript:checkThirdEnd()");
                    this.handler.sendEmptyMessage(206);
                    break;
                case 308:
                    this.webView.loadUrl("javascript:checkDownloadProbeStart()");
                    ApmLog.d("[WSDIAGNOSIS]", "handlerEvent: DOWNLOAD_PROBE_START_MSG");
                    this.handler.sendEmptyMessage(206);
                    break;
                case 309:
                    if(this.pingWarning) {
                        this.webView.loadUrl("javascript:checkDownloadProbeEndWithPingWarning()");
                    } else {
                        this.webView.loadUrl("javascript:checkDownloadProbeEnd()");
                    }

                    ApmLog.d("[WSDIAGNOSIS]", "handlerEvent: DOWNLOAD_PROBE_END_MSG");
                    this.handler.sendEmptyMessage(206);
                    break;
                case 310:
                    WebView probeFailedView = this.webView;
                    StringBuilder probeFailedScript = new StringBuilder();
                    probeFailedScript.append("javascript:checkDownloadProbeStartFailed('");
                    probeFailedScript.append(this.buildDetectMessage("PROBE", true));
                    probeFailedScript.append("')");
                    probeFailedView.loadUrl(probeFailedScript.toString());
                    this.handler.sendEmptyMessage(206);
                    break;
                case 311:
                    WebView probeWarningView = this.webView;
                    StringBuilder probeWarningScript = new StringBuilder();
                    probeWarningScript.append("javascript:checkDownloadProbeStartWarning('");
                    probeWarningScript.append(this.buildDetectMessage("PROBE", false));
                    probeWarningScript.append("')");
                    probeWarningView.loadUrl(probeWarningScript.toString());
                    this.handler.sendEmptyMessage(206);
                    break;
                case 312:
                    this.webView.loadUrl("javascript:hideCancel()");
                    if(this.allPassed) {
                        this.webView.loadUrl("javascript:showSuccess()");
                    }

                    this.handler.sendEmptyMessage(206);
            }
        }
    }

    /**
     * Forces the run to count as not passed, so message 312 will not call showSuccess; returns the
     * value it stored.
     */
    private static boolean clearAllPassed(DiagnosisWebHelper helper) {
        helper.allPassed = false;
        return false;
    }

    /**
     * Copies the text with an empty clip label, then shows a toast whose duration 0 is
     * Toast.LENGTH_SHORT.
     */
    private void copyToClipboard(String text) {
        ClipboardManager clipboard = (ClipboardManager)this.context.getSystemService("clipboard");
        ClipData clip = ClipData.newPlainText("", text);
        clipboard.setPrimaryClip(clip);

        Toast.makeText(this.context, "复制成功", 0).show();
    }

    /**
     * initWebView must run last: it needs webView set, registers this object with page script, and
     * creates the handler the listener posts to.
     */
    public DiagnosisWebHelper(Context context, WebView webView) {
        this.webView = webView;
        this.context = context;
        this.reportBuilder = new DiagnosisReportHtml(context);
        this.initWebView();
    }

    private static DiagnosisReport getDetectResult(DiagnosisWebHelper helper) {
        return helper.detectResult;
    }

    private DetectListener getListener() {
        return this.listener;
    }

    private static DiagnosisReportHtml getReportBuilder(DiagnosisWebHelper helper) {
        return helper.reportBuilder;
    }

    /**
     * Only cancels the shared detector; it starts nothing.
     */
    private void startDetection() {
        this.detector.cancel();
    }

    private static WebView getWebView(DiagnosisWebHelper helper) {
        return helper.webView;
    }

    /**
     * API 24 and above get OClosure3, older levels OClosure4; initWebView makes the same choice
     * inline.
     */
    private WebViewClient createWebViewClient() {
        return Build.VERSION.SDK_INT >= 24 ? new OClosure3(this) : new OClosure4(this);
    }

    /**
     * Replays one queued stage and posts 206, like the drain branch of dispatchMessage; on an
     * empty queue it does nothing.
     */
    private void processPendingMessage() {
        if(!this.pendingMessages.isEmpty()) {
            int pending = this.pendingMessages.removeFirst().intValue();
            switch(pending) {
                case 300:
                    ApmLog.d("[WSDIAGNOSIS]", "handlerEvent: SDK_START_MSG");
                    this.webView.loadUrl("javascript:checkFirstStart()");
                    this.handler.sendEmptyMessage(206);
                    break;
                case 302:
                    this.webView.loadUrl("javascript:checkSecondStart()");
                    ApmLog.d("[WSDIAGNOSIS]", "handlerEvent: NET_DETECT_START_MSG");
                    this.handler.sendEmptyMessage(206);
                    break;
                case 303:
                    ApmLog.d("[WSDIAGNOSIS]", "handlerEvent: NET_DETECT_FAILED_MSG");
                    String netHint = this.buildDetectMessage("NET", true);
                    StringBuilder netScript = new StringBuilder();
                    netScript.append("javascript:checkSecondStartFailed('");
                    netScript.append(netHint);
                    netScript.append("')");
                    this.webView.loadUrl(netScript.toString());
                    this.handler.sendEmptyMessage(206);
                    break;
                case 304:
                    this.webView.loadUrl("javascript:checkThirdStart()");
                    ApmLog.d("[WSDIAGNOSIS]", "handlerEvent:PING_DETECT_START_MSG");
                    this.handler.sendEmptyMessage(206);
                    break;
                case 305:
                    WebView pingFailedView = this.webView;
                    StringBuilder pingFailedScript = new StringBuilder();
                    pingFailedScript.append("javascript:checkThirdStartFailed('");
                    pingFailedScript.append(this.buildDetectMessage("PING", true));
                    pingFailedScript.append("')");
                    pingFailedView.loadUrl(pingFailedScript.toString());
                    ApmLog.d("[WSDIAGNOSIS]", "handlerEvent:PING_DETECT_FAILED_MSG");
                    this.handler.sendEmptyMessage(206);
                    break;
                // allPassed is cleared by the listener before 306 is sent, so the flag is normally
                // set here.
                case 306:
                    String pingHint;
                    if(!this.allPassed && !this.pingWarning) {
                        this.pingWarning = true;
                    }

                    pingHint = this.buildDetectMessage("PING", false);
                    ApmLog.d("[WSDIAGNOSIS]", "wHint " + pingHint);
                    WebView pingWarningView = this.webView;
                    StringBuilder pingWarningScript = new StringBuilder();
                    pingWarningScript.append("javascript:checkThirdStartWarning('");
                    pingWarningScript.append(pingHint);
                    pingWarningScript.append("')");
                    pingWarningView.loadUrl(pingWarningScript.toString());
                    ApmLog.d("[WSDIAGNOSIS]", "handlerEvent:PING_DETECT_WARNING_MSG");
                    this.handler.sendEmptyMessage(206);
                    break;
                case 307:
                    this.webView.loadUrl("javascript:checkThirdEnd()");
                    this.handler.sendEmptyMessage(206);
                    break;
                case 308:
                    this.webView.loadUrl("javascript:checkDownloadProbeStart()");
                    ApmLog.d("[WSDIAGNOSIS]", "handlerEvent: DOWNLOAD_PROBE_START_MSG");
                    this.handler.sendEmptyMessage(206);
                    break;
                case 309:
                    if(this.pingWarning) {
                        this.webView.loadUrl("javascript:checkDownloadProbeEndWithPingWarning()");
                    } else {
                        this.webView.loadUrl("javascript:checkDownloadProbeEnd()");
                    }

                    ApmLog.d("[WSDIAGNOSIS]", "handlerEvent: DOWNLOAD_PROBE_END_MSG");
                    this.handler.sendEmptyMessage(206);
                    break;
                case 310:
                    WebView probeFailedView = this.webView;
                    StringBuilder probeFailedScript = new StringBuilder();
                    probeFailedScript.append("javascript:checkDownloadProbeStartFailed('");
                    probeFailedScript.append(this.buildDetectMessage("PROBE", true));
                    probeFailedScript.append("')");
                    probeFailedView.loadUrl(probeFailedScript.toString());
                    this.handler.sendEmptyMessage(206);
                    break;
                case 311:
                    WebView probeWarningView = this.webView;
                    StringBuilder probeWarningScript = new StringBuilder();
                    probeWarningScript.append("javascript:checkDownloadProbeStartWarning('");
                    probeWarningScript.append(this.buildDetectMessage("PROBE", false));
                    probeWarningScript.append("')");
                    probeWarningView.loadUrl(probeWarningScript.toString());
                    this.handler.sendEmptyMessage(206);
                    break;
                case 312:
                    this.webView.loadUrl("javascript:hideCancel()");
                    if(this.allPassed) {
                        this.webView.loadUrl("javascript:showSuccess()");
                    }

                    this.handler.sendEmptyMessage(206);
            }
        }

    }

    /**
     * Once this returns, stage messages reach the page at once instead of queuing; stages already
     * queued still need 206 ticks to drain.
     */
    private static boolean markPageLoaded(DiagnosisWebHelper helper) {
        helper.pageLoaded = true;
        return true;
    }

    /**
     * Does nothing, not even storing the report, while handler is null. Otherwise detectResult is
     * overwritten before sending, so every later hint uses this report until the next result
     * replaces it.
     */
    private void sendDetectMessage(int what, DiagnosisReport report) {
        if(this.handler != null) {
            this.detectResult = report;
            Message message = this.handler.obtainMessage();
            message.what = what;
            message.obj = report;
            this.handler.sendMessage(message);
        }

    }

    /**
     * Settings are applied before any page load: JavaScript and DOM storage for the scripts this
     * class runs, and cache mode 1 (LOAD_CACHE_ELSE_NETWORK) to use cached resources when present.
     */
    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface", "AddJavascriptInterface"})
    private void initWebView() {
        WebSettings settings = this.webView.getSettings();
        settings.setAppCacheEnabled(true);
        settings.setCacheMode(1);

        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        WebView view = this.webView;
        WsWebViewClient client;
        if(Build.VERSION.SDK_INT >= 24) {
            client = new OClosure3(this);
        } else {
            client = new OClosure4(this);
        }
        // view is typed WebView, so this test is false for any non-null view, and the client is
        // set through WsWebViewInstrumentation.
        if(!(view instanceof WebView)) {
            view.setWebViewClient(client);
        } else {
            WsWebViewInstrumentation.setWebViewClient(view, client);
        }
        // Exposes this object to page script as webViewHelper; script can call only the methods
        // marked @JavascriptInterface.
        this.webView.addJavascriptInterface(this, "webViewHelper");
        // Created last on the main looper; from here on, listener callbacks and the JavaScript
        // methods can post to it.
        this.handler = new DiagnosisHandler(Looper.getMainLooper(), this);
    }

    /**
     * Called from page script on a WebView thread, not the main thread. It cancels the shared
     * detector, finishes the context, which must be an Activity or the cast throws, and then drops
     * the listener.
     */
    @JavascriptInterface
    public final void cancel() {
        ApmLog.d("[WSDIAGNOSIS]", "cancel: js call cancel");
        DiagnosisManager2.InstanceHolder.get().cancel();
        if(this.context != null) {
            ((Activity)this.context).finish();
            this.listener = null;
        }
    }

    /**
     * Opens the system settings screen from page script; nothing happens if context is null.
     */
    @JavascriptInterface
    public final void openSetting() {
        if(this.context != null) {
            Intent intent = new Intent("android.settings.SETTINGS");
            this.context.startActivity(intent);
        }
    }

    /**
     * Resets the run flags and removes every message and callback from the handler, so stale
     * stages from the old run are dropped before startManualDiagnosis starts the new one. With
     * pageLoaded false, new stage messages queue until the page is marked loaded again.
     */
    @JavascriptInterface
    public final void reDetect() {
        this.pageLoaded = false;
        this.allPassed = true;
        this.pingWarning = false;
        if(this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
        }

        this.detector.startManualDiagnosis(this.listener);
    }

    /**
     * Page script calls this off the main thread, so the WebView work is posted to the main-looper
     * handler. The detail page is built from the latest detectResult and loaded with the asset
     * base URL.
     */
    @JavascriptInterface
    public final void reportToShowInHtml() {
        if(this.handler != null) {
            this.handler.post(new Runnable() {
                @Override
                public final void run() {
                    DiagnosisReportHtml builder = DiagnosisWebHelper.this.reportBuilder;
                    DiagnosisReport report = DiagnosisWebHelper.this.detectResult;
                    builder.result = report;
                    String html = builder.getReportHtml();
                    DiagnosisWebHelper.this.webView.loadDataWithBaseURL("file:///android_asset/report_detail.html", html, "text/html", "UTF-8", null);
                }
            });
        }

    }

    /**
     * Copies the latest report as JSON, Base64-encoded with flag 2 (NO_WRAP, a single line). If
     * UTF-8 encoding throws, the plain JSON is copied instead. An empty JSON string or a
     * JSONException shows the failure toast instead.
     */
    @JavascriptInterface
    public final void showCopyResult() {
        try {
            String result = this.detectResult.toJson().toString();
            if(!TextUtils.isEmpty(result)) {
                try {
                    result = Base64.encodeToString(result.getBytes("UTF-8"), 2);
                } catch (UnsupportedEncodingException ignored) {
                }

                ClipboardManager clipboard = (ClipboardManager)this.context.getSystemService("clipboard");
                ClipData clip = ClipData.newPlainText("", result);
                clipboard.setPrimaryClip(clip);

                Toast.makeText(this.context, "复制成功", Toast.LENGTH_SHORT).show();
                return;
            }

            Toast.makeText(this.context, "复制失败", Toast.LENGTH_SHORT).show();
        } catch (JSONException e) {
            Toast.makeText(this.context, "复制失败", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }

    }

    /**
     * Builds the hint that is placed inside a single-quoted JavaScript string, so the returned
     * text must not contain a single quote. NET and PING map one code to a fixed sentence, and any
     * other type counts URL codes; the failed flag matters only for that count. No report, or a
     * code without a text, gives an empty string.
     */
    final String buildDetectMessage(String type, boolean failed) {
        if(this.detectResult == null) {
            return "";
        } else {
            ApmLog.d("[WSDIAGNOSIS]", "getDetectMsg: " + this.detectResult.buildStatuses().size());
            StringBuilder unstableText;
            StringBuilder failedText;
            if("NET".equals(type)) {
                // Only 2001 and 2002 have texts; other setting codes fall through to the final
                // empty return.
                switch(this.detectResult.settingCode) {
                    case 2001:
                        return "手机开启”飞行模式“，点击设置网络关闭”飞行模式“。";
                    case 2002:
                        return "未开启WIFI或移动网络，点击”设置网络“开启网络。";
                }
            } else {
                if("PING".equals(type)) {
                    // 3001 is the failure text sent with message 305; 3003 and 3004 share one
                    // text, and codes without a case return empty.
                    switch(this.detectResult.pingCode) {
                        case 3001:
                            return "当前网络不可用，点击“设置网络”切换网络重试。";
                        case 3002:
                            return "当前网络不稳定，存在丢包。";
                        case 3003:
                        case 3004:
                            return "当前网络质量差，时延大。";
                    }

                    return "";
                }

                // Counts every URL code above 4000, including those above 4005 that onProbeResult
                // sends as 311 rather than 310. Example: {a=4000, b=4002, c=4100} counts 2, and
                // because b makes the stage 310, failed is true and the text is the span holding 2
                // followed by the failure sentence.
                int abnormalCount = 0;
                for (Map.Entry<String, Integer> entry : this.detectResult.urlCodes.entrySet()) {
                    if(entry.getValue().intValue() > 4000) {
                        ++abnormalCount;
                    }
                }

                if(abnormalCount > 0) {
                    if(failed) {
                        failedText = new StringBuilder();
                        // Locale.US keeps the count in ASCII digits whatever the device locale;
                        // the span uses double quotes, so it fits inside the single-quoted script
                        // argument.
                        failedText.append(String.format(Locale.US, "<span class=\"warning\">%d</span>", Integer.valueOf(abnormalCount)));
                        failedText.append("个站点探测异常，请查看报告详情");
                        return failedText.toString();
                    } else {
                        unstableText = new StringBuilder();
                        unstableText.append(String.format(Locale.US, "<span class=\"warning\">%d</span>", Integer.valueOf(abnormalCount)));
                        unstableText.append("个站点访问不稳定，已尝试为您修复");
                        return unstableText.toString();
                    }
                }

                ApmLog.d("[WSDIAGNOSIS]", "getDetectMsg: end");
            }

            // Reached when no URL code is above 4000, or when a NET code has no text of its own.
            return "";
        }
    }
}
