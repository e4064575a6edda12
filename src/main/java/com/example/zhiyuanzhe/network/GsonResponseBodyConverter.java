/*
 * Turns a response body into the declared result type after checking a status held inside the
 * body's data object. The top-level JSON must contain ret, msg and an object-valued data. data is
 * read once as a raw ApiResponse for its status, then again as the full declared type, such as
 * ApiResponse<List<LeaderboardItem>>. CODE_UNAUTHORIZED and CODE_PAYMENT_REQUIRED post a relogin
 * MessageEvent and throw ApiException, as does any unlisted status.
 */
package com.example.zhiyuanzhe.network;

import androidx.annotation.NonNull;

import com.example.zhiyuanzhe.base.ApiResponse;
import com.example.zhiyuanzhe.base.AppConstants;
import com.example.zhiyuanzhe.base.MessageEvent;
import com.example.zhiyuanzhe.utils.EventBusUtils;
import com.google.gson.Gson;
import com.google.gson.internal.$Gson$Types;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/*
        解析响应中的 data 对象：先按 ApiResponse 读取状态码，再按目标类型解析
     */
  @ModuleAnnotation("comom_home")
final class GsonResponseBodyConverter<T> extends AbstractResponseConverter<T> {

    private final Gson gson;

    GsonResponseBodyConverter(Gson gson, Type type) {
        super(type, $Gson$Types.getRawType(type));
        this.gson = gson;
    }

    @Override
    public T convert(@NonNull ResponseBody body) throws IOException {
        // string() loads the whole body into memory and can run only once; the finally block
        // closes the body on every exit.
        String json = body.string();

        try {
            JSONObject jsonObject = new JSONObject(json);
            // ret and msg are not used afterwards, but a missing or non-numeric ret, or a missing
            // msg, still throws JSONException, which is rethrown as an IOException.
            int ret = jsonObject.getInt("ret");
            String msg = jsonObject.getString("msg");
            JSONObject data = jsonObject.getJSONObject("data");

            ApiResponse apiResponse = gson.fromJson(data.toString(), ApiResponse.class);

            if (AppConstants.CODE_UNAUTHORIZED == apiResponse.getStatus()) {
                // Token过期的推送消息提醒
                EventBusUtils.post(new MessageEvent("relogin", "token验证失败，重新登录"));
                throw new ApiException(apiResponse.getStatus(), apiResponse.getMessage());
            } else if (AppConstants.CODE_PAYMENT_REQUIRED == apiResponse.getStatus()) {
                EventBusUtils.post(new MessageEvent("relogin", apiResponse.getMessage()));
                throw new ApiException(apiResponse.getStatus(), apiResponse.getMessage());
            } else if (AppConstants.CODE_ERROR == apiResponse.getStatus()) {
                // Error and success statuses both return the parsed data, so the caller must read
                // the status from the returned ApiResponse to tell them apart.
                return gson.fromJson(data.toString(), type);
            } else if (AppConstants.CODE_SUCCESS == apiResponse.getStatus()) {
                return gson.fromJson(data.toString(), type);
            } else {
                throw new ApiException(apiResponse.getStatus(), apiResponse.getMessage());
            }
        } catch (JSONException e) {
            e.printStackTrace();
            throw new IOException(e);
        } finally {
            body.close();
        }
    }
}
