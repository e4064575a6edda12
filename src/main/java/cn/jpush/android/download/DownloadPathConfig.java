/*
 * Chooses the directory for in-app downloads and keeps the saved list of download entries in the
 * cache file "dl.cfg.cache". getDownloadPath computes the directory once and caches it. Below API
 * 24 it uses the external files directory; otherwise it first parses the app's FileProvider path
 * XML through findApkPathFromProvider, which fills providerPaths, and falls back to the external
 * files directory. matchDownloadPath later checks file paths against those provider directories.
 * Saving keeps only the three newest entries and deletes the files of the rest.
 */
package cn.jpush.android.download;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import cn.jpush.android.local.JPushConstants;
import cn.jpush.android.log.JLogger;
import cn.jpush.android.storage.StorageState;
import cn.jpush.android.util.AppUtils;
import cn.jpush.android.util.FileUtils;
import cn.jpush.android.util.IOUtils;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

@ModuleAnnotation("ef4fbfd45e16bb8f22b6a059fcdb9500-jetified-jpush-4.8.1-runtime")
public class DownloadPathConfig {

    private final static String TAG = "InAppDlConfig";
    /**
     * volatile lets the double-checked locking in getInstance hand other threads a fully
     * constructed instance.
     */
    private static volatile DownloadPathConfig instance;
    /**
     * Maps a FileProvider tag such as "files-path" to the download directory built for it. Only
     * findApkPathFromProvider fills it, so it stays empty until getDownloadPath has parsed the
     * provider on API 24 or above.
     */
    private HashMap<String, String> providerPaths = new HashMap<>();
    private int maxCacheCount = 3;
    private int maxTemplateCount = 3;
    private int maxCacheSize = 1000;
    /**
     * Cached result of getDownloadPath; an empty value counts as not computed, so an empty result
     * is recomputed on every call.
     */
    private String downloadPath = "";
    private static String apkResName = "apk_res";
    public static DownloadPathConfig getInstance() {
        if (instance == null) {
            synchronized (DownloadPathConfig.class) {
                if (instance == null) {
                    instance = new DownloadPathConfig();
                }
            }
        }
        return instance;
    }

    /**
     * Parses the provider XML only while providerPaths is empty, so later calls reuse a successful
     * parse. Each tag yields base + "/" + path + "/JAdDownload": files-path with path="apk" gives
     * "<filesDir>/apk/JAdDownload", and path="JAdDownload" gives "<filesDir>/JAdDownload". It then
     * returns the first non-empty directory from external-files-path, files-path, cache-path and
     * external-path, in that order. It returns "" if the meta-data is missing or no directory was
     * found.
     */
    private String findApkPathFromProvider(Context context, ProviderInfo provider) {

        String path = "";
        try {
            if (providerPaths.isEmpty()) {
                PackageManager packageManager = context.getPackageManager();

                // Resolving the authority again with GET_META_DATA fills info.metaData, which
                // loadXmlMetaData needs.
                ProviderInfo info = packageManager.resolveContentProvider(provider.authority, PackageManager.GET_META_DATA);
                if (info != null && info.metaData != null) {
                    XmlPullParser parser = info.loadXmlMetaData(packageManager,
                            "android.support.FILE_PROVIDER_PATHS");
                    if (parser == null) {
                        JLogger.warn(TAG, "Missing android.support.FILE_PROVIDER_PATHS meta-data");
                        return "";
                    }
                    // root-path is not resolved; a tag that sets no directory is skipped
                    File target = null;
                    while (true) {
                        int type = parser.next();
                        if (type == XmlPullParser.END_DOCUMENT) {
                            break;
                        }

                        if (type == XmlPullParser.START_TAG) {
                            String tag = parser.getName();
                            String name = parser.getAttributeValue(null, "name");
                            String userPath = parser.getAttributeValue(null, "path");

                            boolean isAddSubPath = true;
                            // Reset for each tag so that a tag which sets no directory, including
                            // the enclosing paths element, is not stored with the previous tag's
                            // directory.
                            target = null;

                            if (!"root-path".equals(tag)) {
                                if ("files-path".equals(tag)) {
                                    target = context.getFilesDir();
                                } else if ("cache-path".equals(tag)) {
                                    target = context.getCacheDir();
                                } else if ("external-path".equals(tag) && StorageState.externalStorageWritable) {
                                    target = Environment.getExternalStorageDirectory();
                                } else if ("external-files-path".equals(tag) && StorageState.externalStorageWritable) {
                                    // getExternalFilesDir already appends userPath as a
                                    // subdirectory, so isAddSubPath is cleared to avoid adding it
                                    // twice.
                                    target = context.getExternalFilesDir(userPath);
                                    isAddSubPath = false;
                                }
                            }


                            if (target != null) {
                                String apkPath = target.getAbsolutePath();

                                if (isAddSubPath) {
                                    apkPath = apkPath + File.separator + userPath;
                                }

                                if (!"JAdDownload".equals(userPath)) {
                                    apkPath = apkPath + File.separator + "JAdDownload";
                                }

                                JLogger.debug(TAG, "tag: " + tag + ", name: " + name + ", userPath: " + userPath + ", apkPath: " + apkPath);
                                // Keyed by tag, so a later tag of the same kind replaces the
                                // directory stored by an earlier one.
                                providerPaths.put(tag, apkPath);
                            }
                        }
                    }

                } else {
                    JLogger.warn(TAG, "Unexpected error from parse dl path, info: " + info);
                    return "";
                }
            }
        } catch (Throwable e) {
            // A failure partway through keeps the tags already stored, and the selection below
            // still uses them.
            JLogger.error(TAG, "parse provider meta-data failed, " + e.getMessage());
        }

        if (providerPaths.size() > 0) {
            // 获取扩展空间文件夹路径
            path = providerPaths.get("external-files-path");
            if (TextUtils.isEmpty(path)) {
                // 获取本地文件路径
                path = providerPaths.get("files-path");
                if (TextUtils.isEmpty(path)) {
                    // 获取缓存目录路径
                    path = providerPaths.get("cache-path");
                    if (TextUtils.isEmpty(path)) {
                        // 获取根目录路径
                        path = providerPaths.get("external-path");
                    }
                }
            }
            JLogger.debug(TAG, "apk download path: " + path);
        }

        return path;
    }

