/*
 * Shows the members of one team the user has joined and lets the user quit that team. initView
 * requests page 1 from PostPresenter using the stored uid and ACCESS_TOKEN plus the "id" intent
 * extra. Pull-to-refresh, load-more and the state view's retry all call fetchPage again, first
 * resetting pageNum to 1 or incrementing it. Replies arrive in showPaymentInfo, which rebuilds the
 * list and a header view on page 1 and appends rows on later pages. Tapping ll_quit asks for
 * confirmation and then calls presenter.remove, and showResult closes the screen.
 */
package com.example.zhiyuanzhe.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.request.RequestOptions;
import com.example.zhiyuanzhe.R;

import com.example.zhiyuanzhe.adapter.MyJoinTeamMemberAdapter;
import com.example.zhiyuanzhe.base.AppConstants;
import com.example.zhiyuanzhe.base.BaseMvpActivity;
import com.example.zhiyuanzhe.model.GroupMembers;
import com.example.zhiyuanzhe.model.RankingSummary;
import com.example.zhiyuanzhe.model.TeamMember;
import com.example.zhiyuanzhe.presenter.PostPresenter;
import com.example.zhiyuanzhe.manager.StateViewCallback;
import com.example.zhiyuanzhe.utils.ImageLoader;
import com.example.zhiyuanzhe.utils.LoadingUtils;
import com.example.zhiyuanzhe.utils.SpUtils;
import com.example.zhiyuanzhe.utils.StateViewUtils;
import com.example.zhiyuanzhe.view.PaymentView;
import com.example.zhiyuanzhe.view.dialog.ConfirmDialog;
import com.kennyc.view.MultiStateView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.alberio.apm.agent.impl.instrumentation.cub.WsActionMonitor;
import com.alberio.apm.agent.impl.instrumentation.cub.WsAppMonitor;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

/**
 *  加入的团队成员详情
 */
