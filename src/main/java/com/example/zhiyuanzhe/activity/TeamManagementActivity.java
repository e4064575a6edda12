/*
 * Shows a paged list of Category items fetched through ItemListPresenter, using the saved "uid"
 * and "ACCESS_TOKEN", a fixed type "2" and a page number. initData sets up the toolbar, the layout
 * manager and the adapter. initView then shows the loading state, sends the first request and
 * wires refresh, load-more, retry and item clicks. Results arrive in showRanks, which replaces the
 * list on page 1 and appends on later pages. showLoading switches the state view to the error
 * layout.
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

import com.example.zhiyuanzhe.adapter.MyTeamManagementAdapter;
import com.example.zhiyuanzhe.base.BaseMvpActivity;
import com.example.zhiyuanzhe.manager.StateViewCallback;
import com.example.zhiyuanzhe.model.Category;
import com.example.zhiyuanzhe.presenter.ItemListPresenter;
import com.example.zhiyuanzhe.view.RankView;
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

/**
 * 我的组织
 */
@ModuleAnnotation("comom_home")
public class TeamManagementActivity extends BaseMvpActivity<ItemListPresenter> implements RankView {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.stateView)
    MultiStateView multiStateView;

    private MyTeamManagementAdapter adapter;

    private List<Category> items = new ArrayList<>();

    /**
     * One-based page. Refresh and retry reset it to 1 and load-more increments it; showRanks
     * compares it with 1 to choose between replace and append.
     */
    private int pageIndex = 1;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_list;
    }

    @Override
    protected void initView() {
        // Loading layout stays until showRanks or showLoading switches the state.
        StateViewUtils.showLoading(multiStateView);
        // First page request. The uid and token default to "" when not saved.
        presenter.fetchItems((String) SpUtils.get(context, "uid", ""), (String) SpUtils.get(context, "ACCESS_TOKEN", ""), "2", pageIndex);

        smartRefreshLayout.setOnLoadMoreListener(refresh -> onLoadMore(refresh));
        smartRefreshLayout.setOnRefreshListener(refresh -> onRefresh(refresh));
        // Retry shows loading again and restarts from page 1.
        StateViewUtils.setRetryListener(multiStateView, new StateViewCallback() {
            @Override
            public void onRetry() {
                //重试请求网络的点击事件
                StateViewUtils.showLoading(multiStateView);
                pageIndex = 1;
                presenter.fetchItems((String) SpUtils.get(context, "uid", ""), (String) SpUtils.get(context, "ACCESS_TOKEN", ""), "2", pageIndex);
            }
        });
        // The adapter is created in initData, so it must already exist here or this call throws.
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClicked(adapter, view, position));
    }

    private void onItemClicked(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // this.adapter is needed because the lambda's adapter parameter shadows the field.
        bundle.putString("id", this.adapter.getItem(position).getId());
        navigateToWithBundle(MyTeamManagementDetailsActivity.class, bundle);
    }

    @Override
    protected void initData() {
        setSupportActionBar(toolbar);

        toolbarTitle.setText("团队管理");

        // Safe to call only after setSupportActionBar above has installed the toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(v -> {
            try {
                WsActionMonitor.onClickEventEnter(this, "com.example.zhiyuanzhe.activity.TeamManagementActivity", v);
                onBackClicked(v);
            } finally {
                WsActionMonitor.onClickEventExit(this);
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter is built over items, which showRanks rewrites on page 1.
        adapter = new MyTeamManagementAdapter(R.layout.item_home_voluntary_organization_list, items);
        recyclerView.setAdapter(adapter);
    }

    private void onBackClicked(View v) {
        finish();
    }

    private void onLoadMore(RefreshLayout refresh) {
        // Requests the next page; showRanks appends it.
        pageIndex++;
        presenter.fetchItems((String) SpUtils.get(context, "uid", ""), (String) SpUtils.get(context, "ACCESS_TOKEN", ""), "2", pageIndex);
    }

    private void onRefresh(RefreshLayout refresh) {
        // Pull-to-refresh goes back to page 1.
        pageIndex = 1;
        presenter.fetchItems((String) SpUtils.get(context, "uid", ""), (String) SpUtils.get(context, "ACCESS_TOKEN", ""), "2", pageIndex);
    }

    @Override
    public ItemListPresenter createPresenter() {
        return new ItemListPresenter();
    }

    /**
     * Ends both refresh and load-more animations and shows the error layout; retry from there
     * restarts at page 1.
     */
    @Override
    public void showLoading() {
        super.showLoading();
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        StateViewUtils.showError(multiStateView);
    }

    @Override
    public void showRanks(List<Category> projects) {
        smartRefreshLayout.finishRefresh();
        // Example: an empty page 1 shows the empty layout, while an empty page 3 keeps the list
        // and only stops further loading.
        if (projects.size() > 0) {
            StateViewUtils.showContent(multiStateView);
            if (pageIndex == 1) {
                // Page 1 replaces the whole list and then notifies the adapter.
                items.clear();
                items.addAll(projects);
                adapter.notifyDataSetChanged();
            } else {
                // Later pages end the load-more animation and append.
                smartRefreshLayout.finishLoadMore();
                adapter.addData(projects);
            }
        } else {
            if (pageIndex == 1) {
                StateViewUtils.showEmpty(multiStateView);
            }
            // Marks the end of data so load-more no longer triggers.
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    protected void onDestroy() {
        // Lifecycle overrides wrap the super call with WsAppMonitor begin and end calls tagged
        // with this class name.
        WsAppMonitor.activityOnDestroyBegin(this, "com.example.zhiyuanzhe.activity.TeamManagementActivity");
        super.onDestroy();
        WsAppMonitor.activityOnDestroyEnd(this);
    }

    @Override
    protected void onResume() {
        WsAppMonitor.activityOnResumeBegin(this, "com.example.zhiyuanzhe.activity.TeamManagementActivity");
        super.onResume();
        WsAppMonitor.activityOnResumeEnd(this);
    }

    @Override
    public void onCreate(Bundle bundle) {
        WsAppMonitor.activityOnCreateBegin(this, "com.example.zhiyuanzhe.activity.TeamManagementActivity", bundle);
        super.onCreate(bundle);
        WsAppMonitor.activityOnCreateEnd(this);
    }

    @Override
    public void onPause() {
        WsAppMonitor.activityOnPauseBegin(this, "com.example.zhiyuanzhe.activity.TeamManagementActivity");
        super.onPause();
        WsAppMonitor.activityOnPauseEnd(this);
    }

    @Override
    public void onRestart() {
        WsAppMonitor.activityOnRestartBegin(this, "com.example.zhiyuanzhe.activity.TeamManagementActivity");
        super.onRestart();
        WsAppMonitor.activityOnRestartEnd(this);
    }

    @Override
    public void onStart() {
        WsAppMonitor.activityOnStartBegin(this, "com.example.zhiyuanzhe.activity.TeamManagementActivity");
        super.onStart();
        WsAppMonitor.activityOnStartEnd(this);
    }

    @Override
    public void onStop() {
        WsAppMonitor.activityOnStopBegin(this, "com.example.zhiyuanzhe.activity.TeamManagementActivity");
        super.onStop();
        WsAppMonitor.activityOnStopEnd(this);
    }
}
