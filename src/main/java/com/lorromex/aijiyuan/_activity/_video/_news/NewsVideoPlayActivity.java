/*
 * Plays one video in a TransparentJzvdStd player with the fullscreen button hidden. launch packs
 * the video URL and the cover URL into Intent extras, and initView reads them back, sets up the
 * player, loads the poster and starts playback at once. initView dereferences videoPlayer, so it
 * must run after NewsVideoPlayActivity_ViewBinding has assigned it. The back view finishes the
 * activity through onClick. Each lifecycle override places the super call between matching
 * WsAppMonitor begin and end calls, so the monitor measures the framework's own lifecycle work.
 */
package com.lorromex.aijiyuan._activity._video._news;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.Jzvd;

import com.lorromex.aijiyuan._witget.TransparentJzvdStd;
import com.alberio.apm.agent.impl.instrumentation.cub.WsActionMonitor;
import com.alberio.apm.agent.impl.instrumentation.cub.WsAppMonitor;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseActivity;
import com.garveto.news.xincai.R;

import com.veldazo.library.helper.ImageHelper;

import com.veldazo.library.common.Logger;

@ModuleAnnotation("APP")
public class NewsVideoPlayActivity extends BaseActivity<NewsVideoPlayPresenter> {
    /**
     * Assigned by NewsVideoPlayActivity_ViewBinding from the R.id.videoPlayer view and set back to
     * null by its unbind.
     */
    @BindView(R.id.videoPlayer)
    TransparentJzvdStd videoPlayer;

    /**
     * The keys "videoUrl" and "coverUrl" must match the ones initView reads. The coverImg argument
     * is stored under "coverUrl". The caller shares nothing else with the new activity: both URLs
     * travel only as extras.
     */
    public static void launch(Context context, String videoUrl, String coverImg) {
        Intent intent = new Intent(context, NewsVideoPlayActivity.class);
        intent.putExtra("videoUrl", videoUrl);
        intent.putExtra("coverUrl", coverImg);
        context.startActivity(intent);
    }


    /**
     * The binding class sends clicks from R.id.iv_back here, and any other id falls through.
     * finish() only schedules the close, so the exit monitor call below still runs on every path.
     */
    @OnClick
    public void onClick(View view) {
        WsActionMonitor.onClickEventEnter(this, "com.lorromex.aijiyuan._activity._video._news.NewsVideoPlayActivity", view);
        int id = view.getId();
        if(id == R.id.iv_back){
            finish();
        }
        WsActionMonitor.onClickEventExit(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_news_video_play;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        String videoUrl = getIntent().getStringExtra("videoUrl");
        String coverUrl = getIntent().getStringExtra("coverUrl");
        Logger.logWithTag("videoUrl", videoUrl);
        // The source is configured first because the poster load and startVideo below act on this
        // setup. The empty title and the third argument 0 are passed as given, and a missing extra
        // arrives here as null.
        videoPlayer.setUp(videoUrl, "", 0);
        // Hides the player's own fullscreen control.
        videoPlayer.fullscreenButton.setVisibility(View.GONE);
        // This is a static setter on Jzvd, so the setting applies to every Jzvd player in the
        // process, not only this one.
        Jzvd.setVideoImageDisplayType(0);
        ImageHelper.loadImage(coverUrl, videoPlayer.posterImageView);
        // Playback begins as soon as the view is set up, without waiting for a tap.
        videoPlayer.startVideo();
    }

    @Override
    public void createPresenter() {
        presenter = new NewsVideoPlayPresenter();
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The begin and end calls bracket super.onCreate, so the layout and view binding done
        // there fall inside the measured span.
        WsAppMonitor.activityOnCreateBegin(this, "com.lorromex.aijiyuan._activity._video._news.NewsVideoPlayActivity",
                bundle);
        super.onCreate(bundle);
        WsAppMonitor.activityOnCreateEnd(this);
    }

    @Override
    public void onDestroy() {
        WsAppMonitor.activityOnDestroyBegin(this, "com.lorromex.aijiyuan._activity._video._news.NewsVideoPlayActivity");
        Jzvd.releaseAllVideos();
        super.onDestroy();
        WsAppMonitor.activityOnDestroyEnd(this);
    }

    @Override
    public void onPause() {
        WsAppMonitor.activityOnPauseBegin(this, "com.lorromex.aijiyuan._activity._video._news.NewsVideoPlayActivity");
        super.onPause();
        WsAppMonitor.activityOnPauseEnd(this);
    }

    @Override
    public void onRestart() {
        WsAppMonitor.activityOnRestartBegin(this, "com.lorromex.aijiyuan._activity._video._news.NewsVideoPlayActivity");
        super.onRestart();
        WsAppMonitor.activityOnRestartEnd(this);
    }

    @Override
    public void onResume() {
        WsAppMonitor.activityOnResumeBegin(this, "com.lorromex.aijiyuan._activity._video._news.NewsVideoPlayActivity");
        super.onResume();
        WsAppMonitor.activityOnResumeEnd(this);
    }

    @Override
    public void onStart() {
        WsAppMonitor.activityOnStartBegin(this, "com.lorromex.aijiyuan._activity._video._news.NewsVideoPlayActivity");
        super.onStart();
        WsAppMonitor.activityOnStartEnd(this);
    }

    @Override
    public void onStop() {
        WsAppMonitor.activityOnStopBegin(this, "com.lorromex.aijiyuan._activity._video._news.NewsVideoPlayActivity");
        super.onStop();
        WsAppMonitor.activityOnStopEnd(this);
    }

    /**
     * Nothing is loaded here; all input comes from the Intent extras read in initView.
     */
    @Override
    public void initData() {

    }

}
