/*
 * Queues parsed in-app ads per style type and shows them one at a time. receive parses the push
 * payload and drops it when the same style is still busy, unless that work has timed out.
 * Otherwise it stores the list as the style's queue and starts the first ad. Each shown ad is an
 * InAppAdTask whose status messages come back to AdMessageHandler on a dedicated looper thread:
 * status 0 starts the next queued ad, and status 3 reports any ads left and clears the style. A
 * style counts as busy while either map has an entry for it or InAppDisplayManager reports it not
 * idle.
 */
package cn.jpush.android.inappqueue;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import cn.jpush.android.crypto.AdDetailInfo;
import cn.jpush.android.config.ConfigStore;
import cn.jpush.android.inapp.InAppDisplayManager;
import cn.jpush.android.inappdisplay.InAppAdTask;
import cn.jpush.android.logger.JLogger;
import cn.jpush.android.monitor.MonitorUtils;
import cn.jpush.android.report.EventReporter;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

@ModuleAnnotation("")
public class InAppAdManager {
    /**
     * Per style, the ads not yet shown, in receive order; startAdTask removes the entry once the
     * list runs empty, so a present key means ads are still waiting.
     */
    private ConcurrentHashMap<Integer, List<AdDetailInfo>> queues;
    /**
     * Per style, a map from messageId to the task on screen; startAdTask replaces it with a
     * one-entry map each time, so it holds at most one task.
     */
    private ConcurrentHashMap<Integer, HashMap<String, InAppAdTask>> adTasks;
    private static volatile InAppAdManager instance = null;
    private AdMessageHandler handler;
    private InAppAdManager() {

        try {
            adTasks = new ConcurrentHashMap<>();
            queues = new ConcurrentHashMap<>();
            // createLooper starts a dedicated HandlerThread; if that fails, messages are handled
            // on the main looper instead.
            handler = new AdMessageHandler(createLooper());//在子线程处理消息
        }catch (Throwable e) {
            JLogger.w("JInAppAdConnect", "create handler failed,error: " + e.getMessage());
            handler = new AdMessageHandler(Looper.getMainLooper());
        }

    }
    @ModuleAnnotation("")
    /**
     * 处理广告展示后续消息的类
     */
    private static class AdMessageHandler extends Handler {

        AdMessageHandler(Looper looper) {super(looper);}

        /**
         * Runs on the handler's looper thread; msg.what carries the status code and arg1 the
         * style, as set by InAppAdTask.notifyStatus.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int style = msg.arg1;
            Context runningContext;
            AdDetailInfo ad;
            ad = (AdDetailInfo)msg.obj;

            try{
                runningContext = ConfigStore.getAppContext();
                JLogger.d("JInAppAdConnect", "handle ad message, ad style: " + style + ", eventType: " + msg.what);
                // Without a context or ad the style is cleared, so it stops counting as busy and
                // the next receive for it can proceed.
                if(runningContext == null || ad == null ){
                    JLogger.w("JInAppAdConnect", "handleMessage param is null, context: " + runningContext);
                    InAppAdManager.getInstance().clearStyle(style);
                    return;
                }
                switch (msg.what) {
                    case 0:
                        // Status 0: drop the finished task and show the next queued ad, or clear
                        // the style when none remain.
                        InAppAdManager.getInstance().removeAdTask(style);
                        InAppAdManager.getInstance().startAdTask(runningContext, style);
                        break;
                    case 3:
                        // Status 3: the ads still queued are reported together as 1444 and never
                        // shown; when none are left, 1478 is reported for this ad. Either way the
                        // style is cleared.
                        List<AdDetailInfo> ads = InAppAdManager.getInstance().getQueue(style);
                        if (ads != null && ads.size() > 0) {
                            JLogger.d("JInAppAdConnect", "ad exposure success, package report left not dealt ideas, count: " + ads.size());
                            MonitorUtils.reportAll(runningContext, ads, 1444, 0);
                        } else {
                            EventReporter.report(runningContext, ad.messageId, 1478, 0);
                            JLogger.d("JInAppAdConnect", "ad exposure success of the queue last one idea");
                        }

                        InAppAdManager.getInstance().clearStyle(style);
                        break;
                }
            }catch (Throwable e) {
                // A failure also clears the style so it cannot stay busy forever.
                InAppAdManager.getInstance().clearStyle(style);
                JLogger.w("JInAppAdConnect", "message handle failed, " + e.getMessage());
            }

        }
    }




    public static InAppAdManager getInstance() {


        if(instance == null) {
            synchronized (InAppAdManager.class) {
                if (instance == null) {
                    instance = new InAppAdManager();
                }
            }
        }
        return instance;
    }
    /**
     * Pops the head of the style's queue and displays it. Example: a queue of three ads keeps two
     * after the first call. When the last ad is popped, the list is empty and clearStyle removes
     * both map entries before the new task is registered. adTasks therefore still records the ad
     * on screen while queues no longer has the style. Synchronized with receive, removeAdTask and
     * clearStyle so queue and task updates do not interleave.
     */
    private synchronized void startAdTask(Context context, int style){
        List<AdDetailInfo> ads =  getQueue(style);

        if(ads == null || ads.size() == 0) {
            JLogger.d("JInAppAdConnect", "[startADTask]no ad left, styleType: " + style);
            clearStyle(style);
            return;
        }

        AdDetailInfo ad = ads.get(0);
        ads.remove(0);
        if(ads.size() <= 0) {
            JLogger.d("JInAppAdConnect", "startADTask ad queue dealt completed, remove it");
            clearStyle(style);
        }

        HashMap<String, InAppAdTask> runningAds = new HashMap<>();
        InAppAdTask task = new InAppAdTask(context, ad, handler);
        runningAds.put(ad.messageId, task);
        // Keyed by the popped ad's own styleType, not by the style argument.
        adTasks.put(ad.styleType, runningAds);
        task.display();

    }