@ModuleAnnotation("comom_home")
public class MyJoinTeamMemberActivity extends BaseMvpActivity<PostPresenter> implements PaymentView {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.stateView)
    MultiStateView multiStateView;

    @BindView(R.id.ll_quit)
    LinearLayout llQuit;

    /**
     * Backing list handed to memberAdapter when it is built; page 1 clears and refills this same
     * instance instead of replacing it, because the adapter was constructed with it.
     */
    private List<GroupMembers.MemberEntry> memberList = new ArrayList<>();

    private MyJoinTeamMemberAdapter memberAdapter;

    /**
     * Created on the first quit tap and reused on later taps.
     */
    private ConfirmDialog quitDialog;

    /**
     * Team record passed in as the "bean" extra. When it is null, quit taps are ignored and the
     * header leaves the team title, address and image as inflated.
     */
    private TeamMember teamBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_join_team_member;
    }

    /**
     * Page to request next. A value of 1 makes the reply replace the list and higher values append
     * to it. Refresh and retry reset it to 1, and load-more increments it before requesting.
     */
    private int pageNum = 1;

    @Override
    protected void initView() {
        StateViewUtils.showLoadingState(multiStateView);
        // Every request passes "" as the SpUtils fallback for uid and token.
        presenter.fetchPage((String) SpUtils.get(context,"uid",""), (String) SpUtils.get(context,"ACCESS_TOKEN",""), getIntent().getStringExtra("id"),pageNum);
    }

    @Override
    protected void initData() {
        toolbarTitle.setText("团队成员");
        toolbar.setNavigationOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                WsActionMonitor.onClickEventEnter(this, "com.example.zhiyuanzhe.activity.MyJoinTeamMemberActivity$1", v);
                finish();
                WsActionMonitor.onClickEventExit(this);
            }
        });

        teamBean = (TeamMember) getIntent().getSerializableExtra("bean");
        memberAdapter = new MyJoinTeamMemberAdapter(R.layout.item_team_member_list, memberList);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(memberAdapter);
        refreshLayout.setOnRefreshListener(refreshLayout -> {

            onRefresh(refreshLayout);
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            onLoadMore(refreshLayout);
        });
        // Retry from the error layout restarts at page 1, so its reply replaces whatever list was
        // shown.
        StateViewUtils.setCallback(multiStateView, new StateViewCallback() {
            @Override
            public void onRetry() {
                StateViewUtils.showLoadingState(multiStateView);
                pageNum = 1;
                presenter.fetchPage((String) SpUtils.get(context,"uid",""), (String) SpUtils.get(context,"ACCESS_TOKEN",""), getIntent().getStringExtra("id"),pageNum);
            }
        });
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        // Incremented before the request, so after pages 1 and 2 the next load-more asks for page
        // 3; showPaymentInfo reads pageNum to decide whether to append.
        pageNum++;
        presenter.fetchPage((String) SpUtils.get(context,"uid",""), (String) SpUtils.get(context,"ACCESS_TOKEN",""), getIntent().getStringExtra("id"),pageNum);
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        pageNum = 1;
        presenter.fetchPage((String) SpUtils.get(context,"uid",""), (String) SpUtils.get(context,"ACCESS_TOKEN",""), getIntent().getStringExtra("id"),pageNum);
    }

    @Override
    public PostPresenter createPresenter() {
        return new PostPresenter();
    }

    /**
     * Hides the loading overlay, ends both the refresh and load-more animations, and switches the
     * state view to its error layout.
     */
    @Override
    public void showLoading() {
        super.showLoading();
        LoadingUtils.dismiss();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        StateViewUtils.showError(multiStateView);
    }

    @OnClick({R.id.ll_quit})
    public void onClick() {
        if (teamBean == null) return;
        if ( quitDialog == null ) {
            quitDialog = new ConfirmDialog(context, R.style.DialogStyle,"您确定退出组织吗?");
        }
        // The listener is attached after show on every tap. Confirm dismisses the dialog, shows a
        // loading overlay and calls presenter.remove with uid, token and the "id" extra.
        quitDialog.show();
        quitDialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onCancel() {
                quitDialog.dismiss();
            }

            @Override
            public void onConfirm(String message) {
                quitDialog.dismiss();
                LoadingUtils.show((Activity) MyJoinTeamMemberActivity.this.context);
                presenter.remove((String) SpUtils.get(MyJoinTeamMemberActivity.this.context,"uid",""), (String) SpUtils.get(MyJoinTeamMemberActivity.this.context,"ACCESS_TOKEN",""), getIntent().getStringExtra("id"));
            }
        });

    }

    /**
     * Dismisses the loading overlay opened by the quit confirmation and closes the screen.
     */
    @Override
    public void showResult(Object object) {
        LoadingUtils.dismiss();
        finish();
    }

    /**
     * Empty: this screen does nothing with charge or notice results.
     */
    @Override
    public void showCharge(RankingSummary summary) {

    }

    @Override
    public void showNotice(TeamMember summary) {

    }

    @Override
    public void showPaymentInfo(GroupMembers memberInfo) {
        refreshLayout.finishRefresh();
        // A reply is shown when it has rows or is page 1, so an empty page 1 still shows content
        // and keeps the header visible. Example: pageNum 3 with zero getHuiyuan rows goes to
        // finishLoadMoreWithNoMoreData and leaves pageNum at 3.
        if ( memberInfo.getHuiyuan().size() > 0 || pageNum == 1 ) {
            StateViewUtils.showContent(multiStateView);
            if ( pageNum == 1 ) {
                memberList.clear();
                memberList.addAll(memberInfo.getHuiyuan());
                // The old header is removed before the new one is added, so repeated refreshes
                // keep a single header.
                memberAdapter.removeAllHeaderView();
                memberAdapter.addHeaderView(createLeaderHeader(memberInfo));
                memberAdapter.notifyDataSetChanged();
            } else {
                // finishLoadMore is called only on this branch; page-1 replies end just the
                // refresh.
                refreshLayout.finishLoadMore();
                memberAdapter.addData(memberInfo.getHuiyuan());
            }
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }
    /**
     * Builds a new header on every page-1 reply. getTuanzhang() fills the top name and avatar,
     * teamBean fills the title, address and image, and each getGuanliyuan entry becomes an extra
     * row labelled 管理员. It expects getTuanzhang() to be non-null.
     */
    private View createLeaderHeader(GroupMembers memberInfo) {
        View headerView = View.inflate(context, R.layout.layout_leader_team_member,null);
        TextView itemTitle = headerView.findViewById(R.id.item_title);
        TextView location = headerView.findViewById(R.id.item_location);
        ImageView teamImage = headerView.findViewById(R.id.image);
        TextView tvName = headerView.findViewById(R.id.tv_name);
        TextView tvRole = headerView.findViewById(R.id.tv_role);
        ImageView ivHead = headerView.findViewById(R.id.iv_head);
        View oneView = headerView.findViewById(R.id.v_one);
        LinearLayout mLinearLayout = headerView.findViewById(R.id.ll_guanliyuan);//管理员
        tvName.setText(memberInfo.getTuanzhang().getRealname());
        tvRole.setVisibility(View.VISIBLE);
        // The avatar load is skipped when head_pic is null, which leaves the image view as
        // inflated.
        if (memberInfo.getTuanzhang().getHead_pic() != null) {
            ImageLoader.loadAvatar(context, memberInfo.getTuanzhang().getHead_pic(), ivHead,new RequestOptions());
        }
        if ( teamBean != null ) {
            itemTitle.setText(teamBean.getTuandui().getName());
            location.setText(teamBean.getTuandui().getDizhi1());
            // The image value is appended to AppConstants.BASE_URL to form the address that is
            // loaded.
            ImageLoader.loadImage(context, AppConstants.BASE_URL + teamBean.getTuandui().getImage(), teamImage,new RequestOptions());

        }

        // Clears any children the inflated layout defines, so the container ends up with exactly
        // one row per getGuanliyuan entry.
        mLinearLayout.removeAllViews();
        if ( memberInfo.getGuanliyuan().size() > 0 ) {
            // v_one is shown only when there is at least one getGuanliyuan entry.
            oneView.setVisibility(View.VISIBLE);
            for (int i = 0; i < memberInfo.getGuanliyuan().size(); i++) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                View view = LayoutInflater.from(context).inflate(R.layout.item_team_member_list, null);
                mLinearLayout.setLayoutParams(layoutParams);
                mLinearLayout.setOrientation(LinearLayout.VERTICAL);
                // tvName, ivHead and tvRole are reassigned here to the row's own views; the
                // header's top views were already filled before the loop.
                tvName = view.findViewById(R.id.tv_name);
                ivHead = view.findViewById(R.id.iv_head);
                tvName.setText(memberInfo.getGuanliyuan().get(i).getRealname());
                tvRole = view.findViewById(R.id.tv_role);
                tvRole.setVisibility(View.VISIBLE);
                tvRole.setText("管理员");
                tvRole.setBackgroundResource(R.drawable.shape_green_one);
                tvRole.setTextColor(context.getResources().getColor(R.color.green));
                if (memberInfo.getGuanliyuan().get(i).getHead_pic() != null) {
                    ImageLoader.loadAvatar(context, memberInfo.getGuanliyuan().get(i).getHead_pic(), ivHead,new RequestOptions());
                }
                mLinearLayout.addView(view);
            }
        }
        return headerView;
    }

    /**
     * Each lifecycle override wraps its super call in matching begin and end WsAppMonitor calls
     * that carry this class name, and adds no other behaviour.
     */
    @Override
    public void onCreate(Bundle bundle) {
        WsAppMonitor.activityOnCreateBegin(this, "com.example.zhiyuanzhe.activity.MyJoinTeamMemberActivity", bundle);
        super.onCreate(bundle);
        WsAppMonitor.activityOnCreateEnd(this);
    }

    @Override
    public void onDestroy() {
        WsAppMonitor.activityOnDestroyBegin(this, "com.example.zhiyuanzhe.activity.MyJoinTeamMemberActivity");
        super.onDestroy();
        WsAppMonitor.activityOnDestroyEnd(this);
    }

    @Override
    public void onPause() {
        WsAppMonitor.activityOnPauseBegin(this, "com.example.zhiyuanzhe.activity.MyJoinTeamMemberActivity");
        super.onPause();
        WsAppMonitor.activityOnPauseEnd(this);
    }

    @Override
    public void onRestart() {
        WsAppMonitor.activityOnRestartBegin(this, "com.example.zhiyuanzhe.activity.MyJoinTeamMemberActivity");
        super.onRestart();
        WsAppMonitor.activityOnRestartEnd(this);
    }

    @Override
    public void onResume() {
        WsAppMonitor.activityOnResumeBegin(this, "com.example.zhiyuanzhe.activity.MyJoinTeamMemberActivity");
        super.onResume();
        WsAppMonitor.activityOnResumeEnd(this);
    }

    @Override
    public void onStart() {
        WsAppMonitor.activityOnStartBegin(this, "com.example.zhiyuanzhe.activity.MyJoinTeamMemberActivity");
        super.onStart();
        WsAppMonitor.activityOnStartEnd(this);
    }

    @Override
    public void onStop() {
        WsAppMonitor.activityOnStopBegin(this, "com.example.zhiyuanzhe.activity.MyJoinTeamMemberActivity");
        super.onStop();
        WsAppMonitor.activityOnStopEnd(this);
    }
}
