/*
 * Turns a JSON reply text into a response holding the numeric code and, when present, a strategy
 * object built from the "data" object.
 */
package app.guard;

import android.text.TextUtils;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.ixnetec.sdk.entity.StrategyBean;

import org.json.JSONException;
import org.json.JSONObject;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class ApiResponse {

    public int code;
    public StrategyBean data;

    public static ApiResponse parse(String json) {
        // Null or empty input yields null instead of an exception, so callers must null-check the
        // result.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject jSONObject = new JSONObject(json);
            String optString = jSONObject.optString("msg");
            // A missing or non-numeric "code" becomes 0 through optInt.
            int code = jSONObject.optInt("code");
            boolean optBoolean = jSONObject.optBoolean("success");
            ApiResponse apiResponse = new ApiResponse();
            apiResponse.code = code;
            JSONObject data = jSONObject.optJSONObject("data");
            // Without a "data" object the response is still returned, with data left null.
            if (data != null) {
                apiResponse.data = StrategyBean.fromJson(data);
            }
            return apiResponse;
        } catch (JSONException e) {
            e.printStackTrace();
            // Malformed JSON is logged and reported as null, the same result as empty input.
            return null;
        }
    }
}
