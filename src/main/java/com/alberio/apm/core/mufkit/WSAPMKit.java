package com.alberio.apm.core.mufkit;

import android.app.Application;
import android.content.Context;

import com.alberio.apm.core.ApmLog;
import com.alberio.apm.core.WsApm;
import com.alberio.muf.MUFEngine;
import com.alberio.muf.MUFKit;
import com.alberio.muf.MUFKitConfig;
import com.alberio.muf.auth.MufEngine;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

// The APM SDK's kit in MUF: auth of the APM keys, messages from other kits, report uploads.
@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class WSAPMKit extends MUFKit {
    private volatile MufMessageHandler messageHandler;
    private volatile WsApm.EventListener authListener;

    public WSAPMKit(Context context, MUFKitConfig config) {
        super(context, config);
    }

    // 0 when the kit is registered (now or before), -1 on failure
    public static int registKit(Application application) {
        int ret = MUFEngine.registKit(application, WSAPMKit.class, new MUFKitConfig());
        return ret == -2 ? 0 : ret;
    }

    public static WSAPMKit getKit() {
        return MUFEngine.getKit(WSAPMKit.class);
    }

    @Override
    public String getVersion() {
        return "1.6.1";
    }

    public void setMessageHandler(MufMessageHandler handler) {
        messageHandler = handler;
    }

    // auth of the keys with MUF; the result comes to the listener as event 0
    public void setAppKey(Context context, String signKey, String userKey, WsApm.EventListener listener) {
        authListener = listener;
        if (MufEngine.isAuth()) {
            MUFEngine.reauth(context);
        } else {
            MUFEngine.setAppKey(context, signKey, userKey);
        }
    }

    public void reportLog(HashMap<String, Object> params) {
        report(params);
    }

    @Override
    protected void recvMsg(String jsonString) {
        MufMessageHandler handler = messageHandler;
        if (handler != null) {
            handler.handleMessage(jsonString);
        }
    }

    @Override
    protected void onAuthResponse(Boolean success, int statusCode, String key, String uid, String secret,
                                  long expired_time, String consultFrom) {
        ApmLog.i("WSAPMKit", "auth response " + success + " code " + statusCode);
        WsApm.EventListener listener = authListener;
        if (listener == null) {
            return;
        }
        Map<String, Object> data = new HashMap<>();
        boolean ok = Boolean.TRUE.equals(success);
        data.put("errorCode", ok ? 0 : (statusCode == 0 ? -1 : statusCode));
        data.put("description", ok ? "success" : secret);
        listener.onEvent(0, data);
    }
}
