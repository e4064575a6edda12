/*
 * Posts and removes the ongoing status-bar notification for a download entry. showNotification
 * loads the app icon when one is given and builds a custom RemoteViews layout through
 * DownloadNotificationHelper. It then sets a channel on Android O and later, or a priority before
 * that, and posts the notification as non-clearable with click and delete intents. Unless
 * notStatis is true, it reports an event code for the outcome. cancelNotification removes the
 * notification, and both methods derive the id from the entry's messageId by the same rule, so
 * posting and cancelling target the same id. The class is a lazily created singleton holding no
 * other state.
 */
package cn.jpush.android.download;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.widget.RemoteViews;

import cn.jpush.android.data.NotifyMessage;
import cn.jpush.android.icon.LargeIcon;
import cn.jpush.android.image.ImageLoader;
import cn.jpush.android.local.JPushConstants;
import cn.jpush.android.log.JLogger;
import cn.jpush.android.report.EventReporter;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.Locale;
import java.util.zip.Adler32;

import org.json.JSONException;
import org.json.JSONObject;

@ModuleAnnotation("")
public class DownloadNotifier {
    private static volatile DownloadNotifier instance = null;


    /**
     * Maps a messageId to a notification id. A numeric id is used as its value, so "123" gives
     * 123. Any other string is hashed with Adler32 over its default-charset bytes. Null or empty
     * gives 0. The non-negative adjustment applies only on the hash path.
     */
    private int getNotificationId(String messageId) {
        if (TextUtils.isEmpty(messageId)) {
            JLogger.d("InAppDataChanger", "action:getNotificationID - empty messageId");
            return 0;
        }
        int id;
        try {
            id = Integer.valueOf(messageId);
        } catch (Exception e) {
            // use Adler32 to build it's notificationId
            Adler32 hashMaker = new Adler32();
            hashMaker.update(messageId.getBytes());
            // getValue returns the checksum as an unsigned 32-bit value in a long; the cast keeps
            // the low 32 bits, so checksums of 2^31 or more become negative ints, which the next
            // step flips with Math.abs.
            id = (int) hashMaker.getValue();
            // keep the notificationId non-negative
            if (id < 0) {
                id = Math.abs(id);
            }
        }
        return id;
    }

    /**
     * Returns null instead of throwing when the platform builder fails, so callers must check the
     * result before using it.
     */
    private static Notification buildNotification(Notification.Builder builder) {

        try {
            return builder.build();
        } catch (Throwable throwable) {
            JLogger.e("InAppDataChanger","Build notification error:" + throwable.getMessage());
        }
        return null;
    }

    /**
     * Double-checked locking on the volatile field creates the instance once, even when several
     * threads make the first call at the same time.
     */
    public static DownloadNotifier getInstance() {
        if(instance == null) {
            synchronized (DownloadNotifier.class) {
                if(instance == null) {
                    instance = new DownloadNotifier();
                }
            }
        }

        return instance;
    }

