/*
 * Shows one podcast program: a header with audio player controls, the program name and a cover
 * image, above a paged list of comments. The activity reads its extras and prepares the list, then
 * loadData asks the presenter for the program detail. showDetail rebuilds the header, which starts
 * playback, and fills the list with the comments that came with the detail. Later pages come
 * through loadPageData. The previous and next buttons reload the detail by id. Posting, deleting
 * and listing comments go through the presenter, which reports back through the PodcastDetailsView
 * callbacks implemented here.
 */
package com.lorromex.aijiyuan._activity._podcast._details;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorromex.aijiyuan._activity._login.LoginActivity;
import com.lorromex.aijiyuan._activity._news._details.CommentAdapter;
import com.lorromex.aijiyuan._activity._news._details.CommentDialog;
import com.lorromex.aijiyuan._activity._podcast._comment.PodcastCommentChildActivity;
import com.lorromex.aijiyuan._activity._podcast._program.PodcastProgramData;
import com.alberio.apm.agent.impl.instrumentation.cub.WsActionMonitor;
import com.alberio.apm.agent.impl.instrumentation.cub.WsAppMonitor;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseApplication;
import com.veldazo.library.base.BaseRefreshActivity;
import com.veldazo.library.utils.player.PlayerManager;
import com.veldazo.library.widget.CheckedImageView;
import com.garveto.news.xincai.R;

import dimension.DensityHelper;
import com.veldazo.library.helper.ImageHelper;

import app.article2.ArticleComment;


import com.veldazo.library.common.Logger;

import java.util.List;

