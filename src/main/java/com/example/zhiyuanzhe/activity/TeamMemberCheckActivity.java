/*
 * Shows the members of one team page by page and lets the viewer agree to or refuse each pending
 * join request. The team id comes from the intent extra "id" and the team object from "bean".
 * Every list request sends the stored uid and ACCESS_TOKEN with pageIndex, and showArticles
 * handles the reply. Pull-to-refresh, retry and a finished audit all reset pageIndex to 1, which
 * makes showArticles replace the list and rebuild the team header; load-more raises pageIndex and
 * appends instead. An audit goes through a confirm dialog, then fetchEntry, then showResult, which
 * reloads page one.
 */
package com.example.zhiyuanzhe.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.zhiyuanzhe.R;
import com.example.zhiyuanzhe.adapter.TeamMemberCheckAdapter;
import com.example.zhiyuanzhe.base.AppConstants;
import com.example.zhiyuanzhe.base.BaseMvpActivity;
import com.example.zhiyuanzhe.model.TeamMember;
import com.example.zhiyuanzhe.model.TuanOrder;
import com.example.zhiyuanzhe.presenter.DetailPresenter2;
import com.example.zhiyuanzhe.utils.ImageLoader;
import com.example.zhiyuanzhe.utils.LoadingUtils;
import com.example.zhiyuanzhe.utils.SpUtils;
import com.example.zhiyuanzhe.utils.StateViewUtils;
import com.example.zhiyuanzhe.view.ArticleView;
import com.example.zhiyuanzhe.view.dialog.ConfirmDialog2;
import com.example.zhiyuanzhe.manager.StateViewCallback;
import com.kennyc.view.MultiStateView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.alberio.apm.agent.impl.instrumentation.cub.WsActionMonitor;
import com.alberio.apm.agent.impl.instrumentation.cub.WsAppMonitor;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("comom_home")
public class TeamMemberCheckActivity extends BaseMvpActivity<DetailPresenter2> implements ArticleView {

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

    private TeamMemberCheckAdapter teamMemberAdapter;
    /**
     * Backing list handed to the adapter in initData; page-one results are written into it in
     * place and then the adapter is notified.
     */
    private List<TuanOrder> memberList = new ArrayList<>();
    /**
     * Page last requested: 1 means the next reply replaces the list, and anything higher means it
     * is appended.
     */
    private int pageIndex = 1;
    /**
     * Team passed in as the "bean" extra, possibly null; it feeds the list header and gates the
     * agree action.
     */
    private TeamMember teamBean;
    private ConfirmDialog2 refuseDialog;

