package com.alberio.apm.core.diagnosis.widget;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.alberio.apm.core.diagnosis.DiagnosisManager2;
import com.alberio.apm.core.diagnosis.DiagnosisOptions;
import com.alberio.apm.core.diagnosis.DiagnosisWebHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
public class DiagnosisShowActivityTest {
    private final DiagnosisManager2 manager = DiagnosisManager2.InstanceHolder.get();

    @After
    public void tearDown() {
        manager.cancel();
        manager.enabled = false;
        manager.config = null;
    }

    @Test
    public void pageShowsTheDiagnosisAndCancelClosesIt() throws Exception {
        ServerSocket socket = new ServerSocket(0);
        String address = "127.0.0.1:" + socket.getLocalPort();
        socket.close();
        DiagnosisOptions options = new DiagnosisOptions(RuntimeEnvironment.getApplication(), false, true);
        options.addDomains(false, new String[]{"http://" + address + "/"});
        options.addIps(false, new String[]{address});
        manager.config = options;
        manager.enabled = true;

        DiagnosisShowActivity activity = Robolectric.buildActivity(DiagnosisShowActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(activity.isFinishing());
        WebView webView = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        ShadowWebView web = shadowOf(webView);
        assertTrue(web.getLastLoadDataWithBaseURL().data.contains("checkDownloadProbeStart"));
        ((DiagnosisWebHelper) web.getJavascriptInterface("webViewHelper")).cancel();
        assertTrue(activity.isFinishing());
    }
}
