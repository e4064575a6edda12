/*
 * Shows a list of live TV channels under a header that holds a single video player, and plays the
 * chosen channel from a signed address. The refresh base class calls loadData, and the presenter
 * answers through onChannelsLoaded or onLoadFailed. The first page rebuilds the header, which also
 * replaces videoPlayer. Taps on a row's icon and on the player's start button both go through
 * togglePlay, which reads the channel's play status and either switches playback or shows a timing
 * tip in one reused dialog. The adapter's selected position is the shared record of which row is
 * playing.
 */
package com.lorromex.aijiyuan._activity._live._tv._activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alberio.apm.agent.impl.instrumentation.cub.WsActionMonitor;
import com.alberio.apm.agent.impl.instrumentation.cub.WsAppMonitor;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseRefreshActivity;
import com.garveto.news.xincai.R;

import com.veldazo.library.helper.ImageHelper;
import utils.DateUtils;

import java.util.List;

import com.veldazo.library.common.Logger;
import tools.SignUtils;

import app.live.LiveChannel;
import app.live.LiveView;
import app.live.LivePresenter;

/**
 * Description:<br>
 * 电视直播
 */
@ModuleAnnotation("APP")
public class TVLiveActivity extends BaseRefreshActivity<LiveChannel, LivePresenter> implements LiveView, BaseQuickAdapter.OnItemChildClickListener, View.OnClickListener {
  @BindView(R.id.recyclerView) RecyclerView recyclerView;

  private AlertDialog dialog;

  TVLiveAdapter adapter;
  JzvdStd videoPlayer;

  private int playingPosition = -1;
  String playUrl;

  /**
   * Launches this screen with a plain intent and no extras.
   */
  public static void start(Context context) {
    Intent intent = new Intent(context, TVLiveActivity.class);
    context.startActivity(intent);
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_tvlive;
  }

  @Override
  public void initView(Bundle savedInstanceState) {
    initTitle("电视");
    // Channels arrive as one list, so paging past the first page is turned off before the refresh
    // layout is set up.
    loadMoreEnabled = false;
    initRefreshLayout(R.id.refreshLayout);
    initRecycler();
  }

  @Override
  public void initPresenter() {
    presenter = new LivePresenter();
  }

  @Override
  public void initData() {

  }

  @Override
  public void onChannelsLoaded(List<LiveChannel> list) {
    // Only the first page rebuilds the header. Removing the old header first keeps a refresh from
    // stacking a second one, and this is the only place where videoPlayer gets assigned, through
    // createHeaderView.
    if (pageIndex == 1) {
      adapter.removeAllHeaderView();
      adapter.addHeaderView(createHeaderView());
    }
    bindData(adapter, list);
  }

  @Override
  public void onLoadFailed(int code, String message) {
    handleLoadError(adapter, code, message);
  }

  @Override
  protected void loadData() {
    // Null is passed as the presenter argument, and the whole channel list comes back in one call
    // to onChannelsLoaded.
    presenter.loadChannel(null);
  }

  @Override
  public void onBackPressed() {
    //Jzvd的返回按钮拦截
    if (Jzvd.backPress()) {
      // The player consumed the back press, such as by leaving full screen, so the activity stays
      // open.
      return;
    }
    super.onBackPressed();
  }

