package com.alberio.apm.agent.impl.instrumentation.cub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.alberio.apm.core.ActionData;
import com.alberio.apm.core.Cubable;
import com.alberio.apm.core.PageData;
import com.alberio.apm.core.WsCub;
import com.alberio.apm.core.trace.CubCollector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class WsMonitorTest {

    @Test
    public void pageBeginAndEndGiveOnePageRecord() {
        WsCub.getInstance().start(RuntimeEnvironment.getApplication(), null);
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        CubCollector collector = CubCollector.getInstance();
        int before = collector.pages.size();

        WsAppMonitor.activityOnCreateBegin(activity, "demo.MainActivity", null);
        WsAppMonitor.activityOnCreateEnd(activity);
        WsAppMonitor.activityOnStartBegin(activity, "demo.MainActivity");
        WsAppMonitor.activityOnStartEnd(activity);
        WsAppMonitor.activityOnResumeBegin(activity, "demo.MainActivity");
        WsAppMonitor.activityOnResumeEnd(activity);
        WsAppMonitor.activityOnPauseBegin(activity, "demo.MainActivity");
        WsAppMonitor.activityOnPauseEnd(activity);

        assertEquals(Math.min(before + 1, 20), collector.pages.size());
        PageData page = collector.pages.get(collector.pages.size() - 1);
        assertEquals("demo.MainActivity", page.activity);
        assertTrue(page.startTime >= 0 && page.timeCost >= 0);
    }

    @Test
    public void clickEnterExitGivesOneActionRecord() throws Exception {
        final BlockingQueue<ActionData> seen = new LinkedBlockingQueue<>();
        WsCub.getInstance().start(RuntimeEnvironment.getApplication(), new Cubable() {
            @Override
            public void onAction(ActionData action) {
                seen.add(action);
            }

            @Override
            public void onPageChange(PageData page) {
            }
        });
        View view = new View(RuntimeEnvironment.getApplication());

        WsActionMonitor.onClickEventEnter(this, "demo.Listener", view);
        WsActionMonitor.onClickEventExit(this);
        WsActionMonitor.onClickEventExit(this);

        ActionData action = seen.poll(5, TimeUnit.SECONDS);
        assertEquals("demo.Listener", action.target);
        assertEquals("click", action.type);
        assertTrue(action.actionConsuming >= 0);
    }
}