    /**
     * Both buttons open the confirm dialog with the applicant's real name. Refuse always does;
     * agree only does so when a team object arrived with the intent, and otherwise the tap is
     * ignored.
     */
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId()==R.id.tv_refuse){
            showAuditDialog(teamMemberAdapter.getItem(position).getHuiyuan().getRealname(), "拒绝", position, 2);
        }

        if (view.getId()==R.id.tv_agree){
            if (teamBean==null){
               return;
            }
            showAuditDialog(teamMemberAdapter.getItem(position).getHuiyuan().getRealname(), "同意", position, 1);
        }
    }

    /**
     * Starts over from page one so that showArticles replaces the list instead of appending to it.
     */
    private void onRefreshRequested(RefreshLayout refreshLayout) {
        pageIndex = 1;
        presenter.fetchDetails(((String) SpUtils.get(context, "uid", "")), (String) SpUtils.get(context, "ACCESS_TOKEN", ""), getIntent().getStringExtra("id"), pageIndex);
    }

    /**
     * Asks for the next page. For example, after pages 1 and 2 are shown this requests 3, and an
     * empty reply then marks the list as having no more data.
     */
    private void onLoadMoreRequested(RefreshLayout refreshLayout) {
        pageIndex += 1;
        presenter.fetchDetails(((String) SpUtils.get(context, "uid", "")), (String) SpUtils.get(context, "ACCESS_TOKEN", ""), getIntent().getStringExtra("id"), pageIndex);
    }

    // state: 1 = agree, 2 = refuse
    private void showAuditDialog(String realname, String content, int position,int state) {
        // The prompt is built from the action word and the applicant's real name; position is
        // captured so the confirm handler reads the same adapter row.
        refuseDialog = new ConfirmDialog2(context, R.style.DialogStyle, "您正在" + content + " " + realname + " 用户的入团申请，是否继续？");
        refuseDialog.show();
        refuseDialog.setOnConfirmListener(new ConfirmDialog2.OnConfirmListener() {
            @Override
            public void onCancel() {
                refuseDialog.dismiss();
            }

            @Override
            public void onConfirm(String message) {
                // The loading indicator stays until showResult or showLoading dismisses it; the
                // row's id and the state are sent with the request.
                LoadingUtils.show((Activity) context);
                presenter.fetchEntry((String) SpUtils.get(context,"uid",""), (String) SpUtils.get(context,"ACCESS_TOKEN",""), teamMemberAdapter.getItem(position).getId(), state);
                refuseDialog.dismiss();
            }
        });
    }

    @Override
    public void showLoading() {
        super.showLoading();
        LoadingUtils.dismiss();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        StateViewUtils.showError(multiStateView);
    }

    @Override
    public void showResult(Object o) {
        // A finished audit changes the member list, so page one is fetched again.
        LoadingUtils.dismiss();
        pageIndex = 1;
        presenter.fetchDetails(((String) SpUtils.get(context, "uid", "")), (String) SpUtils.get(context, "ACCESS_TOKEN", ""), getIntent().getStringExtra("id"), pageIndex);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_join_team_member;
    }

    @Override
    protected void initView() {
        // The team is read before the first request so the header can be built when page one
        // arrives.
        teamBean= (TeamMember) getIntent().getSerializableExtra("bean");
        StateViewUtils.showLoading(multiStateView);
        presenter.fetchDetails(((String) SpUtils.get(context, "uid", "")), (String) SpUtils.get(context, "ACCESS_TOKEN", ""), getIntent().getStringExtra("id"), pageIndex);
        // Needs teamMemberAdapter, which initData creates, to exist before this listener is set.
        teamMemberAdapter.setOnItemChildClickListener((adapter, view, position) -> onItemChildClick(adapter,view,position));
    }

    @Override
    protected void initData() {
        llQuit.setVisibility(View.GONE);
        toolbarTitle.setText("团队成员");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The monitor calls bracket finish() so the back tap is recorded.
                WsActionMonitor.onClickEventEnter(this, "com.example.zhiyuanzhe.activity.TeamMemberCheckActivity$2",
                        view);
                finish();
                WsActionMonitor.onClickEventExit(this);
            }
        });
        teamMemberAdapter = new TeamMemberCheckAdapter(R.layout.item_team_member_check_list, memberList);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(teamMemberAdapter);
        refreshLayout.setOnRefreshListener(refreshLayout -> onRefreshRequested(refreshLayout));
        refreshLayout.setOnLoadMoreListener(refreshLayout -> onLoadMoreRequested(refreshLayout));
        // Retry from the error state shows loading again and restarts at page one.
        StateViewUtils.setRetryCallback(multiStateView, new StateViewCallback() {
            @Override
            public void onRetry() {
                StateViewUtils.showLoading(multiStateView);
                pageIndex = 1;
                presenter.fetchDetails(((String) SpUtils.get(context, "uid", "")), (String) SpUtils.get(context, "ACCESS_TOKEN", ""), getIntent().getStringExtra("id"), pageIndex);
            }
        });
    }

    @Override
    public void showArticles(List<TuanOrder> items) {
        // Every reply stops the refresh animation, but load-more is finished only on the paths
        // below.
        refreshLayout.finishRefresh();
        if (items.size() > 0) {
            StateViewUtils.showContent(multiStateView);
            // Page one replaces the rows and the header; the old header is removed first so
            // repeated refreshes never stack headers.
            if (pageIndex == 1) {
                memberList.clear();
                memberList.addAll(items);
                teamMemberAdapter.removeAllHeaderView();
                teamMemberAdapter.addHeaderView(createTeamHeaderView(teamBean));
                teamMemberAdapter.notifyDataSetChanged();
            } else {
                refreshLayout.finishLoadMore();
                teamMemberAdapter.addData(items);
            }
        } else {
            // An empty page one shows the empty state, while an empty later page, such as page 3,
            // keeps the rows already shown. Either way, load-more is closed with no more data.
            if (pageIndex == 1) {
                StateViewUtils.showEmpty(multiStateView);
            }
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public DetailPresenter2 createPresenter() {
        return new DetailPresenter2();
    }

    /**
     * Inflates the team header, hides its ll_tz section, and fills in the name, the getDizhi1 text
     * and the image loaded from BASE_URL plus the team's image path. With a null team the inflated
     * defaults stay.
     */
    private View createTeamHeaderView(TeamMember bean) {
        View headerView = View.inflate(context, R.layout.layout_leader_team_member, null);
        TextView itemTitle = (TextView) headerView.findViewById(R.id.item_title);
        TextView itemTime = (TextView) headerView.findViewById(R.id.item_location);
        ImageView teamImageView = (ImageView) headerView.findViewById(R.id.image);
        LinearLayout shenqing=(LinearLayout)headerView.findViewById(R.id.ll_tz);
        shenqing.setVisibility(View.GONE);
        if (bean != null) {
            itemTitle.setText(bean.getTuandui().getName());
            itemTime.setText(bean.getTuandui().getDizhi1());
            ImageLoader.load(context, AppConstants.BASE_URL + bean.getTuandui().getImage(), teamImageView, new RequestOptions());
        }
        return headerView;
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Each lifecycle override wraps its super call in the monitor's begin and end calls, so
        // the measured span covers only the base class work.
        WsAppMonitor.activityOnCreateBegin(this, "com.example.zhiyuanzhe.activity.TeamMemberCheckActivity", bundle);
        super.onCreate(bundle);
        WsAppMonitor.activityOnCreateEnd(this);
    }

    @Override
    public void onDestroy() {
        WsAppMonitor.activityOnDestroyBegin(this, "com.example.zhiyuanzhe.activity.TeamMemberCheckActivity");
        super.onDestroy();
        WsAppMonitor.activityOnDestroyEnd(this);
    }

    @Override
    public void onPause() {
        WsAppMonitor.activityOnPauseBegin(this, "com.example.zhiyuanzhe.activity.TeamMemberCheckActivity");
        super.onPause();
        WsAppMonitor.activityOnPauseEnd(this);
    }

    @Override
    public void onRestart() {
        WsAppMonitor.activityOnRestartBegin(this, "com.example.zhiyuanzhe.activity.TeamMemberCheckActivity");
        super.onRestart();
        WsAppMonitor.activityOnRestartEnd(this);
    }

    @Override
    public void onResume() {
        WsAppMonitor.activityOnResumeBegin(this, "com.example.zhiyuanzhe.activity.TeamMemberCheckActivity");
        super.onResume();
        WsAppMonitor.activityOnResumeEnd(this);
    }

    @Override
    public void onStart() {
        WsAppMonitor.activityOnStartBegin(this, "com.example.zhiyuanzhe.activity.TeamMemberCheckActivity");
        super.onStart();
        WsAppMonitor.activityOnStartEnd(this);
    }

    @Override
    public void onStop() {
        WsAppMonitor.activityOnStopBegin(this, "com.example.zhiyuanzhe.activity.TeamMemberCheckActivity");
        super.onStop();
        WsAppMonitor.activityOnStopEnd(this);
    }
}
