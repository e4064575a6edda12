package app.http.observer;

import static org.junit.Assert.assertEquals;

import app.http.MockApi;
import com.google.gson.Gson;
import com.lorromex.aijiyuan.AjyApplication;
import com.veldazo.library.base.BaseApplication;
import com.veldazo.library.httpapi.bean.BaseResponse;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import io.reactivex.Observable;
import okhttp3.mockwebserver.MockResponse;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseResponseObserverTest {
    @Rule
    public MockApi api = new MockApi();
    private final List<String> results = new ArrayList<>();

    @Subscribe
    public void onEvent(String event) {
        results.add("event " + event);
    }

    private void deliver(String json) {
        deliver(Observable.just(new Gson().fromJson(json, BaseResponse.class)));
    }

    private void deliver(Observable<? extends BaseResponse> response) {
        response.subscribe(new BaseResponseObserver<BaseResponse>() {
            @Override
            protected void handleError2(int code, String msg) {
                results.add("error " + code + " " + msg);
            }

            @Override
            protected void handleData(BaseResponse data) {
                results.add("data " + data.getData());
            }
        });
    }

    @Test
    public void codeDecidesBetweenDataLoginAndError() {
        BaseApplication app = BaseApplication.getInstance();
        app.setLoginToken("token1");
        app.setLoginUser("user1");
        EventBus.getDefault().register(this);
        try {
            deliver("{\"code\":200,\"data\":\"ok\"}");
            deliver("{\"code\":500,\"msg\":\"服务器错误\"}");
            deliver("{\"code\":401,\"msg\":\"请登录\"}");
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertEquals("[data ok, error 500 服务器错误, event NEED_LOGIN, error 401 请登录]", results.toString());
        assertEquals("", app.getToken());
        assertEquals("", app.getLoginUser());
    }

    @Test
    public void failedRequestsGiveTheirCodes() {
        api.server.enqueue(new MockResponse().setHeader("Connection", "close").setResponseCode(503));
        api.reply("{\"code\":200,\"data\":\"x\"}");
        deliver(AjyApplication.getApiService().getLiveList(new LinkedHashMap<>()));
        deliver(AjyApplication.getApiService().getLiveList(new LinkedHashMap<>()));
        assertEquals("[error 503 HTTP 503 Server Error, error -2 数据解析错误]", results.toString());
    }
}
