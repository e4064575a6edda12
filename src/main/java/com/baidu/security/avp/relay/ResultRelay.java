/*
 * Uploads stored antivirus scan results to the cloud speed-report endpoint. relayResults first
 * saves the new results into the shared UploadReplayCache, then, only when the network is up,
 * reads back every stored ID not yet marked uploaded and sends them in segments of 50. Each stored
 * result becomes a JSON record with rating, threat names, hashes and package type. The segment is
 * wrapped by FileDigest.buildUploadPayload and posted through a CloudRequest. Its IDs are marked
 * uploaded only after a non-empty response, so failed segments stay pending for a later call.
 */
package com.baidu.security.avp.relay;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.baidu.security.acs.AcsNative;
import com.baidu.security.config.AppContextHolder;
import com.baidu.security.avp.api.model.AvpScanResult;
import com.baidu.security.avp.api.model.AvpThreatInfo;
import com.baidu.security.avp.cache.UploadReplayCache;
import com.baidu.security.config.SecurityConstants;
import com.baidu.security.net.FallbackHttpClient;
import com.baidu.security.net.base.SpeedReportUrls;
import com.baidu.security.util.DebugLog;
import com.baidu.security.util.ExceptionReporter;
import com.baidu.security.util.FileDigest;
import com.baidu.security.util.PackageHasher;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class ResultRelay {
    private Context context;
    private FallbackHttpClient httpClient;
    private UploadReplayCache resultStore;
    /**
     * Resolved once when the class loads; each post appends the CloudRequest query string to it.
     */
    public static String baseUrl = SpeedReportUrls.getSpeedReportUrl();

    /**
     * Binds to the shared cache singleton and the application context; each relay instance has its
     * own HTTP client.
     */
    public ResultRelay() {
        resultStore = UploadReplayCache.getInstance();
        context = AppContextHolder.getContext();
        httpClient = new FallbackHttpClient();
    }

    public void relayResults(List<AvpScanResult> results, String md5Data) {
        DebugLog.log(SecurityConstants.logTag,"=== avpRelay mshowResult : " +results.size());
        // Saving happens before the network check, so results scanned while offline are kept and
        // go out with a later call's backlog.
        resultStore.saveScanResults(results);
        if (!FileDigest.isNetworkConnected(context)) {

            DebugLog.log(SecurityConstants.logTag,"=== avpRelay === Network is not Avaialble  ");

            return;
        }

        // The backlog holds older unsent results as well, not only the ones just passed in; an
        // empty backlog ends the call.
        ArrayList<Integer> resultFromDBID = resultStore.getNotUploadedIds();
        DebugLog.log(SecurityConstants.logTag,"=== avpRelay === from DB size:"+ resultFromDBID.size() + " ; resultFromDBID : " + resultFromDBID.toString());
        if (resultFromDBID.size() == 0) {
            return;
        }
        try {
            PackageManager manager = context.getPackageManager();
            ArrayList<JSONObject> uploadAVPPacks = new ArrayList<JSONObject>();
            ArrayList<Integer> avpResultIDs = new ArrayList<Integer>();
            avpResultIDs.addAll(resultFromDBID);
            if (avpResultIDs.size() > 0) {
                List<AvpScanResult> uploadShowResults = new ArrayList<AvpScanResult>();
                ArrayList<Integer> uploadIDs = new ArrayList<Integer>();
                int i = 0;
                int size = avpResultIDs.size();
                int count = 0;
                // Stored ids are sent in segments of 50
                while (i < size) {
                    // With 120 IDs, segments start at i = 0, 50 and 100, each with fresh lists and
                    // a cleared pack list. They are sent at i = 49, 99 and 119, the last through
                    // the i == size - 1 test, giving count 1, 2 and 3.
                    if (i % 50 == 0) {
                        uploadShowResults = new ArrayList<AvpScanResult>();
                        uploadIDs = new ArrayList<Integer>();
                        uploadAVPPacks.clear();
                    }
                    uploadIDs.add(avpResultIDs.get(i));
                    if (i == size - 1 || i % 50 == 49) {
                        count += 1;
                        // Results are loaded from the cache by this segment's IDs, not taken from
                        // the results argument.
                        uploadShowResults.addAll(resultStore.getScanResults(uploadIDs));
                        DebugLog.log(SecurityConstants.logTag,"== avpRelay == segment size " + uploadShowResults.size() + " ; i " +i +" ; count : " + count);
                        for (AvpScanResult uploadShowResult : uploadShowResults) {
                            JSONArray virusArray = new JSONArray();
                            if (uploadShowResult.getThreatInfos() != null) {
                                for (AvpThreatInfo threatInfo : uploadShowResult.getThreatInfos()) {
                                    if (!TextUtils.isEmpty(threatInfo.getName())) {
                                        virusArray.put(threatInfo.getName());
                                    }
                                }
                            }
                            try {
                                JSONObject singleAppObject = new JSONObject();
                                // sig_id comes from the stored JSON, as an empty string if the key
                                // is absent there. Results without stored JSON fall back to the
                                // md5Data argument, so all such results in one call share that
                                // value.
                                if (uploadShowResult.getJsonResult() != null)
                                    singleAppObject.put("sig_id", new JSONObject(uploadShowResult.getJsonResult()).optString("sig_id"));
                                else
                                    singleAppObject.put("sig_id", md5Data);
                                // Levels 1 to 4 map to the same rating string, and only levels 2,
                                // 3 and 4 carry the virus_name array. Any other level gets an
                                // empty rating.
                                if (uploadShowResult.getLevel() == 1) {
                                    singleAppObject.put("rating", "1");
                                } else if (uploadShowResult.getLevel() == 4) {
                                    singleAppObject.put("rating", "4");
                                    singleAppObject.put("virus_name", virusArray);
                                } else if (uploadShowResult.getLevel() == 3) {
                                    singleAppObject.put("rating", "3");
                                    singleAppObject.put("virus_name", virusArray);
                                } else if (uploadShowResult.getLevel() == 2) {
                                    singleAppObject.put("rating", "2");
                                    singleAppObject.put("virus_name", virusArray);
                                } else {
                                    singleAppObject.put("rating", "");
                                }
                                singleAppObject.put("scan_feedback", "1");
                                if (uploadShowResult.getJsonResult() != null) {
                                    String value = new JSONObject(uploadShowResult.getJsonResult()).optString("magic_md5");
                                    singleAppObject.put("magic_md5", "" + value);
                                    singleAppObject.put("from", "" + new JSONObject(uploadShowResult.getJsonResult()).optString("from"));
                                } else {
                                    singleAppObject.put("magic_md5", "");
                                    singleAppObject.put("from", "");
                                }
                                // Only paths ending in .apk get package data; any other file is
                                // sent as TYPE_FILE with an empty sub_type.
                                if (uploadShowResult.getPath().endsWith(".apk")) {
                                    singleAppObject.put("type", com.baidu.security.engine.ScanTypes.TYPE_APK);
                                    singleAppObject.put("apkmd5", PackageHasher.hashFile(new File(uploadShowResult.getPath())));
                                    // The native key lookup runs under a lock on AcsNative.class,
                                    // so callers locking that class never run it at the same time.
                                    // Index 1 of the keys is sent as sha1 and index 4 as vcode.
                                    synchronized (AcsNative.class) {
                                        AcsNative acsNative = new AcsNative();

                                        String[] acsKeys = acsNative.cecGet5Keys(uploadShowResult.getPath());
                                        if (acsKeys != null) {

                                            singleAppObject.put("sha1", new StringBuilder().append(acsKeys[1]).append("").toString());
                                            singleAppObject.put("vcode", "" + acsKeys[4]);
                                        }
                                    }
                                    PackageInfo packageInfo = manager.getPackageArchiveInfo(uploadShowResult.getPath(), 0);
                                    // optString returns an empty string when vcode was never set,
                                    // so the archive's versionCode fills in when the native keys
                                    // were null.
                                    if (TextUtils.isEmpty(singleAppObject.optString("vcode")) && packageInfo != null) {
                                        singleAppObject.put("vcode", "" + packageInfo.versionCode);
                                    }
                                    // sub_type is SYSTEM or USER only when the file is exactly the
                                    // installed package's sourceDir. A copy elsewhere, or a
                                    // package that is not installed, gets OTHER, and an archive
                                    // that could not be parsed gets no sub_type at all.
                                    if (packageInfo != null) {
                                        try {
                                            PackageInfo installPackageInfo = manager.getPackageInfo(packageInfo.packageName,0);
                                            if (installPackageInfo != null) {
                                                if (uploadShowResult.getPath().equals(installPackageInfo.applicationInfo.sourceDir)) {
                                                    if ((installPackageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                                                        singleAppObject.put("sub_type", com.baidu.security.engine.ScanTypes.SUB_TYPE_SYSTEM);
                                                    } else {
                                                        singleAppObject.put("sub_type", com.baidu.security.engine.ScanTypes.SUB_TYPE_USER);
                                                    }
                                                } else {
                                                    singleAppObject.put("sub_type", com.baidu.security.engine.ScanTypes.SUB_TYPE_OTHER);
                                                }
                                            }
                                        } catch (PackageManager.NameNotFoundException e) {
                                            singleAppObject.put("sub_type", com.baidu.security.engine.ScanTypes.SUB_TYPE_OTHER);
                                        }
                                    }
                                } else {
                                    singleAppObject.put("type", com.baidu.security.engine.ScanTypes.TYPE_FILE);
                                    singleAppObject.put("sub_type", "");
                                }
                                // The built record replaces the result's jsonResult, which the
                                // next step parses back into the segment's pack list.
                                uploadShowResult.setJsonResult(singleAppObject.toString());
                            } catch (JSONException e) {
                                // A failure while building leaves jsonResult as it was, so the
                                // stored JSON, if any, is what gets added below.
                                e.printStackTrace();
                                if (SecurityConstants.debug) {
                                    ExceptionReporter.report(context, "UPLOAD_Error", " " + uploadShowResult.toString() + "\r\n");
                                }
                            }
                            if (!TextUtils.isEmpty(uploadShowResult.getJsonResult())) {
                                // This parse sits outside the inner try; a JSONException here
                                // reaches the outer catch and ends the whole loop, leaving later
                                // segments unsent.
                                uploadAVPPacks.add(new JSONObject(uploadShowResult.getJsonResult()));
                            }
                            DebugLog.log(SecurityConstants.logTag,"uploadAllShowResult from " + " level : " + uploadShowResult.getLevel() + " ; path : " + uploadShowResult.getPath() + " ; virusname : " + virusArray.toString() + " ; jsonResult : " + uploadShowResult.getJsonResult());
                        }
                        if (uploadAVPPacks.size() != 0) {

                            DebugLog.log(SecurityConstants.logTag,"uploadAllShowResult param : " + uploadAVPPacks.toString());
                            // When this returns null, or the segment produced no records, nothing
                            // is posted and the segment's IDs stay pending.
                            JSONArray jsonArray = com.baidu.security.util.FileDigest.buildUploadPayload(context, uploadAVPPacks, "avpRelay");

                            if (jsonArray != null) {
                                try {

                                    DebugLog.log(SecurityConstants.logTag,"avpRelay jsonArray : " + jsonArray.toString());
                                    CloudRequest queryCloudRequest = new CloudRequest(jsonArray.toString());
                                    // The URL is the static base plus the signed query string; the
                                    // body is the encrypted payload JSON.
                                    String response = httpClient.post(baseUrl + queryCloudRequest.buildUrl(), queryCloudRequest.encryptedBody());

                                    DebugLog.log(SecurityConstants.logTag," avpRelay response :  " + response);

                                    // Any non-empty response counts as success. A null or empty
                                    // response, or an exception, leaves the IDs not uploaded, and
                                    // the loop moves on to the next segment.
                                    if (!TextUtils.isEmpty(response))
                                        resultStore.markUploaded(uploadIDs);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                    i += 1;
                }
            }
        } catch (JSONException e) {

            // The error is only logged, and the stack trace is printed only when
            // SecurityConstants.debug is set.
            DebugLog.log(SecurityConstants.logTag, e.toString());
            if (SecurityConstants.debug)
                e.printStackTrace();
        }
    }
}
