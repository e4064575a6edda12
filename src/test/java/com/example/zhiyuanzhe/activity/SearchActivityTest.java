package com.example.zhiyuanzhe.activity;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.zhiyuanzhe.model.TuanSummary;

import com.example.zhiyuanzhe.AppContext;
import com.example.zhiyuanzhe.R;
import com.example.zhiyuanzhe.VolTestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.example.zhiyuanzhe.VolTestServer.clickInDialog;
import static com.example.zhiyuanzhe.VolTestServer.clickRow;
import static com.example.zhiyuanzhe.VolTestServer.clickToIntent;
import static com.example.zhiyuanzhe.VolTestServer.launch;
import static com.example.zhiyuanzhe.VolTestServer.list;
import static com.example.zhiyuanzhe.VolTestServer.main;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class SearchActivityTest {
    private VolTestServer server;

    @Before
    public void setUp() throws Exception {
        server = VolTestServer.start();
        VolTestServer.signIn("2", "t2");
    }

    @After
    public void tearDown() {
        VolTestServer.stop();
    }

    @Test
    public void findsNeedByKeywordAndSignsUpFromItsDetail() {
        MainActivity main = main();
        SearchActivity search = launch(SearchActivity.class, clickToIntent(main, main.findViewById(R.id.ll_search)));
        EditText keyword = search.findViewById(R.id.et_content);
        keyword.setText("买菜");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        BaseQuickAdapter found = list(search.findViewById(R.id.dropDownMenu));
        assertEquals(1, found.getData().size());
        assertEquals("帮老人买菜", ((TuanSummary) found.getItem(0)).getTitle());

        clickRow(found, 0, 0);
        HomeVolunteerProjectDetailsActivity detail = launch(HomeVolunteerProjectDetailsActivity.class, shadowOf(search).getNextStartedActivity());
        detail.findViewById(R.id.tv_participate).performClick();
        clickInDialog("确定");

        assertEquals("1/2", ((android.widget.TextView) detail.findViewById(R.id.tv_people_num)).getText().toString());
    }

    @Test
    public void searchesWithoutTheCountysAreas() {
        SearchActivity search = launch(SearchActivity.class, new android.content.Intent(main(), SearchActivity.class));
        ((EditText) search.findViewById(R.id.et_content)).setText("买菜");
        search.findViewById(R.id.iv_search).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertEquals(1, list(search.findViewById(R.id.dropDownMenu)).getData().size());
    }
}
