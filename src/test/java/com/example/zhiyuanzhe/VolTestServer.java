package com.example.zhiyuanzhe;

import com.example.zhiyuanzhe.base.AppConstants;

import java.io.IOException;
import java.net.InetAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import standin.volunteer.VolunteerServer;

/**
 * One loopback MockWebServer for all volunteer tests (RetrofitClient keeps the first BASE_URL it sees), answering
 * from a fresh stand-in backend state per test; network calls run synchronously (io scheduler = trampoline).
 */
public final class VolTestServer {
    private static MockWebServer server;

    public final VolunteerServer state;
    public final List<String> services = new CopyOnWriteArrayList<>();

    private VolTestServer() throws IOException {
        state = new VolunteerServer(VolunteerServer.SEED);
    }

    /** Points the app at the shared server, answering from a fresh stand-in state; call in @Before. */
    public static VolTestServer start() throws IOException {
        VolTestServer standIn = new VolTestServer();
        serve(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest r) {
                String query = r.getRequestUrl().encodedQuery();
                standIn.services.add(query != null && query.contains("service=") ? query.replaceAll(".*service=Login\\.([\\w]+).*", "$1")
                        : r.getRequestUrl().pathSegments().get(r.getRequestUrl().pathSize() - 1));
                return new MockResponse().setHeader("Connection", "close").setBody(standIn.state.respond(
                        r.getRequestUrl().encodedPath(), query, r.getHeader("Content-Type"), r.getBody().readByteArray()));
            }
        });
        return standIn;
    }

    /** Points the app at the shared server with the given dispatcher. */
    public static MockWebServer serve(Dispatcher dispatcher) throws IOException {
        if (server == null) {
            server = new MockWebServer();
            server.start(InetAddress.getByName("127.0.0.1"), 0);
            AppConstants.BASE_URL = server.url("/").toString();
            AppConstants.API_URL = AppConstants.BASE_URL;
        }
        server.setDispatcher(dispatcher);
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        return server;
    }

    /** Call in @After. */
    public static void stop() {
        RxJavaPlugins.reset();
    }
}
