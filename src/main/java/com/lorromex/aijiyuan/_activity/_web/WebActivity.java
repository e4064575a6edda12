package com.lorromex.aijiyuan._activity._web;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.garveto.news.xincai.R;
import com.lorromex.aijiyuan._utils.ShareHelper;
import com.lorromex.aijiyuan._utils.WebViewSettings;

/** Shows a web page; the title bar takes the page's title, and may offer sharing the page. */
public class WebActivity extends AppCompatActivity {
    private WebView webView;

    public static void start(Context context, String url, boolean showShare) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("showShare", showShare);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news2_activity_web);
        final String url = getIntent().getStringExtra("url");
        final TextView tvTitle = findViewById(R.id.tv_title);
        webView = findViewById(R.id.webView);
        new WebViewSettings().setEnabled(true).apply(webView);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                tvTitle.setText(title);
            }
        });
        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());
        View share = findViewById(R.id.iv_right);
        share.setVisibility(getIntent().getBooleanExtra("showShare", false) ? View.VISIBLE : View.GONE);
        share.setOnClickListener(v -> new ShareHelper().share(this, url, tvTitle.getText().toString(), ""));
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
