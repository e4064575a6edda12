package com.example.zhiyuanzhe.activity;

import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.example.zhiyuanzhe.R;
import com.example.zhiyuanzhe.adapter.MyCompleteProjectMemberListAdapter;
import com.example.zhiyuanzhe.base.BaseMvpActivity;
import com.example.zhiyuanzhe.model.JoinRecord;
import com.example.zhiyuanzhe.presenter.SettingPresenter;
import com.example.zhiyuanzhe.utils.LoadingUtils;
import com.example.zhiyuanzhe.utils.SpUtils;
import com.example.zhiyuanzhe.utils.StateViewUtils;
import com.example.zhiyuanzhe.view.ItemView;
import com.kennyc.view.MultiStateView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

/**
 * 完成项目: mark each member's project stage as done (1) or not done (2)
 */
@ModuleAnnotation("comom_home")
public class MyCompleteProjectMemberctivity extends BaseMvpActivity<SettingPresenter> implements ItemView {

    TextView toolbarTitle;
    Toolbar toolbar;
    RecyclerView recyclerView;
    SmartRefreshLayout smartRefreshLayout;
    MultiStateView multiStateView;
    TextView menuTitle;

    private final List<JoinRecord> records = new ArrayList<>();
    private MyCompleteProjectMemberListAdapter adapter;
    private int pageIndex = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_complete_project_member;
    }

    @Override
    protected void initData() {
        toolbarTitle.setText("完成项目");
        toolbar.setNavigationOnClickListener(v -> finish());
        adapter = new MyCompleteProjectMemberListAdapter(R.layout.item_complete_project_member, records);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initView() {
        StateViewUtils.showLoading(multiStateView);
        load();
        smartRefreshLayout.setOnRefreshListener(layout -> {
            pageIndex = 1;
            load();
        });
        smartRefreshLayout.setOnLoadMoreListener(layout -> {
            pageIndex++;
            load();
        });
        adapter.setOnItemChildClickListener((a, view, position) -> {
            LoadingUtils.show(this);
            presenter.checkVersion((String) SpUtils.get(context, "uid", ""), (String) SpUtils.get(context, "ACCESS_TOKEN", ""),
                    adapter.getItem(position).getId(), view.getId() == R.id.btn_one ? 1 : 2);
        });
    }

    private void load() {
        presenter.loadRecords((String) SpUtils.get(context, "uid", ""), (String) SpUtils.get(context, "ACCESS_TOKEN", ""),
                getIntent().getStringExtra("id"), pageIndex);
    }

    @Override
    protected SettingPresenter createPresenter() {
        return new SettingPresenter();
    }

    @Override
    public void showLoading() {
        super.showLoading();
        LoadingUtils.dismiss();
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
    }

    @Override
    public void showItems(List<JoinRecord> list) {
        smartRefreshLayout.finishRefresh();
        if (pageIndex == 1) {
            records.clear();
        }
        records.addAll(list);
        adapter.notifyDataSetChanged();
        if (records.isEmpty()) {
            StateViewUtils.showEmpty(multiStateView);
        } else {
            StateViewUtils.showContent(multiStateView);
        }
        if (list.isEmpty()) {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            smartRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void showResult(Object result) {
        LoadingUtils.dismiss();
        pageIndex = 1;
        load();
    }
}
