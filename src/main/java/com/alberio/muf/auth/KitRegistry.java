/*
 * Process-wide registry of MUFKit instances keyed by class that sends an authentication result to
 * each kit and writes a start log of kit names and versions for upload. Kits are added through
 * registerKit and later looked up by class or simple name. authAllKits or authKit takes an
 * AuthResult and matches each kit to a KitConfig by simple name; sendAuthResult turns that match
 * into the arguments that deliverAuthResponse passes to onAuthResponse. Every response carries an
 * MD5 sign built from its timestamp, its code and the salt field. writeStartLog queues each
 * written log file for upload through MufEngine.
 */
package com.alberio.muf.auth;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alberio.muf.MUFCrashKit;
import com.alberio.muf.MUFKit;
import com.alberio.muf.log.MufLogger;
import com.alberio.muf.authentication.model.AuthResult;
import com.alberio.muf.authentication.model.KitConfig;
import com.alberio.muf.authentication.model.SdkConfig;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.alberio.muf.utils.CryptoUtils;
import com.alberio.muf.utils.Utils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

@ModuleAnnotation("jetified-MUF.jar")
final class KitRegistry {

    /**
     * Appended to every signed string before hashing, so the same timestamp and code always
     * produce the same sign.
     */
    private final String salt = "SIGN_SALT_PLACEHOLDER";

    /**
     * Keys are kit classes; registerKit also keeps simple names unique, so a simple-name lookup
     * finds at most one entry.
     */
    private final ConcurrentHashMap<Class<? extends MUFKit>, MUFKit> kitMap;
    private static volatile KitRegistry instance;

    private KitRegistry() {
        kitMap = new ConcurrentHashMap<>();
    }

    /**
     * Writes a one-kit start log line such as "FooKit\t1.0", with "unknown" when the version is
     * empty; MUFCrashKit gets no line.
     */
    private void recordKit(MUFKit muf) {
        if (muf == null) {
            return;
        }

        if (muf.getClass().equals(MUFCrashKit.class)) {
            return;
        }

        StringBuilder infos = new StringBuilder();
        infos.append(muf.getClass().getSimpleName())
                .append("\t")
                .append(TextUtils.isEmpty(muf.getVersion()) ? "unknown" : muf.getVersion());
        writeStartLog(infos);
    }


    /**
     * Chooses the response from the kit's config entry. No entry gives failure code -10. Code 0
     * gives success with the config URL and extra data. Any other code gives failure with that
     * code. The error message comes from MufConstants.AUTH_ERROR_MESSAGES, under a different key
     * for each of the two failure cases.
     */
    private void sendAuthResult(@NonNull MUFKit muf, @NonNull AuthResult authResult, KitConfig config) {
        Boolean isSuccess;
        String configUrl = "";
        String extData = "";
        String errorMsg = "";
        int code;
        long timestamp = System.currentTimeMillis();
        String sign;
        if (config == null) {
            // With timestamp 1000 the hashed text is "1000-10" followed by the salt.
            sign = HashUtil.md5OfString(timestamp + "-10" + salt);
            isSuccess = false;
            code = -10;
            errorMsg = MufConstants.AUTH_ERROR_MESSAGES.get(-21);
        } else {
            // The leading empty string forces string concatenation; without it, timestamp and code
            // would be added as numbers. Timestamp 1000 with code 0 hashes "10000" followed by the
            // salt.
            sign = HashUtil.md5OfString("" + timestamp + config.code + salt);
            code = config.code;
            if (code == 0) {
                isSuccess = true;
                configUrl = config.configUrl;
                extData = config.extData;
            } else {
                isSuccess = false;
                errorMsg = MufConstants.AUTH_ERROR_MESSAGES.get(-20);
            }
        }
        deliverAuthResponse(muf, isSuccess, code, configUrl, extData, errorMsg, timestamp, sign);
    }

    private void deliverAuthResponse(@NonNull MUFKit muf, Boolean isSuccess, int code, String configUrl, String extData, String errorMsg, long timestamp, String sign) {
        muf.onAuthResponse(isSuccess, code, configUrl, extData, errorMsg, timestamp, sign);
        // Logged through logError for every outcome, successes included.
        MufLogger.logError(muf.getClass().getSimpleName() + " onAuthResponse isSuccess : " + isSuccess + " ,code " + code + "  -> " + errorMsg);
    }

