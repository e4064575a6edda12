package app.comment2;

import static org.junit.Assert.assertEquals;

import app.http.MockApi;
import app.video.VideoComment;

import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommentPresenterTest {
    @Rule
    public MockApi api = new MockApi();
    private final CommentPresenter presenter = new CommentPresenter();

    @Before
    public void attach() {
        presenter.attachView(api.view(CommentView.class));
    }

    @Test
    public void loadCommentsGivesTheVideoComments() throws Exception {
        api.reply("{\"code\":200,\"data\":[{\"comment\":\"好看\",\"videoId\":\"v1\"}]}");
        presenter.loadComments("v1", 1, "0");
        assertEquals("好看", ((List<VideoComment>) api.last("onCommentsLoaded")[1]).get(0).getComment());
        assertEquals("/api/video/commentList {\"videoId\":\"v1\",\"pageNum\":1,\"pageSize\":20,\"commentId\":\"0\"}", api.request());
    }

    @Test
    public void postCommentHandsBackThePosition() {
        api.reply("{\"code\":200}");
        presenter.postComment(1, "好看", "v1", null, 2);
        assertEquals(2, api.last("onCommentPosted")[2]);
    }
}
