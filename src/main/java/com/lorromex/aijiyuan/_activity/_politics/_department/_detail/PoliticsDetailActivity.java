/*
 * Shows a question in detail together with its optional reply. initData reads the "depId" extra,
 * shows a loading state and asks the presenter for the detail. showDetail fills in the asker's
 * name, time, text, avatar, photo grid and an optional video player. It then either loads the
 * reply's page into a WebView or hides the whole reply block. A nested WebChromeClient moves
 * fullscreen web video into a separate container and flips the orientation, while onBackPressed
 * and onConfigurationChanged handle leaving fullscreen and switching the window fullscreen flags.
 * Sharing uses the stored detail, and onDestroy destroys the WebView and releases the players.
 */
package com.lorromex.aijiyuan._activity._politics._department._detail;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.lorromex.aijiyuan.AjyApplication;
import com.lorromex.aijiyuan._utils.ShareHelper;
import com.lorromex.aijiyuan._utils.ApiUtils;
import com.lorromex.aijiyuan._utils.WebViewSettings;
import com.alberio.apm.agent.impl.instrumentation.cub.WsAppMonitor;
import com.alberio.apm.core.WsApm;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseActivity;
import com.veldazo.library.helper.picture.adapter.PhotoAdapter;
import com.veldazo.library.httpapi.bean.ErrorInfo;
import com.veldazo.library.widget.RoundImageView;
import com.garveto.news.xincai.R;

import dimension.DensityHelper;
import com.veldazo.library.helper.ImageHelper;
import config.ApiConfig;
import com.veldazo.library.common.Logger;

import java.util.List;

@ModuleAnnotation("APP")
public class PoliticsDetailActivity extends BaseActivity<PoliticsDetailPresenter> implements PoliticsDetailView {
    /**
     * Read from the "depId" extra in initData and sent to the presenter unchanged.
     */
    private String departmentId;

