package cn.jpush.android.inapp;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import cn.jpush.android.entity.InAppMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InAppFrequencyHelperTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private InAppMessage message(int count, int posCount) {
        InAppMessage msg = new InAppMessage();
        msg.adLimitCount = count;
        msg.adLimitInterval = 3600;
        msg.adPosLimitCount = posCount;
        msg.adPosition = "home";
        return msg;
    }

    @Test
    public void messagePassesUntilTheAppOrPositionLimitIsReached() {
        InAppFrequencyHelper ignoringGap = new InAppFrequencyHelper(true);
        assertEquals(0, ignoringGap.checkFrequency(app, message(2, 1)));

        InAppShowStore.recordShow(app, "home");

        assertEquals(1203, new InAppFrequencyHelper(false).checkFrequency(app, message(2, 5)));
        assertEquals(1332, ignoringGap.checkFrequency(app, message(2, 1)));
        assertEquals(0, ignoringGap.checkFrequency(app, message(2, 2)));
        InAppShowStore.recordShow(app, "other");
        assertEquals(1202, ignoringGap.checkFrequency(app, message(2, 2)));
    }
}
