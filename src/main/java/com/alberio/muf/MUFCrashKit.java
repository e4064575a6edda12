package com.alberio.muf;

import android.content.Context;
import android.util.Log;

import com.alberio.muf.auth.MufConstants;
import com.alberio.muf.auth.StoragePaths;
import com.alberio.muf.crashcatch.CrashCubImpl;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.alberio.muf.utils.Utils;

import java.io.File;
import java.io.FileWriter;
import java.util.HashMap;

import org.json.JSONObject;

// Catches uncaught exceptions: writes the stack and the last user actions to a crash file and queues
// it as "muf-crash", then hands the exception on.
@ModuleAnnotation("jetified-MUF.jar")
public class MUFCrashKit extends MUFKit implements Thread.UncaughtExceptionHandler {
    private final Context context;
    private final CrashCubImpl cub;
    private Thread.UncaughtExceptionHandler previous;
    private boolean started;

    public MUFCrashKit(Context context, MUFKitConfig config) {
        super(context, config);
        this.context = context.getApplicationContext();
        cub = new CrashCubImpl(config instanceof MUFCrashConfig ? ((MUFCrashConfig) config).crashTrackMaxCount : 0);
    }

    @Override
    public String getVersion() {
        return "2.3.3";
    }

    @Override
    protected void recvMsg(String jsonString) {
    }

    @Override
    protected void onAuthResponse(Boolean success, int statusCode, String key, String uid, String secret,
                                  long expired_time, String consultFrom) {
    }

    public synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
        cub.register(context);
    }

    public synchronized void stop() {
        if (!started) {
            return;
        }
        started = false;
        if (Thread.getDefaultUncaughtExceptionHandler() == this) {
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        try {
            cub.brokeWithCrash();
            File file = Utils.createFile(StoragePaths.getCrashDir() + "/" + System.currentTimeMillis() + ".crash");
            if (file != null) {
                JSONObject crash = new JSONObject();
                crash.put("thread", thread.getName());
                crash.put("stack", Log.getStackTraceString(e));
                crash.put("actionId", cub.getCurActionId());
                crash.put("actions", cub.getCrashActionPath());
                FileWriter writer = new FileWriter(file);
                writer.write(crash.toString());
                writer.close();
                HashMap<String, Object> params = new HashMap<>();
                params.put("url", MufConstants.uploadUrl);
                params.put("filePath", file.getAbsolutePath());
                params.put("delete", true);
                params.put("isHighLevel", true);
                params.put("type", "muf-crash");
                params.put("timestamp", System.currentTimeMillis());
                report(params);
            }
        } catch (Throwable ignored) {
        }
        if (previous != null) {
            previous.uncaughtException(thread, e);
        }
    }
}
