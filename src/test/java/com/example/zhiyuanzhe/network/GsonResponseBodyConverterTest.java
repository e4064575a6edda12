package com.example.zhiyuanzhe.network;

import com.example.zhiyuanzhe.AppContext;
import com.example.zhiyuanzhe.VolTestServer;
import com.example.zhiyuanzhe.base.MessageEvent;
import com.example.zhiyuanzhe.model.UserInfo;
import com.example.zhiyuanzhe.base.ApiResponse;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.observers.TestObserver;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;

/** A 401/402 status in the reply asks for a new login and fails the call with ApiException. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class GsonResponseBodyConverterTest {
    private final List<String> events = new ArrayList<>();

    @Subscribe
    public void onEvent(MessageEvent event) {
        events.add(event.getType() + ": " + event.getMessage());
    }

    @Before
    public void setUp() {
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        VolTestServer.stop();
    }

    private Throwable fetchWithStatus(int status) throws Exception {
        VolTestServer.serve(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest r) {
                return new MockResponse().setHeader("Connection", "close").setBody(
                        "{\"ret\":200,\"msg\":\"\",\"data\":{\"status\":" + status + ",\"message\":\"expired\",\"data\":null}}");
            }
        });
        TestObserver<ApiResponse<UserInfo>> observer = RetrofitClient.getInstance().getRetrofit()
                .create(ApiService.class).getPersonalInfo("1", "t").test();
        observer.awaitTerminalEvent();
        return observer.errors().get(0);
    }

    @Test
    public void unauthorizedAndPaymentRequiredPostRelogin() throws Exception {
        Throwable unauthorized = fetchWithStatus(401);
        Throwable paymentRequired = fetchWithStatus(402);
        assertEquals("expired", ((ApiException) unauthorized).getErrmsg());
        assertEquals("expired", ((ApiException) paymentRequired).getErrmsg());
        assertEquals("[relogin: token验证失败，重新登录, relogin: expired]", events.toString());
    }
}
