/*
 * Uploads a crash report string in the background. startCrashService packs the report and upload
 * URL into an intent, onCreate moves the service to the foreground with a minimal notification and
 * sets the helper's context, and onHandleIntent passes the extras to Tracker.uploadCrash on the
 * worker thread. The action string must match on both sides, or the intent is ignored.
 */
package com.ixnetec.sdk.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.ixnetec.sdk.Tracker;
import com.ixnetec.sdk.WxgzHellper;

import java.util.Random;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class CrashService extends IntentService {
    public String channelId = "channelId22";
    public String channelName = "channelName22";
    public String crashBean;//崩溃日志对象
    public String crashUrl;//上传链接

    public CrashService() {
        super("CrashService");
    }

    /**
     * On Android 8 and later the platform expects a service started with startForegroundService to
     * call startForeground soon after, which onCreate does before any intent is handled.
     */
    public static void startCrashService(Context context, String url, String crashBean, byte[] crashBitmap) {
        // 可以触发一个intentService
        Intent intent = new Intent(context, CrashService.class);
        intent.setAction("com.ixnetec.crash.action");

        intent.putExtra("crashBean", crashBean);
        intent.putExtra("crashUrl", url);
        intent.putExtra("crashBitmap", (byte[]) null);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //Android 8 以上,必须使用 startForegroundService
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Android 8 以上适配
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, channelName,
                    NotificationManager.IMPORTANCE_LOW);
            manager.createNotificationChannel(channel);
        }
        // nextInt(86869) returns 0 to 86868, so the id lands in 12121 to 98989 and is never 0, a
        // value that startForeground does not accept.
        int notificationId = new Random().nextInt(86869) + 12121;
        Notification.Builder builder = new Notification.Builder(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(channelId);
        }
        //获取应用icon
        builder.setSmallIcon(getApplicationContext().getApplicationInfo().icon);
        startForeground(notificationId, builder.build());
        
        WxgzHellper.getInstance().setContext(getApplication());
        
    }

    @Override
    public void onHandleIntent(Intent intent) {
        if (null != intent && "com.ixnetec.crash.action".equals(intent.getAction())) {
            crashBean = intent.getStringExtra("crashBean");
            crashUrl = intent.getStringExtra("crashUrl");
            // An empty or missing report ends the intent without an upload; crashUrl is not
            // checked and may be null here.
            if (TextUtils.isEmpty(crashBean)) {
                return;
            }
            Tracker.uploadCrash(getApplicationContext(), crashUrl, crashBean);
        }
    }
}
