package app.guard;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.ixnetec.sdk.WxgzHellper;
import com.ixnetec.sdk.entity.StrategyBean;
import com.ixnetec.sdk.xutils.common.task.AbsTask;
import com.ixnetec.sdk.xutils.common.task.TaskControllerImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedList;

/**
 * Carries out the strategies the SDK's server hands back (in a report's answer through
 * UploadCallback, or through StrategyReceiver), one at a time on the main thread. commType picks
 * what is done: 1 a dialog (msgContent and its buttons), 2 a toast (toastContent, shown long when
 * toastTime is 3 s or more), 3 a floating ball with the picture at ballPic, 4 a notification
 * (notifyTitle, notifyContent), 5 opening an app (appPackage, appClass) or a link (openUrl); other
 * values do nothing. A shown dialog or ball holds the queue (suspending) until it is clicked, a
 * ball's picture while it loads (dispatching).
 */
public final class StrategyDispatcher {
    public static final int DIALOG = 1;
    public static final int TOAST = 2;
    public static final int BALL = 3;
    public static final int NOTIFICATION = 4;
    public static final int OPEN = 5;

    public static final class SingletonHolder {
        public static final StrategyDispatcher INSTANCE = new StrategyDispatcher();
    }

    public boolean suspending;
    public boolean dispatching;
    private final LinkedList<StrategyBean> queue = new LinkedList<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    public void dispatch(StrategyBean bean) {
        if (bean != null) {
            synchronized (queue) {
                queue.add(bean);
            }
            dispatchNext();
        }
    }

    public void dispatchNext() {
        main.post(this::runNext);
    }

    private void runNext() {
        StrategyBean bean;
        synchronized (queue) {
            if (suspending || dispatching || queue.isEmpty()) {
                return;
            }
            bean = queue.poll();
        }
        Context context = WxgzHellper.getInstance().getContext();
        switch (bean.commType) {
            case DIALOG:
                AlertController controller = AlertController.InstanceHolder.INSTANCE;
                controller.updateStrategy(bean, null);
                controller.show(CurrentActivityTracker.PrivacyConfigHolder.INSTANCE.getCurrentActivity());
                return;
            case TOAST:
                Toast.makeText(context, bean.toastContent, bean.toastTime >= 3 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
                break;
            case BALL:
                dispatching = true;
                loadPicture(context, bean);
                return;
            case NOTIFICATION:
                notify(context, bean);
                break;
            case OPEN:
                open(context, bean);
                break;
            default:
                break;
        }
        runNext();
    }

    /** Hands the ball's picture, from the cache or else downloaded, to an ImageLoadCallback. */
    private void loadPicture(final Context context, final StrategyBean bean) {
        final ImageLoadCallback callback = new ImageLoadCallback(this, bean);
        final File file = new File(context.getCacheDir(), "wxgz_ball_" + Integer.toHexString(bean.ballPic.hashCode()));
        if (file.exists() && callback.onCache(file)) {
            return;
        }
        TaskControllerImpl.getInstance().start(new AbsTask<File>() {
            @Override
            public File doBackground() throws Throwable {
                HttpURLConnection conn = (HttpURLConnection) new URL(bean.ballPic).openConnection();
                try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buf = new byte[4096];
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                    }
                } finally {
                    conn.disconnect();
                }
                return file;
            }

            @Override
            public void onSuccess(File result) {
                callback.onSuccess(result);
                callback.onFinished();
            }

            @Override
            public void onError(Throwable ex, boolean isCallbackError) {
                file.delete();
                callback.onError(ex, isCallbackError);
                callback.onFinished();
            }
        });
    }

    private static void notify(Context context, StrategyBean bean) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel("wxgz_strategy", "wxgz", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, "wxgz_strategy");
        } else {
            builder = new Notification.Builder(context);
        }
        int icon = context.getApplicationInfo().icon;
        builder.setSmallIcon(icon != 0 ? icon : android.R.drawable.stat_sys_warning)
                .setContentTitle(bean.notifyTitle)
                .setContentText(bean.notifyContent)
                .setAutoCancel(true);
        manager.notify("wxgz_strategy", 0, builder.build());
    }

    private static void open(Context context, StrategyBean bean) {
        Intent intent = null;
        if (!TextUtils.isEmpty(bean.appPackage) && !TextUtils.isEmpty(bean.appClass)) {
            intent = new Intent().setClassName(bean.appPackage, bean.appClass);
        } else if (!TextUtils.isEmpty(bean.openUrl)) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(bean.openUrl));
        } else if (!TextUtils.isEmpty(bean.appPackage)) {
            intent = context.getPackageManager().getLaunchIntentForPackage(bean.appPackage);
        }
        if (intent != null) {
            try {
                context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } catch (ActivityNotFoundException e) {
                SdkLogger.logDebug("StrategyDispatcher", "open: " + e);
            }
        }
    }
}
