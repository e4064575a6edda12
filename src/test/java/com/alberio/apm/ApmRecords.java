package com.alberio.apm;

import android.content.Context;

import com.alberio.apm.agent.impl.instrumentation.WsHttpCollectEngine;
import com.alberio.apm.core.config.ApmManager;
import com.alberio.apm.core.config2.MaspConfig;
import com.alberio.apm.core.engine.ReportEngine;
import com.alberio.apm.core.executor.ApmExecutors;
import com.alberio.apm.core.util.StorageUtils;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Test helper: the SDK collecting as ApmEngine leaves it once the masp config switches network and WebView
 * monitoring on (switches, report engine, HTTP collection), and the records the report engine writes, read back.
 */
public final class ApmRecords {
    private ApmRecords() {
    }

    public static void collect(Context context) throws Exception {
        ApmManager.getInstance().switches.parseSwitches("1000100");
        MaspConfig config = new MaspConfig();
        ReportEngine engine = ReportEngine.getInstance();
        engine.stop();
        // each test has its own files: the engine's open report files (of an earlier test's app) are dropped
        Field openFiles = ReportEngine.class.getDeclaredField("openFiles");
        openFiles.setAccessible(true);
        ((Map<?, ?>) openFiles.get(engine)).clear();
        engine.start(context, config);
        WsHttpCollectEngine.getInstance().start(config);
    }

    public static void stop() {
        WsHttpCollectEngine.getInstance().stop();
        ReportEngine.getInstance().stop();
        ApmManager.getInstance().switches.resetSwitches();
    }

    /** Lines of the report type (HTTP, WEBVIEW) naming the url (JSON may escape its slashes), once the SDK's worker wrote what it was handed. */
    public static List<String> records(Context context, String type, String url) throws Exception {
        CountDownLatch written = new CountDownLatch(1);
        ApmExecutors.execute(written::countDown);
        written.await(10, TimeUnit.SECONDS);
        List<String> found = new ArrayList<>();
        find(new File(StorageUtils.getCachePath(context), "wsapm_report"), type, url, found);
        return found;
    }

    private static void find(File dir, String type, String url, List<String> found) throws IOException {
        File[] files = dir.listFiles();
        for (File file : files == null ? new File[0] : files) {
            if (file.isDirectory()) {
                find(file, type, url, found);
            } else if (dir.getName().equals(type)) {
                for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
                    if (line.contains(url) || line.contains(url.replace("/", "\\/"))) {
                        found.add(line);
                    }
                }
            }
        }
    }
}