    /**
     * Both intents carry the entry's download info inside a NotifyMessage and differ only in their
     * action string. The click intent uses the current time as request code, so successive
     * notifications get distinct one-shot PendingIntents. The delete intent uses request code 0
     * with FLAG_CANCEL_CURRENT, so each call replaces the previous delete PendingIntent. Both
     * include FLAG_IMMUTABLE, which recent Android versions require for a PendingIntent.
     */
    private void bindIntents(Context context, Notification notification, DownloadEntry entity) {
        NotifyMessage statEntity = new NotifyMessage();
        statEntity.downloadInfo = entity.getDownloadInfo();
        Intent onClickIntent = DownloadNotificationHelper.createActionIntent(context, "download_notify_action", "download_internal_click", statEntity);

        notification.contentIntent = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), onClickIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        notification.deleteIntent = PendingIntent.getActivity(context, 0, DownloadNotificationHelper.createActionIntent(context, "download_notify_action", "download_internal_cancel", statEntity),PendingIntent.FLAG_CANCEL_CURRENT| PendingIntent.FLAG_IMMUTABLE);
    }

    public void cancelNotification(Context context, DownloadEntry entity) {

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        int messageNotificationId = getNotificationId(entity.messageId);
        manager.cancel(messageNotificationId);

        JLogger.d("InAppDataChanger", "cancel notification, notifyId: " + messageNotificationId);
    }

    public void showNotification(Context context, DownloadEntry entity, boolean notStatis) {

        try {

            int messageNotificationId = getNotificationId(entity.messageId);
            Bitmap appIconBitmap = null;

            if(!TextUtils.isEmpty(entity.appIcon) ) {
                //如果指定了图标，加载图标
                appIconBitmap = ImageLoader.loadBitmap(JPushConstants.mApplicationContext, entity.appIcon);
            }

            // LargeIcon wraps a null bitmap when no icon was given or loading failed; the helper
            // returns a plain Object, so anything other than a RemoteViews aborts the post and,
            // unless statistics are suppressed, reports event 1484.
            Object contentView = DownloadNotificationHelper.buildDownloadRemoteViews(context, entity, new LargeIcon(appIconBitmap));
            if(!(contentView instanceof RemoteViews)) {
                JLogger.w("InAppDataChanger", "buildDiyRemoteView failed");
                if(!notStatis) {
                    EventReporter.report(context, entity.messageId, 1484, 0);
                }
                return;
            }

            int notificationIconId = context.getApplicationInfo().icon;
            int sdkVersion = Build.VERSION.SDK_INT;

            // Zero defaults, a single-zero vibration pattern and a null sound keep the
            // notification silent before Android O; from O onward the channel settings below
            // govern sound and vibration instead.
            Notification.Builder builder = new Notification.Builder(context);
            builder.setContentTitle(entity.appName)
                    .setTicker("") //通知首次出现在通知栏，带上升动画效果的
                    .setDefaults(0)
                    .setVibrate(new long[] {0})
                    .setSound(null);
            builder.setShowWhen(true);
            builder.setContent((RemoteViews) contentView);


            // The chosen text becomes the channel's user-visible name, and only when the channel
            // is created for the first time.
            String notificationName = "";
            if(Locale.getDefault().getLanguage().contains("")) {
                notificationName = "";
            }else {
                notificationName = "JAdDownload";
            }

            // Channels exist from API 26; an existing channel with this id is looked up first and
            // reused as is, because an app cannot change a channel's sound or importance after
            // creating it.
            if(sdkVersion >= Build.VERSION_CODES.O) {
                String channel_id = "jpush_download_channel";
                NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
                NotificationChannel channel = null;
                if(notificationManager != null) {
                    channel = notificationManager.getNotificationChannel(channel_id);
                }

                if(channel == null) {
                    int importance = NotificationManager.IMPORTANCE_DEFAULT;
                    channel = new NotificationChannel(channel_id,
                            notificationName,
                            importance);
                    channel.enableVibration(false);
                    channel.setSound(null, null);

                    if(notificationManager != null){
                        notificationManager.createNotificationChannel(channel);
                    }
                }

                builder.setChannelId(channel_id);
            }else {
                builder.setPriority(Notification.PRIORITY_DEFAULT);
            }

            builder.setSmallIcon(notificationIconId);
            Notification downloadNotification = buildNotification(builder);
            if (downloadNotification != null){
                // Assigning flags replaces every flag the builder set with FLAG_NO_CLEAR alone, so
                // the user cannot swipe the notification away; it stays until cancelNotification
                // removes it.
                downloadNotification.flags = Notification.FLAG_NO_CLEAR;
                bindIntents(context, downloadNotification, entity);
                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                manager.notify(messageNotificationId, downloadNotification);
            }

            if(!notStatis) {
                // Reports 1485 when the notification was built and posted, and 1259 when
                // buildNotification returned null.
                int eventType = (downloadNotification != null) ? 1485 : 1259;
                EventReporter.report(context, entity.messageId, eventType, 0);
            }
        }catch (Throwable e) {
            // Any other failure is reported as 1258 with the exception message stored under
            // install_errMsg; a JSONException while building that extra is swallowed so it cannot
            // escape the handler.
            if(!notStatis) {
                try {
                    JSONObject extra = new JSONObject();
                    extra.put("install_errMsg", e.getMessage());
                    EventReporter.reportWithExtra(context, entity.messageId, 1258, "", 0, "", extra);
                } catch (JSONException jsonException) {
                }
            }

            JLogger.w("InAppDataChanger", "showDownloadNotification failed, " + e.getMessage());
        }

    }

}
