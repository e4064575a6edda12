package cn.jpush.android.hostname;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HostnameMatcherTest {

    @Test
    public void onlyTheExactNameMatchesAndAWildcardIsLiteral() {
        assertTrue(new HostnameMatcher("ads.example.com").verify("ads.example.com", null));
        assertFalse(new HostnameMatcher("ads.example.com").verify("cdn.example.com", null));
        assertFalse(new HostnameMatcher("ads.example.com").verify("", null));
        assertFalse(new HostnameMatcher("*.example.com").verify("ads.example.com", null));
    }
}
