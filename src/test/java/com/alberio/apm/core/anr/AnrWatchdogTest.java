package com.alberio.apm.core.anr;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AnrWatchdogTest {

    @Test
    public void blockedMainLooperInForegroundIsReported() throws Exception {
        final BlockingQueue<AnrReport> reports = new ArrayBlockingQueue<>(4);
        AppState.getInstance().foreground.set(true);
        AnrWatchdog watchdog = new AnrWatchdog();
        watchdog.anrHandler = new AnrWatchdog.AnrHandler() {
            @Override
            public void onAnr(AnrReport report) {
                reports.offer(report);
            }
        };
        watchdog.start();
        try {
            // the main looper is paused: the watchdog's tick never runs
            AnrReport report = reports.poll(8, TimeUnit.SECONDS);
            assertNotNull(report);
            assertTrue(report.blockedMillis >= 5000);
        } finally {
            watchdog.interrupt();
            AppState.getInstance().foreground.set(false);
        }
    }
}
