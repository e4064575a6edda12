package com.example.zhiyuanzhe.activity;

import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.example.zhiyuanzhe.R;
import com.example.zhiyuanzhe.adapter.LengthTimeListAdapter;
import com.example.zhiyuanzhe.base.BaseMvpActivity;
import com.example.zhiyuanzhe.model.AccountLog;
import com.example.zhiyuanzhe.presenter.HistoryPresenter;
import com.example.zhiyuanzhe.utils.SpUtils;
import com.example.zhiyuanzhe.utils.StateViewUtils;
import com.example.zhiyuanzhe.view.RecordView;
import com.kennyc.view.MultiStateView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

/**
 * 时长记录
 */
@ModuleAnnotation("comom_home")
public class LengthTimeListActivity extends BaseMvpActivity<HistoryPresenter> implements RecordView {

    private final List<AccountLog> logs = new ArrayList<>();
    private LengthTimeListAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    private MultiStateView stateView;
    private int pageIndex = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_list;
    }

    @Override
    protected void initData() {
        ((TextView) findViewById(R.id.toolbar_title)).setText("时长记录");
        ((Toolbar) findViewById(R.id.toolbar)).setNavigationOnClickListener(v -> finish());
        refreshLayout = findViewById(R.id.refreshLayout);
        stateView = findViewById(R.id.stateView);
        adapter = new LengthTimeListAdapter(R.layout.item_length_time, logs);
        ((RecyclerView) findViewById(R.id.recyclerView)).setAdapter(adapter);
    }

    @Override
    protected void initView() {
        StateViewUtils.showLoading(stateView);
        load();
        refreshLayout.setOnRefreshListener(layout -> {
            pageIndex = 1;
            load();
        });
        refreshLayout.setOnLoadMoreListener(layout -> {
            pageIndex++;
            load();
        });
    }

    private void load() {
        presenter.loadHistory((String) SpUtils.get(context, "uid", ""), (String) SpUtils.get(context, "ACCESS_TOKEN", ""), pageIndex);
    }

    @Override
    protected HistoryPresenter createPresenter() {
        return new HistoryPresenter();
    }

    @Override
    public void showLoading() {
        super.showLoading();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void showRecords(List<AccountLog> list) {
        refreshLayout.finishRefresh();
        if (pageIndex == 1) {
            logs.clear();
        }
        logs.addAll(list);
        adapter.notifyDataSetChanged();
        if (logs.isEmpty()) {
            StateViewUtils.showEmpty(stateView);
        } else {
            StateViewUtils.showContent(stateView);
        }
        if (list.isEmpty()) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            refreshLayout.finishLoadMore();
        }
    }
}
