/*
 * Lists the teams the user takes part in, page by page, and opens a detail screen for a tapped
 * team. initView asks ItemListPresenter for page 1 with the stored uid, ACCESS_TOKEN and a fixed
 * "1" argument. It also wires refresh, load-more and retry to request again after resetting or
 * incrementing pageNum. showRanks receives each page, replacing the list on page 1 and appending
 * on later pages. initData sets up the toolbar and creates teamAdapter, which the item-click
 * wiring in initView uses.
 */
package com.example.zhiyuanzhe.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.zhiyuanzhe.R;

import com.example.zhiyuanzhe.adapter.MyParticipatingTeamAdapter;
import com.example.zhiyuanzhe.base.BaseMvpActivity;
import com.example.zhiyuanzhe.model.Category;
import com.example.zhiyuanzhe.presenter.ItemListPresenter;
import com.example.zhiyuanzhe.manager.StateViewCallback;
import com.example.zhiyuanzhe.utils.SpUtils;
import com.example.zhiyuanzhe.utils.StateViewUtils;
import com.example.zhiyuanzhe.view.RankView;
import com.kennyc.view.MultiStateView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.alberio.apm.agent.impl.instrumentation.cub.WsActionMonitor;
import com.alberio.apm.agent.impl.instrumentation.cub.WsAppMonitor;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("comom_home")
public class MyParticipatingTeamActivity extends BaseMvpActivity<ItemListPresenter> implements RankView {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    @BindView(R.id.stateView)
    MultiStateView multiStateView;

    /**
     * Backing list handed to teamAdapter; page-1 replies clear and refill it in place.
     */
    private List<Category> teamList = new ArrayList<>();