    /**
     * The list is copied, so later changes by the caller do not touch the queue, and it is keyed
     * by the first ad's style; the caller must pass a non-empty list.
     */
    private void enqueue(Context context, List<AdDetailInfo> adDetails) {

        int style = adDetails.get(0).styleType;
        List<AdDetailInfo> ads = new ArrayList<>(adDetails);
        queues.put(style, ads);
        startAdTask(context, style);
    }

    /**
     * True when a task is registered, ads are queued, or InAppDisplayManager reports the style not
     * idle; any one of these is enough.
     */
    private boolean isStyleBusy(int styleType) {
        boolean isStyleTaskRunning = adTasks.containsKey(styleType);
        boolean isAdQueueRunning = queues.containsKey(styleType);
        boolean isAdLeftDisplay = !InAppDisplayManager.getInstance().isStyleIdle(styleType);

        JLogger.d("JInAppAdConnect", "checkSameStyleQueueRunning, hasStyleTask: " + isStyleTaskRunning
                + ", hasStyleQueue: " +  isAdQueueRunning + ", hasAdDisplayed: " + isAdLeftDisplay);


        return isStyleTaskRunning || isAdQueueRunning || isAdLeftDisplay;
    }

    /**
     * getLooper blocks until the new thread has prepared its looper; the run override swallows any
     * throwable escaping the loop, which ends the thread quietly.
     */
    private static Looper createLooper() {
        HandlerThread handlerThread = new HandlerThread("") {
            @Override
            public void run() {
                try {
                    super.run();
                } catch (Throwable throwable) {

                }
            }
        };
        handlerThread.start();
        return handlerThread.getLooper();
    }

    /**
     * Takes the ad currently shown, or without one the head of the queue. It checks whether more
     * time has passed since that ad's receiveTime than showDuration plus delayDuration plus 10 s,
     * with both durations converted from seconds to ms. Example: showDuration 5 and delayDuration
     * 2.5 give 5000 + 2500 + 10000 = 17500 ms. Fixed-style ads never time out, and with neither a
     * task nor a queued ad the result is false.
     */
    private boolean isQueueTimeout(int styleType) {
        AdDetailInfo adDetailInfo;
        HashMap<String, InAppAdTask> dealtAds = adTasks.get(styleType);
        List<AdDetailInfo> styleQueue = getQueue(styleType);
        if(dealtAds == null) {
            if(styleQueue == null || styleQueue.size() == 0) {
                JLogger.d("JInAppAdConnect", "isQueueTimeout - dealt queue is null");
                return false;
            }else{
                adDetailInfo = styleQueue.get(0);
            }
        }else{
            adDetailInfo = dealtAds.values().iterator().next().getEntity();
        }
        if (adDetailInfo.fixedStyle) {
            JLogger.d("JInAppAdConnect", "isQueueTimeout - fixed style no timeout, style: " + styleType);
            return false;
        }
        long maxTimeout = adDetailInfo.showDuration * 1000 + (long)(adDetailInfo.delayDuration * 1000) + 10 * 1000;
        long dealtQueueCostTime = System.currentTimeMillis() - adDetailInfo.receiveTime;
        JLogger.d("JInAppAdConnect", "isQueueTimeout - dealtQueueCostTime: " + dealtQueueCostTime + ", maxTimeoutTime: " + maxTimeout);
        return dealtQueueCostTime > maxTimeout;
    }

    /**
     * 移除曾经处理的数据
     */
    private synchronized void removeAdTask(int styleType) {
        adTasks.remove(styleType);
    }

    /**
     * 清楚广告数据
     */
    private synchronized void clearStyle(int styleType) {
        queues.remove(styleType);
        adTasks.remove(styleType);
    }

    private List<AdDetailInfo> getQueue(int styleType) {
        return queues.get(styleType);
    }

    /**
     * Every parsed ad is first reported as 1474. If the style is busy and not timed out, the whole
     * new list is reported as 1445 and dropped. If it has timed out, the ads still queued are
     * reported as 1477 and the style is cleared before the new list takes over. When a style is
     * busy only because InAppDisplayManager reports it not idle, there is no task or queue, so
     * isQueueTimeout returns false and the new list is dropped.
     */
    public synchronized void receive(Context context, String pushData) {

        try {
            JLogger.i("JInAppAdConnect", "load inapp message success start to parse");
            List<AdDetailInfo> ads = AdDetailInfo.parse(pushData);

            if (ads == null || ads.size() == 0) {
                JLogger.w("JInAppAdConnect", "[receive] parse inapp data failed");
                return;
            }
            MonitorUtils.reportAll(context, ads, 1474, 0);

            int style = ads.get(0).styleType;
            if (isStyleBusy(style)) {

                boolean isQueueTimeout = isQueueTimeout(style);
                if (!isQueueTimeout) {
                    JLogger.w("JInAppAdConnect", "new receive is same as dealing queue, drop the new, style: " + style + ", queueSize: " + ads.size());
                    MonitorUtils.reportAll(context, ads, 1445, 0);
                    return;
                } else {
                    JLogger.e("JInAppAdConnect", "receive inapp queue dealt timeout, use new queue");
                    List<AdDetailInfo> notDealtQueue = getQueue(style);
                    MonitorUtils.reportAll(context, notDealtQueue, 1477, 0);
                    clearStyle(style);
                }
            }

            enqueue(context, ads);
        } catch (Throwable e) {
            JLogger.e("JInAppAdConnect", "[receive] failed, error: " + e.getMessage());
        }
    }
}
