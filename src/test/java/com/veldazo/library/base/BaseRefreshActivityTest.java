package com.veldazo.library.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import app.article2.ArticleComment;
import app.http.MockApi;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garveto.news.xincai.R;
import com.google.gson.Gson;
import com.lorromex.aijiyuan._activity._podcast._comment.PodcastCommentChildActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The paging rule of BaseRefreshActivity, through the comment-replies screen. */
@RunWith(RobolectricTestRunner.class)
public class BaseRefreshActivityTest {
    @Rule
    public MockApi api = new MockApi();

    private static String comments(int count) {
        StringBuilder json = new StringBuilder("{\"code\":200,\"data\":[");
        for (int i = 0; i < count; i++) {
            json.append(i == 0 ? "" : ",").append("{\"commentId\":\"c").append(i).append("\"}");
        }
        return json.append("]}").toString();
    }

    /** Scrolls to the end of the list and pulls up. */
    private static void pullUp(BaseRefreshActivity<?, ?> activity) {
        activity.refreshLayout.getChildAt(0).scrollBy(0, 1_000_000);
        long now = SystemClock.uptimeMillis();
        activity.refreshLayout.onInterceptTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 1000, 0));
        activity.refreshLayout.onInterceptTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, 200, 0));
    }

    @Test
    public void laterPagesAppendAndAFailedPageIsAskedAgain() throws Exception {
        api.reply(comments(20));
        ArticleComment comment = new Gson().fromJson("{\"commentId\":\"c0\"}", ArticleComment.class);
        PodcastCommentChildActivity activity = Robolectric.buildActivity(PodcastCommentChildActivity.class,
                new Intent().putExtra("newsID", "g1").putExtra("commentBean", comment)).setup().get();
        BaseQuickAdapter adapter = (BaseQuickAdapter) ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter();
        assertEquals(20, adapter.getData().size());

        api.reply("{\"code\":500,\"msg\":\"忙\"}");
        pullUp(activity);
        assertEquals(1, activity.page);
        assertEquals(20, adapter.getData().size());

        api.reply(comments(5));
        pullUp(activity);
        assertEquals(2, activity.page);
        assertEquals(25, adapter.getData().size());
        assertTrue(api.request().contains("\"page\":1"));
        assertTrue(api.request().contains("\"page\":2"));
        assertTrue(api.request().contains("\"page\":2"));
    }
}
