package app.video;

import static org.junit.Assert.assertEquals;

import app.http.MockApi;
import app.video2.VideoBean;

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
    public void loadVideoListGivesTheVideos() throws Exception {
        api.reply("{\"code\":200,\"data\":[{\"videoId\":\"v1\"}]}");
        presenter.loadVideoList(1, "t1");
        assertEquals("v1", ((List<VideoBean>) api.last("showVideoList")[1]).get(0).getVideoId());
        assertEquals("/api/video/videoList {\"pageSize\":20,\"pageNum\":1,\"typeId\":\"t1\"}", api.request());
    }

    @Test
    public void submitVideoActionHandsBackTheType() {
        api.reply("{\"code\":200}");
        presenter.submitVideoAction("v1", 3);
        assertEquals(3, api.last("onVideoActionSuccess")[2]);
    }
}
