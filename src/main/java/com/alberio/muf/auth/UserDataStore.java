/*
 * Keeps a small JSON object in memory, mirrored to data.txt under StoragePaths.getFilesRoot(),
 * holding named string lists plus the encrypted "am" and "pc" entries. The constructor loads the
 * file once; after that each write changes the in-memory object and then rewrites the whole file
 * from its toString(). List reads and writes go through readList and putList, which both lock on
 * UserDataStore.class. reportLogs walks the "_LOG_List" keys, queues entries from the current run
 * for upload through MufEngine, and writes back the rest.
 */
package com.alberio.muf.auth;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.alberio.muf.log.FileLogBase;
import com.alberio.muf.log.MufLogger;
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

@ModuleAnnotation("jetified-MUF.jar")
public final class UserDataStore {

  private File           userDataFile;
  /**
   * In-memory copy of the file and the source that getList, getAuthData, getPcData and reportLogs
   * read; never null once the constructor finishes.
   */
  private JSONObject     userDataJson;
  private Context        appContext;

  UserDataStore(Context context) {
    String pathStr = StoragePaths.getFilesRoot() + "/data.txt";
    this.userDataFile = new File(pathStr);
    userDataJson = loadUserData(this.userDataFile);
    // loadUserData returns null when the file held text that is not valid JSON, after blanking the
    // file, so start over with an empty object.
    if (userDataJson == null) {
      userDataJson = new JSONObject();
    }
    this.appContext = context;
    MufLogger.logMessage("user data path " + pathStr);
  }

  /***
   * lock 的 object 非常重要，写 with 或 set 的一定要以同一个 object lock，
   * 否则会数据异常
   */
  private List<String> readList(JSONObject userDataJson, String key) {
    synchronized (UserDataStore.class) {
      List<String> rtrList = Collections.synchronizedList(new ArrayList<String>());

      if (userDataJson == null) return rtrList;

      // Empty strings are dropped, so a stored array ["a", "", "b"] reads back as [a, b]; a
      // missing key or a non-array value gives an empty list.
      JSONArray ja = userDataJson.optJSONArray(key);
      if (ja != null && ja.length() > 0) {
        for (int i = 0; i < ja.length(); i++) {
          String s = ja.optString(i);
          if (!TextUtils.isEmpty(s))
            rtrList.add(s);
        }
      }
      return rtrList;
    }
  }

  private JSONObject loadUserData(File dataFile) {
    JSONObject rtrJson;
    // Existing file with empty or blank content gives an empty object, existing file with bad JSON
    // gives null, and a missing file is created empty and gives an empty object.
    if (dataFile.exists()) {
      String userData = readFile(dataFile);
      if (TextUtils.isEmpty(userData)) {
        rtrJson = new JSONObject();
      } else {
        try {
          rtrJson = new JSONObject(userData);
        } catch (JSONException e) {
          e.printStackTrace();
          // The unreadable content is overwritten with "", so the next load starts from an empty
          // object instead of failing again.
          writeFile(dataFile, "");
          rtrJson = null;
        }
      }
    } else {
      try {
        File pf = dataFile.getParentFile();
        if (!pf.exists() && !pf.mkdirs()) {
          MufLogger.logError("mkdirs fail : " + pf.getAbsolutePath());
        }
        if (!dataFile.exists() && !dataFile.createNewFile()) {
          MufLogger.logError("createNewFile fail : " + dataFile.getAbsolutePath());
        }
      } catch (IOException e) {
        e.printStackTrace();
      }
      rtrJson = new JSONObject();
    }
    return rtrJson;
  }

