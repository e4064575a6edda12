package app.guard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ixnetec.sdk.WxgzSdk;
import com.ixnetec.sdk.entity.StrategyBean;
import com.ixnetec.sdk.receiver.StrategyReceiver;
import com.ixnetec.sdkaar.R;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The server's strategies (receiver, report answers, dialog, floating ball) and the SDK's activity watchers. */
@RunWith(RobolectricTestRunner.class)
public class StrategyAlertTest {
    private Thread.UncaughtExceptionHandler previousHandler;
    private MockWebServer server;
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start(java.net.InetAddress.getLoopbackAddress(), 0);
        UrlHolder.urls.clear();
        StrategyDispatcher.SingletonHolder.INSTANCE.suspending = false;
        StrategyDispatcher.SingletonHolder.INSTANCE.dispatching = false;
        AlertController.InstanceHolder.INSTANCE.strategyBean = null;
        AlertController.InstanceHolder.INSTANCE.wrapper = null;
        WxgzSdk.setPrivacyModel(true);
        previousHandler = Thread.getDefaultUncaughtExceptionHandler(); // the SDK installs its CrashHandler
        WxgzSdk.initialize(RuntimeEnvironment.getApplication(), "key1", "secret12");
        WxgzSdk.setUrl(server.url("/sdk").toString());
    }

    @After
    public void tearDown() throws Exception {
        Thread.setDefaultUncaughtExceptionHandler(previousHandler);
        server.shutdown();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static StrategyBean strategy(String json) throws Exception {
        return StrategyBean.fromJson(new org.json.JSONObject(json));
    }

    /** Plays the SDK's server: it enables the SDK and the given event. */
    private void enable(String event) throws Throwable {
        server.enqueue(new MockResponse().setHeader("Connection", "close")
                .setBody("{\"code\":200,\"data\":{\"enabled\":true,\"events\":[\"" + event + "\"]}}"));
        UpdateSdkEnabledTask task = new UpdateSdkEnabledTask(ReportCenter.Holder.INSTANCE);
        task.onSuccess(task.doBackground());
        server.takeRequest(5, TimeUnit.SECONDS);
    }

    @Test
    public void receiverStrategyShowsToast() throws Exception {
        Intent intent = new Intent().putExtra("StrategyBean", strategy("{\"commType\":2,\"toastContent\":\"risk\"}"));
        new StrategyReceiver().onReceive(app, intent);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("risk", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void strategyButtonsSurviveParcelling() throws Exception {
        Intent sent = new Intent().putExtra("StrategyBean", strategy("{\"commType\":1,\"leftButton\":{\"buttonName\":\"OK\","
                + "\"clickInfo\":{\"commType\":2,\"toastContent\":\"bye\"}}}"));
        Parcel parcel = Parcel.obtain();
        sent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent delivered = Intent.CREATOR.createFromParcel(parcel);
        delivered.setExtrasClassLoader(StrategyBean.class.getClassLoader());
        StrategyBean received = delivered.getParcelableExtra("StrategyBean");
        assertEquals("OK", received.leftButton.buttonName);
        assertEquals("bye", received.leftButton.clickInfo.toastContent);
    }

    @Test
    public void reportAnswerDialogWaitsForItsButton() throws Throwable {
        enable("/publicLog/bluetoothCardReader");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        server.enqueue(new MockResponse().setHeader("Connection", "close").setBody("{\"code\":200,\"data\":"
                + "{\"commType\":1,\"msgContent\":\"app attacked\",\"leftButton\":{\"buttonName\":\"OK\","
                + "\"clickInfo\":{\"commType\":2,\"toastContent\":\"bye\"}}}}"));
        ArrayList<String> value = new ArrayList<>();
        WxgzSdk.saveRetVar(value);
        value.add("b");
        WxgzSdk.checkRetVar(value, 1);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("app attacked", ((TextView) dialog.findViewById(R.id.text)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_right).getVisibility());
        assertTrue(StrategyDispatcher.SingletonHolder.INSTANCE.suspending);

        dialog.findViewById(R.id.btn_left).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertNull(AlertController.InstanceHolder.INSTANCE.strategyBean);
        assertEquals("bye", ShadowToast.getTextOfLatestToast());
        assertNotNull(activity);
    }

    @Test
    public void ballPictureIsShownDraggedToTheSideAndClickedAway() throws Exception {
        BufferedImage image = new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        server.enqueue(new MockResponse().setHeader("Connection", "close").setBody(new Buffer().write(png.toByteArray())));
        Robolectric.buildActivity(Activity.class).setup();
        Intent intent = new Intent().putExtra("StrategyBean", strategy("{\"commType\":3,\"ballPic\":\""
                + server.url("/ball" + System.nanoTime() + ".png") + "\"}"));
        new StrategyReceiver().onReceive(app, intent);
        AlertController controller = AlertController.InstanceHolder.INSTANCE;
        waitFor(() -> controller.wrapper != null);
        View ball = controller.wrapper.getView();
        assertTrue(ball.isAttachedToWindow());
        assertEquals(0, controller.layoutParams.x);

        long t = SystemClock.uptimeMillis();
        ball.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 240, 0));
        ball.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 250, 240, 0));
        ball.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 250, 240, 0));
        int screenWidth = app.getResources().getDisplayMetrics().widthPixels;
        assertEquals(screenWidth - controller.layoutParams.width, controller.layoutParams.x);
        assertEquals(controller.layoutParams.x, controller.position.x);

        ball.performClick();
        assertNull(controller.wrapper);
        assertFalse(ball.isAttachedToWindow());
        assertFalse(StrategyDispatcher.SingletonHolder.INSTANCE.suspending);
    }

    @Test
    public void activityTrackersFollowTheLifecycle() {
        org.robolectric.android.controller.ActivityController<Activity> controller =
                Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();
        assertTrue(ActivityStack.INSTANCE.activities.contains(activity));
        assertTrue(ActivityStack.INSTANCE.finishing);
        assertEquals(activity, CurrentActivityTracker.PrivacyConfigHolder.INSTANCE.getCurrentActivity());
        List<com.ixnetec.sdk.entity.UserStep> steps = StepCollector.SingletonHolder.INSTANCE.userSteps;
        assertEquals("onResumed", steps.get(steps.size() - 1).detail);
        controller.pause().stop().destroy();
        assertFalse(ActivityStack.INSTANCE.activities.contains(activity));
        assertFalse(ActivityStack.INSTANCE.finishing);
        assertNull(CurrentActivityTracker.PrivacyConfigHolder.INSTANCE.getCurrentActivity());
    }

    @Test
    public void hijackCheckRunsWhenPausedUnderAnotherApp() throws Throwable {
        enable("/publicLog/hijackingAttack");
        WxgzSdk.setPrivacyModel(false);
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName("com.other.app", "com.other.app.Cover");
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));
        Robolectric.buildActivity(Activity.class).setup().pause();
        assertTrue(HijackWatcher.paused.get());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        waitFor(() -> !HijackWatcher.paused.get());
        // this process is still the foreground one (NativeTool.isAppA answers -1), so nothing is reported
        assertNull(server.takeRequest(200, TimeUnit.MILLISECONDS));
    }

    @Test
    public void virusStrategyWarnsOrGoesToTheHostsReporter() {
        ThreatAlertDispatcher.strategyHandler = null;
        ThreatAlertDispatcher.dispatchStrategy(app, "com.bad.virus", 2);
        shadowOf(Looper.getMainLooper()).idle();
        ThreatAlertDispatcher.uiHandler.removeMessages(101);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("com.bad.virus"));

        List<String> reported = new ArrayList<>();
        ThreatAlertDispatcher.strategyHandler = (context, data, code) -> reported.add(data + code);
        ThreatAlertDispatcher.dispatchStrategy(app, "com.bad.virus", 2);
        ThreatAlertDispatcher.strategyHandler = null;
        assertEquals("com.bad.virus2", reported.get(0));
    }
}
