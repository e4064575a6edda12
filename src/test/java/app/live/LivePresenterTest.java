package app.live;

import static org.junit.Assert.assertEquals;

import app.http.MockApi;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LivePresenterTest {
    @Rule
    public MockApi api = new MockApi();

    @Test
    public void loadChannelSendsCodeAndGivesTheChannels() throws Exception {
        api.reply("{\"code\":200,\"data\":[{\"name\":\"综合频道\",\"androidUrl\":\"http://live/a.m3u8\"}]}");
        LivePresenter presenter = new LivePresenter();
        presenter.attachView(api.view(LiveView.class));
        presenter.loadChannel("xc");

        List<LiveChannel> channels = (List<LiveChannel>) api.last("onChannelsLoaded")[1];
        assertEquals("综合频道", channels.get(0).getName());
        assertEquals("/api/live/list {\"code\":\"xc\"}", api.request());
    }
}
