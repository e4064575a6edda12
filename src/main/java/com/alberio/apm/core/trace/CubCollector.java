/*
 * Collects page-view and user-action records and passes them to registered Cubable listeners
 * through a small thread pool. Pages arrive through recordPage from fragment records, and actions
 * arrive through recordAction or recordActionDetailed. Each record is appended to a cache that
 * keeps the newest 20, and every listener receives its own clone. A listener registered later is
 * first replayed the cached actions and then the cached pages. start must be called with a context
 * so activity lifecycle callbacks are hooked, and action delivery waits until setTimeBase has
 * supplied a time base of 0 or more.
 */
package com.alberio.apm.core.trace;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.alberio.apm.core.ActionData;
import com.alberio.apm.core.Cubable;
import com.alberio.apm.core.PageData;
import com.alberio.apm.core.WsCub;
import com.alberio.apm.core.util.ParcelableUtils;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class CubCollector {

    /**
     * Lazily created shared instance; it is volatile so the unlocked first read in getInstance
     * sees a fully built object.
     */
    private static volatile CubCollector instance;

    private static final int MAX_CACHE_SIZE = 20;//缓存的页面与操作的最大数目。
    /**
     * -1 means unset; the worker in recordActionDetailed polls until it reads a value of 0 or more
     * and copies it into the action's actionConsuming.
     */
    private static volatile long timeBase = -1;

    private boolean started = false;
    public final List<PageData> pages = Collections.synchronizedList(new ArrayList<PageData>());
    public final List<ActionData> actions = Collections.synchronizedList(new ArrayList<ActionData>());
    private String pageName = "";
    private String pendingId = "";
    public String actionId = "";
    private ActivityLifecycleTracker activityCallback;

    /**
     * Written on the executor by recordMotionEvent and read by getMotionEvent; both guard it with
     * motionLock, together with lastMotionTime.
     */
    MotionEvent lastMotionEvent;
    long lastMotionTime;
    final Object motionLock = new Object();

    /**
     * Every iteration, add and remove is done inside synchronized (cubables), because iterating a
     * synchronizedList requires the caller to hold its lock.
     */
    public final List<Cubable> cubables = Collections.synchronizedList(new ArrayList<Cubable>());

    /**
     * Two core threads, a maximum of five, and a 60 ms keep-alive. Because the LinkedBlockingQueue
     * is unbounded, the pool never grows past its two core threads and extra tasks wait in the
     * queue, so two tasks can run at the same time.
     */
    public final ThreadPoolExecutor executor = new ThreadPoolExecutor(2, 5, 60,
            TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(), new NamedThreadFactory(
            "WsCub"));

    /**
     * Set once when the singleton is created; elapsed times are measured from it, in seconds for
     * actions and in milliseconds for pages.
     */
    public volatile long startTime = 0;
    long lastEventTime = 0;
    final Object actionLock = new Object();

    public static CubCollector getInstance() {
        if (instance == null) {
            synchronized (WsCub.class) {
                if (instance == null) {
                    instance = new CubCollector();
                    if (instance.startTime <= 0) {
                        instance.startTime = System.currentTimeMillis();
                    }
                }
            }
        }
        return instance;
    }

    public static void setTimeBase(long time) {
        timeBase = time;
    }

    /**
     * Stores a ParcelableUtils.deepCopy of the event on a worker thread, together with the time of
     * the copy; getMotionEvent treats it as fresh for 120 ms.
     */
    private void recordMotionEvent(final MotionEvent event) {
        if (event == null) {
            return;
        }
        TraceLog.debug("setMotionEvent ");
        executor.execute(new Runnable() {
            final MotionEvent en = event;

            @Override
            public void run() {
                synchronized (motionLock) {
                    lastMotionEvent = (MotionEvent) ParcelableUtils.deepCopy(en);
                    lastMotionTime = System.currentTimeMillis();
                }
            }
        });
    }


    /**
     * Delivers a clone to each non-null listener on a worker thread; if cloning fails, the error
     * is printed and that listener is skipped.
     */
    private void dispatchAction(final ActionData action) {
        if (action == null) {
            return;
        }
        // 异步通知各 Cubable
        executor.execute(new Runnable() {
            final ActionData a = action;

            @Override
            public void run() {
                synchronized (cubables) {
                    TraceLog.verbose("new action " + a.toString());
                    for (Cubable cubable : cubables) {
                        try {
                            if (cubable != null) {
                                cubable.onAction(a.clone());
                            }
                        } catch (CloneNotSupportedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * Ignores null and any listener already present by equals. A new listener synchronously
     * receives a clone of every cached action and then every cached page, oldest first, while the
     * cubables lock is held, so no live dispatch reaches it before the replay ends.
     */
    public void registerCubable(final Cubable cubable) {
        if (cubable == null) {
            return;
        }
        synchronized (cubables) {
            if (!cubables.contains(cubable)) {
                cubables.add(cubable);

                synchronized (actions) {
                    for (ActionData action : actions) {
                        try {
                            cubable.onAction(action.clone());
                        } catch (CloneNotSupportedException e) {
                            e.printStackTrace();
                        }
                    }
                }

                synchronized (pages) {
                    for (PageData p : pages) {
                        try {
                            cubable.onPageChange(p.clone());
                        } catch (CloneNotSupportedException e) {
                            e.printStackTrace();
                        }
                    }
                }

            }
        }
    }

    public void unregisterCubable(final Cubable e) {
        if (e == null) {
            return;
        }
        synchronized (cubables) {
            cubables.remove(e);
        }
    }

    /**
     * Resets activity state, then submits and clears every tracked fragment page. The listener
     * list is cleared later on the executor, after a 3 ms pause and under actionLock, so the clear
     * cannot run while recordActionDetailed is delivering.
     */
    public void initHooks() {
        ModuleBootstrap.reset();
        ActivityStateHolder.reset();
        FragmentTracker.clearFragments();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(3);
                    synchronized (actionLock) {
                        cubables.clear();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Hit-tests the last fresh motion event against the current activity's decor view and returns
     * the first view found. Because ViewHitTester lists parents before children, this is the
     * outermost match; the result is null when there is no fresh event or no current activity.
     */
    private View findViewFromEvent() {
        TraceLog.debug("tryGetViewFromPerEvent");
        MotionEvent event = getMotionEvent();
        Activity activity = ActivityStateHolder.getCurrentActivity();
        if (event == null || activity == null) {
            return null;
        }
        ArrayList<View> views = ViewHitTester.collectClickableViews((ViewGroup) activity.getWindow().getDecorView(), event);
        for (View v : views) {
            if (v != null) {
                TraceLog.debug("tryGetViewFromPerEvent Success." + v.toString());
                return v;
            }
        }
        return null;
    }

    private String getLastActionId() {
        return actionId;
    }

    /**
     * Only the first call registers the lifecycle tracker; the application context is cast, so it
     * must be an Application.
     */
    public final void start(Context context) {
        if (started) {
            return;
        }
        started = true;
        activityCallback = new ActivityLifecycleTracker();
        ((Application) context.getApplicationContext())
                .registerActivityLifecycleCallbacks(activityCallback);
        TraceLog.info("WsCub", "cub start success.");
    }


    // 缓存页面数据并异步通知各 Cubable
    final void recordPage(final PageData mukPage) {
        if (mukPage == null) {
            return;
        }
        // The oldest entry is trimmed after the add: with 20 cached, the 21st add makes the size
        // 21 and removes index 0.
        synchronized (pages) {
            pages.add(mukPage);
            if (pages.size() > MAX_CACHE_SIZE) {
                pages.remove(0);
            }
        }

        // Queues one task per listener, each with its own clone; the loop holds the cubables lock
        // so the list cannot change while tasks are being queued.
        synchronized (cubables) {
            TraceLog.verbose("new page " + mukPage.toString());
            //异步分发，recordPage方法可快速返回
            for (final Cubable listener : cubables) {
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (listener != null) {
                                listener.onPageChange(mukPage.clone());
                            }
                        } catch (CloneNotSupportedException e) {
                            e.printStackTrace();
                        }
                    }
                }); // end dispatch
            }
        }
    }

    /**
     * Shorthand that passes an empty sub-target type and action id 0.
     */
    public final boolean recordAction(Object targetObject, Object subTargetName,
                                      String actionType) {
        return recordActionDetailed(targetObject, subTargetName, "", actionType, 0);
    }

    /**
     * Always returns true at once; the action is built and delivered later on a worker thread.
     * Elapsed time is whole seconds since startTime, taken now on the caller's thread: a collector
     * started at 10,000 ms and called at 72,500 ms gives 62.
     */
    public final boolean recordActionDetailed(Object targetObject, Object subTargetName,
                                              String subTargetType, String actionType, Object actionId) {
        final long elapsedTime = (System.currentTimeMillis() - startTime) / 1000;
        executor.execute(new Runnable() {
            final Object tObject = targetObject;
            final Object stObject = subTargetName;
            final String task = subTargetType;
            final String atype = actionType;
            final Object aid = actionId;
            final int etime = (int) elapsedTime;  // 表示启动以来的秒数

            @Override
            public void run() {
                final ActionData action = new ActionData(tObject, stObject, task, atype, etime, aid);
                synchronized (actionLock) {
                    // The latest id is stored even when the action is then dropped for having an
                    // empty type.
                    CubCollector.this.actionId = action.actionId;
                    if (TextUtils.isEmpty(action.type)) {
                        return;
                    }
                    // 等待 timeBase 被设置
                    long v = 0;
                    // Polls every 3 ms while holding actionLock, so other action tasks and the
                    // clear queued by initHooks wait until setTimeBase has run.
                    do {
                        try {
                            Thread.sleep(3);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        v = timeBase;
                    } while (v < 0);
                    action.actionConsuming = v;
                    synchronized (actions) {
                        actions.add(action);
                        if (actions.size() > MAX_CACHE_SIZE) {
                            actions.remove(0);
                        }
                    }
                    // Delivery runs synchronously on this worker, one clone per non-null listener,
                    // still inside actionLock.
                    synchronized (cubables) {
                        TraceLog.verbose("new action " + action.toString());
                        for (Cubable cubable : cubables) {
                            try {
                                if (cubable != null) {
                                    cubable.onAction(action.clone());
                                }
                            } catch (CloneNotSupportedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        });

        return true;
    }


    public final boolean isNotStarted() {
        return !started;
    }

    /**
     * Returns a copy of the stored event only if it was recorded less than 120 ms ago: for an
     * event stored at 1,000 ms, a call at 1,100 ms gets a copy and a call at 1,130 ms gets null.
     * Before any event is stored, lastMotionTime is 0, so the result is null.
     */
    public final MotionEvent getMotionEvent() {
        synchronized (motionLock) {
            if (System.currentTimeMillis() - lastMotionTime < 120) {
                return (MotionEvent) ParcelableUtils.deepCopy(lastMotionEvent);
            } else {
                return null;
            }
        }
    }

}
