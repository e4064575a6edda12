package com.lorromex.aijiyuan._activity._podcast._comment;

import static com.lorromex.aijiyuan.NewsScreens.layout;
import static com.lorromex.aijiyuan.NewsScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.Gson;
import com.lorromex.aijiyuan.NewsApi;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.article2.ArticleComment;

@RunWith(RobolectricTestRunner.class)
public class PodcastCommentChildActivityTest {
    @Rule
    public NewsApi api = new NewsApi();

    @Test
    public void showsTheCommentAndItsReplies() throws Exception {
        ArticleComment comment = new Gson().fromJson("{\"commentId\":\"c1\",\"content\":\"讲得真好\",\"userName\":\"县民小李\"}", ArticleComment.class);
        api.ok("[{\"commentId\":\"c2\",\"content\":\"同感\",\"userName\":\"县民小王\",\"personId\":\"u1\"}]");
        PodcastCommentChildActivity activity = Robolectric.buildActivity(PodcastCommentChildActivity.class,
                new Intent().putExtra("newsID", "g1").putExtra("commentBean", comment)).setup().get();
        layout(activity);

        List<String> shown = texts(activity.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("热门评论", "县民小李", "讲得真好", "县民小王", "同感")));
        assertEquals("{\"programId\":\"g1\",\"page\":1,\"size\":20,\"referenceId\":\"c1\"}", api.request().getBody().readUtf8());
    }
}
