package com.alberio.muf.report;

import android.content.Context;
import android.text.TextUtils;

import com.alberio.muf.auth.MufEngine;
import com.alberio.muf.auth.StoragePaths;
import com.alberio.muf.network.HttpRequest;
import com.alberio.muf.network.HttpResponse;
import com.alberio.muf.exception.KitNotRegisterException;
import com.alberio.muf.exception.ParameterException;
import com.alberio.muf.log.MufLogger;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.alberio.muf.utils.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

@ModuleAnnotation("jetified-MUF.jar")
abstract class ReportQueue {
    List<String> queue;
    private int updateCount = 0;
    boolean sending = false;
    // 间隔上传时间
    int interval = 5;
    // 上传失败最大重试次数
    int maxRetries = 5;

    private static String parseTimestamp(String timestamp) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd_HHmmss.SSS");
        Date date = format.parse(timestamp);
        long time = date != null ? date.getTime() : 0;
        return String.valueOf(time);
    }

    /**
     * 预定义的类型
     */
    private boolean isPredefinedType(String key) {
        return "muf-debug".contentEquals(key) || "muf-crash".contentEquals(key) ||
               "muf-crash-v2".contentEquals(key) || "muf-access".contentEquals(key) ||
               "muf-start".contentEquals(key);
    }

    private void removeHead() {
        synchronized (this) {
            if (queue.size() > 0) {
                String head = queue.remove(0);
                MufLogger.logDebug("queue remove " + head);
                save();
            }
            sending = false;
        }
    }

    private void retryHead() {
        synchronized (this) {
            if (queue.size() > 0) {
                String head = queue.get(0);
                if (TextUtils.isEmpty(head)) {
                    queue.remove(0);
                    save();
                    return;
                }
                queue.remove(0);
                try {
                    ReportItem item = ReportItem.parse(head);
                    if (item != null) {
                        item.count++;
                        if (maxRetries > 0) {
                            if (item.count < maxRetries) {
                                queue.add(item.toJson()
                                        .toString());
                            } else {
                                MufEngine.addToDelete(item.filePath);
                            }
                        } else {
                            queue.add(item.toJson()
                                    .toString());
                        }
                    } else {
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    save();
                }
            }
            save();
        }
    }

    private String getReportDir() {
        String file_dir = StoragePaths.getFilesRootDir() + "/report/";
        File f = new File(file_dir);
        if (!f.exists()) {
            if (!f.mkdirs()) {
                MufLogger.logError("mkdirs fail : " + f.getAbsolutePath());
            }
        }
        return file_dir.replaceAll("//", "/");
    }

    private void attachExtras(Context context, ReportItem item, Map<String, Object> params) {
        // no extra parameters are attached
    }

    private static void addTimestamp(ReportItem item, String key, String filePath) {
        if ("muf-debug".equals(key)) {
            String timestampStr = String.valueOf(MufEngine.getStartTime());
            int fileNameIndex = filePath.lastIndexOf("/");
            if (fileNameIndex >= 0) {
                String temp = filePath.substring(fileNameIndex + 1);
                try {
                    String timestamp = temp.substring(0, 21);
                    timestampStr = parseTimestamp(timestamp);
                } catch (Exception e) {
                    //防止时间戳格式不对
                    timestampStr = String.valueOf(MufEngine.getStartTime());
                }
            }
            item.put("timestamp", timestampStr);
        }
    }

    private boolean splitAndEnqueue(String url, String filePath, JSONObject data, File src) {
        int splitSize = 5 * 1024 * 1024;
        byte[] bytes = new byte[splitSize];
        int total = (int) (src.length() / splitSize) + 1;
        long uuid = System.currentTimeMillis();
        int readLen;
        int index = 1;

        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(filePath);
            String key = data.optString("type");
            MufLogger.logDebug("============== add report ===============");
            if (data.has("kitName")) {
                MufLogger.logDebug("kitName " + data.optString("kitName"));
                MufLogger.logDebug("libName " + data.optString("libName"));
                MufLogger.logDebug("add report : url " + url + " filePath " + filePath);
            }
            while ((readLen = inputStream.read(bytes)) != -1 && index <= total) {
                synchronized (ReportQueue.class) {
                    try {
                        String output = getReportDir() + src.getName() + uuid + '_' + index + ".gz";
                        Utils.createFile(output);
                        MufLogger.logMessage("gzip " + output);
                        FileOutputStream outputStream = new FileOutputStream(output);
                        GZIPOutputStream gzipOutputStream = new GZIPOutputStream(outputStream);
                        gzipOutputStream.write(bytes, 0, readLen);
                        gzipOutputStream.close();
                        outputStream.close();
                        ReportItem item = new ReportItem(url, output, data);
                        if ("muf-debug".contentEquals(key) || "muf-access".contentEquals(key)) {
                            item.put("total", total);
                            item.put("index", index);
                        }
                        if (!data.has("timestamp") && "muf-debug".contentEquals(key)) {
                            addTimestamp(item, key, filePath);
                        }
                        queue.add(item.toJson()
                                .toString());
                        MufLogger.logDebug("add report success " + output);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return false;
                    }
                }
                index++;
            }
            return true;
        } catch (Throwable e) {
            MufLogger.errorStackTrace(e);
        } finally {
            Utils.safeClose(inputStream);
        }
        return false;
    }

    public String lastSegment(String input) {
        String[] tokens = input.split("\\.");
        return tokens[tokens.length - 1];
    }

    abstract void save();

    void sendNext() throws Exception {
        Context c = MufEngine.getContext();
        if (c == null) {
            return;
        }
        if (!Utils.canTryConnection(c)) {
            try {
                InetAddress.getByName("www.baidu.com");
            } catch (UnknownHostException e) {
                return;
            }
        }

        synchronized (this) {
            if (!sending) {
                if (queue.size() > 0) {
                    sending = true;
                    String head = queue.get(0);
                    if (!TextUtils.isEmpty(head)) {
                        ReportItem item = ReportItem.parse(head);
                        if (item != null) {
                            upload(c, item);
                        }
                    } else {
                        removeHead();
                    }
                }
            }
        }
    }

    protected void upload(Context context, final ReportItem item) throws KitNotRegisterException, ParameterException {
        MufLogger.logInfo("onReport file " + item.filePath);
        if (TextUtils.isEmpty(item.filePath)) {
            removeHead();
            return;
        }
        File file = new File(item.filePath);
        if (!file.exists() || !file.isFile()) {
            MufLogger.logDebug("file not exist " + item.filePath);
            removeHead();
            return;
        }
        Map<String, String> headers = new HashMap<>(2);
        headers.put("Content-type", "multipart/form-data; boundary=00content0boundary00");
        headers.put("Accept-Encoding", "gzip, deflate");
        headers.put("Connection", "close");
        Map<String, Object> params = new HashMap<>(16);

        Iterator<String> keys = item.data.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                params.put(key, item.data.get(key));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        params.put(file.getName(), file);
        String url = item.url;
        HttpRequest httpRequest = HttpRequest.createMultipart(context, HttpRequest.HttpMethod.POST, url,
                new HttpResponse.HttpCallback() {
                    @Override
                    public void onResponse(HttpResponse response) {
                        try {
                            MufLogger.logDebug("onReport result " + response.getString());
                            MufLogger.logDebug("report success -> " + item.filePath);
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            synchronized (ReportQueue.this) {
                                MufEngine.addToDelete(item.filePath);
                                ReportQueue.this.removeHead();
                                sending = false;
                            }
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        MufLogger.logError("report file error -> " + item.filePath + " msg : " + errorMsg);
                        synchronized (ReportQueue.this) {
                            ReportQueue.this.retryHead(); // 上传失败次数增加1
                            sending = false;
                        }
                    }
                }, params);
        httpRequest.setConnectTimeout(10_000);
        httpRequest.setReadTimeout(10_000);
        httpRequest.setUseProxy(true);
        httpRequest.setHeaders(headers);
        httpRequest.execute();
    }

    public boolean addReportWithInfo(String url, String filePath, String type, String kitName, String libName,
                                     boolean isNdk, boolean delete, long timestamp, JSONObject data) {
        JSONObject extra;
        if (data != null) {
            extra = data;
        } else {
            extra = new JSONObject();
        }
        try {
            extra.put("type", type);
            if (!TextUtils.isEmpty(kitName)) {
                extra.put("kitName", kitName);
            }
            if (!TextUtils.isEmpty(libName)) {
                extra.put("libName", libName);
            }
            extra.put("isNdk", isNdk);
            extra.put("timestamp", timestamp);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return addReportFile(url, filePath, delete, extra);
    }

    public boolean addReportFile(String url, String filePath, boolean delete, JSONObject data) {
        String errorMsg;
        if (TextUtils.isEmpty(url)) {
            errorMsg = "report url is empty.";
        } else if (TextUtils.isEmpty(filePath)) {
            errorMsg = "filePath is empty.";
        } else {
            File file = new File(filePath);
            if (file.exists() && file.isFile()) {
                try {
                    MufLogger.logMessage("length " + file.length() + " " + 5 * 1024 * 1024);
                    return splitAndEnqueue(url, filePath, data, file);
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                } finally {
                    save();
                    MufLogger.logDebug("add report end");
                    if (delete) {
                        MufEngine.addToDelete(filePath);
                    }
                }
            } else {
                errorMsg = "file not exist";
            }
        }
        MufLogger.logError(errorMsg);
        return false;
    }

    public synchronized void update() {
        if (++updateCount % interval != 0) {
            return;
        }
        try {
            sendNext();
        } catch (Exception e) {
            e.printStackTrace();
            sending = false;
        }
    }
}
