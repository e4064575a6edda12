package com.lorromex.aijiyuan._activity._video._news;

import static com.lorromex.aijiyuan.NewsScreens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.garveto.news.xincai.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class NewsVideoPlayActivityTest {
    @Test
    public void playsTheVideoAtOnceAndBackCloses() {
        NewsVideoPlayActivity activity = Robolectric.buildActivity(NewsVideoPlayActivity.class, new Intent()
                .putExtra("videoUrl", "http://127.0.0.1/video/v1.mp4").putExtra("coverUrl", "http://127.0.0.1/video/v1.png")).setup().get();

        assertEquals("http://127.0.0.1/video/v1.mp4", activity.videoPlayer.jzDataSource.getCurrentUrl().toString());
        assertEquals(View.GONE, activity.videoPlayer.fullscreenButton.getVisibility());
        assertEquals(cn.jzvd.Jzvd.STATE_PREPARING, activity.videoPlayer.state);
        click(activity.findViewById(R.id.iv_back));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closingStopsThePlayer() {
        ActivityController<NewsVideoPlayActivity> controller = Robolectric.buildActivity(NewsVideoPlayActivity.class, new Intent()
                .putExtra("videoUrl", "http://127.0.0.1/video/v1.mp4").putExtra("coverUrl", "http://127.0.0.1/video/v1.png")).setup();
        cn.jzvd.JzvdStd player = controller.get().videoPlayer;

        controller.pause().stop().destroy();
        assertNull(cn.jzvd.Jzvd.CURRENT_JZVD);
        assertEquals(cn.jzvd.Jzvd.STATE_NORMAL, player.state);
    }
}
