package com.alberio.apm.core.anr;

import android.os.Debug;
import android.os.Handler;
import android.os.Looper;

import com.alberio.apm.core.ApmLog;
import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * A watchdog thread which detects ANRs (Application Not Responding) in an Android app
 */
@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class AnrWatchdog extends Thread {
    private static final int DEFAULT_TIMEOUT_MS = 5_000;

    @ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
    public interface AnrHandler {
        void onAnr(AnrReport report);
    }

    @ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
    public interface DelayStrategy {
        long adjustDelay(long blockedMs);
    }

    @ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
    public interface InterruptListener {
        void onInterrupted(InterruptedException exception);
    }

    private static final AnrHandler NO_OP_HANDLER = new AnrHandler() {
        @Override
        public void onAnr(AnrReport report) {
            throw report;
        }
    };

    AnrHandler anrHandler = NO_OP_HANDLER;

    private static final DelayStrategy NO_DELAY_STRATEGY = new DelayStrategy() {
        @Override
        public long adjustDelay(long blockedMs) {
            return 0;
        } // No delay
    };

    private DelayStrategy delayStrategy = NO_DELAY_STRATEGY;

    private static final InterruptListener NO_INTERRUPT_LISTENER = new InterruptListener() {
        @Override
        public void onInterrupted(InterruptedException e) {
            ApmLog.w("AnrWatch", "ANR Watch Interrupted: " + e.getMessage());
        }
    };

    private InterruptListener interruptListener = NO_INTERRUPT_LISTENER;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final int timeoutMillis;

    String processName = "";

    private boolean withStack = false;

    /**
     * Whether to ignore attached debugger when considering ANRs
     */
    public boolean ignoreDebugger = false;

    /**
     * If != 0, a tick is pending on the main thread; the watchdog thread adds each sleep interval to it and the
     * main thread resets it to 0 when the tick runs.
     */
    volatile long blockedMillis = 0;

    /**
     * Whether current blocked time has triggered an ANR alert
     */
    private volatile boolean reported = false;

    private final Runnable tickTask = new Runnable() {
        @Override
        public void run() {
            // Main thread is responsive: reset the pending tick
            blockedMillis = 0;
            reported = false;
        }
    };

    /**
     * Create a new instance that waits with 5s interval
     */
    public AnrWatchdog() {
        this((byte) 0);
    }

    /**
     * Create a new instance with the default 5s interval; the argument is not used
     */
    AnrWatchdog(byte unused) {
        this.timeoutMillis = DEFAULT_TIMEOUT_MS;
    }

    private int getTimeoutMillis() {
        return timeoutMillis;
    }

    private AnrWatchdog setAnrHandler(AnrHandler handler) {
        anrHandler = handler;

        return this;
    }

    private AnrWatchdog setInterruptListener(InterruptListener listener) {
        interruptListener = listener == null ? NO_INTERRUPT_LISTENER : listener;

        return this;
    }

    private AnrWatchdog setProcessName(String name) {
        processName = name == null ? "" : name;

        return this;
    }

    private AnrWatchdog setWithStack(boolean with) {
        withStack = with;

        return this;
    }

    private AnrWatchdog unsetProcessName() {
        processName = null;

        return this;
    }

    private AnrWatchdog setIgnoreDebugger(boolean ignoreDebugger) {
        this.ignoreDebugger = ignoreDebugger;

        return this;
    }

    private AnrWatchdog resetProcessName() {
        processName = "";

        return this;
    }

    private boolean isIdle() {
        return blockedMillis == 0;
    }

    /**
     * Set the DelayStrategy which decides when a blocked main thread gets reported
     */
    final AnrWatchdog setDelayStrategy(DelayStrategy delayStrategy) {
        this.delayStrategy = delayStrategy == null ? NO_DELAY_STRATEGY : delayStrategy;

        return this;
    }

    @Override
    public final void run() {
        setName("ApmAnrWatch");

        long interval = timeoutMillis; // First interval

        while (!isInterrupted()) {
            boolean needPost = blockedMillis == 0; // Only post a new tick when current tick has been handled

            blockedMillis += interval;

            if (needPost) {
                mainHandler.post(tickTask);
            }

            try {
                Thread.sleep(interval);
            } catch (InterruptedException e) {
                interruptListener.onInterrupted(e);

                return;
            }

            // Drop the current tick while the app is in the background
            if (!AppState.getInstance().foreground.get()) {
                blockedMillis = 0;

                reported = false;
            }

            if (reported) {
                ApmLog.i("AnrWatch", "anr has reported.");

                // Already reported an ANR of current blocked time, don't do any more checks
                continue;
            }

            boolean anrState = blockedMillis != 0;

            // Main thread is blocked
            if (anrState) {
                if (!ignoreDebugger && (Debug.isDebuggerConnected() || Debug.waitingForDebugger())) {
                    ApmLog.w("AnrWatch", "An ANR was detected but ignored because the debugger is connected (you can prevent this with setIgnoreDebugger(true))");

                    continue; // Do nothing when debugger is connected
                }

                // Not a debugger, check whether to report it or not
                interval = delayStrategy.adjustDelay(blockedMillis);

                if (interval <= 0) { // Should report it now
                    AnrReport report = processName == null ? AnrReport.create(blockedMillis) : AnrReport.create(blockedMillis, processName, withStack);

                    anrHandler.onAnr(report);

                    interval = timeoutMillis; // Reset to default sleep interval

                    reported = true;
                }
            }
        }

        ApmLog.i("AnrWatch", "AnrWatch thread finished.");
    }
}
