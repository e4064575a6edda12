package com.veldazo.library.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.base.BasePresenter;
import app.base.BaseView;
import app.base.EmptyView;
import butterknife.ButterKnife;
import butterknife.Unbinder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

/**
 * A fragment with a list in a SmartRefreshLayout. onCreateView: the layout, ButterKnife, initView(),
 * the presenter attached, initData(Bundle), initListener(), then the first loadData(); a pull down
 * loads again. Results go to onLoadSuccess, failures to onLoadFailed.
 */
public abstract class BaseRefreshFragment<T, P extends BasePresenter> extends Fragment implements BaseView {

    protected P presenter;
    protected SmartRefreshLayout refreshLayout;
    protected EmptyView emptyView;
    private View rootView;
    private Unbinder unbinder;

    @Nullable
    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        if (presenter != null) {
            presenter.setContext(getContext());
            presenter.attachView(this);
        }
        initData(savedInstanceState);
        initListener();
        loadData();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        if (presenter != null) {
            presenter.detachView();
        }
        unbinder.unbind();
        super.onDestroyView();
    }

    protected void initRefreshLayout(int id) {
        refreshLayout = rootView.findViewById(id);
        emptyView = new EmptyView(getContext());
        refreshLayout.setOnRefreshListener(layout -> loadData());
    }

    public void setLoadMoreEnabled(boolean enabled) {
        refreshLayout.setEnableLoadMore(enabled);
    }

    protected void loadData() {
    }

    @SuppressWarnings("unchecked")
    public void onLoadSuccess(BaseQuickAdapter adapter, List<T> list) {
        adapter.setNewData(list);
        if ((list == null || list.isEmpty()) && emptyView != null) {
            emptyView.setMessage("暂无数据");
            adapter.setEmptyView(emptyView.rootView);
        }
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    public void onLoadFailed(BaseQuickAdapter adapter, int code, String msg) {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
        if (adapter != null && adapter.getData().isEmpty() && emptyView != null) {
            emptyView.setMessage(msg);
            adapter.setEmptyView(emptyView.rootView);
        }
        showToast(msg);
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void initListener() {
    }

    @Override
    public void showToast(String msg) {
        if (getContext() != null) {
            Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void hideLoading() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }
}
