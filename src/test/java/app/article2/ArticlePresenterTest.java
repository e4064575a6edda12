package app.article2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import app.http.MockApi;
import com.veldazo.library.httpapi.bean.BaseResponse;

import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ArticlePresenterTest {
    @Rule
    public MockApi api = new MockApi();
    private final ArticlePresenter presenter = new ArticlePresenter();

    @Before
    public void attach() {
        presenter.attachView(api.view(ArticleView.class));
    }

    @Test
    public void loadArticleGivesTheDetail() {
        api.reply("{\"code\":200,\"data\":{\"articleTitle\":\"详情\"}}");
        presenter.loadArticle("a1");
        assertEquals("详情", ((ArticleDetail) api.last("showArticle")[1]).getArticleTitle());
    }

    @Test
    public void loadRepliesGivesTheComments() throws Exception {
        api.reply("{\"code\":200,\"data\":[{\"commentId\":\"c1\",\"content\":\"好\"}]}");
        presenter.loadComments("c0", 2, 3);
        assertEquals("好", ((List<ArticleComment>) api.last("showComments")[1]).get(0).getContent());
        assertEquals("/api/comment/list {\"id\":\"c0\",\"page\":3,\"size\":20,\"action\":\"comment\"}", api.request());
    }

    @Test
    public void addCommentWithoutReferenceHidesTheProgress() throws Exception {
        api.reply("{\"code\":200}");
        presenter.addComment("a1", null, "评论");
        assertNotNull(api.last("hideProgress"));
        assertEquals("/api/comment/add {\"articleId\":\"a1\",\"content\":\"评论\"}", api.request());
    }

    @Test
    public void deleteCommentHandsBackThePosition() {
        api.reply("{\"code\":200}");
        presenter.deleteComment("a1", "c1", 4);
        assertEquals(4, api.last("onCommentDeleted")[1]);
    }

    @Test
    public void likeArticleTellsTheView() {
        api.reply("{\"code\":200}");
        presenter.likeArticle("a1");
        assertNotNull(api.last("onLikeSuccess"));
    }

    @Test
    public void collectAndReadTimeAreSent() throws Exception {
        api.reply("{\"code\":200}");
        api.reply("{\"code\":200}");
        presenter.collectArticle("a1");
        presenter.recordReadTime("a1", 30);
        assertEquals("/api/article/collect {\"articleId\":\"a1\"}", api.request());
        assertEquals("/api/article/readTime {\"articleId\":\"a1\",\"readTime\":30}", api.request());
    }

    @Test
    public void deleteArticleFailureGoesToTheView() {
        api.reply("{\"code\":500,\"msg\":\"无权删除\"}");
        presenter.deleteArticle("a1");
        assertEquals("无权删除", api.last("onDeleteError")[2]);
    }

    @Test
    public void subscribeHandsOnTheResponse() {
        api.reply("{\"code\":200,\"msg\":\"已关注\"}");
        presenter.subscribe("s1");
        assertEquals("已关注", ((BaseResponse) api.last("onSubscribed")[1]).getMsg());
    }
}
