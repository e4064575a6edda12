package com.alberio.muf.auth;

import android.Manifest;

import com.alberio.muf.MUFLogLevel;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

@ModuleAnnotation("jetified-MUF.jar")
public final class MufConstants {
    public static final AtomicBoolean debugEnabled = new AtomicBoolean(false);
    // the same object as debugEnabled once the auth result applies (MufEngine.applyAuthResult)
    public static AtomicBoolean uploadEnabled = new AtomicBoolean(false);
    public static final AtomicReference<MUFLogLevel> logLevel = new AtomicReference<>(getDefaultLogLevel());
    public static final AtomicReference<MUFLogLevel> remoteLogLevel = new AtomicReference<>(getDefaultLogLevel());
    // number of log files kept per kit (2..5)
    public static int logPriority = 3;
    // log upload address, given by the auth result's log config
    public static String uploadUrl = "";
    // key of the locally stored, encrypted data
    public static String authKey = "AUTH_KEY_PLACEHOLDER";

    public static final Map<Integer, String> AUTH_ERROR_MESSAGES;
    public static final Map<Integer, String> ERROR_MESSAGES;
    public static final String[] REQUIRED_PERMISSIONS = {
            Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE};

    static {
        Map<Integer, String> auth = new HashMap<>();
        auth.put(-20, "kit is not authorized");
        auth.put(-21, "kit is not in the auth configuration");
        AUTH_ERROR_MESSAGES = Collections.unmodifiableMap(auth);
        Map<Integer, String> msg = new HashMap<>();
        msg.put(10001, "msgID is empty");
        msg.put(20001, "timestamp is invalid");
        msg.put(30001, "fromKit is not the sending kit");
        msg.put(30002, "toKit is not registered");
        msg.put(40001, "data is empty");
        msg.put(40002, "data is not a json object");
        ERROR_MESSAGES = Collections.unmodifiableMap(msg);
    }

    public static MUFLogLevel getDefaultLogLevel() {
        return MUFLogLevel.WARN;
    }
}
