package com.lorromex.aijiyuan;

import static com.lorromex.aijiyuan.NewsScreens.layout;
import static com.lorromex.aijiyuan.NewsScreens.texts;
import static org.junit.Assert.assertTrue;

import com.lorromex.aijiyuan._activity._main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import standin.news.NewsServer;

/**
 * Starts the news app under Robolectric against the stand-in news server (stubs/standin/news):
 * `mvn -q -o test -Dtest=NewsAppStart -Dsurefire.failIfNoSpecifiedTests=false`. The application comes
 * from the manifest; its base-URL setting is pointed at the server, MainActivity is launched and what
 * the first screen shows is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsAppStart {
    @Test
    public void start() throws Exception {
        NewsServer server = new NewsServer(NewsServer.SEED);
        String url = server.start();
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        try {
            AjyApplication.setBaseUrl(url);
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            layout(activity);
            List<String> shown = texts(activity.getWindow().getDecorView());
            System.out.println("News app (server " + url + ") shows:");
            for (String text : shown) {
                System.out.println("  " + text);
            }
            assertTrue(shown.contains("乡音乡情"));
        } finally {
            RxJavaPlugins.reset();
            RxAndroidPlugins.reset();
            server.stop();
        }
    }
}
