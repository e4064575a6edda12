package com.alberio.apm.core.engine;

import android.app.Application;

import com.alberio.apm.core.config.ApmManager;
import com.alberio.apm.core.report.Reportable;
import com.alberio.apm.core.util.LocalStorage;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

// Between start and the config of this run: records are kept under the switches of the last run's config and
// reported once the APM runs (dropped when the start fails).
@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class PreStartEngine {
    private static final PreStartEngine INSTANCE = new PreStartEngine();
    private static final String KEY_TOKEN = "prestart_token";
    private static final int MAX_CACHED = 200;
    public final ApmManager.Switches settings = new ApmManager.Switches();
    private final List<Reportable> cached = new ArrayList<>();
    private LocalStorage storage;

    public static PreStartEngine getInstance() {
        return INSTANCE;
    }

    public synchronized void start(Application application) {
        storage = new LocalStorage(application);
        settings.parseSwitches(storage.getString(KEY_TOKEN));
    }

    public synchronized void cacheReport(Reportable record) {
        if (cached.size() < MAX_CACHED) {
            cached.add(record);
        }
    }

    public synchronized void reportCached() {
        if (storage != null) {
            storage.editor.putString(KEY_TOKEN, ConfigEngine.getInstance().getConfig().token).commit();
        }
        settings.resetSwitches();
        if (!cached.isEmpty()) {
            ReportEngine.getInstance().report(cached.toArray(new Reportable[0]));
            cached.clear();
        }
    }

    public synchronized void stop() {
        settings.resetSwitches();
        cached.clear();
    }
}
