package com.example.zhiyuanzhe.activity;

import android.widget.EditText;
import android.widget.NumberPicker;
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
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class VolunteerRegistrationActivityTest {
    private VolTestServer server;

    @Before
    public void setUp() throws Exception {
        server = VolTestServer.start();
        VolTestServer.signIn("3", "t3");
    }

    @After
    public void tearDown() {
        VolTestServer.stop();
    }

    private void submit(VolunteerRegistrationActivity activity, String idNumber) {
        ((EditText) activity.findViewById(R.id.et_name)).setText("王五");
        ((EditText) activity.findViewById(R.id.et_mobile)).setText("13800000003");
        ((EditText) activity.findViewById(R.id.et_danwei)).setText("县医院");
        ((EditText) activity.findViewById(R.id.et_id)).setText(idNumber);
        activity.findViewById(R.id.tv_sure).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void registersVolunteerWithPickedGender() {
        VolunteerRegistrationActivity activity = Robolectric.buildActivity(VolunteerRegistrationActivity.class).setup().get();
        activity.findViewById(R.id.ll_gender).performClick();
        ((NumberPicker) VolTestServer.dialogView(NumberPicker.class)).setValue(1);
        VolTestServer.clickInDialog("确定");

        submit(activity, "110101199001011234");

        assertEquals("女", ((TextView) activity.findViewById(R.id.tv_gender)).getText().toString());
        assertTrue(activity.isFinishing());
        String profile = server.call("GErenxinxi", "personId=3&token=t3");
        assertTrue(profile, profile.contains("\"level\":\"2\"") && profile.contains("\"sex\":\"2\""));
    }

    @Test
    public void refusesIdNumberThatIsNot18Characters() {
        VolunteerRegistrationActivity activity = Robolectric.buildActivity(VolunteerRegistrationActivity.class).setup().get();
        submit(activity, "11010119900101");

        assertEquals("请输入18位身份证号", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertFalse(server.services.contains("shenzhiyuan"));
    }
}
