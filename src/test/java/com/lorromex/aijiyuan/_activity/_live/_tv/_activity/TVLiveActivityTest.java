package com.lorromex.aijiyuan._activity._live._tv._activity;

import static com.lorromex.aijiyuan.NewsScreens.layout;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garveto.news.xincai.R;
import com.lorromex.aijiyuan.NewsApi;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import tools.SignUtils;

@RunWith(RobolectricTestRunner.class)
public class TVLiveActivityTest {
    @Rule
    public NewsApi api = new NewsApi();

    private static String tip() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void notStartedAndEndedChannelsTellWhenAndALiveOnePlaysSigned() throws Exception {
        api.ok("[{\"name\":\"新蔡公共频道\",\"androidUrl\":\"http://127.0.0.1/live/xc/tv2/index.m3u8\",\"beginTime\":\"2099-01-01 20:00:00\"},"
                + "{\"name\":\"新蔡文艺频道\",\"androidUrl\":\"http://127.0.0.1/live/xc/tv3/index.m3u8\",\"beginTime\":\"1999-12-31 20:00:00\",\"endTime\":\"2000-01-01 20:00:00\"},"
                + "{\"name\":\"新蔡综合频道\",\"androidUrl\":\"http://127.0.0.1/live/xc/tv1/index.m3u8\"}]");
        TVLiveActivity activity = Robolectric.buildActivity(TVLiveActivity.class).setup().get();
        layout(activity);
        assertEquals("/api/live/list", api.request().getPath());
        RecyclerView list = activity.findViewById(R.id.recyclerView);

        list.getChildAt(1).findViewById(R.id.iv_stop).performClick();
        assertEquals("直播将于2099-01-01 20:00:00开始，请稍后再来", tip());
        list.getChildAt(2).findViewById(R.id.iv_stop).performClick();
        assertEquals("直播已于2000-01-01 20:00:00结束，谢谢观看", tip());

        list.getChildAt(3).findViewById(R.id.iv_stop).performClick();
        String url = activity.playUrl;
        String time = url.substring(url.indexOf("&wsTime=") + 8);
        assertEquals("http://127.0.0.1/live/xc/tv1/index.m3u8?wsSecret="
                + SignUtils.sign("WS_SECRET_KEY_PLACEHOLDER/xc/tv1/index.m3u8" + time) + "&wsTime=" + time, url);
        assertEquals(url, activity.videoPlayer.jzDataSource.getCurrentUrl().toString());
        assertTrue(activity.adapter.getSelectedPosition() == 2);
    }
}
