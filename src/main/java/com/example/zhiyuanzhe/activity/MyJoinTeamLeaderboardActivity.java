/*
 * Shows a paged team ranking list loaded through PostPresenter, with pull-to-refresh, load-more
 * and a multi-state view. Every request sends the uid and ACCESS_TOKEN stored via SpUtils, the
 * "id" intent extra and the current pageNum. Rankings arrive in showCharge. When pageNum is 1 it
 * replaces the rows and rebuilds the header with the user's own rank; for later pages it appends
 * rows. Because showCharge reads the shared pageNum field to choose between these, every caller
 * sets pageNum before calling fetchList.
 */
package com.example.zhiyuanzhe.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.zhiyuanzhe.R;
import com.example.zhiyuanzhe.adapter.MyJoinTeamDetailsLeadBoardListAdapter;
import com.example.zhiyuanzhe.base.BaseMvpActivity;
import com.example.zhiyuanzhe.manager.StateViewCallback;
import com.example.zhiyuanzhe.model.GroupMembers;
import com.example.zhiyuanzhe.model.RankingSummary;
import com.example.zhiyuanzhe.model.TeamMember;
import com.example.zhiyuanzhe.presenter.PostPresenter;
import com.example.zhiyuanzhe.view.PaymentView;
import com.example.zhiyuanzhe.utils.LoadingUtils;
import com.example.zhiyuanzhe.utils.SpUtils;
import com.example.zhiyuanzhe.utils.StateViewUtils;
import com.kennyc.view.MultiStateView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.alberio.apm.agent.impl.instrumentation.cub.WsActionMonitor;
import com.alberio.apm.agent.impl.instrumentation.cub.WsAppMonitor;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation(value = "comom_home")
public class MyJoinTeamLeaderboardActivity extends BaseMvpActivity<PostPresenter> implements PaymentView {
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

    /**
     * Backing list handed to the adapter. Page-1 results replace its contents, and later pages are
     * appended through adapter.addData.
     */
    private List<RankingSummary.RankingEntry> dataList = new ArrayList<>();
    private MyJoinTeamDetailsLeadBoardListAdapter adapter;
    /**
     * 1-based number of the most recent page requested. Refresh and retry reset it to 1, and
     * load-more increments it.
     */
    private int pageNum = 1;

    /**
     * Builds a new header view on each call, since showCharge removes the old header before adding
     * one. num is appended to "TOP", so "5" gives "TOP5" and an empty string gives just "TOP".
     */
    private View createHeaderView(String num) {
        View view = View.inflate(context, R.layout.layout_leader_board_list_head, null);
        TextView tv_rank = view.findViewById(R.id.tv_rank);
        LinearLayout ll = view.findViewById(R.id.ll);
        ll.setVisibility(View.VISIBLE);
        tv_rank.setText("TOP" + num);
        return view;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_join_team_leaderboard;
    }

    @Override
    protected void initView() {
        StateViewUtils.showLoading(multiStateView);
        // Loads page 1 while the loading state is displayed.
        presenter.fetchList((String) SpUtils.get(context, "uid", ""), (String) SpUtils.get(context, "ACCESS_TOKEN", ""), getIntent().getStringExtra("id"), pageNum);
    }

    @Override
    protected void initData() {
        toolbarTitle.setText("团队排行榜");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WsActionMonitor.onClickEventEnter(this,
                        "com.example.zhiyuanzhe.activity.MyJoinTeamLeaderboardActivity$1", v);
                finish();
                WsActionMonitor.onClickEventExit(this);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new MyJoinTeamDetailsLeadBoardListAdapter(R.layout.item_leader_board_list, dataList);
        recyclerView.setAdapter(adapter);
        // The starting header shows "TOP" with no number. The first non-empty page replaces it
        // with one that carries the user's rank.
        adapter.addHeaderView(createHeaderView(""));
        // Both handlers call the same fetchList and differ only in how they change pageNum.
        refreshLayout.setOnRefreshListener(layout -> onRefresh(layout));
        refreshLayout.setOnLoadMoreListener(layout -> onLoadMore(layout));
        StateViewUtils.setRetryListener(multiStateView, new StateViewCallback() {
            @Override
            public void onRetry() {
                StateViewUtils.showLoading(multiStateView);
                // Retry restarts from page 1, so the response replaces the list instead of being
                // appended to it.
                pageNum = 1;
                presenter.fetchList((String) SpUtils.get(context, "uid", ""), (String) SpUtils.get(context, "ACCESS_TOKEN", ""), getIntent().getStringExtra("id"), pageNum);
            }
        });
    }