  @Override
  public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    // Only the play icon in a row starts or stops playback. Position is a data index, the same
    // index the adapter compares after subtracting its header count.
    if (view.getId() == R.id.iv_stop) {
      togglePlay(position);
    }
  }

  @Override
  public void onClick(View v) {
    // The enter and exit calls bracket the click so the monitor sees them as a pair.
    WsActionMonitor.onClickEventEnter(this, "com.lorromex.aijiyuan._activity._live._tv._activity.TVLiveActivity", v);
    // The header's start button always plays the first channel in the list, not a remembered one.
    if (adapter.getItemCount() != 0) {
      togglePlay(0);
    }
    WsActionMonitor.onClickEventExit(this);
  }

  private void initRecycler() {
    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    recyclerView.setLayoutManager(layoutManager);
    adapter = new TVLiveAdapter();
    adapter.setOnItemChildClickListener(this);
    recyclerView.setAdapter(adapter);
  }

  private View createHeaderView() {
    View view = LayoutInflater.from(this).inflate(R.layout.layout_visual_header, null);
    videoPlayer = view.findViewById(R.id.jzvdStd);
    // Shows a fixed background image, cropped to fill the player, as the poster while nothing
    // plays.
    ImageHelper.loadResource(R.drawable.tv_background, videoPlayer.posterImageView);
    videoPlayer.posterImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    // Replacing the start button's listener sends playback through togglePlay, so the stream
    // always gets a signed address.
    videoPlayer.startButton.setOnClickListener(this);
    return view;
  }

  /**
   * Status 3 switches playback: tapping the playing row stops it and clears the selection, and
   * tapping another row selects and plays it. Status 1 tells when the channel begins, status 2
   * when it ended, and other values do nothing.
   */
  private void togglePlay(int position) {
    LiveChannel item = adapter.getItem(position);
    int playStatus = item.getPlayStatus();
    switch (playStatus) {
      case 3:
        // All players are released first, so any current stream stops before a new one starts or
        // the player resets.
        Jzvd.releaseAllVideos();
        if (adapter.getSelectedPosition() == position) {
          //试图播放当前位置，但是已经在播放中，因此改为暂停
          playingPosition = -1;
          adapter.setSelectedPosition(-1);
          videoPlayer.reset();
        } else {
          playingPosition = position;
          adapter.setSelectedPosition(position);
          startPlay(adapter.getItem(position));
        }
        break;
      case 1:
        showTip("直播将于" + adapter.getItem(position).getBeginTime() + "开始，请稍后再来");
        break;
      case 2:
        showTip("直播已于" + adapter.getItem(position).getEndTime() + "结束，谢谢观看");
        break;
      default:
        break;
    }
  }

  private void startPlay(LiveChannel item) {
    String url = item.getAndroidUrl();
    String[] urls = url.split("/");
    int length = urls.length;
    // With fewer than three segments there is no path to sign, so the method returns without
    // playing.
    if (length < 3) {
      return;
    }
    Logger.log("url", url);
    String type = urls[length - 3];
    String content = urls[length - 2];
    String uri = urls[length - 1];
    String endUri = "/".concat(type).concat("/").concat(content).concat("/").concat(uri);
    Logger.log("endUri", endUri);
    String time = DateUtils.getTimestamp();
    // 用地址末三段路径和时间生成带签名的播放地址
    playUrl = url
            + "?wsSecret=" + SignUtils.sign("WS_SECRET_KEY_PLACEHOLDER" + endUri + time)
            + "&wsTime=" + time;
    videoPlayer.setUp(playUrl, item.getName(), 0);
    Logger.log("playurl", playUrl);
    videoPlayer.startVideo();
  }

  private void showTip(String tip) {
    // The dialog is built once on first use and then reused; each call only replaces its message.
    if (dialog == null) {
      dialog = new AlertDialog.Builder(this)
              .setTitle("提示")
              .setCancelable(true)
              .setPositiveButton("确定", null)
              .create();
    }
    dialog.setMessage(tip);
    dialog.show();
  }

  @Override
  protected void onDestroy() {
    WsAppMonitor.activityOnDestroyBegin(this, "com.lorromex.aijiyuan._activity._live._tv._activity.TVLiveActivity");
    super.onDestroy();
    // Releases every player after the base teardown so no stream keeps running once the screen is
    // gone.
    Jzvd.releaseAllVideos();
    WsAppMonitor.activityOnDestroyEnd(this);
  }

  @Override
  public void onCreate(Bundle bundle) {
    // Each lifecycle override calls the monitor's begin hook before super and its end hook after,
    // passing this class's name.
    WsAppMonitor.activityOnCreateBegin(this, "com.lorromex.aijiyuan._activity._live._tv._activity.TVLiveActivity", bundle);
    super.onCreate(bundle);
    WsAppMonitor.activityOnCreateEnd(this);
  }

  @Override
  public void onPause() {
    WsAppMonitor.activityOnPauseBegin(this, "com.lorromex.aijiyuan._activity._live._tv._activity.TVLiveActivity");
    super.onPause();
    WsAppMonitor.activityOnPauseEnd(this);
  }

  @Override
  public void onRestart() {
    WsAppMonitor.activityOnRestartBegin(this, "com.lorromex.aijiyuan._activity._live._tv._activity.TVLiveActivity");
    super.onRestart();
    WsAppMonitor.activityOnRestartEnd(this);
  }

  @Override
  public void onResume() {
    WsAppMonitor.activityOnResumeBegin(this, "com.lorromex.aijiyuan._activity._live._tv._activity.TVLiveActivity");
    super.onResume();
    WsAppMonitor.activityOnResumeEnd(this);
  }

  @Override
  public void onStart() {
    WsAppMonitor.activityOnStartBegin(this, "com.lorromex.aijiyuan._activity._live._tv._activity.TVLiveActivity");
    super.onStart();
    WsAppMonitor.activityOnStartEnd(this);
  }

  @Override
  public void onStop() {
    WsAppMonitor.activityOnStopBegin(this, "com.lorromex.aijiyuan._activity._live._tv._activity.TVLiveActivity");
    super.onStop();
    WsAppMonitor.activityOnStopEnd(this);
  }
}
