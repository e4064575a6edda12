/*
 * Shows one podcast comment as a header above a paged list of its replies, and lets a logged-in
 * user reply or delete a reply. start packs the program id and parent comment into the Intent,
 * initListener reads them back, and requestData passes the current page and the parent comment id
 * to CommentChildPresenter. The presenter answers through the CommentChildView callbacks:
 * showComments fills the adapter, onCommentPosted reloads the list, and onCommentDeleted drops one
 * row. newsId and comment must be read from the Intent before requestData or createHeaderView
 * runs, because both dereference them.
 */
package com.lorromex.aijiyuan._activity._podcast._comment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorromex.aijiyuan._activity._login.LoginActivity;
import com.lorromex.aijiyuan._activity._news._comment.CommentChildAdapter;
import com.lorromex.aijiyuan._activity._news._details.CommentDialog;
import com.alberio.apm.agent.impl.instrumentation.cub.WsActionMonitor;
import com.alberio.apm.agent.impl.instrumentation.cub.WsAppMonitor;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseApplication;
import com.veldazo.library.base.BaseRefreshActivity;
import com.garveto.news.xincai.R;

import app.article2.ArticleComment;
import com.veldazo.library.helper.ImageHelper;

import java.util.List;

/**
 * 查看回复
 */
@ModuleAnnotation("APP")
public class PodcastCommentChildActivity extends BaseRefreshActivity<ArticleComment, CommentChildPresenter> implements CommentChildView, BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Gets a cross image in initData, while back navigation on click goes through the separate
     * iv_back1 view in onClick.
     */
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.recyclerView)
    RecyclerView rvComment;

    /**
     * Holds both the header view and the reply rows, so adapter positions are shifted from data
     * indexes by the header count.
     */
    CommentChildAdapter commentAdapter;
    private String newsId;
    private ArticleComment comment;
    /**
     * Records which end the last toggle scrolled to, not the real scroll position. Manual
     * scrolling does not update it, so the next toggle can jump to the end the user is already
     * near.
     */
    private boolean scrolledToBottom = false;

    /**
     * Builds the header from the parent comment passed in the Intent. It is rebuilt on every
     * first-page load, so a refresh shows one current header.
     */
    private View createHeaderView() {
        View view = LayoutInflater.from(this).inflate(R.layout.item_comment_header, null, false);
        TextView tvUsername = view.findViewById(R.id.tv_username);
        ImageView ivAvatar = view.findViewById(R.id.iv_avatar);
        TextView tvContent = view.findViewById(R.id.tv_content);
        TextView tvTime = view.findViewById(R.id.tv_time);
        tvUsername.setText(comment.getUserName());
        ImageHelper.loadAvatar(comment.getHeadPath(), ivAvatar);
        tvContent.setText(comment.getContent());
        tvTime.setText(comment.getCreateTime());
        return view;
    }

    /**
     * Child clicks from each row, such as the delete button, are routed to onItemChildClick.
     */
    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvComment.setLayoutManager(layoutManager);

        commentAdapter = new CommentChildAdapter();
        commentAdapter.setOnItemChildClickListener(this);
        rvComment.setAdapter(commentAdapter);
    }

    /**
     * Flips between the first and last positions on each iv_comment tap. The last index counts the
     * header too: one header plus 20 replies gives 21 items, so the list scrolls to position 20.
     */
    private void toggleScrollPosition() {
        if (scrolledToBottom) {
            // 已经在最下面，滚到最上面
            scrolledToBottom = false;
            rvComment.scrollToPosition(0);
        } else {
            // 不在最下面，滚到最下面
            scrolledToBottom = true;
            rvComment.scrollToPosition(commentAdapter.getItemCount() - 1);
        }
    }

    /**
     * The extra keys "newsID" and "commentBean" must match the ones read in initListener.
     */
    public static void start(Context context, String newsId, ArticleComment comment) {
        Intent intent = new Intent(context, PodcastCommentChildActivity.class);
        intent.putExtra("newsID", newsId);
        intent.putExtra("commentBean", comment);
        context.startActivity(intent);
    }

    @Override
    protected void requestData() {
        // page is kept by the refresh base class, and the parent comment id limits the result to
        // replies of that comment.
        presenter.loadComments(page, comment.getCommentId(), newsId);
    }

    @OnClick
    public void onClick(View view) {
        // Every exit path, including the early return for login, calls onClickEventExit, so the
        // enter and exit monitor calls stay paired.
        WsActionMonitor.onClickEventEnter(this,
                "com.lorromex.aijiyuan._activity._podcast._comment.PodcastCommentChildActivity", view);
        switch (view.getId()) {
            case R.id.tv_comment:
                // An empty token means the user is not logged in, so they are sent to login and no
                // reply dialog opens.
                if (BaseApplication.getInstance().getToken().length() == 0) {
                    // 跳转到登录页面
                    LoginActivity.start(this);
                    WsActionMonitor.onClickEventExit(this);
                    return;
                }
                // The reply is posted against newsId with the parent comment id as its reference.
                // Loading is shown here and hidden by the presenter on both success and failure.
                CommentDialog commentDialog = new CommentDialog("优质评论将会被优先展示", new CommentDialog.OnSubmitListener() {
                    @Override
                    public void onSubmit(String commentText) {
                        showLoading();
                        hideSoftInput();
                        presenter.postComment(newsId, comment.getCommentId(), commentText);
                    }
                });
                commentDialog.show(getSupportFragmentManager(), "commentList");
                break;
            case R.id.iv_back1:
                onBackPressed();
                break;
            case R.id.iv_comment:
                // iv_comment does not open the reply box. It only jumps between the top and the
                // bottom of the list.
                toggleScrollPosition();
                break;
            default:
                break;
        }
        WsActionMonitor.onClickEventExit(this);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the row's delete button acts, and other child clicks are ignored. Deletion waits
        // for the user to confirm in the dialog.
        if (view.getId() == R.id.tv_delete) {
            new AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("确认删除评论？")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            WsActionMonitor.dialogOnClickEventEnter(this,
                                    "com.lorromex.aijiyuan._activity._podcast._comment.PodcastCommentChildActivity$2", dialog, which);
                            showLoading();
                            // position is the data index from the click. The item is read again
                            // when the user confirms, and the same index is handed back through
                            // onCommentDeleted to remove the row.
                            presenter.deleteComment(commentAdapter.getItem(position).getCommentId(), position);
                            WsActionMonitor.dialogOnClickEventExit(this);
                        }
                    })
                    .create()
                    .show();
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        useCustomBack = true;
        ivBack.setImageResource(R.drawable.fork);
        setTitleText("热门评论");
        initRefreshLayout(R.id.refreshLayout);
        initRecyclerView();
    }

    @Override
    public void initListener() {
        // These keys must match the ones written by start.
        newsId = getIntent().getStringExtra("newsID");
        comment = (ArticleComment) getIntent().getSerializableExtra("commentBean");
    }

    @Override
    public void initView() {
        // The presenter is created here and must exist before requestData calls loadComments.
        presenter = new CommentChildPresenter();
    }

    @Override
    public void showComments(List<ArticleComment> commentList) {
        // On the first page, any old header is removed before the new one is added, so refreshes
        // do not stack duplicate headers. Later pages only append rows through setPageData.
        if (page == 1) {
            // 移除所有头部视图
            commentAdapter.removeAllHeaderView();
            // 添加头部评论
            commentAdapter.addHeaderView(createHeaderView());
        }
        setPageData(commentAdapter, commentList);
    }

    @Override
    public void onCommentPostFailed(int errorCode, String errorMessage) {
        showToast(errorMessage);
    }

    /**
     * The loading indicator has already been hidden by the presenter. Triggering the refresh
     * layout loads the list again, so the new reply appears.
     */
    @Override
    public void onCommentPosted() {
        // 重新加载评论
        refreshLayout.autoRefresh();
    }

    @Override
    public void showCommentsError(int errorCode, String errorMessage) {
        showLoadError(commentAdapter, errorCode, errorMessage);
    }

    @Override
    public void onCommentDeleted(int position) {
        // Data index and adapter position differ by the header count. With one header, removing
        // data index 2 notifies adapter position 3. Removing from getData directly does not notify
        // the adapter, so notifyItemRemoved is called explicitly.
        commentAdapter.getData().remove(position);
        commentAdapter.notifyItemRemoved(position + commentAdapter.getHeaderLayoutCount());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_news_comment_child;
    }

    /**
     * Each lifecycle override only wraps the super call between a WsAppMonitor begin call and an
     * end call and passes this class name. Keep the order begin, super, end so the monitor
     * brackets the super call.
     */
    @Override
    public void onCreate(Bundle bundle) {
        WsAppMonitor.activityOnCreateBegin(this,
                "com.lorromex.aijiyuan._activity._podcast._comment.PodcastCommentChildActivity", bundle);
        super.onCreate(bundle);
        WsAppMonitor.activityOnCreateEnd(this);
    }

    @Override
    public void onDestroy() {
        WsAppMonitor.activityOnDestroyBegin(this,
                "com.lorromex.aijiyuan._activity._podcast._comment.PodcastCommentChildActivity");
        super.onDestroy();
        WsAppMonitor.activityOnDestroyEnd(this);
    }

    @Override
    public void onPause() {
        WsAppMonitor.activityOnPauseBegin(this,
                "com.lorromex.aijiyuan._activity._podcast._comment.PodcastCommentChildActivity");
        super.onPause();
        WsAppMonitor.activityOnPauseEnd(this);
    }

    @Override
    public void onRestart() {
        WsAppMonitor.activityOnRestartBegin(this,
                "com.lorromex.aijiyuan._activity._podcast._comment.PodcastCommentChildActivity");
        super.onRestart();
        WsAppMonitor.activityOnRestartEnd(this);
    }

    @Override
    public void onResume() {
        WsAppMonitor.activityOnResumeBegin(this,
                "com.lorromex.aijiyuan._activity._podcast._comment.PodcastCommentChildActivity");
        super.onResume();
        WsAppMonitor.activityOnResumeEnd(this);
    }

    @Override
    public void onStart() {
        WsAppMonitor.activityOnStartBegin(this,
                "com.lorromex.aijiyuan._activity._podcast._comment.PodcastCommentChildActivity");
        super.onStart();
        WsAppMonitor.activityOnStartEnd(this);
    }

    @Override
    public void onStop() {
        WsAppMonitor.activityOnStopBegin(this,
                "com.lorromex.aijiyuan._activity._podcast._comment.PodcastCommentChildActivity");
        super.onStop();
        WsAppMonitor.activityOnStopEnd(this);
    }
}
