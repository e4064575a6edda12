package com.alberio.muf.auth;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.alberio.muf.authentication.model.AuthResult;
import com.alberio.muf.cleanup.FileCleaner;
import com.alberio.muf.log.MufLogger;
import com.alberio.muf.network.HttpRequest;
import com.alberio.muf.network.HttpResponse;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.alberio.muf.report.HighReportQueue;
import com.alberio.muf.report.LowReportQueue;
import com.alberio.muf.utils.Utils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

// Auth of the app key with the MUF auth server (address: manifest meta-data "MUF_AUTH_URL"), and the
// upload queues and file cleaner it drives once a second.
@ModuleAnnotation("jetified-MUF.jar")
final class AuthController {
    static final String AUTH_URL_META = "MUF_AUTH_URL";

    private static volatile AuthController instance;
    private final HighReportQueue highQueue = new HighReportQueue();
    private final LowReportQueue lowQueue = new LowReportQueue();
    private final FileCleaner fileCleaner = new FileCleaner();
    private final AtomicBoolean authRunning = new AtomicBoolean(false);

    static AuthController getInstance() {
        if (instance == null) {
            synchronized (AuthController.class) {
                if (instance == null) {
                    instance = new AuthController();
                }
            }
        }
        return instance;
    }

    private static String getAuthUrl(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString(AUTH_URL_META);
        } catch (Exception e) {
            return null;
        }
    }

    private static void authFailed(String msg) {
        MufLogger.logError("auth failed: " + msg);
        AuthResult result = new AuthResult();
        result.code = -1;
        result.errorMsg = msg;
        MufEngine.applyAuthResult(result);
    }

    void updateAuth() {
        final Context context = MufEngine.getContext();
        final MufEngine engine = MufEngine.instance;
        if (context == null || engine == null || !authRunning.compareAndSet(false, true)) {
            return;
        }
        String url = getAuthUrl(context);
        if (TextUtils.isEmpty(url)) {
            authRunning.set(false);
            authFailed("no auth server set");
            return;
        }
        long timestamp = System.currentTimeMillis();
        final UserDataStore store = MufEngine.getUserData();
        Map<String, String> params = new HashMap<>();
        params.put("appKey", engine.appKey.get());
        params.put("timestamp", String.valueOf(timestamp));
        params.put("sign", HashUtil.md5OfString(engine.appKey.get() + engine.appSecret.get() + timestamp));
        params.put("packageName", Utils.getPackageName(context));
        params.put("platform", Utils.getPlatformName());
        params.put("sdkVersion", "2.3.3");
        params.put("kits", MufEngine.getKitArrayStr());
        params.put("uuid", MufEngine.getUuid(context));
        String last = store == null ? "" : store.getAuthData();
        try {
            params.put("md5", TextUtils.isEmpty(last) ? "" : new JSONObject(last).optString("md5"));
            HttpRequest request = new HttpRequest(context, HttpRequest.HttpMethod.POST, url,
                    new HttpResponse.HttpCallback() {
                        @Override
                        public void onResponse(HttpResponse response) {
                            authRunning.set(false);
                            try {
                                AuthResult result = AuthResult.parse(response.getString());
                                if (result == null) {
                                    authFailed("bad auth response");
                                    return;
                                }
                                if (store != null && result.code == 0) {
                                    store.setAuthData(result.toString());
                                    store.setPcData(result.getConfigStr());
                                }
                                MufEngine.applyAuthResult(result);
                            } catch (Exception e) {
                                authFailed(e.toString());
                            }
                        }

                        @Override
                        public void onError(String errorMsg) {
                            authRunning.set(false);
                            authFailed(errorMsg);
                        }
                    }, params);
            request.execute();
        } catch (Exception e) {
            authRunning.set(false);
            authFailed(e.toString());
        }
    }

    boolean reauth() {
        if (authRunning.get()) {
            return false;
        }
        updateAuth();
        return true;
    }

    void update() {
        highQueue.update();
        lowQueue.update();
        fileCleaner.update();
    }

    boolean addToReport(String url, String filePath, String type, String kitName, boolean highLevel,
                        boolean isNative, Context context) {
        if (highLevel) {
            return highQueue.addReportWithInfo(url, filePath, type, kitName, "", isNative, false,
                    System.currentTimeMillis(), null);
        }
        return lowQueue.addReportWithInfo(url, filePath, type, kitName, "", isNative, false,
                System.currentTimeMillis(), null);
    }

    // map: url, filePath, delete, isHighLevel and the fields sent with the file
    boolean addEvent(boolean debug, Map<String, Object> map) {
        Object type = map.get("type");
        if (debug && ("muf-debug".equals(type) || "muf-access".equals(type))) {
            return false;
        }
        JSONObject data = new JSONObject();
        try {
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                String key = entry.getKey();
                if (!"url".equals(key) && !"filePath".equals(key) && !"delete".equals(key)
                        && !"isHighLevel".equals(key)) {
                    data.put(key, entry.getValue());
                }
            }
        } catch (Exception e) {
            MufLogger.errorStackTrace(e);
            return false;
        }
        String url = (String) map.get("url");
        String filePath = (String) map.get("filePath");
        boolean delete = Boolean.TRUE.equals(map.get("delete"));
        if (Boolean.TRUE.equals(map.get("isHighLevel"))) {
            return highQueue.addReportFile(url, filePath, delete, data);
        }
        return lowQueue.addReportFile(url, filePath, delete, data);
    }

    void addToDelete(String path) {
        fileCleaner.addPath(path);
    }
}