    private MyParticipatingTeamAdapter teamAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_list;
    }

    /**
     * Next page to request; showRanks reads it to choose between replacing and appending.
     */
    private int pageNum = 1;

    @Override
    protected void initView() {
        StateViewUtils.showLoadingState(multiStateView);
        // Requests pass "" as the SpUtils fallback for uid and token.
        presenter.fetchItems((String) SpUtils.get(context,"uid",""), (String) SpUtils.get(context,"ACCESS_TOKEN",""),"1",pageNum);
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            onLoadMore(refreshLayout);
        });
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            onRefresh(refreshLayout);
        });
        StateViewUtils.setCallback(multiStateView, new StateViewCallback() {
            @Override
            public void onRetry() {
                StateViewUtils.showLoadingState(multiStateView);
                pageNum = 1;
                presenter.fetchItems((String) SpUtils.get(context,"uid",""), (String) SpUtils.get(context,"ACCESS_TOKEN",""),"1",pageNum);
            }
        });

        // teamAdapter is assigned only in initData, so this call depends on initData having run
        // before initView.
        teamAdapter.setOnItemClickListener((adapter, view, position) -> {
            onItemClick(adapter, view, position);
        });
    }

    /**
     * Passes the tapped team's id under the key "id" to MyParticipatingTeamDetailsActivity through
     * navigateToWithBundle.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        bundle.putString("id",teamAdapter.getItem(position).getId());
        navigateToWithBundle(MyParticipatingTeamDetailsActivity.class,bundle);
    }

    /**
     * Refresh restarts from page 1, so its reply replaces the whole list.
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        pageNum = 1;
        presenter.fetchItems((String) SpUtils.get(context, "uid", ""), (String) SpUtils.get(context, "ACCESS_TOKEN", ""), "1", pageNum);
    }

    /**
     * Incremented before the request, so the first load-more after page 1 asks for page 2.
     */
    private void onLoadMore(RefreshLayout refreshLayout) {
        pageNum++;
        presenter.fetchItems((String) SpUtils.get(context,"uid",""), (String) SpUtils.get(context,"ACCESS_TOKEN",""),"1",pageNum);
    }

    @Override
    protected void initData() {
        setSupportActionBar(toolbar);
        toolbarTitle.setText("参与团队");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The try/finally runs the exit call even if onBackClick throws, which keeps enter and
        // exit paired.
        toolbar.setNavigationOnClickListener(v -> {
            try {
                WsActionMonitor.onClickEventEnter(this, "com.example.zhiyuanzhe.activity.MyParticipatingTeamActivity", v);
                onBackClick(v);
            } finally {
                WsActionMonitor.onClickEventExit(this);
            }
        });
        // Vertical, non-reversed list. The adapter is bound to teamList, so clear and addAll on
        // that list become visible through notifyDataSetChanged.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(layoutManager);
        teamAdapter = new MyParticipatingTeamAdapter(R.layout.item_home_voluntary_organization_list,teamList);
        recyclerView.setAdapter(teamAdapter);
    }

    private void onBackClick(View v) {
        finish();
    }

    @Override
    public ItemListPresenter createPresenter() {
        return new ItemListPresenter();
    }

    /**
     * Ends any refresh or load-more in progress and switches the state view to its error layout.
     */
    @Override
    public void showLoading() {
        super.showLoading();
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        StateViewUtils.showError(multiStateView);
    }

    @Override
    public void showRanks(List<Category> categories) {

        smartRefreshLayout.finishRefresh();
        // A non-empty page 1 replaces the list; a non-empty later page is appended and also ends
        // the load-more animation.
        if ( categories.size() > 0 ) {
            StateViewUtils.showContent(multiStateView);
            if ( pageNum == 1 ) {
                teamList.clear();
                teamList.addAll(categories);
                teamAdapter.notifyDataSetChanged();
            } else {
                smartRefreshLayout.finishLoadMore();
                teamAdapter.addData(categories);
            }
        } else {
            // An empty reply shows the empty layout only on page 1, and on any page marks
            // load-more as finished with no more data. Example: page 2 returning 0 teams keeps the
            // earlier rows and leaves pageNum at 2.
            if(pageNum == 1){
                StateViewUtils.showEmpty(multiStateView);
            }
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    /**
     * The lifecycle overrides only wrap their super call in WsAppMonitor begin and end calls that
     * carry this class name.
     */
    @Override
    protected void onDestroy() {
        WsAppMonitor.activityOnDestroyBegin(this, "com.example.zhiyuanzhe.activity.MyParticipatingTeamActivity");
        super.onDestroy();
        WsAppMonitor.activityOnDestroyEnd(this);
    }

    @Override
    protected void onResume() {
        WsAppMonitor.activityOnResumeBegin(this, "com.example.zhiyuanzhe.activity.MyParticipatingTeamActivity");
        super.onResume();
        WsAppMonitor.activityOnResumeEnd(this);
    }

    @Override
    public void onCreate(Bundle bundle) {
        WsAppMonitor.activityOnCreateBegin(this, "com.example.zhiyuanzhe.activity.MyParticipatingTeamActivity", bundle);
        super.onCreate(bundle);
        WsAppMonitor.activityOnCreateEnd(this);
    }

    @Override
    public void onPause() {
        WsAppMonitor.activityOnPauseBegin(this, "com.example.zhiyuanzhe.activity.MyParticipatingTeamActivity");
        super.onPause();
        WsAppMonitor.activityOnPauseEnd(this);
    }

    @Override
    public void onRestart() {
        WsAppMonitor.activityOnRestartBegin(this, "com.example.zhiyuanzhe.activity.MyParticipatingTeamActivity");
        super.onRestart();
        WsAppMonitor.activityOnRestartEnd(this);
    }

    @Override
    public void onStart() {
        WsAppMonitor.activityOnStartBegin(this, "com.example.zhiyuanzhe.activity.MyParticipatingTeamActivity");
        super.onStart();
        WsAppMonitor.activityOnStartEnd(this);
    }

    @Override
    public void onStop() {
        WsAppMonitor.activityOnStopBegin(this, "com.example.zhiyuanzhe.activity.MyParticipatingTeamActivity");
        super.onStop();
        WsAppMonitor.activityOnStopEnd(this);
    }
}
