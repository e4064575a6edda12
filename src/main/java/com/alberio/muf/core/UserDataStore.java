/*
 * Keeps one JSON object in memory that mirrors a data.txt file in the files directory, holding
 * string lists under named keys plus two encrypted entries under "am" and "pc". Every save changes
 * the in-memory object and then rewrites the whole file from it. List reads return fresh copies,
 * so callers must pass edited lists back through saveList to persist them. reportPendingLogs walks
 * the per-kit log lists, hands files from the current start to MUFEngine for upload and keeps the
 * rest.
 */
package com.alberio.muf.core;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.alberio.muf.log.LogFileManager;
import com.alberio.muf.log.Logger;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.alberio.muf.utils.CryptoUtils;
import com.alberio.muf.utils.Utils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * User data storage<br>
 * 1.report data, high-level log data, deleted data, etc.<br>
 * 2.encrypted storage
 */
@ModuleAnnotation("9fd4f6d07e8f16e04b6f36289b441fb8-jetified-MUF")
public final class UserDataStore {
    private File dataFile;
    /**
     * The live copy of the file's content; getters read from it, not from disk.
     */
    private JSONObject data;
    private Context context;

    /**
     * A missing file is created empty and an unparsable one is truncated, so the store starts from
     * an empty object in both cases.
     */
    UserDataStore(Context context) {
        String dir = CacheDirs.getFilesDir() + "/data.txt";
        dataFile = new File(dir);
        data = readJsonFile(dataFile);
        if (data == null)
            data = new JSONObject();

        this.context = context;
        Logger.logVerbose("user data path " + dir);
    }

