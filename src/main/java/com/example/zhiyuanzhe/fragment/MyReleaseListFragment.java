/*
 * Shows the user's own released items in a paged list, filtered by a drop-down with two menus: an
 * area option and a type. Every request goes through presenter.fetchProducts with the current
 * pageNo, categoryId and sortIndex. The presenter answers through showFeeds, which replaces the
 * list on page 1 and appends on later pages. onResume, either menu choice, pull-to-refresh and the
 * adapter's load-more all start requests, and all of them except load-more reset pageNo to 1
 * first. initData builds the first menu from categoryBean, which initView reads from the
 * arguments. Row and child clicks open detail or evaluation screens with the item id.
 */
package com.example.zhiyuanzhe.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.zhiyuanzhe.R;

import com.example.zhiyuanzhe.activity.EvaluateActivity;
import com.example.zhiyuanzhe.activity.MyCompleteProjectMemberctivity;
import com.example.zhiyuanzhe.activity.MyReleaseProjectDetailsActivity;
import com.example.zhiyuanzhe.adapter.ListDropDownAdapter;
import com.example.zhiyuanzhe.adapter.ListDropDownAdapter3;
import com.example.zhiyuanzhe.adapter.MyReleaseListAdapter;
import com.example.zhiyuanzhe.base.BaseMvpFragment;
import com.example.zhiyuanzhe.model.AreaBean;
import com.example.zhiyuanzhe.model.TuanDetail;
import com.example.zhiyuanzhe.presenter.ProductListPresenter;
import com.example.zhiyuanzhe.view.FeedView;
import com.example.zhiyuanzhe.utils.LoadingUtils;
import com.example.zhiyuanzhe.utils.SpUtils;
import com.example.zhiyuanzhe.view.DropDownMenu;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.alberio.apm.agent.impl.instrumentation.cub.WsActionMonitor;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Implements FeedView so that ProductListPresenter can hand each fetched page back through
 * showFeeds.
 */
@ModuleAnnotation("comom_home")
public class MyReleaseListFragment extends BaseMvpFragment<ProductListPresenter> implements FeedView {
    /**
     * Hosts both filter tabs, and it also holds the RecyclerView as its content view, installed in
     * initData.
     */
    @BindView(R.id.dropDownMenu)
    DropDownMenu mDropDownMenu;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Only the adapter's starting list; later pages reach the adapter through setNewData and
     * addData in showFeeds.
     */
    private List<TuanDetail> releaseList = new ArrayList<>();
    private MyReleaseListAdapter adapter;
    /**
     * A 1-based page counter shared by every request path; load-more is the only path that
     * increments it, and all other paths reset it to 1.
     */
    private int pageNo = 1;
    private List<String> menuTitles = new ArrayList<>();
    private List<View> menuViews = new ArrayList<>();
    private ListDropDownAdapter firstMenuAdapter;
    private ListDropDownAdapter3 sortMenuAdapter;
    /**
     * Row positions in the area menu map one-to-one to this list: index 0 is the added
     * whole-county entry with id "0", and the bean's getXiang entries follow it.
     */
    private List<AreaBean.AreaOption> categoryOptions = new ArrayList<>();
    private AreaBean categoryBean;
    /**
     * The position of the chosen label is sent as sortIndex, so picking "点单" sends "2".
     */
    private String[] sortOptions = new String[]{"全部", "需求", "点单", "项目"};
    /**
     * Parsed from the chosen option's id; the starting 0 matches the whole-county entry.
     */
    private int categoryId = 0;
    private int sortIndex = 0;
    /**
     * Read from the "type" argument and sent unchanged with every request and to the detail
     * screen.
     */
    private String type;

