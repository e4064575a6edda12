package app.video2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import app.http.MockApi;

import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoPresenterTest {
    @Rule
    public MockApi api = new MockApi();
    private final VideoPresenter presenter = new VideoPresenter();

    @Before
    public void attach() {
        presenter.attachView(api.view(VideoView.class));
    }

    @Test
    public void loadPublishedVideosGivesTheVideos() throws Exception {
        api.reply("{\"code\":200,\"data\":[{\"videoId\":\"v1\",\"nickName\":\"赵六\"}]}");
        presenter.loadVideos(2, 1, "u1", null);
        assertEquals("v1", ((List<VideoBean>) api.last("showVideos")[1]).get(0).getVideoId());
        assertEquals("/api/user/myPublish {\"pageSize\":20,\"pageNum\":2,\"size\":20,\"page\":2,\"otherId\":\"u1\",\"sysFlag\":3}",
                api.request());
    }

    @Test
    public void deleteVideoTellsTheView() {
        api.reply("{\"code\":200}");
        presenter.deleteVideo("v1");
        assertNotNull(api.last("onVideoDeleted"));
    }
}