    /**
     * Returns a new map ordered by addTime, newest first: times 10, 30, 20 come out as 30, 20, 10.
     * Comparing with > and < rather than subtracting avoids overflowing a long-to-int result.
     * Collections.sort is stable, so equal times keep their order. An exception during sorting
     * leaves the returned map empty.
     */
    private LinkedHashMap<String, DownloadEntry> sortByAddTime(LinkedHashMap<String, DownloadEntry> oldMap) {
        LinkedHashMap<String, DownloadEntry> newMap = new LinkedHashMap<>();
        try {
            Set<Map.Entry<String, DownloadEntry>> entrySet = oldMap.entrySet();
            List<Map.Entry<String, DownloadEntry>> list = new ArrayList<>(entrySet);
            Collections.sort(list, new Comparator<Map.Entry<String, DownloadEntry>>() {
                @Override
                public int compare(Map.Entry<String, DownloadEntry> o1, Map.Entry<String, DownloadEntry> o2) {

                    if (o2.getValue().addTime > o1.getValue().addTime) {
                        return 1;
                    } else if (o2.getValue().addTime < o1.getValue().addTime) {
                        return -1;
                    } else {
                        return 0;
                    }
                }
            });

            for (Map.Entry<String, DownloadEntry> mapping : list) {
                newMap.put(mapping.getKey(), mapping.getValue());
            }
        } catch (Throwable t) {
            JLogger.error(TAG, "sort file map filed. error: " + t.getMessage());
        }

        return newMap;
    }

    /**
     * Returns filePath only when it equals "<dir>/" + fileName for one of the four provider
     * directories, tried in the same order as findApkPathFromProvider; otherwise it returns "".
     * Example: with files-path at "/data/x/files/JAdDownload", fileName "a.apk" and filePath
     * "/data/x/files/JAdDownload/a.apk", that path is returned.
     */
    public String matchDownloadPath(Context context, String fileName, String filePath) {
        if (providerPaths.isEmpty()) {
            return "";
        }
        if (TextUtils.isEmpty(fileName) || TextUtils.isEmpty(filePath)) {
            return "";
        }

        String resultPath;
        // 扩展空间文件夹路径
        String externalFilesPath = providerPaths.get("external-files-path") + File.separator + fileName;
        if (TextUtils.equals(externalFilesPath, filePath)) {
            resultPath = externalFilesPath;
            return resultPath;
        }

        // 本地文件路径
        String filesPath = providerPaths.get("files-path") + File.separator + fileName;
        if (TextUtils.equals(filesPath, filePath)) {
            resultPath = filesPath;
            return resultPath;
        }

        // 缓存目录路径
        String cachePath = providerPaths.get("cache-path") + File.separator + fileName;
        if (TextUtils.equals(cachePath, filePath)) {
            resultPath = cachePath;
            return resultPath;
        }

        // 根目录路径
        String extraPath = providerPaths.get("external-path") + File.separator + fileName;
        if (TextUtils.equals(extraPath, filePath)) {
            resultPath = extraPath;
            return resultPath;
        }
        return "";
    }

