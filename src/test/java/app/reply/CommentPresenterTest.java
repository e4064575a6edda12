package app.reply;

import static org.junit.Assert.assertEquals;

import app.http.MockApi;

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
    public void postCommentSendsThePhotoIdAndHandsBackTheType() throws Exception {
        api.reply("{\"code\":200}");
        presenter.postComment("好图", "p1", "r1", 2);
        assertEquals(2, api.last("showPostResult")[2]);
        assertEquals("/api/photo/comment {\"content\":\"好图\",\"photoId\":\"p1\",\"referenceId\":\"r1\"}", api.request());
    }

    @Test
    public void loadCommentsGivesTheReplies() {
        api.reply("{\"code\":200,\"data\":[{\"content\":\"回复\",\"nickName\":\"李四\"}]}");
        presenter.loadComments(1, "p1", 1);
        assertEquals("回复", ((List<ReplyItem>) api.last("showComments")[1]).get(0).getContent());
    }
}