    private void onRefresh(RefreshLayout layout) {
        pageNum = 1;
        presenter.fetchList((String) SpUtils.get(context, "uid", ""), (String) SpUtils.get(context, "ACCESS_TOKEN", ""), getIntent().getStringExtra("id"), pageNum);
    }

    private void onLoadMore(RefreshLayout layout) {
        // Incremented before the request, so showCharge sees the page it asked for, for example 2
        // on the first load-more.
        pageNum++;
        presenter.fetchList((String) SpUtils.get(context, "uid", ""), (String) SpUtils.get(context, "ACCESS_TOKEN", ""), getIntent().getStringExtra("id"), pageNum);
    }

    @Override
    public PostPresenter createPresenter() {
        return new PostPresenter();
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
    public void showResult(Object obj) {

    }

    @Override
    public void showNotice(TeamMember model) {

    }

    @Override
    public void showPaymentInfo(GroupMembers data) {

    }

    @Override
    public void showCharge(RankingSummary data) {
        // Refresh is finished on every response, including a null one. A null result leaves the
        // rows and the state view unchanged.
        refreshLayout.finishRefresh();
        if (data == null) {
            return;
        }
        if (data.getPaiming().size() > 0) {
            StateViewUtils.showContent(multiStateView);
            // Page 1 is a fresh load: old rows are cleared and the header is rebuilt from
            // getWode(). Concatenating it with "" turns the value into text.
            if (pageNum == 1) {
                dataList.clear();
                dataList.addAll(data.getPaiming());
                // The old header is removed first so that only one header remains.
                adapter.removeAllHeaderView();
                adapter.addHeaderView(createHeaderView(data.getWode() + ""));
                adapter.notifyDataSetChanged();
            } else {
                // Later pages end the load-more animation and append their rows after the existing
                // ones.
                refreshLayout.finishLoadMore();
                adapter.addData(data.getPaiming());
            }
        } else {
            // An empty first page shows the empty state. An empty later page keeps the rows
            // already shown. In both cases load-more is finished and marked as having no more
            // data.
            if (pageNum == 1) {
                StateViewUtils.showEmpty(multiStateView);
            }
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        WsAppMonitor.activityOnCreateBegin(this, "com.example.zhiyuanzhe.activity.MyJoinTeamLeaderboardActivity", bundle);
        super.onCreate(bundle);
        WsAppMonitor.activityOnCreateEnd(this);
    }

    @Override
    public void onDestroy() {
        WsAppMonitor.activityOnDestroyBegin(this, "com.example.zhiyuanzhe.activity.MyJoinTeamLeaderboardActivity");
        super.onDestroy();
        WsAppMonitor.activityOnDestroyEnd(this);
    }

    @Override
    public void onPause() {
        WsAppMonitor.activityOnPauseBegin(this, "com.example.zhiyuanzhe.activity.MyJoinTeamLeaderboardActivity");
        super.onPause();
        WsAppMonitor.activityOnPauseEnd(this);
    }

    @Override
    public void onRestart() {
        WsAppMonitor.activityOnRestartBegin(this, "com.example.zhiyuanzhe.activity.MyJoinTeamLeaderboardActivity");
        super.onRestart();
        WsAppMonitor.activityOnRestartEnd(this);
    }

    @Override
    public void onResume() {
        WsAppMonitor.activityOnResumeBegin(this, "com.example.zhiyuanzhe.activity.MyJoinTeamLeaderboardActivity");
        super.onResume();
        WsAppMonitor.activityOnResumeEnd(this);
    }

    @Override
    public void onStart() {
        WsAppMonitor.activityOnStartBegin(this, "com.example.zhiyuanzhe.activity.MyJoinTeamLeaderboardActivity");
        super.onStart();
        WsAppMonitor.activityOnStartEnd(this);
    }

    @Override
    public void onStop() {
        WsAppMonitor.activityOnStopBegin(this, "com.example.zhiyuanzhe.activity.MyJoinTeamLeaderboardActivity");
        super.onStop();
        WsAppMonitor.activityOnStopEnd(this);
    }
}
