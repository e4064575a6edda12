package com.alberio.apm.agent.impl.instrumentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alberio.apm.ApmRecords;
import com.example.zhiyuanzhe.AppContext;
import com.example.zhiyuanzhe.R;
import com.example.zhiyuanzhe.VolTestServer;
import com.example.zhiyuanzhe.activity.MainActivity;
import com.example.zhiyuanzhe.fragment.NewsFragment;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.util.Collections;
import java.util.List;
import java.util.Map;

// The volunteer app's news tab WebView (NewsFragment's WsWebViewClient), its callbacks called as the WebView calls them.
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class WsWebViewClientTest {

    @After
    public void tearDown() {
        ApmRecords.stop();
        VolTestServer.stop();
    }

    @Test
    public void loadedPageWithErrorAndFailedLoadEachGiveTheirRecords() throws Exception {
        VolTestServer.start();
        VolTestServer.signIn("1", "t1");
        MainActivity main = VolTestServer.main();
        main.findViewById(R.id.vol2_tab_news).performClick();
        WebView web = VolTestServer.tabs(main, NewsFragment.class).get(0).getView().findViewById(R.id.web);
        WebViewClient client = shadowOf(web).getWebViewClient();
        ApmRecords.collect(main);

        String page = shadowOf(web).getLastLoadedUrl();
        client.onPageStarted(web, page, null);
        client.onReceivedHttpError(web, request(page), new WebResourceResponse("text/html", "utf-8", 404, "Not Found",
                Collections.<String, String>emptyMap(), new ByteArrayInputStream(new byte[0])));
        String down = "http://127.0.0.1:1/news";
        client.onReceivedError(web, request(down), new WebResourceError() {
            @Override
            public int getErrorCode() {
                return WebViewClient.ERROR_CONNECT;
            }

            @Override
            public CharSequence getDescription() {
                return "connection refused";
            }
        });

        JSONObject pageRecord = new JSONObject(ApmRecords.records(main, "HTTP", page).get(0));
        assertEquals(404, pageRecord.getInt("statusCode"));
        assertEquals("GET", pageRecord.getString("method"));
        assertTrue(ApmRecords.records(main, "WEBVIEW", page).get(0).contains("\t404\t"));
        List<String> failed = ApmRecords.records(main, "HTTP", down);
        assertEquals(1, failed.size());
        assertEquals(902, new JSONObject(failed.get(0)).getInt("statusCode"));
        assertTrue(ApmRecords.records(main, "WEBVIEW", down).get(0).contains("\t902\t"));
    }

    private static WebResourceRequest request(final String url) {
        return new WebResourceRequest() {
            @Override
            public Uri getUrl() {
                return Uri.parse(url);
            }

            @Override
            public boolean isForMainFrame() {
                return true;
            }

            @Override
            public boolean isRedirect() {
                return false;
            }

            @Override
            public boolean hasGesture() {
                return false;
            }

            @Override
            public String getMethod() {
                return "GET";
            }

            @Override
            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        };
    }
}
