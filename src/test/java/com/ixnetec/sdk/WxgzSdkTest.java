package com.ixnetec.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;


import org.robolectric.RuntimeEnvironment;

import android.content.Intent;

import com.ixnetec.sdk.service.CrashService;

import java.security.Permission;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

import app.guard.CrashHandler;
import app.guard.ReportCenter;
import app.guard.UpdateSdkEnabledTask;
import app.guard.UrlHolder;

@RunWith(RobolectricTestRunner.class)
public class WxgzSdkTest {
    private Thread.UncaughtExceptionHandler previousHandler;
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start(java.net.InetAddress.getLoopbackAddress(), 0);
        UrlHolder.urls.clear();
        WxgzSdk.setPrivacyModel(true); // init then waits for start(); the tests ask the server themselves
        previousHandler = Thread.getDefaultUncaughtExceptionHandler(); // the SDK installs its CrashHandler
        WxgzSdk.initialize(RuntimeEnvironment.getApplication(), "key1", "secret12");
        WxgzSdk.setUrl(server.url("/sdk").toString());
    }

    @After
    public void tearDown() throws Exception {
        Thread.setDefaultUncaughtExceptionHandler(previousHandler);
        server.shutdown();
    }

    /** Plays the SDK's server: its answer to UpdateSdkEnabledTask sets the switches. */
    private void serverAnswers(String data) throws Throwable {
        server.enqueue(new MockResponse().setHeader("Connection", "close")
                .setBody("{\"code\":200,\"data\":" + data + "}"));
        UpdateSdkEnabledTask task = new UpdateSdkEnabledTask(ReportCenter.Holder.INSTANCE);
        task.onSuccess(task.doBackground());
        RecordedRequest asked = server.takeRequest(5, TimeUnit.SECONDS);
        assertTrue(asked.getBody().readUtf8().startsWith("type=1&appKey=key1&data="));
    }

    @Test
    public void rootAndEmulatorAnswers() {
        ShadowBuild.setTags("release-keys");
        ShadowBuild.setFingerprint("brand/product/device:14/ID/1:user/release-keys");
        assertFalse(WxgzSdk.isRooted());
        assertFalse(WxgzSdk.isEmulator(RuntimeEnvironment.getApplication()));
        ShadowBuild.setTags("test-keys");
        ShadowBuild.setFingerprint("generic/sdk_gphone64_x86_64/emu64x:14/ID/1:userdebug/test-keys");
        assertTrue(WxgzSdk.isRooted());
        assertTrue(WxgzSdk.isEmulator(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void deviceIdIsStable() {
        WxgzSdk.setDeviceID(null);
        String id = WxgzSdk.getDeviceID(RuntimeEnvironment.getApplication());
        assertNotNull(id);
        assertEquals(id, WxgzSdk.getDeviceID(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void setUrlKeepsOneCopy() {
        String url = WxgzSdk.getUrl();
        WxgzSdk.setUrl(url);
        WxgzSdk.setUrl("");
        assertEquals(1, UrlHolder.urls.size());
        assertEquals(url, WxgzSdk.getUrl());
    }

    @Test
    public void changedReturnValueIsReportedWhenEnabled() throws Throwable {
        serverAnswers("{\"enabled\":true,\"events\":[\"/publicLog/bluetoothCardReader\"]}");
        ArrayList<String> value = new ArrayList<>();
        value.add("a");
        WxgzSdk.saveRetVar(value);
        value.add("b");
        WxgzSdk.checkRetVar(value, 1);
        server.enqueue(new MockResponse().setHeader("Connection", "close").setBody("{\"code\":200}"));
        RecordedRequest report = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull(report);
        assertTrue(report.getBody().readUtf8().startsWith("type=61&appKey=key1&data="));
    }

    @Test
    public void serverSwitchesStopReports() throws Throwable {
        serverAnswers("{\"enabled\":true,\"events\":[\"/publicLog/root\"]}");
        assertFalse(WxgzHellper.checkEvent("/publicLog/bluetoothCardReader"));
        serverAnswers("{\"enabled\":false,\"events\":[\"/publicLog/bluetoothCardReader\"]}");
        assertFalse(WxgzHellper.getInstance().ismSDKEnabled());
        ArrayList<String> value = new ArrayList<>();
        WxgzSdk.saveRetVar(value);
        value.add("b");
        WxgzSdk.checkRetVar(value, 1);
        assertNull(server.takeRequest(0, TimeUnit.SECONDS));
    }

    @Test
    public void uncaughtCrashIsSentThroughCrashService() throws Throwable {
        serverAnswers("{\"enabled\":true,\"events\":[\"/publicLog/appCollapse\"]}");
        CrashHandler handler = (CrashHandler) Thread.getDefaultUncaughtExceptionHandler();
        handler.defaultHandler = null;
        System.setSecurityManager(new SecurityManager() { // the handler ends the process after it
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            handler.uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
            fail();
        } catch (SecurityException e) {
            assertEquals("exit 10", e.getMessage());
        } finally {
            System.setSecurityManager(null);
        }
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        server.enqueue(new MockResponse().setHeader("Connection", "close").setBody("{\"code\":200}"));
        Robolectric.buildIntentService(CrashService.class, started).create().handleIntent();
        RecordedRequest report = server.takeRequest(5, TimeUnit.SECONDS);
        assertTrue(report.getBody().readUtf8().startsWith("type=16&appKey=key1&data="));
    }
}
