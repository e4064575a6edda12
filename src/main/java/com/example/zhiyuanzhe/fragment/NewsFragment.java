/*
 * Shows a news web page inside a toolbar screen. initView sets up the status bar, installs the
 * toolbar as the action bar and intercepts the back key. initData loads the news URL and copies
 * each finished page's title into tv_title. Both the back key and the back icon step back through
 * the WebView history. The key path posts to the handler only while history exists, and otherwise
 * lets the key through.
 */
package com.example.zhiyuanzhe.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.zhiyuanzhe.R;

import com.example.zhiyuanzhe.base.AppConstants;
import com.example.zhiyuanzhe.base.BaseMvpFragment;
import com.example.zhiyuanzhe.base.BaseView;
import com.example.zhiyuanzhe.presenter.EmptyPresenter;
import com.example.zhiyuanzhe.view.ProgressWebView;
import com.gyf.immersionbar.ImmersionBar;
import com.kennyc.view.MultiStateView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.alberio.apm.agent.impl.instrumentation.WsWebViewClient;
import com.alberio.apm.agent.impl.instrumentation.cub.WsActionMonitor;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("comom_home")
public class NewsFragment extends BaseMvpFragment<EmptyPresenter> implements BaseView {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.stateView)
    MultiStateView stateView;
    @BindView(R.id.web)
    ProgressWebView web;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView title;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    private List<String> mList = new ArrayList<>();

    /**
     * The back icon's action; unlike the key listener, it does not check canGoBack first.
     */
    private void onBackClicked(View view) {
        web.goBack();
    }

    /**
     * Message what == 1 comes from the key listener, so goBack runs on a later pass of this
     * thread's looper instead of inside key dispatch.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                web.goBack();
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_news_common;
    }

    @Override
    protected void initData() {
        web.loadUrl(AppConstants.NEWS_URL);
        // Each finished page sets tv_title from the WebView's reported title, before the
        // superclass callback runs.
        web.setWebViewClient(new WsWebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                title.setText(view.getTitle());
                super.onPageFinished(view, url);
            }
        });
        // The monitor exit is in a finally block, so it runs even if onBackClicked throws.
        ivBack.setOnClickListener(v -> {
            try {
                WsActionMonitor.onClickEventEnter(this, "com.example.zhiyuanzhe.fragment.NewsFragment", v);
                onBackClicked(v);
            } finally {
                WsActionMonitor.onClickEventExit(this);
            }
        });
    }

    @Override
    protected void initView(View view) {
        // Sets a transparent status bar with dark text, and a white navigation bar with dark
        // icons.
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarColor(R.color.transparent)
                .statusBarDarkFont(true, 0.9f)
                .navigationBarColor(R.color.white)
                .navigationBarDarkIcon(true, 0.7f)
                .init();
        //加头部
        activity.setSupportActionBar(toolbar);
        // setSupportActionBar has to run first; otherwise the getSupportActionBar calls below
        // would not refer to this toolbar.
        toolbarTitle.setText(getResources().getString(R.string.news));
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(false);//隐藏返回上一级
        activity.getSupportActionBar().setDisplayShowTitleEnabled(false);//隐藏toolbar原有的名称

        web.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Consumes the key only while history exists; returning false otherwise lets the
                // normal back handling leave the screen.
                if (keyCode == KeyEvent.KEYCODE_BACK && web.canGoBack()) {
                    handler.sendEmptyMessage(1);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Supplies a presenter with no requests, because the page is served entirely by the WebView.
     */
    @Override
    protected EmptyPresenter createPresenter() {
        return new EmptyPresenter();
    }
}
