/*
 * Performs the HTTP exchanges for sample verification and upload through one FallbackHttpClient.
 * requestVerify posts the verify body, decrypts the response's data field with the device id, and
 * returns the apk_md5 values the server marks as verified. requestUpload appends the upload
 * request's query string to the upload path and sends the file.
 */
package com.baidu.security.f.request;

import android.accounts.NetworkErrorException;

import com.baidu.security.config.AppContextHolder;
import com.baidu.security.f.config.AvpConfig;
import com.baidu.security.net.FallbackHttpClient;
import com.baidu.security.net.base.SpeedReportUrls;
import com.baidu.security.util.AppSecretCipher;
import com.baidu.security.util.DebugLog;
import com.baidu.security.util.PhoneInfo;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * Sends sample verify and upload requests to the server.
 */
@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class SampleNetworkClient {
    private FallbackHttpClient httpClient = new FallbackHttpClient();

    public List<String> requestVerify(SampleVerifyRequest verifyRequest) throws InterruptedException, IOException, NetworkErrorException {
        // Exceptions from post propagate to verifySamples, which reports them and returns an empty
        // list.
        String response = httpClient.post(SpeedReportUrls.getBaseUrl() + "v1/security/wanted/verify" , verifyRequest.getBody2());
        DebugLog.log(AvpConfig.sdkName , " verifyWantedSampleList response :  " + response);
        return parseVerifyResponse(response);
    }

    public boolean requestUpload(SampleUploadRequest uploadRequest,String uploadFilePath) {
        try {
            // buildUrlParams starts with "?", so its output attaches directly to the upload path.
            return httpClient.uploadFile(SpeedReportUrls.getBaseUrl() + "v1/security/wanted/upload" + uploadRequest.buildUrlParams(), uploadFilePath);
        } catch (SSLException e) {
            // An SSL failure is printed and reported as false, which leaves the cached row
            // pending.
            e.printStackTrace();
        }
        return false;
    }

    private List<String> parseVerifyResponse(String response) {
        List<String> result = new ArrayList<String>();
        try {
            JSONObject rootObject = new JSONObject(response);
            // data holds the encrypted payload. It is decrypted with the same encoded device id
            // that keyed the request encryption.
            String originalData = rootObject.getString("data");
            String decryptData = AppSecretCipher.decryptToString(PhoneInfo.getEncodedDeviceId(AppContextHolder.getContext()), originalData.getBytes());

            if (decryptData != null) {
                // Trimmed so that surrounding whitespace does not break the array parse.
                decryptData = decryptData.trim();
            } else {
                return result;
            }
            DebugLog.log(AvpConfig.sdkName, " parseSampleListVerifyResult response :  " + decryptData);
            JSONArray array = new JSONArray(decryptData);
            int arrayLen = array.length();
            // Only entries with verify true contribute. If several entries share an apk_md5, that
            // value is added more than once.
            for (int i = 0; i < arrayLen; i++) {
                String name = array.getJSONObject(i).optString("name");
                String apkMd5 = array.getJSONObject(i).optString("apk_md5");
                boolean verifyResult = array.getJSONObject(i).optBoolean("verify");
                if (verifyResult) {
                    DebugLog.log(AvpConfig.sdkName, " Verify true magicMd5 : " + apkMd5 + " ; name : " + name);
                    result.add(apkMd5);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
}
