package app.live;

import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;

public class LiveChannelTest {

    private static String hoursFromNow(int hours) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
                .format(new Date(System.currentTimeMillis() + hours * 3600_000L));
    }

    private static int status(String begin, String end) {
        LiveChannel channel = new LiveChannel();
        channel.setBeginTime(begin);
        channel.setEndTime(end);
        return channel.getPlayStatus();
    }

    @Test
    public void playStatusFollowsTheTimes() {
        assertEquals(1, status(hoursFromNow(1), hoursFromNow(3)));
        assertEquals(2, status(hoursFromNow(-3), hoursFromNow(-1)));
        assertEquals(3, status(hoursFromNow(-1), hoursFromNow(1)));
        assertEquals(3, status(null, null));
    }
}
