/*
 * Shows either a support web page or an HTML string passed in the launching intent, under the
 * intent's title extra. initView picks the mode: the contact-support title loads a URL from
 * resources with a custom chrome client, and any other title formats the content extra and loads
 * it as inline HTML. The chrome client also serves file inputs on the page. It stores the page's
 * callback and opens a system file chooser with request code 1, and onActivityResult passes the
 * picked URIs back through that callback. No presenter is created.
 */
package com.example.zhiyuanzhe.activity;

import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.example.zhiyuanzhe.R;
import com.example.zhiyuanzhe.base.BaseMvpActivity;
import com.example.zhiyuanzhe.base.Presenter;
import com.example.zhiyuanzhe.utils.HtmlUtils;
import com.example.zhiyuanzhe.view.ProgressWebView;
import com.alberio.apm.agent.impl.instrumentation.cub.WsActionMonitor;
import com.alberio.apm.agent.impl.instrumentation.cub.WsAppMonitor;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("comom_home")
public class WebViewActivity extends BaseMvpActivity {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.web)
    ProgressWebView web;
    /**
     * Raw HTML taken from the content extra in initView.
     */
    private String content = "";
    /**
     * Pending file-chooser callbacks; a result for request code 1 goes to the array form first,
     * and each callback is cleared after it is answered.
     */
    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> uploadMessageArray;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_view;
    }

    
    @Override
    protected void initView() {
        content = getIntent().getStringExtra("content");
        // The title extra alone decides the mode; only the contact-support title loads the remote
        // page.
        if (getIntent().getStringExtra("title").equals("联系客服")) {
            web.setProgressBarVisible(false);
            // Only this path installs WebViewChromeClient, so file choosing through
            // onShowFileChooser is wired up only for the support page.
            web.setWebChromeClient(new WebViewChromeClient());
            web.loadUrl(getString(R.string.vol2_support_url));
        } else {
            loadHtml(content);
        }
    }

    private void loadHtml(String html) {
        web.loadDataWithBaseURL("file://", HtmlUtils.formatHtml(html, 35), "text/html", "utf-8", "about:blank");
    }

    
    @Override
    protected void initData() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbarTitle.setText(getIntent().getStringExtra("title"));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WsActionMonitor.onClickEventEnter(this, "com.example.zhiyuanzhe.activity.WebViewActivity$1", v);
                finish();
                WsActionMonitor.onClickEventExit(this);
            }
        });
        web.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        web.setBackgroundColor(getResources().getColor(R.color.theme));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Only request code 1, the code used by onShowFileChooser, is handled.
        if(requestCode==1) {
            // With no callback pending there is nothing to answer, so the result is dropped.
            if (uploadMessage == null && uploadMessageArray == null) {
                return;
            }
            // A cancelled pick or a missing intent yields null, which tells the page that no file
            // was chosen.
            Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
            // The array callback takes priority and needs the clip data for multiple picks, so it
            // goes through handleFileChooserResult.
            if (uploadMessageArray != null) {
                handleFileChooserResult(requestCode,resultCode,intent);
            } else if (uploadMessage != null) {
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            }
        }

    }

    @TargetApi(21)
    private void handleFileChooserResult(int requestCode,int resultCode,Intent intent){
        // Returns without answering when the request code differs or no array callback is waiting.
        if(requestCode!=1||uploadMessageArray==null){
            return;
        }
        Uri[] results=null;
        // results stays null unless the pick succeeded, so a cancel answers the page with null.
        if(resultCode==RESULT_OK&&intent!=null){
            String dataString=intent.getDataString();
            ClipData clipData=intent.getClipData();
            // A multiple selection arrives as clip data, and each item's URI fills one slot; three
            // picked files give a three-element array.
            if(clipData!=null){
                results=new Uri[clipData.getItemCount()];
                for(int i=0;i<clipData.getItemCount();i++){
                    ClipData.Item item=clipData.getItemAt(i);
                    results[i]=item.getUri();
                }
            }
            // A single pick arrives as the intent's data string and becomes a one-element array.
            if(dataString!=null){
                results=new Uri[]{Uri.parse(dataString)};
            }
        }
        // The callback is answered once and then cleared, so a later chooser stores a new one.
        uploadMessageArray.onReceiveValue(results);
        uploadMessageArray=null;
    }


    @Override
    public Presenter createPresenter() {
        // This screen uses no presenter, and nothing in it calls one.
        return null;
    }

    @Override
    public void onCreate(Bundle bundle) {
        WsAppMonitor.activityOnCreateBegin(this, "com.example.zhiyuanzhe.activity.WebViewActivity", bundle);
        super.onCreate(bundle);
        WsAppMonitor.activityOnCreateEnd(this);
    }

    @Override
    public void onDestroy() {
        WsAppMonitor.activityOnDestroyBegin(this, "com.example.zhiyuanzhe.activity.WebViewActivity");
        super.onDestroy();
        WsAppMonitor.activityOnDestroyEnd(this);
    }

    @Override
    public void onPause() {
        WsAppMonitor.activityOnPauseBegin(this, "com.example.zhiyuanzhe.activity.WebViewActivity");
        super.onPause();
        WsAppMonitor.activityOnPauseEnd(this);
    }

    @Override
    public void onRestart() {
        WsAppMonitor.activityOnRestartBegin(this, "com.example.zhiyuanzhe.activity.WebViewActivity");
        super.onRestart();
        WsAppMonitor.activityOnRestartEnd(this);
    }

    @Override
    public void onResume() {
        WsAppMonitor.activityOnResumeBegin(this, "com.example.zhiyuanzhe.activity.WebViewActivity");
        super.onResume();
        WsAppMonitor.activityOnResumeEnd(this);
    }

    @Override
    public void onStart() {
        WsAppMonitor.activityOnStartBegin(this, "com.example.zhiyuanzhe.activity.WebViewActivity");
        super.onStart();
        WsAppMonitor.activityOnStartEnd(this);
    }

    @Override
    public void onStop() {
        WsAppMonitor.activityOnStopBegin(this, "com.example.zhiyuanzhe.activity.WebViewActivity");
        super.onStop();
        WsAppMonitor.activityOnStopEnd(this);
    }

    @ModuleAnnotation("comom_home")
    private class WebViewChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int progress) {
            super.onProgressChanged(view, progress);
            // The progress bar is hidden once loading reports 100 percent.
            if (progress == 100) {
                web.setProgressBarVisible(false);
            }
        }


        // 5.0以上,触发onShowFileChooser接口
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // The callback is stored until onActivityResult delivers the picked files; returning
            // true tells the WebView that this client handles the chooser and will answer the
            // callback.
            uploadMessageArray=filePathCallback;
            Intent intent=new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            // Any MIME type is offered, limited to openable content; fileChooserParams is not
            // consulted.
            intent.setType("*/*");
            startActivityForResult(Intent.createChooser(intent,"File Browser"),1);
            return true;
        }
    }

}
