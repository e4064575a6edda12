package app.article;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ArticleTest {

    private static int type(String moduleId, int showPosition, int photoNum) {
        Article article = new Article();
        article.setModuleId(moduleId);
        article.setShowPosition(showPosition);
        article.setPhotoNum(photoNum);
        return article.getItemType();
    }

    @Test
    public void itemTypeFollowsModuleAndPosition() {
        assertEquals(Article.NEWS_TEXT, type(null, 0, 0));
        assertEquals(Article.NEWS_BIG_PHOTO, type("2", 1, 0));
        assertEquals(Article.NEWS_ONE_PHOTO_LEFT, type("2", 6, 0));
        assertEquals(Article.NEWS_ONE_PHOTO_RIGHT, type("2", 0, 0));
        assertEquals(Article.NEWS_VIDEO_LEFT, type("4", 6, 0));
        assertEquals(Article.NEWS_LINK_RIGHT, type("22", 8, 0));
        assertEquals(Article.NEWS_LINK_NO_PHOTO, type("7", 3, 0));
        assertEquals(Article.NEWS_TV_LIVE, type("8", 0, 0));
        assertEquals(Article.NEWS_ATLAS_ONE_PHOTO, type("16", 0, 2));
        assertEquals(Article.NEWS_ATLAS_THREE_PHOTO, type("16", 0, 3));
    }
}
