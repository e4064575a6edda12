package com.example.zhiyuanzhe.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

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

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class VolunteerOrganizationRegistrationActivityTest {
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
    public void registersGovernmentTeamWithLogoAndTown() throws Exception {
        VolunteerOrganizationRegistrationActivity activity = Robolectric.buildActivity(VolunteerOrganizationRegistrationActivity.class).setup().get();
        File logo = File.createTempFile("logo", ".jpg");
        logo.deleteOnExit();
        Files.write(logo.toPath(), new byte[]{1, 2, 3});
        activity.onActivityResult(188, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(logo)));
        shadowOf(getMainLooper()).idle();
        activity.findViewById(R.id.btn_two).performClick();
        activity.findViewById(R.id.tv_address).performClick();
        VolTestServer.clickInDialog("确定");
        ((EditText) activity.findViewById(R.id.et_team_name)).setText("新建服务队");
        ((EditText) activity.findViewById(R.id.et_mobile)).setText("13800000009");
        ((EditText) activity.findViewById(R.id.et_des)).setText("便民");
        ((EditText) activity.findViewById(R.id.et_details_address)).setText("中心街");

        activity.findViewById(R.id.tv_sure).performClick();
        shadowOf(getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        String managed = server.call("canzuzhi", "user_id=1&token=t1&type=2&page=1");
        assertTrue(managed, managed.contains("\"name\":\"新建服务队\"") && managed.contains("\"image\":\"uploads/1_")
                && managed.contains("\"type\":\"2\"") && managed.contains("\"dizhi1\":\"城关镇\""));
    }

    @Test
    public void pickedImageThatCannotBeReadIsNotUploaded() {
        VolunteerOrganizationRegistrationActivity activity = Robolectric.buildActivity(VolunteerOrganizationRegistrationActivity.class).setup().get();
        activity.onActivityResult(188, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        shadowOf(getMainLooper()).idle();

        assertFalse(server.services.contains("shangchuan"));
    }
}
