package com.example.zhiyuanzhe.base;

import com.example.zhiyuanzhe.AppContext;
import com.example.zhiyuanzhe.VolTestServer;
import com.example.zhiyuanzhe.model.AreaBean;
import com.example.zhiyuanzhe.network.ApiService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The reply rule: CODE_SUCCESS -> onSuccess, other status -> onFailure, failed call -> onFinish. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class ApiResultObserverTest {
    private final List<String> events = new ArrayList<>();

    @After
    public void tearDown() {
        VolTestServer.stop();
    }

    private void call(int httpCode, String body) throws Exception {
        VolTestServer.serve(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest r) {
                return new MockResponse().setHeader("Connection", "close").setResponseCode(httpCode).setBody(body);
            }
        });
        BasePresenter<Object> presenter = new BasePresenter<>();
        presenter.subscribe(presenter.createApi(ApiService.class).getConditions("5"), new ApiResultObserver<AreaBean>() {
            @Override
            protected void onStart() {
                events.add("start");
            }

            @Override
            protected void onSuccess(AreaBean data, String msg) {
                events.add("success " + data.getXiang().size() + " " + msg);
            }

            @Override
            protected void onFailure(int code, String message) {
                events.add("failure " + code + " " + message);
            }

            @Override
            protected void onFinish() {
                events.add("finish");
            }

            @Override
            public void onComplete() {
                events.add("complete");
            }
        });
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void successFailureCodeAndNetworkError() throws Exception {
        call(200, "{\"ret\":200,\"msg\":\"\",\"data\":{\"status\":200,\"message\":\"ok\",\"data\":{\"xiang\":[]}}}");
        assertEquals("[start, success 0 ok, complete]", events.toString());
        events.clear();
        call(200, "{\"ret\":200,\"msg\":\"\",\"data\":{\"status\":400,\"message\":\"no such district\",\"data\":null}}");
        assertEquals("[start, failure 400 no such district, complete]", events.toString());
        events.clear();
        call(500, "");
        assertEquals("[start, finish]", events.toString());
        assertEquals("后台逻辑错误:500", ShadowToast.getTextOfLatestToast());
    }
}
