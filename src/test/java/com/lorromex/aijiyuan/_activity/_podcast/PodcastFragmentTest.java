package com.lorromex.aijiyuan._activity._podcast;

import static com.lorromex.aijiyuan.NewsScreens.layout;
import static com.lorromex.aijiyuan.NewsScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garveto.news.xincai.R;
import com.lorromex.aijiyuan._activity._main.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import com.lorromex.aijiyuan.NewsApi;

@RunWith(RobolectricTestRunner.class)
public class PodcastFragmentTest {
    @Rule
    public NewsApi api = new NewsApi();

    @Test
    public void launcherShowsStationsCategoriesAndPodcasts() throws Exception {
        api.ok("{\"broadcast\":[{\"name\":\"新蔡综合广播\",\"androidUrl\":\"http://127.0.0.1/b1.mp3\"}],"
                + "\"podcastList\":[{\"typeId\":\"t1\",\"typeName\":\"乡音乡情\",\"list\":[{\"podcastId\":\"p1\",\"podcastName\":\"老家的故事\",\"podcastDesc\":\"老故事\"}]}]}");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        layout(activity);

        List<String> shown = texts(activity.findViewById(R.id.news2_content));
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("新蔡综合广播", "乡音乡情", "老家的故事", "老故事")));
        assertEquals("/api/podcast/index", api.request().getPath());
    }
}