    /**
     * Packs the arguments that initView reads back; when bean is null, the area menu ends up with
     * no rows.
     */
    public static MyReleaseListFragment newInstance(String title,AreaBean bean) {
        MyReleaseListFragment fragment = new MyReleaseListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", title);
        bundle.putSerializable("bean", bean);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Dismisses the global loading dialog and stops the refresh header after the base class runs
     * its own handling.
     */
    @Override
    public void showLoading() {
        super.showLoading();
        LoadingUtils.dismiss();
        refreshLayout.finishRefresh();
    }


    @Override
    protected ProductListPresenter createPresenter() {
        return new ProductListPresenter();
    }

    /**
     * On page 1 the data is replaced, and an empty list then shows the empty view. On later pages
     * the rows are appended, or loadMoreEnd is called when none come back; for example, pageNo 3
     * with 0 items stops further load-more.
     */
    @Override
    public void showFeeds(List<TuanDetail> list) {
        refreshLayout.finishRefresh();
        LoadingUtils.dismiss();
        if (pageNo == 1) {
            adapter.setNewData(list);
        } else {
            if (list.size() > 0) {
                adapter.addData(list);
                adapter.loadMoreComplete();
            } else {
                adapter.loadMoreEnd();
            }
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_release_list;
    }

    @Override
    protected void initData() {
        // Without a bean, no options are added, including the whole-county entry.
        if (categoryBean != null) {
            categoryOptions.add(new AreaBean.AreaOption("0", "全县", "0", "0"));
            categoryOptions.addAll(categoryBean.getXiang());
        }
        // Tab titles must be in the same order as menuViews: index 0 is the area menu and index 1
        // is the type menu.
        menuTitles.add("全县");
        menuTitles.add("类型");
        //tab popupmenu
        ListView firstListView = new ListView(activity);
        firstMenuAdapter = new ListDropDownAdapter(activity, categoryOptions);
        firstListView.setDividerHeight(0);
        firstListView.setAdapter(firstMenuAdapter);

        ListView sortListView = new ListView(activity);
        sortListView.setDividerHeight(0);
        sortMenuAdapter = new ListDropDownAdapter3(activity, Arrays.asList(sortOptions));
        sortListView.setAdapter(sortMenuAdapter);
        menuViews.add(firstListView);
        menuViews.add(sortListView);

        firstListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                WsActionMonitor.onItemClickEventEnter(this, "com.example.zhiyuanzhe.fragment.MyReleaseListFragment$1",
                        parent, view, position, id);
                firstMenuAdapter.setSelectedPosition(position);
                // The option id must be a numeric string, because parseInt throws on anything
                // else.
                categoryId = Integer.parseInt(categoryOptions.get(position).getId());
                // Resetting the page here makes showFeeds replace the list rather than append to
                // it.
                pageNo = 1;
                requestList();
                mDropDownMenu.setTabText(categoryOptions.get(position).getName());
                mDropDownMenu.closeMenu();
                WsActionMonitor.onItemClickEventExit(this);
            }
        });

        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                WsActionMonitor.onItemClickEventEnter(this, "com.example.zhiyuanzhe.fragment.MyReleaseListFragment$2",
                        parent, view, position, id);
                sortMenuAdapter.setSelectedPosition(position);
                mDropDownMenu.setTabText(sortOptions[position]);
                // The array position doubles as the sort code that is sent to the server.
                sortIndex = position;
                pageNo = 1;
                requestList();
                mDropDownMenu.closeMenu();
                WsActionMonitor.onItemClickEventExit(this);
            }
        });
        //bottom recyclerview
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        adapter = new MyReleaseListAdapter(R.layout.item_my_release_list, releaseList);
        adapter.setEmptyView(View.inflate(activity, R.layout.item_emptyview, null));
        recyclerView.setAdapter(adapter);
        // The adapter must exist before initListeners runs, because that method attaches its click
        // and load-more listeners.
        mDropDownMenu.setDropDownMenu(menuTitles, menuViews, recyclerView);
        initListeners();
    }

    @Override
    protected void initView(View view) {
        // Assumes the fragment was created through newInstance; with no arguments, getArguments
        // returns null and this line throws.
        type = getArguments().getString("type");
        categoryBean = (AreaBean) getArguments().getSerializable("bean");
        // Paging is driven by the adapter's load-more listener instead of the refresh layout's
        // pull-up footer.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableAutoLoadMore(false);
    }

    private void initListeners() {
        // Refresh skips LoadingUtils.show because the layout's own header already shows progress.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            pageNo = 1;
            presenter.fetchProducts((String) SpUtils.get(activity, "uid", ""), (String) SpUtils.get(activity, "ACCESS_TOKEN", ""), sortIndex + "", (String) SpUtils.get(activity, "location", ""), categoryId + "", type, pageNo);
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The counter is bumped before the request, so showFeeds sees pageNo > 1 and
                // appends.
                pageNo++;
                presenter.fetchProducts((String) SpUtils.get(activity, "uid", ""), (String) SpUtils.get(activity, "ACCESS_TOKEN", ""), sortIndex + "", (String) SpUtils.get(activity, "location", ""), categoryId + "", type, pageNo);
            }
        });

        // The destination depends on the item's getCanzuo text, and text matching none of the
        // three labels does nothing.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (this.adapter.getItem(position).getCanzuo().equals("完成项目")) {
                Bundle bundle = new Bundle();
                bundle.putString("id", this.adapter.getItem(position).getId());
                activity.navigateToWithBundle(MyCompleteProjectMemberctivity.class, bundle);
            }
            if (this.adapter.getItem(position).getCanzuo().equals("评论")) {
                Bundle bundle = new Bundle();
                bundle.putString("id", this.adapter.getItem(position).getId());
                bundle.putString("type", "1"); //1.待评价 2 查看评价
                activity.navigateToWithBundle(EvaluateActivity.class, bundle);
            }
            if (this.adapter.getItem(position).getCanzuo().equals("查看评论")) {
                Bundle bundle = new Bundle();
                bundle.putString("type", "2");
                bundle.putString("id", this.adapter.getItem(position).getId());
                bundle.putString("pl", this.adapter.getItem(position).getPinglun());
                // The cast requires that getDuotu return a Serializable list, or it throws
                // ClassCastException.
                bundle.putSerializable("images", (Serializable) this.adapter.getItem(position).getDuotu());
                activity.navigateToWithBundle(EvaluateActivity.class, bundle);
            }
        });

        // A whole-row click always opens the detail screen with the item id and this fragment's
        // type.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("id", MyReleaseListFragment.this.adapter.getItem(position).getId());
                bundle.putString("type", type);
                activity.navigateToWithBundle(MyReleaseProjectDetailsActivity.class, bundle);
            }
        });
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Reloads page 1 each time the fragment resumes, so returning from a detail or evaluation
     * screen shows current data.
     */
    @Override
    public void onResume() {
        super.onResume();
        pageNo = 1;
        requestList();
    }

    /**
     * Shows the blocking loading dialog and re-reads uid, token and location from SpUtils on each
     * call, defaulting to "". The numeric filters are sent as strings.
     */
    private void requestList() {
        LoadingUtils.show(activity);
        presenter.fetchProducts((String) SpUtils.get(activity, "uid", ""), (String) SpUtils.get(activity, "ACCESS_TOKEN", ""), sortIndex + "", (String) SpUtils.get(activity, "location", ""), categoryId + "", type, pageNo);
    }
}
