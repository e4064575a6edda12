/*
 * Loads a properties file named alberio_apm.conf from the external storage root once, when the
 * singleton is first built, and returns trimmed values by key. The constructor checks storage,
 * makes sure the directory exists, and passes the file to loadFile, which replaces the properties
 * only after a full read. Until a file loads, properties stays null, so getProperty returns null
 * for every key and putProperty does nothing. Any exception during construction is swallowed and
 * leaves the store empty.
 */
package com.alberio.apm.core.config2;

import android.os.Environment;

import com.alberio.apm.core.ApmLog;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * config file loader
 */
@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class ConfigFileStore {

    /**
     * config file name
     */
    private static final String CONFIG_FILE_NAME = "alberio_apm.conf";

    /**
     * Null means no file has loaded, and readers check for that rather than reading an empty set.
     */
    private Properties properties = null;

    private ConfigFileStore() {
        File externalSdPath = null;

        try {
            // Loading stops only when storage is both not mounted and removable, so unmounted
            // non-removable storage still goes on to the file checks.
            if (!"mounted".equals(Environment.getExternalStorageState())
                    && Environment.isExternalStorageRemovable()) {
                ApmLog.e("FileUtils", "the external storage not available");
                return;
            }
            File sdRoot = Environment.getExternalStorageDirectory();
            externalSdPath = new File(sdRoot, "");
            // A plain file at the directory's path cannot hold the config, so loading stops.
            if (externalSdPath.exists() && !externalSdPath.isDirectory()) {
                String error = "the dirName : " + "" + "has already exit,  can't use this name";
                ApmLog.e("FileUtils", error);
                return;
            }

            if (!externalSdPath.exists()) {
                // A false result from mkdir ends loading before any file is read.
                boolean isCreate = externalSdPath.mkdir();
                if (!isCreate) {
                    String error = "the dirName : " + "" + " create failure";
                    ApmLog.e("FileUtils", error);
                    return;
                }
            }

            File configFile = new File(externalSdPath, CONFIG_FILE_NAME);
            if (configFile.exists()) {
                loadFile(configFile);
            }
        } catch (Exception ex) {
        }
    }


    @ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
    public static final class ConfigKeys {

        public static final String MASP_CONFIG = "masp_config";

        public static final String REPORT_SERVER_URL = "report_server_url";

    }

    /**
     * Runs the same checks as the constructor but without its try/catch, so an exception from
     * storage access reaches the caller.
     */
    private void loadFromExternalStorage() {
        File externalSdPath = null;
        if (!"mounted".equals(Environment.getExternalStorageState())
                && Environment.isExternalStorageRemovable()) {
            ApmLog.e("FileUtils", "the external storage not available");
            return;
        }
        File sdRoot = Environment.getExternalStorageDirectory();
        externalSdPath = new File(sdRoot, "");
        if (externalSdPath.exists() && !externalSdPath.isDirectory()) {
            String error = "the dirName : " + "" + "has already exit,  can't use this name";
            ApmLog.e("FileUtils", error);
            return;
        }

        if (!externalSdPath.exists()) {
            boolean isCreate = externalSdPath.mkdir();
            if (!isCreate) {
                String error = "the dirName : " + "" + " create failure";
                ApmLog.e("FileUtils", error);
                return;
            }
        }

        File configFile = new File(externalSdPath, CONFIG_FILE_NAME);
        if (configFile.exists()) {
            loadFile(configFile);
        }
    }

    /**
     * 加载配置文件
     *
     * @param file 配置文件
     */
    private void loadFile(File file) {
        // A read that fails partway leaves the previous properties, or null, untouched because it
        // goes into a temporary object first.
        Properties tmpProperties = new Properties();
        try (FileInputStream in = new FileInputStream(file)) {
            tmpProperties.load(in);
        } catch (IOException e) {
            return;
        }
        properties = tmpProperties;
    }

    public final String getProperty(String key) {
        if (properties == null) {
            return null;
        }
        // Properties.load keeps trailing whitespace, so a stored value of 'abc ' comes back as
        // 'abc'; an unloaded store and a missing key both give null.
        String value = properties.getProperty(key);
        if (value == null) {
            return null;
        }
        return value.trim();
    }

    /**
     * put config
     *
     * @param key   config key
     * @param value config value
     */
    private void putProperty(String key, String value) {
        if (properties == null) {
            return;
        }
        // Changes stay in memory only and are never written back to the file.
        properties.setProperty(key, value);
    }

    /**
     * look up value by key
     *
     * @param key the key
     * @return the value
     */
    private String lookup(String key) {
        return getProperty(key);
    }

    /**
     * get instance
     */
    private static ConfigFileStore getInstance() {
        return SingletonHolder.getInstance();
    }

    @ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
    public static final class SingletonHolder {

        /**
         * Built when SingletonHolder is first used, so the storage scan runs on the first
         * getInstance call, and JVM class initialization makes it run once across threads.
         */
        private static final ConfigFileStore INSTANCE = new ConfigFileStore();

        private SingletonHolder() {

        }

        public static ConfigFileStore getInstance() {
            return INSTANCE;
        }
    }
}
