package com.veldazo.library.base;

import android.os.Bundle;

import app.base.BasePresenter;
import app.base.EmptyView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

/**
 * A screen with a paged list in a SmartRefreshLayout. After the BaseActivity hooks it loads page 1
 * (loadData, by default requestData; through the layout's refresh when autoRefresh); a pull down
 * loads page 1 again, a pull up the next page (loadPageData, by default requestData). The screen
 * hands each result to setListData and each failure to setListError (or their other names).
 */
public abstract class BaseRefreshActivity<T, P extends BasePresenter> extends BaseActivity<P> {
    public static final int PAGE_SIZE = 20;

    protected SmartRefreshLayout refreshLayout;
    protected int page = 1;
    protected int pageIndex = 1;
    protected boolean refreshEnabled = true;
    protected boolean loadMoreEnabled = true;
    protected boolean autoRefresh = true;
    protected EmptyView emptyView;
    protected int refreshMarker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        page = pageIndex = 1;
        if (autoRefresh && refreshLayout != null && refreshLayout.autoRefresh()) {
            return;
        }
        loadData();
    }

    protected void initRefreshLayout(int id) {
        refreshLayout = findViewById(id);
        emptyView = new EmptyView(this);
        refreshLayout.setEnableRefresh(refreshEnabled);
        refreshLayout.setOnRefreshListener(layout -> {
            page = pageIndex = 1;
            loadData();
        });
        refreshLayout.setOnLoadMoreListener(layout -> {
            pageIndex = ++page;
            loadPageData();
        });
        refreshLayout.setEnableLoadMore(loadMoreEnabled);
    }

    protected void bindRefreshLayout(int id) {
        initRefreshLayout(id);
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
        if (refreshLayout != null) {
            refreshLayout.setEnableLoadMore(enabled);
        }
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
        if (refreshLayout != null) {
            refreshLayout.setEnableRefresh(enabled);
        }
    }

    /** Loads page 1. */
    protected void loadData() {
        requestData();
    }

    /** Loads the page in page. */
    protected void loadPageData() {
        requestData();
    }

    protected void requestData() {
    }

    /** Page 1 replaces the adapter's rows, later pages are added; a short page ends the paging. */
    @SuppressWarnings("unchecked")
    public void setListData(BaseQuickAdapter adapter, List<T> list) {
        if (page == 1) {
            adapter.setNewData(list);
            if ((list == null || list.isEmpty()) && emptyView != null) {
                emptyView.setMessage("暂无数据");
                adapter.setEmptyView(emptyView.rootView);
            }
        } else if (list != null) {
            adapter.addData(list);
        }
        finishRefresh(true);
        if (list == null || list.size() < PAGE_SIZE) {
            if (refreshLayout != null) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        } else {
            finishLoadMore(true);
        }
    }

    public void setPageData(BaseQuickAdapter adapter, List<T> list) {
        setListData(adapter, list);
    }

    public void setAdapterData(BaseQuickAdapter adapter, List<T> list) {
        setListData(adapter, list);
    }

    public void bindData(BaseQuickAdapter adapter, List<T> list) {
        setListData(adapter, list);
    }

    /** Ends the refresh or load-more; a failed later page is asked again next time. */
    public void setListError(BaseQuickAdapter adapter, int code, String msg) {
        finishRefresh(false);
        finishLoadMore(false);
        if (page > 1) {
            pageIndex = --page;
        } else if (adapter.getData().isEmpty() && emptyView != null) {
            emptyView.setMessage(msg);
            adapter.setEmptyView(emptyView.rootView);
        }
        showToast(msg);
    }

    public void showLoadError(BaseQuickAdapter adapter, int code, String msg) {
        setListError(adapter, code, msg);
    }

    public void showAdapterError(BaseQuickAdapter adapter, int code, String msg) {
        setListError(adapter, code, msg);
    }

    public void showListError(BaseQuickAdapter adapter, int code, String msg) {
        setListError(adapter, code, msg);
    }

    public void handleLoadError(BaseQuickAdapter adapter, int code, String msg) {
        setListError(adapter, code, msg);
    }

    public void finishRefresh(boolean success) {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    public void finishLoadMore(boolean success) {
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
        }
    }
}
