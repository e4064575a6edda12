package app.http;

import com.lorromex.aijiyuan.AjyApplication;

import org.junit.rules.ExternalResource;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** Test rule: the app's API on a loopback MockWebServer, with Rx run in the calling thread. */
public class MockApi extends ExternalResource {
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

    /** Calls made on the views from {@link #view}: the method name, then its arguments. */
    public final List<Object[]> calls = new ArrayList<>();

    /** A view of this type that records each call in {@link #calls}. */
    public <V> V view(Class<V> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            Object[] call = new Object[1 + (args == null ? 0 : args.length)];
            call[0] = method.getName();
            if (args != null) {
                System.arraycopy(args, 0, call, 1, args.length);
            }
            calls.add(call);
            return method.getReturnType() == int.class ? 0 : null;
        }));
    }

    /** The arguments of the last call of this view method, or null when it was not called. */
    public Object[] last(String method) {
        for (int i = calls.size() - 1; i >= 0; i--) {
            if (calls.get(i)[0].equals(method)) {
                return calls.get(i);
            }
        }
        return null;
    }

    /** Answers the next request with this JSON body. */
    public void reply(String json) {
        server.enqueue(new MockResponse().setHeader("Connection", "close").setBody(json));
    }

    /** The next request the server got: its path and JSON body. */
    public String request() throws InterruptedException {
        RecordedRequest request = server.takeRequest();
        return request.getPath() + " " + request.getBody().readUtf8();
    }
}
