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

    public static ApiResponse parse(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        try {
            JSONObject jSONObject = new JSONObject(str);
            String optString = jSONObject.optString("msg");
            int optInt = jSONObject.optInt("code");
            boolean optBoolean = jSONObject.optBoolean("success");
            ApiResponse apiResponse = new ApiResponse();
            apiResponse.code = optInt;
            JSONObject optJSONObject = jSONObject.optJSONObject("data");
            if (optJSONObject != null) {
                apiResponse.data = StrategyBean.fromJson(optJSONObject);
            }
            return apiResponse;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
