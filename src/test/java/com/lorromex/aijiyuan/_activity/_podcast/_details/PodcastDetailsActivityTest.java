package com.lorromex.aijiyuan._activity._podcast._details;

import static android.os.Looper.getMainLooper;
import static com.lorromex.aijiyuan.NewsScreens.layout;
import static com.lorromex.aijiyuan.NewsScreens.texts;
import static com.lorromex.aijiyuan.NewsScreens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.garveto.news.xincai.R;
import com.google.gson.Gson;
import com.lorromex.aijiyuan.NewsApi;
import com.lorromex.aijiyuan._activity._login.LoginActivity;
import com.lorromex.aijiyuan._activity._podcast._program.PodcastProgramData;
import com.veldazo.library.base.BaseApplication;
import com.veldazo.library.utils.player.PlayerManager;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class PodcastDetailsActivityTest {
    private static final String DETAIL = "{\"programId\":\"g1\",\"programName\":\"第一集 古城墙\",\"programUrl\":\"http://127.0.0.1/audio/g1.mp3\","
            + "\"preId\":\"g1\",\"nextId\":\"g2\",\"commentList\":[{\"commentId\":\"c1\",\"content\":\"讲得真好\",\"userName\":\"县民小李\",\"personId\":\"u2\"}]}";

    @Rule
    public NewsApi api = new NewsApi();

    private PodcastDetailsActivity launch() {
        PodcastProgramData program = new Gson().fromJson("{\"podcast\":{\"podcastId\":\"p1\",\"podcastCover\":\"http://127.0.0.1/c.png\"}}", PodcastProgramData.class);
        Intent intent = new Intent().putExtra("programBean", program).putExtra("programId", "g1");
        PodcastDetailsActivity activity = Robolectric.buildActivity(PodcastDetailsActivity.class, intent).setup().get();
        layout(activity);
        return activity;
    }

    @Test
    public void showsTheProgramAndPlaysIt() throws Exception {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1/audio/g1.mp3"), new ShadowMediaPlayer.MediaInfo(60000, 0));
        api.ok(DETAIL);
        PodcastDetailsActivity activity = launch();

        assertTrue(texts(activity.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("第一集 古城墙", "讲得真好", "县民小李")));
        RecordedRequest request = api.request();
        assertEquals("/api/podcast/detail", request.getPath());
        assertEquals("{\"programId\":\"g1\"}", request.getBody().readUtf8());
        shadowOf(getMainLooper()).idle();
        assertTrue(PlayerManager.getInstance(activity).isPlaying());
    }

    @Test
    public void commentAsksForLoginThenPostsWithTheToken() throws Exception {
        BaseApplication.getInstance().setLoginToken("");
        api.ok(DETAIL);
        PodcastDetailsActivity activity = launch();
        api.request();

        click(activity.findViewById(R.id.tv_comment));
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        BaseApplication.getInstance().setLoginToken("t1001");
        api.ok("null");
        api.ok("[{\"commentId\":\"c9\",\"content\":\"第二条评论\",\"userName\":\"县民小王\",\"personId\":\"u1\"}]");
        click(activity.findViewById(R.id.tv_comment));
        shadowOf(getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("commentList");
        ((EditText) dialog.getView().findViewById(R.id.et_content)).setText("第二条评论");
        click(dialog.getView().findViewById(R.id.tv_publish));
        layout(activity);

        RecordedRequest post = api.request();
        assertEquals("/api/podcast/addComment", post.getPath());
        assertEquals("t1001", post.getHeader("token"));
        assertEquals("{\"programId\":\"g1\",\"referenceId\":\"0\",\"content\":\"第二条评论\"}", post.getBody().readUtf8());
        assertEquals("/api/podcast/commentList", api.request().getPath());
        assertTrue(texts(activity.getWindow().getDecorView()).contains("第二条评论"));
    }

    @Test
    public void afterNextACommentGoesToTheShownProgram() throws Exception {
        BaseApplication.getInstance().setLoginToken("t1001");
        api.ok(DETAIL);
        PodcastDetailsActivity activity = launch();
        api.request();

        api.ok("{\"programId\":\"g2\",\"programName\":\"第二集 老街\",\"programUrl\":\"http://127.0.0.1/audio/g2.mp3\","
                + "\"preId\":\"g1\",\"nextId\":\"g2\",\"commentList\":[]}");
        click(activity.findViewById(R.id.iv_next));
        layout(activity);
        assertEquals("{\"programId\":\"g2\"}", api.request().getBody().readUtf8());
        assertTrue(texts(activity.getWindow().getDecorView()).contains("第二集 老街"));

        api.ok("null");
        api.ok("[{\"commentId\":\"c9\",\"content\":\"老街也好听\",\"userName\":\"县民小王\",\"personId\":\"u1\"}]");
        click(activity.findViewById(R.id.tv_comment));
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("commentList");
        ((EditText) dialog.getView().findViewById(R.id.et_content)).setText("老街也好听");
        click(dialog.getView().findViewById(R.id.tv_publish));
        layout(activity);

        assertEquals("{\"programId\":\"g2\",\"referenceId\":\"0\",\"content\":\"老街也好听\"}", api.request().getBody().readUtf8());
        assertEquals("{\"programId\":\"g2\",\"page\":1,\"size\":20,\"referenceId\":\"0\"}", api.request().getBody().readUtf8());
        List<String> shown = texts(activity.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("老街也好听") && !shown.contains("讲得真好"));
    }
}
