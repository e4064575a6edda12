package com.lorromex.aijiyuan._activity._podcast._program;

import static com.lorromex.aijiyuan.NewsScreens.layout;
import static com.lorromex.aijiyuan.NewsScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.garveto.news.xincai.R;
import com.lorromex.aijiyuan.NewsApi;
import com.lorromex.aijiyuan._activity._podcast._details.PodcastDetailsActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PodcastProgramActivityTest {
    @Rule
    public NewsApi api = new NewsApi();

    @Test
    public void showsThePodcastAndItsProgramsAndOpensOne() throws Exception {
        api.ok("{\"podcast\":{\"podcastId\":\"p1\",\"podcastName\":\"老家的故事\",\"podcastDesc\":\"讲述新蔡的老故事\",\"viewNum\":1200},"
                + "\"programList\":[{\"programId\":\"g1\",\"programName\":\"第一集 古城墙\",\"commentNum\":2}]}");
        PodcastProgramActivity activity = Robolectric.buildActivity(PodcastProgramActivity.class,
                new Intent().putExtra("podcastId", "p1")).setup().get();
        layout(activity);

        List<String> shown = texts(activity.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("老家的故事", "讲述新蔡的老故事", "1200", "第一集 古城墙")));
        assertEquals("{\"podcastId\":\"p1\"}", api.request().getBody().readUtf8());

        RecyclerView list = activity.findViewById(R.id.recyclerView);
        list.getChildAt(1).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PodcastDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("g1", next.getStringExtra("programId"));
    }
}
