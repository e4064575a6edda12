package com.lorromex.aijiyuan._activity._podcast._type;

import static com.lorromex.aijiyuan.NewsScreens.layout;
import static com.lorromex.aijiyuan.NewsScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.garveto.news.xincai.R;
import com.lorromex.aijiyuan.NewsApi;
import com.lorromex.aijiyuan._activity._podcast._program.PodcastProgramActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class PodcastTypeActivityTest {
    @Rule
    public NewsApi api = new NewsApi();

    @Test
    public void showsTheTypesPodcastsAndOpensOne() throws Exception {
        api.ok("{\"typeId\":\"t1\",\"typeName\":\"乡音乡情\",\"list\":[{\"podcastId\":\"p1\",\"podcastName\":\"老家的故事\",\"viewNum\":1200,\"createTime\":\"2020-05-03\"}]}");
        Intent intent = new Intent().putExtra("typeId", "t1").putExtra("typeName", "乡音乡情");
        PodcastTypeActivity activity = Robolectric.buildActivity(PodcastTypeActivity.class, intent).setup().get();
        layout(activity);

        List<String> shown = texts(activity.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("乡音乡情", "老家的故事", "1200", "2020-05-03")));
        RecordedRequest request = api.request();
        assertEquals("/api/podcast/typeList", request.getPath());
        assertEquals("{\"typeId\":\"t1\"}", request.getBody().readUtf8());

        RecyclerView list = activity.findViewById(R.id.recyclerView);
        list.getChildAt(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PodcastProgramActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("p1", next.getStringExtra("podcastId"));
    }
}
