package com.lorromex.aijiyuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.alberio.apm.ApmRecords;
import com.lorromex.aijiyuan._activity._main.MainActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import standin.news.NewsServer;

@RunWith(RobolectricTestRunner.class)
public class AjyApplicationTest {

    @Test
    public void newsApiRequestsAreMeasuredWhileTheSdkCollects() throws Exception {
        NewsServer server = new NewsServer(NewsServer.SEED);
        String url = server.start();
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        ApmRecords.collect(RuntimeEnvironment.getApplication());
        try {
            AjyApplication.setBaseUrl(url);
            Robolectric.buildActivity(MainActivity.class).setup();

            List<String> records = ApmRecords.records(RuntimeEnvironment.getApplication(), "HTTP", url);
            assertFalse(records.isEmpty());
            assertEquals(200, new JSONObject(records.get(0)).getInt("statusCode"));
        } finally {
            ApmRecords.stop();
            RxJavaPlugins.reset();
            RxAndroidPlugins.reset();
            server.stop();
        }
    }
}
