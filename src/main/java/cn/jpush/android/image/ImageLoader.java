package cn.jpush.android.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.alberio.apm.agent.impl.instrumentation.WsURLConnectionInstrumentation;

import cn.jpush.android.log.JLogger;
import cn.jpush.android.util.IOUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Loads the app icon of a download: an http(s) url or a local file path; null when it fails. */
public class ImageLoader {
    public static Bitmap loadBitmap(Context context, String uri) {
        if (!uri.startsWith("http")) {
            return BitmapFactory.decodeFile(uri);
        }
        HttpURLConnection conn = null;
        InputStream in = null;
        try {
            conn = (HttpURLConnection) WsURLConnectionInstrumentation.openConnection(new URL(uri).openConnection());
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            in = conn.getInputStream();
            return BitmapFactory.decodeStream(in);
        } catch (Throwable e) {
            JLogger.w("ImageLoader", "load bitmap failed, " + e.getMessage());
            return null;
        } finally {
            IOUtils.close(in);
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
