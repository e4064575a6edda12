package com.alberio.muf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MUFEngineTest {

    public static class KitA extends MUFKit {
        final BlockingQueue<String> received = new LinkedBlockingQueue<>();

        public KitA(Context context, MUFKitConfig config) {
            super(context, config);
        }

        @Override
        public String getVersion() {
            return "1.0";
        }

        @Override
        protected void recvMsg(String jsonString) {
            received.add(jsonString);
        }

        @Override
        protected void onAuthResponse(Boolean success, int statusCode, String key, String uid, String secret,
                                      long expired_time, String consultFrom) {
        }

        void send(JSONObject msg) {
            sendMsg(msg.toString());
        }
    }

    public static class KitB extends KitA {
        public KitB(Context context, MUFKitConfig config) {
            super(context, config);
        }
    }

    private static void register() {
        Context app = RuntimeEnvironment.getApplication();
        MUFEngine.getInstance(app);
        MUFEngine.registKit(app, KitA.class, new MUFKitConfig());
        MUFEngine.registKit(app, KitB.class, new MUFKitConfig());
    }

    private static JSONObject msg(String id, long time, String from, String to, Object data) throws Exception {
        return new JSONObject().put("msgID", id).put("timestamp", time).put("fromKit", from).put("toKit", to)
                .put("data", data);
    }

    @Test
    public void registeredKitRoutesMessageToOtherKit() throws Exception {
        register();
        KitA a = MUFEngine.getKit(KitA.class);
        KitB b = MUFEngine.getKit(KitB.class);
        assertNotNull(a);
        assertEquals(-2, MUFEngine.registKit(RuntimeEnvironment.getApplication(), KitB.class, new MUFKitConfig()));
        assertSame(b, MUFEngine.getKit(KitB.class));

        a.send(msg("m1", System.currentTimeMillis(), "KitA", "KitB", new JSONObject().put("k", "v")));

        JSONObject got = new JSONObject(b.received.poll(5, TimeUnit.SECONDS));
        assertEquals("m1", got.getString("msgID"));
        assertEquals("v", got.getJSONObject("data").getString("k"));
    }

    @Test
    public void badMessageFieldsComeBackToSenderWithCode() throws Exception {
        register();
        KitA a = MUFEngine.getKit(KitA.class);
        long now = System.currentTimeMillis();
        JSONObject[] bad = {
                msg("", now, "KitA", "KitB", new JSONObject()),
                msg("m", now + 3_600_000L, "KitA", "KitB", new JSONObject()),
                msg("m", now, "KitB", "KitB", new JSONObject()),
                msg("m", now, "KitA", "NoSuchKit", new JSONObject()),
                msg("m", now, "KitA", "KitB", ""),
                msg("m", now, "KitA", "KitB", 5),
        };
        int[] codes = {10001, 20001, 30001, 30002, 40001, 40002};
        for (int i = 0; i < bad.length; i++) {
            a.send(bad[i]);
            String back = a.received.poll(5, TimeUnit.SECONDS);
            assertNotNull("no answer for case " + i, back);
            JSONObject err = new JSONObject(back);
            assertEquals(codes[i], err.getInt("code"));
            assertTrue(err.getString("desc").length() > 0);
        }
    }
}