    /**
     * Returns a new synchronized list of the non-empty strings under key. A null object, a missing
     * key or a non-array value gives an empty list. Locking on the class object serialises this
     * with writeList.
     */
    private List<String> readList(JSONObject jsonData, String key) {
        synchronized (UserDataStore.class) {
            List<String> list = Collections.synchronizedList(new ArrayList<String>());
            if (jsonData == null) {
                return list;
            }

            JSONArray array = jsonData.optJSONArray(key);
            if (array != null && array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    String item = array.optString(i);
                    if (!TextUtils.isEmpty(item))
                        list.add(item);
                }
            }

            return list;
        }
    }

    /**
     * Returns an empty object for a missing or blank file. For text that is not valid JSON it
     * returns null, after overwriting the file with an empty string so the next read sees a blank
     * file.
     */
    private JSONObject readJsonFile(File file) {
        JSONObject obj;
        if (file.exists()) {
            String txt = readFileText(file);
            if (TextUtils.isEmpty(txt)) {
                obj = new JSONObject();
            } else {
                try {
                    obj = new JSONObject(txt);
                } catch (JSONException e) {
                    e.printStackTrace();
                    obj = null;
                    writeFile(file, "");
                }
            }
        } else {
            // Creates the parent folders and the file up front so later writes have a target;
            // failures are only logged.
            try {
                File parent = file.getParentFile();
                if (!parent.exists()) {
                    if (!parent.mkdirs()) {
                        Logger.logError("mkdirs fail : " + parent.getAbsolutePath());
                    }
                }
                if (!file.exists()) {
                    boolean isSuccess = file.createNewFile();
                    if (!isSuccess) {
                        Logger.logError("createNewFile fail : " + file.getAbsolutePath());
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            obj = new JSONObject();
        }

        return obj;
    }

    /**
     * FileWriter replaces the previous contents, so txt must be the complete serialised store.
     */
    private void writeFile(File file, String txt) {
        try {
            File parent = file.getParentFile();
            if (!parent.exists()) {
                if (!parent.mkdirs()) {
                    Logger.logError("mkdirs fail : " + parent.getAbsolutePath());
                }
            }
            if (!file.exists()) {
                boolean isSuccess = file.createNewFile();
                if (!isSuccess) {
                    Logger.logError("createNewFile fail : " + file.getAbsolutePath());
                }
            }

            try (FileWriter fw = new FileWriter(file);
                 BufferedWriter bw = new BufferedWriter(fw)) {
                bw.write(txt);

                bw.flush();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends src's items after dest's items, keeping duplicates. It then stores the result under
     * key in dest and writes dest out to the data file.
     */
    private void mergeList(String key, JSONObject src, JSONObject dest) {
        if (src != null && dest != null) {
            List<String> srcList = readList(src, key);
            List<String> destList = readList(dest, key);
            destList.addAll(srcList);
            writeList(dest, key, destList);
        }
    }

    /**
     * An empty key is ignored, and a null or empty list stores an empty array.
     */
    private void writeList(JSONObject jsonData, String key, List<String> data) {
        synchronized (UserDataStore.class) {
            if (TextUtils.isEmpty(key)) {
                return;
            }
            JSONArray array = new JSONArray();
            if (data != null && data.size() != 0) {
                // Copying first takes a snapshot, since iterating a synchronized list directly
                // would need its lock held.
                for (String item : new ArrayList<String>(data)) {
                    array.put(item);
                }
            }
            try {
                jsonData.put(key, array);
                writeFile(dataFile, jsonData.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Joins the lines without separators and trims the result, and a missing file returns null. A
     * read error ends reading early and returns whatever was read so far.
     */
    private static String readFileText(File fileName) {
        if (fileName == null || !fileName.exists()) {
            return null;
        }
        StringBuilder result = new StringBuilder();
        if (!fileName.exists())
            return null;
        try {
            FileInputStream fis = new FileInputStream(fileName);
            BufferedReader br = new BufferedReader(new InputStreamReader(fis));
            // Read this file line by line.
            try {
                String s;
                while ((s = br.readLine()) != null) {
                    result.append(s);
                }
            } catch (IOException e) {
            } finally {
                fis.close();
                br.close();
            }
        } catch (Exception | OutOfMemoryError e) {
        }
        return result.toString().trim();
    }

    /**
     * <p> Get the delete task data list.</p>
     *
     * @return A list of data that needs to be deleted.
     */
    public List<String> getDeleteList() {
        // Each call returns a new copy; edits persist only through saveDeleteList or saveList.
        return getList("DELETE_List");
    }

    /**
     * <p>Get the report data list.
     * </p>
     *
     * @return the report data list
     */
    public List<String> getReportList() {
        return getList("REPORT_List");
    }

    /**
     * <p>
     * Get the stored high-level data list.
     * </p>
     *
     * @return the high-level data list
     */
    public List<String> getHighReportList() {
        return getList("HIGH_REPORT_List");
    }

    /**
     * <p> Report the log files of the current start.</p>
     */
    void reportPendingLogs() {
        Logger.logDebug("reportLogWithCurStart");
        synchronized (LogFileManager.class) {

            // Key names are copied into a list first, so the loop does not iterate data's live key
            // set while saveList updates data.
            Iterator<String> keyItr = data.keys();
            List<String> keySet = Collections.synchronizedList(new ArrayList<String>());
            while (keyItr.hasNext()) {
                String key = keyItr.next();
                if (!TextUtils.isEmpty(key))
                    keySet.add(key);
            }

            // A log path counts as belonging to the current start only if it contains the start
            // time in exactly this format.
            String startTime = new SimpleDateFormat("yyyy-MM-dd_HHmmss.SSS").format(new Date(MUFEngine.getStartTime()));
            Set<String> kitNames = LogFileManager.curLogCountMap.keySet();
            for (String name : keySet) {
                // Only keys containing "_LOG_List" are per-kit log lists; other keys, such as the
                // report and delete lists, are skipped.
                if (!name.contains("_LOG_List")) {
                    continue;
                }

                String kit = null;
                // The kit is the first name from LogFileManager.curLogCountMap that occurs inside
                // the key. Keys with no matching kit are left untouched.
                for (String k : kitNames) {
                    if (name.contains(k)) {
                        kit = k;
                        break;
                    }
                }

                if (!TextUtils.isEmpty(kit)) {
                    List<String> list = Collections.synchronizedList(new ArrayList<String>());
                    for (String path : getList(name)) {
                        // Paths from earlier starts stay in the list; paths from this start are
                        // queued for upload and dropped from the saved list.
                        if (!path.contains(startTime)) {
                            list.add(path);
                            continue;
                        }
                        HashMap<String, Object> attMap;
                        {
                            // Upload request for one file. It carries the path with delete and
                            // isHighLevel set to true, plus app, platform and kit details and the
                            // uuid encrypted with Constants.ENCRYPT_KEY.
                            attMap = new HashMap<>(20);
                            attMap.put("url", Constants.LOG_UPLOAD_URL);
                            attMap.put("filePath", path);
                            attMap.put("delete", true);
                            attMap.put("isHighLevel", true);
                            attMap.put("packageName", Utils.getPackageName(context));
                            attMap.put("timestamp", MUFEngine.getStartTime());
                            attMap.put("platform", Utils.getPlatformName());
                            attMap.put("type", "muf-debug");
                            attMap.put("codec", Utils.getCodec());
                            attMap.put("appVersion", Utils.getAppVersion(context));
                            attMap.put("sdkVersion", "2.3.3");
                            attMap.put("kitVersion", MUFEngine.getKitVersion(kit));
                            attMap.put("kit", kit);
                            attMap.put("uuid", CryptoUtils.encrypt(MUFEngine.getUuid(context), Constants.ENCRYPT_KEY));
                        }

                        MUFEngine.addDataToReport(attMap);
                    }
                    // Writes back only the remaining paths, so a later call does not queue the
                    // uploaded files again.
                    saveList(name, list);
                }
            }
            if (Constants.ALL_LOG_ENABLED.get()) {
                LogFileManager.createNewFileForAllLog();
            }
        }
    }

    /**
     * Reads and decrypts the stored auth data.
     */
    String getAuthData() {
        // The value under "am" is Base64 text that is decoded and then decrypted. An empty value,
        // an empty decryption or any exception gives an empty string.
        try {
            String authModel = data.optString("am");
            if (TextUtils.isEmpty(authModel)) {
                return "";
            }
            authModel = CryptoUtils.decrypt(Base64.decode(authModel, Base64.NO_WRAP), Constants.ENCRYPT_KEY);
            if (!TextUtils.isEmpty(authModel)) {
                return authModel;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Reads and decrypts the stored config data.
     */
    public String getConfigData() {
        // Decodes the "pc" entry the same way as getAuthData. Callers such as AuthResult treat the
        // empty string as no stored config.
        try {
            String configData = data.optString("pc");
            if (TextUtils.isEmpty(configData)) {
                return "";
            }
            configData = CryptoUtils.decrypt(Base64.decode(configData, Base64.NO_WRAP), Constants.ENCRYPT_KEY);
            if (!TextUtils.isEmpty(configData)) {
                return configData;
            }
        } catch (Exception e) {
            saveAuthData("");
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Replaces the whole list under key and rewrites the file.
     */
    public void saveList(String key, List<String> dataList) {
        writeList(data, key, dataList);
    }

    public void saveDeleteList(List<String> datalist) {
        saveList("DELETE_List", datalist);
    }

    public List<String> getList(String key) {
        return readList(data, key);
    }

    /**
     * An empty txt stores an empty string, which getAuthData then reads as no data. Otherwise the
     * encrypted text is stored and the whole object is written to disk.
     */
    void saveAuthData(String txt) {
        try {
            String info = TextUtils.isEmpty(txt) ? "" : CryptoUtils.encrypt(txt, Constants.ENCRYPT_KEY);
            data.put("am", info);

            writeFile(dataFile, data.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stored under "pc", which getConfigData reads and AuthResult uses for code 1 results and for
     * the log level.
     */
    void saveConfigData(String txt) {
        try {
            String info = TextUtils.isEmpty(txt) ? "" : CryptoUtils.encrypt(txt, Constants.ENCRYPT_KEY);
            data.put("pc", info);
            writeFile(dataFile, data.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