@ModuleAnnotation("APP")
public class PodcastDetailsActivity extends BaseRefreshActivity<ArticleComment, PodcastDetailsPresenter> implements PodcastDetailsView, View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.iv_comment)
    ImageView ivComment;
    @BindView(R.id.iv_collect)
    CheckedImageView ivCollect;
    @BindView(R.id.iv_share)
    ImageView ivShare;

    /**
     * Extra passed to launch. Only its podcast cover is used, in createHeaderView, so it must be
     * present with a podcast before any detail is shown.
     */
    PodcastProgramData programBean;
    CommentAdapter commentAdapter;
    /**
     * Starts as the launch extra and is replaced by each loaded detail's id in showDetail. After a
     * previous or next jump, paging, posting and replying therefore use the program now on screen.
     */
    String programId;
    PlayerManager audioPlayer;
    /**
     * The detail last handed to the player. onActivityResult plays it again.
     */
    private PodcastDetail playerDetail;
    /**
     * Source of the previous and next ids for the header buttons. It stays null until the first
     * showDetail.
     */
    PodcastDetail detailData;

    /**
     * Both extras are read back in initView; programBean is read with getSerializableExtra and
     * cast, so it must travel as a Serializable.
     */
    public static void launch(Context context, PodcastProgramData programBean, String programId) {
        Intent intent = new Intent(context, PodcastDetailsActivity.class);
        intent.putExtra("programBean", programBean);
        intent.putExtra("programId", programId);
        context.startActivity(intent);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        programId = getIntent().getStringExtra("programId");
        programBean = (PodcastProgramData) getIntent().getSerializableExtra("programBean");
        // These flags are set before initRefreshLayout so the refresh layout is configured with
        // them. With autoRefresh off, the first comments arrive with the detail from loadData
        // rather than from a page request.
        refreshEnabled = true;
        loadMoreEnabled = true;
        autoRefresh = false;
        initRefreshLayout(R.id.refreshLayout);
        setupRecyclerView();
        // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the empty view is full width and 200dp
        // tall under the header.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, DensityHelper.dp2px(200));
        emptyView.rootView.setLayoutParams(layoutParams);
        ivComment.setVisibility(View.GONE);
        ivCollect.setVisibility(View.GONE);
        ivShare.setVisibility(View.GONE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_podcast_details;
    }

    @Override
    public void initPresenter() {
        this.presenter = new PodcastDetailsPresenter();
    }

    @Override
    public void loadData() {
        // The loading state is cleared in showDetail or in showDetailError, whichever the
        // presenter calls.
        showLoading();
        this.presenter.loadDetail(programId);
    }

    @Override
    protected void loadPageData() {
        // Called for refresh and load-more with the page counter kept by the base class. It uses
        // referenceId "0", the same value used when posting.
        this.presenter.loadComments(page, "0", programId);
    }

    @Override
    public void showCommentPostError(int code, String msg) {
        showToast(msg);
    }

    @Override
    public void onCommentPosted() {
        // After a post, the list goes back to page 1 and is emptied, then the first page is
        // fetched again so the new comment appears in server order.
        this.page = 1;
        this.refreshMarker = 654654;
        this.commentAdapter.getData().clear();
        this.commentAdapter.notifyDataSetChanged();
        this.presenter.loadComments(page, "0", programId);
    }

    @Override
    public void showComments(List<ArticleComment> data) {
        setListData(commentAdapter, data);
    }

    @Override
    public void showCommentsError(int code, String msg) {
        setListError(commentAdapter, code, msg);
    }

    @Override
    public void onCommentDeleted(int position) {
        Logger.log("position", String.valueOf(position));
        commentAdapter.getData().remove(position);
        // position indexes the adapter's data. The adapter counts header rows too, so the header
        // count is added. With one header, deleting data item 2 notifies adapter row 3.
        commentAdapter.notifyItemRemoved(position + commentAdapter.getHeaderLayoutCount());
    }

    @Override
    public void showDetail(PodcastDetail data) {
        // This handles both the first load and every previous or next jump. In each case it clears
        // the loading state shown before the request.
        hideLoading();
        this.detailData = data;
        this.programId = data.getProgramId();
        // Old headers are removed first so that repeated jumps replace the header instead of
        // stacking one per program.
        commentAdapter.removeAllHeaderView();
        commentAdapter.addHeaderView(createHeaderView(data));
        // Replaces the list with the detail's own first comments, so no separate page request is
        // needed on arrival.
        commentAdapter.setNewData(data.getCommentList());
    }

    /**
     * Builds the header, binds the shared PlayerManager to its play button, seek bar and time
     * labels, and wires the navigation buttons to onClick. It is called once per showDetail.
     */
    private View createHeaderView(PodcastDetail data) {
        playerDetail = data;
        audioPlayer = PlayerManager.getInstance(this);
        View view = LayoutInflater.from(this).inflate(R.layout.layout_podcast_detail_header, null, false);
        SeekBar seekBar = view.findViewById(R.id.seekBar);
        TextView tvCurrentTime = view.findViewById(R.id.tv_current_time);
        TextView tvTotalTime = view.findViewById(R.id.tv_total_time);
        ImageView ivPlay = view.findViewById(R.id.iv_play);
        audioPlayer.setPlayButton(ivPlay);
        audioPlayer.bindProgress(seekBar, tvCurrentTime, tvTotalTime);
        // Playback starts as soon as a detail arrives, including after each previous or next jump.
        audioPlayer.play(playerDetail);
        view.findViewById(R.id.iv_back).setOnClickListener(this);
        TextView tvTitle = view.findViewById(R.id.tv_program_name);
        ImageView ivCover = view.findViewById(R.id.iv_program_cover);
        tvTitle.setText(data.getProgramName());
        // The cover comes from the podcast in the launch extra, not from the loaded detail, so it
        // stays the same across jumps.
        ImageHelper.load(programBean.getPodcast().getPodcastCover(), ivCover);
        view.findViewById(R.id.iv_list).setOnClickListener(this);
        view.findViewById(R.id.iv_last).setOnClickListener(this);
        view.findViewById(R.id.iv_next).setOnClickListener(this);
        return view;
    }

    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        commentAdapter = new CommentAdapter();
        recyclerView.setAdapter(commentAdapter);
        commentAdapter.setOnItemChildClickListener(PodcastDetailsActivity.this);
    }

    @Override
    public void showDetailError(int code, String msg) {
        hideLoading();
        showToast(msg);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When request 543 returns, this runs only on API 23 or later, where
        // Settings.canDrawOverlays exists. Playback of the last detail is retried only if overlay
        // permission is now granted.
        if (requestCode == 543 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 悬浮窗权限开启成功
            if (Settings.canDrawOverlays(this)) {
                audioPlayer.play(playerDetail);
            }
        }
    }

    @OnClick
    @Override
    public void onClick(View v) {
        // Every path through this method reaches onClickEventExit, including the early login
        // return, so each enter call is paired with an exit call.
        WsActionMonitor.onClickEventEnter(this, "com.lorromex.aijiyuan._activity._podcast._details.PodcastDetailsActivity",
                v);
        switch (v.getId()) {
            // The back and list buttons both just close this screen.
            case R.id.iv_back:
            case R.id.iv_list:
                finish();
                break;
            case R.id.iv_last: {
                showLoading();
                // This relies on detailData, so it can only run after the first showDetail. The
                // header holding these buttons exists only after showDetail. The result comes back
                // through showDetail, which also moves programId.
                this.presenter.loadDetail(detailData.getPreId());
                break;
            }
            case R.id.iv_next: {
                showLoading();
                this.presenter.loadDetail(detailData.getNextId());
                break;
            }
            case R.id.tv_comment: {
                // An empty token means no one is logged in, so the login screen opens instead of
                // the comment dialog.
                if (BaseApplication.getInstance().getToken().length() == 0) {
                    LoginActivity.start(this);
                    WsActionMonitor.onClickEventExit(this);
                    return;
                }
                CommentDialog commentDialog = new CommentDialog("优质评论将会被优先展示", new CommentDialog.OnSubmitListener() {
                    @Override
                    public void onSubmit(String content) {
                        PodcastDetailsActivity.this.showLoading();
                        // The loading state shown here is cleared by the presenter on success or
                        // failure. Success then calls onCommentPosted.
                        presenter.postComment(programId, "0", content);
                    }
                });
                commentDialog.show(getSupportFragmentManager(), "commentList");
                break;
            }
        }
        WsActionMonitor.onClickEventExit(this);
    }

    @Override
    protected void onDestroy() {
        // Each lifecycle override here wraps the super call between matching WsAppMonitor begin
        // and end calls and adds no other behavior.
        WsAppMonitor.activityOnDestroyBegin(this,
                "com.lorromex.aijiyuan._activity._podcast._details.PodcastDetailsActivity");
        super.onDestroy();
        WsAppMonitor.activityOnDestroyEnd(this);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        switch (view.getId()) {
            case R.id.tv_delete: {
                new AlertDialog.Builder(this)
                        .setTitle("提示")
                        .setMessage("确认删除评论？")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                WsActionMonitor.dialogOnClickEventEnter(this,
                                        "com.lorromex.aijiyuan._activity._podcast._details.PodcastDetailsActivity$2", dialog, which);
                                PodcastDetailsActivity.this.showLoading();
                                // The comment id and its index are sent together. On success
                                // onCommentDeleted removes that same index, so the list must not
                                // change while the request is in flight.
                                presenter.deleteComment(commentAdapter.getItem(position).getCommentId(), position);
                                WsActionMonitor.dialogOnClickEventExit(this);
                            }
                        })
                        .create()
                        .show();
                break;
            }
            case R.id.tv_reply: {
                // Opens the reply thread for this comment under the program currently shown.
                PodcastCommentChildActivity.start(this, programId, commentAdapter.getItem(position));
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        WsAppMonitor.activityOnCreateBegin(this, "com.lorromex.aijiyuan._activity._podcast._details.PodcastDetailsActivity",
                bundle);
        super.onCreate(bundle);
        WsAppMonitor.activityOnCreateEnd(this);
    }

    @Override
    public void onPause() {
        WsAppMonitor.activityOnPauseBegin(this, "com.lorromex.aijiyuan._activity._podcast._details.PodcastDetailsActivity");
        super.onPause();
        WsAppMonitor.activityOnPauseEnd(this);
    }

    @Override
    public void onRestart() {
        WsAppMonitor.activityOnRestartBegin(this,
                "com.lorromex.aijiyuan._activity._podcast._details.PodcastDetailsActivity");
        super.onRestart();
        WsAppMonitor.activityOnRestartEnd(this);
    }

    @Override
    public void onResume() {
        WsAppMonitor.activityOnResumeBegin(this, "com.lorromex.aijiyuan._activity._podcast._details.PodcastDetailsActivity");
        super.onResume();
        WsAppMonitor.activityOnResumeEnd(this);
    }

    @Override
    public void onStart() {
        WsAppMonitor.activityOnStartBegin(this, "com.lorromex.aijiyuan._activity._podcast._details.PodcastDetailsActivity");
        super.onStart();
        WsAppMonitor.activityOnStartEnd(this);
    }

    @Override
    public void onStop() {
        WsAppMonitor.activityOnStopBegin(this, "com.lorromex.aijiyuan._activity._podcast._details.PodcastDetailsActivity");
        super.onStop();
        WsAppMonitor.activityOnStopEnd(this);
    }
}
