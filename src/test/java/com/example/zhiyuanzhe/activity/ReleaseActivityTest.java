package com.example.zhiyuanzhe.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.example.zhiyuanzhe.AppContext;
import com.example.zhiyuanzhe.R;
import com.example.zhiyuanzhe.VolTestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class ReleaseActivityTest {
    private VolTestServer server;

    @Before
    public void setUp() throws Exception {
        server = VolTestServer.start();
        VolTestServer.signIn("1", "t1");
    }

    @After
    public void tearDown() {
        VolTestServer.stop();
    }

    @Test
    public void publishesActivityThatThenIsListed() throws Exception {
        Intent intent = new Intent().putExtra("tag", "2").putExtra("title", "发布志愿活动");
        ReleaseActivity activity = Robolectric.buildActivity(ReleaseActivity.class, intent).setup().get();
        File image = File.createTempFile("pic", ".jpg");
        image.deleteOnExit();
        Files.write(image.toPath(), new byte[]{1, 2, 3});
        activity.onActivityResult(188, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        shadowOf(getMainLooper()).idle();
        activity.findViewById(R.id.ll_address).performClick();
        VolTestServer.clickInDialog("确定");
        activity.findViewById(R.id.ll_begin_time).performClick();
        VolTestServer.clickInDialog("确定");
        activity.findViewById(R.id.ll_end_time).performClick();
        VolTestServer.clickInDialog("确定");
        ((EditText) activity.findViewById(R.id.et_title)).setText("河道清理");
        ((EditText) activity.findViewById(R.id.et_content)).setText("周六上午");
        ((EditText) activity.findViewById(R.id.et_mobile)).setText("13800000001");
        ((EditText) activity.findViewById(R.id.et_people_num)).setText("8");
        ((EditText) activity.findViewById(R.id.et_details_address)).setText("河边");

        activity.findViewById(R.id.tv_sure).performClick();
        shadowOf(getMainLooper()).idle();

        assertEquals("环保", ((TextView) activity.findViewById(R.id.tv_classification)).getText().toString());
        assertTrue(activity.isFinishing());
        String listed = server.call("huodong", "type=2&page=1");
        assertTrue(listed, listed.contains("\"title\":\"河道清理\"") && listed.contains("\"cat_id\":\"22\"") && listed.contains("\"twon\":\"11\""));
    }

    @Test
    public void refusesReleaseWithoutImage() {
        ReleaseActivity activity = Robolectric.buildActivity(ReleaseActivity.class, new Intent().putExtra("tag", "1").putExtra("title", "发布群众需求")).setup().get();
        ((EditText) activity.findViewById(R.id.et_title)).setText("河道清理");
        ((EditText) activity.findViewById(R.id.et_content)).setText("周六上午");

        activity.findViewById(R.id.tv_sure).performClick();
        shadowOf(getMainLooper()).idle();

        assertEquals("请上传图片", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
