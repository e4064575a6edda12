package com.lorromex.aijiyuan._push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lorromex.aijiyuan._activity._main.MainActivity;
import com.lorromex.aijiyuan._activity._podcast._program.PodcastProgramActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HWPushOpenActivityTest {
    @Test
    public void openingAPushStartsTheAppAndOpensWhatItPointsAt() {
        String payload = "{\"msg_id\":\"m1\",\"rom_type\":2,\"n_title\":\"新节目\",\"n_content\":\"老家的故事更新了\","
                + "\"n_extras\":\"{\\\"type\\\":\\\"podcast\\\",\\\"id\\\":\\\"p1\\\"}\"}";
        HWPushOpenActivity activity = Robolectric.buildActivity(HWPushOpenActivity.class,
                new Intent().putExtra("JMessageExtra", payload)).create().get();

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(PodcastProgramActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("p1", opened.getStringExtra("podcastId"));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutPayloadItOnlyCloses() {
        HWPushOpenActivity activity = Robolectric.buildActivity(HWPushOpenActivity.class, new Intent()).create().get();
        assertTrue(activity.isFinishing());
    }
}
