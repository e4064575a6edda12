package com.lorromex.aijiyuan._activity._politics._select;

import static com.lorromex.aijiyuan.NewsScreens.layout;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.garveto.news.xincai.R;
import com.lorromex.aijiyuan.NewsApi;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import department.DepartmentBean;

@RunWith(RobolectricTestRunner.class)
public class SelectDepartmentActivityTest {
    @Rule
    public NewsApi api = new NewsApi();

    DepartmentBean chosen;

    @Subscribe
    public void onChosen(DepartmentBean department) {
        chosen = department;
    }

    @Test
    public void theChosenDepartmentIsPostedAndTheScreenCloses() throws Exception {
        api.ok("[{\"personId\":\"d1\",\"field\":\"县交通运输局\"},{\"personId\":\"d2\",\"field\":\"县教育局\"}]");
        SelectDepartmentActivity activity = Robolectric.buildActivity(SelectDepartmentActivity.class).setup().get();
        layout(activity);
        assertEquals("/api/politics/departments", api.request().getPath());

        EventBus.getDefault().register(this);
        ((RecyclerView) activity.findViewById(R.id.recyclerView)).getChildAt(1).performClick();
        EventBus.getDefault().unregister(this);
        assertEquals("d2", chosen.getPersonId());
        assertEquals("县教育局", chosen.getField());
        assertTrue(activity.isFinishing());
    }
}