    /**
     * Receives the WebView's fullscreen custom view; it is visible only between onShowCustomView
     * and onHideCustomView.
     */
    @BindView(R.id.fl_video_container)
    FrameLayout flVideoContainer;
    @BindView(R.id.iv_avatar)
    RoundImageView ivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_ask)
    TextView tvAsk;
    @BindView(R.id.rv_photo)
    RecyclerView rvPhoto;
    @BindView(R.id.iv_avatar_an)
    RoundImageView ivAvatarAn;
    @BindView(R.id.tv_name_an)
    TextView tvNameAn;
    @BindView(R.id.tv_time_an)
    TextView tvTimeAn;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.tv_answer)
    TextView tvAnswer;
    @BindView(R.id.line2)
    View line2;
    @BindView(R.id.frameLayout)
    FrameLayout frameLayout;
    @BindView(R.id.jzvdStd)
    JzvdStd jzvdStd;
    @BindView(R.id.iv_right)
    ImageView ivShare;

    /**
     * Set in showDetail and null before that, which is why the share click checks it.
     */
    PoliticsDetailResponse detail;
    /**
     * Created only when a reply exists; onBackPressed treats null as meaning there is no web video
     * to leave.
     */
    VideoChromeClient chromeClient;

    /**
     * Decides from the current configuration, not from stored state: portrait requests landscape,
     * and any other orientation requests portrait. Showing and hiding fullscreen video both call
     * it, so the two calls must stay paired.
     */
    private void toggleOrientation() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            Logger.log("fullScreen", "横屏");
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            Logger.log("fullScreen", "竖屏");
        }
    }

    @Override
    public void createPresenter() {
        presenter = new PoliticsDetailPresenter();
    }

    private void initPhotos(List<String> images, RecyclerView rvPhoto) {
        PhotoAdapter photoAdapter = new PhotoAdapter(images);
        photoAdapter.attachToRecyclerView(rvPhoto.getContext(), rvPhoto);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Hardware acceleration is turned on for the window, which WebView needs to play HTML5
        // video.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        setToolbarTitle("问政详情");
    }

    @Override
    public void onRequestError(ErrorInfo e) {

    }

    @Override
    public void onProgress(int progress) {

    }

    @Override
    public void initData() {
        // The order is: read the extra, show the loading state, then send the request. showDetail
        // and showError both hide the loading state again.
        departmentId = getIntent().getStringExtra("depId");
        showLoading();
        presenter.loadDetail(departmentId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_politics_detail;
    }

    @Override
    public void showDetail(PoliticsDetailResponse detail) {
        hideLoading();
        this.detail = detail;
        tvAsk.setText(detail.getAsk().getComment());
        tvName.setText(detail.getAsk().getField());
        tvTime.setText(detail.getAsk().getPushTime());
        ImageHelper.loadAvatar(detail.getAsk().getHeadPath(), ivAvatar);
        initPhotos(detail.getAsk().getImg(), rvPhoto);
        // A null or empty video URL hides the player frame entirely.
        if (detail.getAsk().getVideo() == null || TextUtils.isEmpty(detail.getAsk().getVideo())) {
            frameLayout.setVisibility(View.GONE);
        } else {
            frameLayout.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = frameLayout.getLayoutParams();
            // The player height is 0.6 of the screen width minus 24dp. For example, a 1080px
            // screen at density 3 gives 1080 − 72 = 1008, so the height is (int) 604.8 = 604.
            float width = DensityHelper.getScreenWidth() - DensityHelper.dp2px(24.0F);
            int height = (int) (width * 0.6);
            layoutParams.height = height;
            frameLayout.setLayoutParams(layoutParams);
            // The player gets the video URL, an empty title and 0 as its third argument. Its
            // poster is center-cropped and loaded from the video cover.
            jzvdStd.setUp(detail.getAsk().getVideo(), "", 0);
            jzvdStd.posterImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageHelper.load(detail.getAsk().getVideoCover(), jzvdStd.posterImageView);
        }
        // A non-null reply field is the only test for whether an answer exists, so getReply()
        // itself must return non-null here.
        if (detail.getReply().getField() != null) {
            WebViewSettings options = new WebViewSettings();
            options.setEnabled(false);
            options.apply(webView);
            chromeClient = new VideoChromeClient();
            webView.setWebChromeClient(chromeClient);
            // The page URL is ApiConfig.baseUrl joined directly to the response's h5url, with no
            // separator added.
            webView.loadUrl(ApiConfig.baseUrl + detail.getH5url());
            tvNameAn.setText(detail.getReply().getField());
            tvTimeAn.setText(detail.getReply().getReplayDate());
            ImageHelper.loadAvatar(detail.getReply().getHeadPath(), ivAvatarAn);
        } else {
            // With no reply, the whole answer block, including divider line2, is hidden, and
            // chromeClient stays null.
            tvAnswer.setVisibility(View.GONE);
            webView.setVisibility(View.GONE);
            tvNameAn.setVisibility(View.GONE);
            tvTimeAn.setVisibility(View.GONE);
            ivAvatarAn.setVisibility(View.GONE);
            line2.setVisibility(View.GONE);
        }
    }

    @Override
    public void showError(int errorType, String message) {
        hideLoading();
        showMessage(message);
    }

    @Override
    public void onBackPressed() {
        // Back calls the stored fullscreen callback only when a chrome client exists, has received
        // a callback and the screen is landscape. In every other case normal back handling runs.
        if (webView != null && chromeClient != null && chromeClient.customViewCallback != null
                && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            chromeClient.customViewCallback.onCustomViewHidden();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Portrait clears the fullscreen flag and forces non-fullscreen, and landscape does the
        // reverse, so the window's fullscreen state follows the orientation.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
        }
    }

    @ModuleAnnotation("APP")
    private class VideoChromeClient extends WebChromeClient {

        CustomViewCallback customViewCallback;

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // The orientation is toggled first, then the WebView is hidden and the custom view is
            // added to the now-visible container.
            toggleOrientation();
            webView.setVisibility(View.GONE);
            flVideoContainer.setVisibility(View.VISIBLE);
            Logger.log("onShowCustomView", view.getClass().getSimpleName());
            flVideoContainer.addView(view);
            customViewCallback = callback;
            super.onShowCustomView(view, callback);
        }

        @Override
        public void onHideCustomView() {
            // Reverses onShowCustomView. removeAllViews empties the container, so a later
            // fullscreen starts clean.
            toggleOrientation();
            webView.setVisibility(View.VISIBLE);
            flVideoContainer.setVisibility(View.GONE);
            flVideoContainer.removeAllViews();
            super.onHideCustomView();
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Script injection runs on each progress update, but only while
            // AjyApplication.apmEnabled is set.
            if (AjyApplication.apmEnabled)
                WsApm.webViewInjectJavaScript(view, newProgress);
            super.onProgressChanged(view, newProgress);
        }
    }

    @Override
    public void onDestroy() {
        WsAppMonitor.activityOnDestroyBegin(this,
                "com.lorromex.aijiyuan._activity._politics._department._detail.PoliticsDetailActivity");
        // The WebView is destroyed and all player videos are released before super.onDestroy runs.
        if (webView != null) {
            webView.destroy();
        }
        Jzvd.releaseAllVideos();
        super.onDestroy();
        WsAppMonitor.activityOnDestroyEnd(this);
    }

    @OnClick({R.id.iv_right})
    public void onViewClicked(View view) {
        // The null check makes taps before the detail loads do nothing. The share URL passes
        // through ApiUtils.buildUrl, and the title and text come from the question.
        if (view.getId() == R.id.iv_right && detail != null) {
            ShareHelper shareHelper = new ShareHelper();
            shareHelper.share(this, ApiUtils.buildUrl(detail.getShareUrl()), detail.getAsk().getTitle(), detail.getAsk().getComment());
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Uses the same begin, super, end monitoring pattern in each lifecycle override; the
        // class-name strings must be updated if this class is moved or renamed.
        WsAppMonitor.activityOnCreateBegin(this,
                "com.lorromex.aijiyuan._activity._politics._department._detail.PoliticsDetailActivity", bundle);
        super.onCreate(bundle);
        WsAppMonitor.activityOnCreateEnd(this);
    }

    @Override
    public void onPause() {
        WsAppMonitor.activityOnPauseBegin(this,
                "com.lorromex.aijiyuan._activity._politics._department._detail.PoliticsDetailActivity");
        super.onPause();
        WsAppMonitor.activityOnPauseEnd(this);
    }

    @Override
    public void onRestart() {
        WsAppMonitor.activityOnRestartBegin(this,
                "com.lorromex.aijiyuan._activity._politics._department._detail.PoliticsDetailActivity");
        super.onRestart();
        WsAppMonitor.activityOnRestartEnd(this);
    }

    @Override
    public void onResume() {
        WsAppMonitor.activityOnResumeBegin(this,
                "com.lorromex.aijiyuan._activity._politics._department._detail.PoliticsDetailActivity");
        super.onResume();
        WsAppMonitor.activityOnResumeEnd(this);
    }

    @Override
    public void onStart() {
        WsAppMonitor.activityOnStartBegin(this,
                "com.lorromex.aijiyuan._activity._politics._department._detail.PoliticsDetailActivity");
        super.onStart();
        WsAppMonitor.activityOnStartEnd(this);
    }

    @Override
    public void onStop() {
        WsAppMonitor.activityOnStopBegin(this,
                "com.lorromex.aijiyuan._activity._politics._department._detail.PoliticsDetailActivity");
        super.onStop();
        WsAppMonitor.activityOnStopEnd(this);
    }
}