  /**
   * Replaces the whole file content with data, since FileWriter is opened without append, and
   * creates parent folders and the file when needed; an IOException is printed and swallowed, so
   * callers get no signal of a failed write.
   */
  private void writeFile(File dataFile, String data) {
    try {
      File pf = dataFile.getParentFile();
      if (!pf.exists() && !pf.mkdirs()) {
        MufLogger.logError("mkdirs fail : " + pf.getAbsolutePath());
      }
      if (!dataFile.exists() && !dataFile.createNewFile()) {
        MufLogger.logError("createNewFile fail : " + dataFile.getAbsolutePath());
      }
      FileWriter fw = new FileWriter(dataFile);
      try {
        BufferedWriter bw = new BufferedWriter(fw);
        bw.write(data);
        bw.flush();
      } finally {
        fw.close();
      }
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  private void mergeLists(String key, JSONObject curUserDataJson, JSONObject newUserDataJson) {
    if (curUserDataJson == null || newUserDataJson == null) return;
    List<String> curList = readList(curUserDataJson, key);
    List<String> newList = readList(newUserDataJson, key);
    newList.addAll(curList);
    putList(newUserDataJson, key, newList);
  }

  /**
   * Stores valueList as a JSON array under key and persists the whole object; a null or empty list
   * still writes an empty array, so the key stays present as [] instead of being removed. An empty
   * key writes nothing.
   */
  private void putList(JSONObject userDataJson, String key, List<String> valueList) {
    synchronized (UserDataStore.class) {
      if (TextUtils.isEmpty(key))
        return;
      JSONArray ja = new JSONArray();
      if (valueList != null && valueList.size() != 0) {
        List<String> copyList = new ArrayList<String>(valueList); //Thread safe!
        for (String value : copyList) {
          ja.put(value);
        }
      }
      try {
        userDataJson.put(key, ja);
        writeFile(userDataFile, userDataJson.toString());
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
  }

  public List<String> getDeleteList() {
    return getList("DELETE_List");
  }

  public List<String> getReportList() {
    return getList("REPORT_List");
  }

  public List<String> getHighReportList() {
    return getList("HIGH_REPORT_List");
  }

  /**
   * For each key containing "_LOG_List" whose name contains a kit name from
   * FileLogBase.curLogCountMap, paths containing the engine start time formatted as
   * yyyy-MM-dd_HHmmss.SSS are queued through MufEngine.addDataToReport, and the list is rewritten
   * with only the other paths.
   */
  void reportLogs() {
    MufLogger.logDebug("reportLogWithCurStart");
    synchronized (FileLogBase.class) {
      Iterator logKeyIter = userDataJson.keys();
      // Keys are copied to a list first because setList below puts into userDataJson inside the
      // loop, so the loop does not walk the object's live key iterator while it is being written
      // to.
      List<String> keys = Collections.synchronizedList(new ArrayList<String>());
      while (logKeyIter.hasNext()) {
        String key = (String)logKeyIter.next();
        if (TextUtils.isEmpty(key))
          continue;
        keys.add(key);
      }
      String curTimeName = new SimpleDateFormat("yyyy-MM-dd_HHmmss.SSS").format(new Date(MufEngine.getStartTime()));
      Set<String> kitSet = FileLogBase.curLogCountMap.keySet(); //主要用于匹配Kit名字
      for (String key : keys) {
        if (!key.contains("_LOG_List")) continue;
        String kitName = null;
        // The first contained kit name wins; with kits "A" and "AB" and key "AB_LOG_List" both
        // match, so whichever the set yields first is used.
        for (String kName : kitSet) {
          if (key.contains(kName)) {
            kitName = kName;
            break;
          }
        }
        if (TextUtils.isEmpty(kitName)) continue;
        List<String> logList = Collections.synchronizedList(new ArrayList<String>());
        for (String filePath : getList(key)) {
          // Unstamped paths are kept; stamped ones are queued and left out of the rewritten list,
          // so each is queued once.
          if (!filePath.contains(curTimeName))
            logList.add(filePath);
          else {
            HashMap<String, Object> reportData = new HashMap<String, Object>(20);
            reportData.put("url", MufConstants.uploadUrl);
            reportData.put("filePath", filePath);
            reportData.put("delete", true);
            reportData.put("isHighLevel", true);
            reportData.put("packageName", Utils.getPackageName(appContext));
            reportData.put("timestamp", MufEngine.getStartTime());
            reportData.put("platform", Utils.getPlatformName());
            reportData.put("type", "muf-debug");
            reportData.put("codec", Utils.getCodec());
            reportData.put("appVersion", Utils.getAppVersion(appContext));
            reportData.put("sdkVersion", "2.3.3");
            reportData.put("kitVersion", MufEngine.getKitVersion(kitName));
            reportData.put("kit", kitName);
            reportData.put("uuid", CryptoUtils.encrypt(MufEngine.getUuid(appContext), MufConstants.authKey));
            MufEngine.addDataToReport(reportData);
          }
        }
        setList(key, logList);
      }
      if (MufConstants.uploadEnabled.get()) {
        FileLogBase.createNewFileForAllLog();
      }
    }
  }

  /**
   * Reads "am", Base64-decodes it without wrapping and decrypts it with MufConstants.authKey; a
   * missing, undecodable or empty-after-decryption value yields "", never null.
   */
  String getAuthData() {
    String rtrStr = "";
    try {
      rtrStr = userDataJson.optString("am");
      if (TextUtils.isEmpty(rtrStr))
        return "";
      rtrStr = CryptoUtils.decrypt(Base64.decode(rtrStr, Base64.NO_WRAP), MufConstants.authKey);
      if (!TextUtils.isEmpty(rtrStr)) {
        return rtrStr;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return "";
  }

  /**
   * Same decoding path as getAuthData but for "pc"; AuthResult treats the returned text as JSON
   * configuration.
   */
  public String getPcData() {
    String rtrStr;
    try {
      rtrStr = userDataJson.optString("pc");
      if (TextUtils.isEmpty(rtrStr))
        return "";
      String ds = CryptoUtils.decrypt(Base64.decode(rtrStr, Base64.NO_WRAP), MufConstants.authKey);
      if (!TextUtils.isEmpty(ds) ) {
        return ds;
      }
    } catch (Exception e) {
      setAuthData("");
      e.printStackTrace();
    }
    return "";
  }

  public void setList(String key, List<String> list) {
    putList(userDataJson, key, list);
  }

  public void setDeleteList(List<String> list) {
    setList("DELETE_List", list);
  }

  public List<String> getList(String key) {
    return readList(userDataJson, key);
  }

  void setAuthData(String data) {
    try {
      if (TextUtils.isEmpty(data))
        data = "";
      else
        data = CryptoUtils.encrypt(data, MufConstants.authKey);
      userDataJson.put("am", data);
      writeFile(userDataFile, userDataJson.toString());
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  void setPcData(String data) {
    try {
      if (TextUtils.isEmpty(data))
        data = "";
      else
        data = CryptoUtils.encrypt(data, MufConstants.authKey);
      userDataJson.put("pc", data);
      writeFile(userDataFile, userDataJson.toString());
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  /**
   * Returns null for a null or missing file; otherwise joins all lines without line breaks and
   * trims, so "{\"a\":" and "1}" on two lines read back as {"a":1}. Read errors, OutOfMemoryError
   * included, are swallowed and whatever was read so far is returned.
   */
  private static String readFile(File filePath) {
    if (null == filePath || !filePath.exists())
      return null;
    StringBuilder rtrData = new StringBuilder();
    if (!filePath.exists())
      return null;
    try {
      FileInputStream fin = new FileInputStream(filePath);
      BufferedReader reader = new BufferedReader(new InputStreamReader(fin));
      try {
        String line;
        while ((line = reader.readLine()) != null) {
          rtrData.append(line);
        }
      } catch (IOException e) {
      } finally {
        fin.close();
        reader.close();
      }
    } catch (Exception | OutOfMemoryError e) {
    }
    return rtrData.toString().trim();
  }
}
