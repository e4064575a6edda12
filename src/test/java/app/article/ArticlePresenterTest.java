package app.article;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import app.article2.ArticleDetail;
import app.http.MockApi;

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
    public void loadListOfCollectionsGivesTheArticles() throws Exception {
        api.reply("{\"code\":200,\"data\":[{\"articleId\":\"a1\",\"articleTitle\":\"县城新闻\"}]}");
        presenter.loadList(1, 2, false, null, null);
        assertEquals("县城新闻", ((List<Article>) api.last("showList")[1]).get(0).getArticleTitle());
        assertEquals("/api/user/myCollection {\"page\":1,\"size\":20,\"sysFlag\":1}", api.request());
    }

    @Test
    public void loadDetailGivesTheDetail() throws Exception {
        api.reply("{\"code\":200,\"data\":{\"articleId\":\"a1\",\"articleTitle\":\"详情\"}}");
        presenter.loadDetail("a1");
        assertEquals("详情", ((ArticleDetail) api.last("showDetail")[1]).getArticleTitle());
    }

    @Test
    public void deleteArticleTellsTheView() throws Exception {
        api.reply("{\"code\":200}");
        presenter.deleteArticle("a1");
        assertNotNull(api.last("onDeleted"));
        assertEquals("/api/article/delete {\"articleId\":\"a1\"}", api.request());
    }

    @Test
    public void subscribeHandsBackTheFlag() throws Exception {
        api.reply("{\"code\":200}");
        presenter.subscribe("s1", 1);
        assertEquals(1, api.last("onSubscribed")[1]);
        assertEquals("/api/user/subscribe {\"subscriptionId\":\"s1\"}", api.request());
    }
}
