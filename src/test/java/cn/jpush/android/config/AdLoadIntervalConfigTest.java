package cn.jpush.android.config;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdLoadIntervalConfigTest {

    @Test
    public void adLoadHasItsOwnIntervalsAndOthersWaitADay() {
        AdLoadIntervalConfig config = AdLoadIntervalConfig.getInstance();
        assertEquals(60000, config.getShortInterval("JUnionAdLoad"));
        assertEquals(3600000, config.getLongInterval("JUnionAdLoad"));
        assertEquals(86400000, config.getShortInterval("JUnionSplash"));
        assertEquals(86400000, config.getLongInterval("JUnionSplash"));
    }
}
