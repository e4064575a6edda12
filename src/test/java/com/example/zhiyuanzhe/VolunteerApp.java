package com.example.zhiyuanzhe;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.zhiyuanzhe.activity.MainActivity;
import com.example.zhiyuanzhe.base.AppConstants;
import com.example.zhiyuanzhe.utils.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.logging.Level;
import java.util.logging.Logger;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import standin.volunteer.VolunteerServer;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the volunteer app (README "Starting the programs"): the stand-in backend on loopback, the base URL and the
 * news tab's page (setting vol2_news_url, its path and query kept) set to it, the signed-in session of seed user 1
 * (what the host app's login stores), then the main activity; prints the first screen. Run: mvn -q -o test -Dtest=VolunteerApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class VolunteerApp {
    private static final Logger HTTP_LOG = Logger.getLogger("okhttp3.OkHttpClient");

    @Test
    public void run() throws Exception {
        HTTP_LOG.setLevel(Level.WARNING);
        VolunteerServer server = new VolunteerServer(VolunteerServer.SEED);
        AppConstants.BASE_URL = server.start();
        AppConstants.API_URL = AppConstants.BASE_URL;
        AppConstants.NEWS_URL = AppConstants.BASE_URL + AppConstants.NEWS_URL.replaceFirst("^\\w+://[^/]+/", "");
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        SpUtils.put(RuntimeEnvironment.getApplication(), "uid", "1");
        SpUtils.put(RuntimeEnvironment.getApplication(), "ACCESS_TOKEN", "t1");
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            shadowOf(getMainLooper()).idle();
            System.out.println("== Volunteer app, first screen (" + AppConstants.BASE_URL + ") ==");
            print(main.getWindow().getDecorView());
        } finally {
            RxJavaPlugins.reset();
            server.stop();
        }
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
