/*
 * Loads a properties file from the root of external storage once, when the singleton is built, and
 * serves trimmed string values from it. The constructor calls loadDefaultFile, which asks
 * getSDCardDir for the storage directory, checks that the file exists and hands it to loadFile for
 * parsing. If the directory is unavailable, the file is missing or any read fails, properties
 * stays null and every getString returns null. The one instance lives in InstanceHolder, so the
 * file is read on the first access to the holder and is not reread in this class.
 */
package com.alberio.apm.core.config;

import android.os.Environment;

import com.alberio.apm.core.ApmLog;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

@ModuleAnnotation("83e6a82a4c995f06d702c9b07e651c5c-jetified-wsapm-sdk-v1.6.1")
public final class ExternalConfigStore {
    /**
     * Resolved against the directory that getSDCardDir returns.
     */
    private static final String FILE_NAME = "alberio_apm.conf";
    /**
     * Null means no file was read; getString and putProperty both treat that as having no
     * configuration.
     */
    private Properties properties = null;

    private ExternalConfigStore() {
        // Every exception is swallowed so that building INSTANCE in the holder's static
        // initializer cannot fail; the store is then simply left empty.
        try {
            loadDefaultFile();
        } catch (Exception ignored) {
        }
    }

    private static ExternalConfigStore getInstance() {
        return InstanceHolder.getInstance();
    }

    private void loadFile(File file) {
        Properties props = new Properties();
        // The stream is closed by try-with-resources whether or not load succeeds.
        try (FileInputStream in = new FileInputStream(file)) {
            props.load(in);
        } catch (IOException e) {
            // On a read error the field keeps its previous value (null at construction) rather
            // than taking a partly loaded set.
            return;
        }
        properties = props;
    }

    private void putProperty(String key, String value) {
        // Writes are dropped when no file was loaded, so keys cannot be added to an empty store.
        if (properties == null) {
            return;
        }
        properties.setProperty(key, value);
    }

    private String readConfig(String key) {
        return getString(key);
    }

    private void loadDefaultFile() {
        File sdcardDir = getSDCardDir();
        if (sdcardDir == null) {
            return;
        }
        File file = new File(sdcardDir, FILE_NAME);
        if (!file.exists()) {
            return;
        }
        loadFile(file);
    }

    public final String getString(String key) {
        if (properties == null) {
            return null;
        }
        String value = properties.getProperty(key);
        if(value == null){
            return null;
        }
        return value.trim();
    }

    /**
     * 该静态内部类定义了配置中使用的键
     */
    @ModuleAnnotation("83e6a82a4c995f06d702c9b07e651c5c-jetified-wsapm-sdk-v1.6.1")
    public static final class ConfigKeys {
        public static final String MASP_CONFIG_KEY = "masp_config"; // 用于获取masp config
        public static final String REPORT_SERVER_URL = "report_server_url";
    }

    /**
     * 获取外部存储目录
     *
     * @return 外部存储目录，可能为 null
     */
    private File getSDCardDir() {
        File sdcardDir = null;
        String sdcardState = Environment.getExternalStorageState();
        // Storage is accepted when it is mounted, or when it is not removable whatever its
        // reported state.
        if (Environment.MEDIA_MOUNTED.equals(sdcardState) || !Environment.isExternalStorageRemovable()) {
            File sdcardFile = Environment.getExternalStorageDirectory();
            File file = new File(sdcardFile, "");
            // The directory is used only if it already exists as a directory or mkdir creates it;
            // an existing non-directory or a failed mkdir gives null.
            if (file.exists()) {
                if (!file.isDirectory()) {
                    ApmLog.e("FileUtils", "the dirName : " + "" + "has already exit,  can't use this name");
                } else {
                    sdcardDir = file;
                }
            } else {
                if (file.mkdir()) {
                    sdcardDir = file;
                } else {
                    ApmLog.e("FileUtils", "the dirName : " + "" + " create failure");
                }
            }
        } else {
            ApmLog.e("FileUtils", "the external storage not available");
        }
        return sdcardDir;
    }

    @ModuleAnnotation("83e6a82a4c995f06d702c9b07e651c5c-jetified-wsapm-sdk-v1.6.1")
    public static final class InstanceHolder {
        /**
         * Created once by the JVM's class initialization on the first call to getInstance.
         */
        private static final ExternalConfigStore INSTANCE = new ExternalConfigStore();

        private InstanceHolder() {
        }

        /**
         * 获取单例
         *
         * @return ExternalConfigStore实例
         */
        public static ExternalConfigStore getInstance() {
            return INSTANCE;
        }
    }
}
