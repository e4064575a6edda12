package com.lorromex.aijiyuan;

import org.junit.rules.ExternalResource;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** Test rule: the news app's API on a loopback MockWebServer; Rx runs in the calling thread. */
public class NewsApi extends ExternalResource {
    public final MockWebServer server = new MockWebServer();

    @Override
    protected void before() throws Throwable {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        server.start();
        AjyApplication.setBaseUrl(server.url("/").toString());
    }

    @Override
    protected void after() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
        try {
            server.shutdown();
        } catch (Exception ignored) {
        }
    }

    /** Answers the next request with {"code":200,"msg":"ok","data":data}. */
    public void ok(String data) {
        reply("{\"code\":200,\"msg\":\"ok\",\"data\":" + data + "}");
    }

    public void reply(String json) {
        server.enqueue(new MockResponse().setHeader("Connection", "close").setBody(json));
    }

    /** The next request the app made: path and JSON body. */
    public RecordedRequest request() throws InterruptedException {
        return server.takeRequest(5, java.util.concurrent.TimeUnit.SECONDS);
    }
}
