/*
 * Maps a Throwable from a network call to a toast message chosen by its class, using the
 * application context from AppContext. The checks run top to bottom and stop at the first match,
 * and a Throwable whose class matches none of them shows nothing.
 */
package com.example.zhiyuanzhe.network;

import android.net.ParseException;

import com.example.zhiyuanzhe.AppContext;
import com.example.zhiyuanzhe.utils.ToastUtils;
import com.google.gson.JsonParseException;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;

import retrofit2.HttpException;

/**
 * 统一的网络请求异常处理类
 **/
@ModuleAnnotation("comom_home")
public class ExceptionHandler {

    public static void handleException(Throwable e) {
        // Retrofit's HttpException covers non-2xx responses; the status code is appended to a
        // fixed prefix, so a 500 response shows that prefix followed by 500.
        if (e instanceof  HttpException) {
            HttpException httpException = (HttpException) e;
            int code = httpException.code();//http状态错误码
            String msg = "后台逻辑错误:" +code;
            ToastUtils.show(AppContext.getContext(),msg);
        }else if (e instanceof ApiException ){

            String message = ((ApiException) e).getErrmsg();
        } else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException) {
            // Gson's JsonSyntaxException extends JsonParseException, so a data object whose shape
            // does not fit the declared type ends up in this branch.
            ToastUtils.show(AppContext.getContext(),"后台数据返回异常");
        } else if (e instanceof ConnectException) {
            ToastUtils.show(AppContext.getContext(),"网络连接失败,请稍后重试");
        } else if (e instanceof SSLHandshakeException) {   //  SSL证书验证失败
            e.printStackTrace();
            ToastUtils.show(AppContext.getContext(),"证书验证失败");
            String crashInfo = "handleException: " + e.getMessage();

        } else if (e instanceof ConnectTimeoutException) { //  连接超时
            ToastUtils.show(AppContext.getContext(),"网络连接超时");
        } else if (e instanceof SocketTimeoutException){  // 连接超时
            ToastUtils.show(AppContext.getContext(),"连接超时");
        }
    }

}
