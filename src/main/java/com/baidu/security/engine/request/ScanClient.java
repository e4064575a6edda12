/*
 * Talks to the cloud scan service through one shared FallbackHttpClient, which shutdown cancels.
 * scan posts a file's bytes with a signed ScanRequest query and turns the JSON reply into
 * ScanResult objects keyed by file hash. checkVersion sends a signed CheckVersionRequest as a GET
 * and returns the advertised engine version.
 */
package com.baidu.security.engine.request;

import android.accounts.NetworkErrorException;
import android.text.TextUtils;

import com.baidu.security.engine.bde.avp.AvpConfig;
import com.baidu.security.engine.model2.ScanResult;
import com.baidu.security.net.FallbackHttpClient;
import com.baidu.security.net.base.SpeedReportUrls;
import com.baidu.security.util.DebugLog;
import com.baidu.security.util.JsonUtil;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.IOException;

import lombok.SneakyThrows;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class ScanClient {

    /**
     * Both URLs are computed once at class initialization from SpeedReportUrls.getBaseUrl, so a
     * later base URL change does not reach them.
     */
    private static String scanUrl = SpeedReportUrls.getBaseUrl() + "v1/bde/scan";
    private static String versionUrl = SpeedReportUrls.getBaseUrl() + "v1/bde/v";

    private FallbackHttpClient httpClient = new FallbackHttpClient();

    @SneakyThrows
    public Map<String, ScanResult> scan(ScanRequest request) {


        String query = request.buildQuery();
        // The signed parameters travel in the URL and the raw file bytes form the POST body.
        String httpResponse = httpClient.post(scanUrl + query, request.getApkBytes());

        DebugLog.d(AvpConfig.sdkName, " bdeScan response :  " + httpResponse);

        return parseScanResponse(httpResponse);
    }

    public void shutdown() {
        httpClient.cancel();
    }

    /**
     * Expects response.data to be an array of items with apk_md5, level and names, and
     * response.viruses to describe each name. Errors are swallowed. A failure while reading one
     * name skips only that name. Any other failure stops the loop and returns the entries built so
     * far, possibly an empty map.
     */
    private Map<String, ScanResult> parseScanResponse(String result) {
        Map<String, ScanResult> allResult = new HashMap<>();
        try {
            JSONObject json = (JSONObject) JsonUtil.getValue(result, "response");

            JSONArray data = JsonUtil.getArray(json, "data");
            for (int i = 0; i < data.length(); i++) {
                ScanResult resultItem = new ScanResult();

                JSONObject dataItem = data.getJSONObject(i);
                String apkMd5 = JsonUtil.getString(dataItem, "apk_md5");
                resultItem.setApkMd5(apkMd5);
                String levelStr = JsonUtil.getString(dataItem, "level");
                int level = 0;
                // A missing or empty level becomes 0. A non-numeric one throws and ends parsing
                // through the outer catch.
                if (!TextUtils.isEmpty(levelStr)) {
                    level = Integer.valueOf(levelStr);
                }
                JSONArray names = JsonUtil.getArray(dataItem, "names");

                resultItem.setLevel(level);
                for (int x = 0; x < names.length(); x++) {
                    String name = names.getString(x);
                    try {
                        // Viruses are looked up in the top-level response object, not in the data
                        // item, and only the first entry whose name matches is used. For example,
                        // names [A, B] with viruses listing only B give one ThreatInfo2.
                        JSONArray virusItems = JsonUtil.getArray(json, "viruses");
                        for (int j = 0; j < virusItems.length(); j++) {
                            JSONObject virus = virusItems.getJSONObject(j);
                            String vName = JsonUtil.getString(virus, "name");
                            if (!vName.equals(name)) {
                                continue;
                            }

                            String vRating = JsonUtil.getString(virus, "rating");
                            JSONArray riskArray = JsonUtil.getArray(virus, "risk");
                            JSONArray privacyArray = JsonUtil.getArray(virus, "privacy");


                            ThreatInfo2 info = new ThreatInfo2();
                            info.setName(vName);
                            // A missing or non-numeric rating makes parseInt throw. The inner
                            // catch takes it, so that name gets no entry.
                            info.setRating(Integer.parseInt(vRating));
                            info.getRisks().clear();
                            for (int m = 0; m < riskArray.length(); m++) {
                                String risk = riskArray.getString(m);
                                info.getRisks().add(risk);
                            }

                            info.getPrivacies().clear();
                            for (int m = 0; m < privacyArray.length(); m++) {
                                String privacy = privacyArray.getString(m);
                                info.getPrivacies().add(privacy);
                            }

                            resultItem.getThreatInfos().add(info);
                            break;
                        }
                    } catch (Exception e) {
                        if (AvpConfig.enabled) {
                            e.printStackTrace();
                        }
                    }
                }

                // A repeated apk_md5 replaces the earlier entry.
                allResult.put(apkMd5, resultItem);
            }
        } catch (Exception e) {
            if (AvpConfig.enabled) {
                e.printStackTrace();
            }
        }
        return allResult;
    }

    /**
     * Returns null when building, the network call or JSON parsing fails with one of the caught
     * exceptions. Returns an empty string when the response lacks data, since optString defaults
     * to that.
     */
    public String checkVersion(CheckVersionRequest request) {

        String newVersion = null;
        try {
            String query = request.buildQuery();
            String response = httpClient.get(versionUrl + query);

            DebugLog.d(AvpConfig.sdkName, " checkBdeVersion response :  " + response);

            JSONObject responseRoot =
                    new JSONObject(response).getJSONObject("response");
            newVersion = responseRoot.optString("data");

            DebugLog.d(AvpConfig.sdkName, " checkBdeVersion response version :  " + newVersion);

        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (NetworkErrorException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return newVersion;
    }
}