    /**
     * Writes the text to <files root>/start/<millis>_start.log and, once the file is written,
     * hands the upload parameters to MufEngine.addDataToReport. An IOException skips the upload
     * and is only printed.
     */
    private void writeStartLog(StringBuilder infos) {
        if (infos == null) {
            return;
        }
        long timestamp = System.currentTimeMillis();
        String filepath = StoragePaths.getFilesRootDir() + "/start/" + timestamp + "_start.log";
        // Collapses a doubled slash, such as the one produced when the root directory already ends
        // in "/".
        filepath = filepath.replaceAll("//", "/");
        File file = Utils.createFile(filepath);
        if (file != null) {
            FileWriter fileWriter = null;
            try {
                fileWriter = new FileWriter(file);
                fileWriter.write(infos.toString());
                fileWriter.flush();
                // Closed here so the file is complete before it is queued for upload; the finally
                // block closes it again, and closing a Writer that is already closed has no
                // effect.
                fileWriter.close();

                //上报
                Map<String, Object> param = new HashMap<>(20);
                param.put("url", MufConstants.uploadUrl);
                param.put("filePath", filepath);
                param.put("delete", true);
                param.put("isHighLevel", false);
                param.put("packageName", Utils.getPackageName(StoragePaths.getApplicationContext()));
                param.put("timestamp", MufEngine.getStartTime());
                param.put("platform", Utils.getPlatformName());
                param.put("model", Utils.getModel());
                param.put("type", "muf-start");
                param.put("codec", Utils.getCodec());
                param.put("appVersion", Utils.getAppVersion(StoragePaths.getApplicationContext()));
                param.put("sdkVersion", "2.3.3");
                param.put("abi", Utils.getAbi());
                // The UUID is encrypted with MufConstants.authKey before it goes into the report.
                param.put("uuid", CryptoUtils.encrypt(MufEngine.getUuid(StoragePaths.getApplicationContext()), MufConstants.authKey));
                MufEngine.addDataToReport(param);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fileWriter != null) {
                    try {
                        fileWriter.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Scans the registered classes linearly and compares simple names; an empty or null name
     * matches nothing.
     */
    private boolean hasKitSimpleName(String simpleName) {
        if (TextUtils.isEmpty(simpleName)) {
            return false;
        }
        Iterator<Class<? extends MUFKit>> iterator = kitMap.keySet().iterator();
        while (iterator.hasNext()) {
            Class cls = iterator.next();
            if (cls.getSimpleName().equals(simpleName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the first class whose simple name equals the argument, or null; registerKit keeps at
     * most one match.
     */
    private Class findKitClass(String simpleName) {
        Iterator<Class<? extends MUFKit>> iterator = kitMap.keySet().iterator();
        while (iterator.hasNext()) {
            Class cls = iterator.next();
            if (cls.getSimpleName().equals(simpleName)) {
                return cls;
            }
        }
        return null;
    }

    /**
     * Lazy singleton with double-checked locking; the volatile field makes the constructed
     * instance visible to other threads.
     */
    static KitRegistry getInstance() {
        if (instance == null) {
            synchronized (KitRegistry.class) {
                if (instance == null) {
                    instance = new KitRegistry();
                }
            }
        }
        return instance;
    }

    /**
     * Authenticates one kit, which need not be registered, against a shared result; a null kit or
     * result does nothing. The kit's start log line is written first. A code other than 0 or 1
     * sends failure -11 with the result's own error message; otherwise the config entry is found
     * by the simple name of clzz.
     */
    void authKit(AuthResult result, Class<? extends MUFKit> clzz, MUFKit muf) {
        if (muf != null && result != null) {
            recordKit(muf);
            int code = result.code;
            if (code != 0 && code != 1) {
                long timestamp = System.currentTimeMillis();
                String sign = HashUtil.md5OfString(timestamp + "-11" + salt);
                deliverAuthResponse(muf, false, -11, "", "", result.errorMsg, timestamp, sign);
                return;
            }
            Map<String, KitConfig> kitConfigMap = new HashMap<>();
            if (result.config != null && result.config.kitList != null) {
                // A later entry with the same name replaces an earlier one.
                for (KitConfig cfg : result.config.kitList) {
                    kitConfigMap.put(cfg.name, cfg);
                }
            }
            sendAuthResult(muf, result, kitConfigMap.get(clzz.getSimpleName()));
        }
    }

    /**
     * Ignores null arguments and any class already present, either as the exact class or by simple
     * name, so the first kit registered under a simple name wins.
     */
    void registerKit(Class<? extends MUFKit> clzz, MUFKit muf) {
        if (clzz != null && muf != null && !containsKit(clzz)) {
            this.kitMap.put(clzz, muf);
        }
    }

    /**
     * Broadcast form of authKit over every registered kit. Failure responses all share one
     * timestamp and one sign, while signs on the config path are computed per kit.
     */
    void authAllKits(AuthResult result) {
        if (result == null) {
            return;
        }

        if (result.code != 0 && result.code != 1) {
            long timestamp = System.currentTimeMillis();
            String sign = HashUtil.md5OfString(timestamp + "-11" + salt);
            for (Iterator<Class<? extends MUFKit>> iterator = kitMap.keySet().iterator(); iterator.hasNext(); ) {
                Class cls = iterator.next();
                MUFKit muf = kitMap.get(cls);
                if (muf == null) {
                    continue;
                }
                deliverAuthResponse(muf, false, -11, "", "", result.errorMsg, timestamp, sign);
            }
            return;
        }
        // Tries SdkConfig.parse(null) when no config came back. If config is still null
        // afterwards, the lookup map stays empty and every kit receives the -10 failure.
        if (result.config == null) {
            try {
                result.config = SdkConfig.parse(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Map<String, KitConfig> kitConfigMap = new HashMap<>();
        if (result.config != null && result.config.kitList != null) {
            for (KitConfig cfg : result.config.kitList) {
                kitConfigMap.put(cfg.name, cfg);
            }
        }
        StringBuilder startInfoBuilder = new StringBuilder();
        // The header line "MUF\t2.3.3" comes before one line for each kit other than MUFCrashKit.
        startInfoBuilder.append("MUF").append("\t").append("2.3.3").append("\n");
        for (Iterator<Class<? extends MUFKit>> iterator = kitMap.keySet().iterator(); iterator.hasNext(); ) {
            Class cls = iterator.next();
            MUFKit muf = kitMap.get(cls);
            if (muf == null) {
                continue;
            }
            // MUFCrashKit still receives its auth response; it is only left out of the start log.
            sendAuthResult(muf, result, kitConfigMap.get(cls.getSimpleName()));
            if (muf.getClass().equals(MUFCrashKit.class)) {
                continue;
            }
            startInfoBuilder.append(muf.getClass().getSimpleName())
                    .append("\t")
                    .append(TextUtils.isEmpty(muf.getVersion()) ? "unknown" : muf.getVersion())
                    .append("\n");
        }
        // The header alone makes the length exceed one, so on this path the trailing newline is
        // always removed and the log is written.
        if (startInfoBuilder.length() > 1) {
            startInfoBuilder.deleteCharAt(startInfoBuilder.length() - 1);
            writeStartLog(startInfoBuilder);
        }
    }

    <T extends MUFKit> T getKit(Class<T> clzz) {
        // Returns null for any class not registered under exactly this key; there is no
        // simple-name fallback.
        if (kitMap.containsKey(clzz)) {
            return (T) kitMap.get(clzz);
        }
        return null;
    }

    <T extends MUFKit> T getKit(String simpleName) {
        // Resolves the name to the registered class, then delegates to the class lookup.
        Class cls = findKitClass(simpleName);
        if (cls != null) {
            return (T) getKit(cls);
        }
        return null;
    }

    /**
     * True for an exact class key, or for a different class that has the same simple name.
     */
    boolean containsKit(@NonNull Class<? extends MUFKit> clzz) {
        if (kitMap.containsKey(clzz)) {
            return true;
        } else {
            return hasKitSimpleName(clzz.getSimpleName());
        }
    }

    /**
     * Compares fully qualified names, unlike the simple-name checks.
     */
    boolean hasKitClassName(String className) {
        if (TextUtils.isEmpty(className)) {
            return false;
        }
        Iterator<Class<? extends MUFKit>> iterator = kitMap.keySet().iterator();
        while (iterator.hasNext()) {
            Class cls = iterator.next();
            if (cls.getName().equals(className)) {
                return true;
            }
        }
        return false;
    }

    boolean hasKits() {
        return kitMap.size() > 0;
    }

    /**
     * Returns the map's live key view, so it reflects later registrations.
     */
    Set<Class<? extends MUFKit>> getKitClasses() {
        return kitMap.keySet();
    }

}