    /**
     * Reads the cache file and keys each entry by md5 of its downloadUrl, the same value as
     * DownloadEntry.getKey, not by the key stored in the file. Entries that fromJson cannot parse
     * are skipped. A read or parse error is logged and the entries gathered so far are returned,
     * so a missing or broken file gives an empty map.
     */
    public LinkedHashMap<String, DownloadEntry> loadDownloadEntries(Context ctx) {
        LinkedHashMap<String, DownloadEntry> map = new LinkedHashMap<>();
        if (ctx == null) {
            JLogger.error(TAG, "unexcepted , context is null");
            return map;
        }
        FileInputStream fis = null;
        try {
            File cfgFile = FileUtils.getFile(ctx, "dl.cfg.cache");
            if (cfgFile != null && cfgFile.exists()) {
                fis = new FileInputStream(cfgFile);
                byte[] buffer = IOUtils.readBytes(fis);
                String json = new String(buffer);
                JSONObject jsonObject = new JSONObject(json);
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    String value = jsonObject.getJSONObject(key).toString();
                    DownloadEntry dlEntry = DownloadEntry.fromJson(value);
                    if (dlEntry != null) {
                        map.put(AppUtils.md5(dlEntry.downloadUrl), dlEntry);
                    }
                }
                JLogger.debug(TAG, "[readDownloadConfig] config json: " + jsonObject.toString());
            }
        } catch (Throwable e) {
            JLogger.error(TAG, "load objects error:" + e.getMessage());
        } finally {
            IOUtils.close(fis);
        }
        return map;
    }

    /**
     * Rewrites the whole cache file with at most three entries; with three or more they are sorted
     * newest first, so the newest three are kept. Each later entry is left out of the file and its
     * downloaded file is deleted if it exists. Example: addTimes 50, 40, 30, 20, 10 keep 50, 40
     * and 30 and delete the files for 20 and 10.
     */
    public void saveDownloadEntries(Context ctx, LinkedHashMap<String, DownloadEntry> maps) {
        try {
            File saveFile = FileUtils.getFile(ctx, "dl.cfg.cache");
            int index = 0;
            if (saveFile != null) {
                JSONObject jsonObject = new JSONObject();
                LinkedHashMap<String, DownloadEntry> tempMap = maps;

                if (maps.values().size() >= 3) {
                    tempMap = sortByAddTime(maps);
                }

                for (Map.Entry<String, DownloadEntry> item : tempMap.entrySet()) {
                    DownloadEntry entry = item.getValue();
                    if (index < 3) {
                        jsonObject.put(item.getKey(), new JSONObject(entry.toJson()));
                    } else {
                        // 只保留指定个数缓存文件，超过时删除本地缓存
                        String filePath = entry.getDownloadAbsFilePath();
                        File oldFile = new File(filePath);
                        if (oldFile.exists() && oldFile.isFile()) {
                            oldFile.delete();
                            JLogger.debug(TAG, "exceed max template cache count, delete old template file: " + filePath + ", maxCacheCount: " +
                                    maxCacheCount);
                        }
                    }
                    index++;
                }

                JLogger.debug(TAG, "[saveDownloadConfig] cache config info: " + jsonObject.toString() + ", size: " + tempMap.values().size());
                // The write comes after the loop, so old files are already deleted even if writing
                // fails.
                FileUtils.writeString(saveFile.getAbsolutePath(), jsonObject.toString());
            }
        } catch (Throwable t) {
            JLogger.error(TAG, "save download config to file failed. error: " + t.getMessage());
        }
    }

    /**
     * Returns the cached directory when set. It needs JPushConstants.mApplicationContext; if that
     * is missing or every source fails, it returns "", and because "" counts as not cached, the
     * next call tries again.
     */
    public String getDownloadPath() {
        if (!TextUtils.isEmpty(downloadPath)) {
            return downloadPath;
        }
        String destParent = "";
        try {
            Context context = JPushConstants.mApplicationContext;
            if (context != null) {
                int sdk = Build.VERSION.SDK_INT;
                // below API 24 the external files dir is used directly, otherwise the FileProvider paths are tried first
                if (sdk < 24) {
                    File externalFile = context.getExternalFilesDir("JAdDownload");
                    if (externalFile != null) {
                        destParent = externalFile.getAbsolutePath();
                    }
                } else {

                    ProviderInfo provider = AppUtils.getFileProviderInfo(context);

                    if (provider != null) {
                        destParent = findApkPathFromProvider(context, provider);
                    }

                    // A provider that yields no directory is logged as an error before the
                    // fallback; with no provider at all, the fallback is used without a log.
                    if (TextUtils.isEmpty(destParent)) {
                        if (provider != null) {
                            JLogger.error(TAG, "parse xml download file path failed, buildVersion: " + sdk);
                        }
                        File externalFile = context.getExternalFilesDir("JAdDownload");
                        if (externalFile != null) {
                            destParent = externalFile.getAbsolutePath();
                        }

                    }
                }
            }
        } catch (Throwable t) {

        }
        JLogger.debug(TAG, "download path: " + destParent);
        downloadPath = destParent;
        return destParent;
    }

}
