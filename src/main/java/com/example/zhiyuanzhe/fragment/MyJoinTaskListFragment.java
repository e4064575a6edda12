/*
 * Lists the tasks a user has joined for one type ("1", "2" or "3"), filtered through three
 * drop-down tabs (area, subcategory and status) and paged through OrderPresenter. newInstance puts
 * the type and an AreaBean into the arguments, and initView reads them. initData then builds the
 * filter lists from the bean, places a RecyclerView inside the drop-down menu, sends the first
 * request and attaches the refresh, load-more and item listeners. Every request sends the current
 * categoryId, subCategoryId, statusIndex and pageNum, and showCoupons uses pageNum to decide
 * whether to replace the list or append a page.
 */
package com.example.zhiyuanzhe.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.zhiyuanzhe.R;

import com.example.zhiyuanzhe.activity.HomeVolunteerProjectDetailsActivity;
import com.example.zhiyuanzhe.adapter.ListDropDownAdapter;
import com.example.zhiyuanzhe.adapter.ListDropDownAdapter2;
import com.example.zhiyuanzhe.adapter.ListDropDownAdapter3;
import com.example.zhiyuanzhe.adapter.MyJoinTaskListAdapter;
import com.example.zhiyuanzhe.base.BaseMvpFragment;
import com.example.zhiyuanzhe.model.ActivityItem;
import com.example.zhiyuanzhe.model.AreaBean;
import com.example.zhiyuanzhe.presenter.OrderPresenter;
import com.example.zhiyuanzhe.view.CouponView;
import com.example.zhiyuanzhe.utils.LoadingUtils;
import com.example.zhiyuanzhe.utils.SpUtils;
import com.example.zhiyuanzhe.view.DropDownMenu;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.alberio.apm.agent.impl.instrumentation.cub.WsActionMonitor;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@ModuleAnnotation("comom_home")
public class MyJoinTaskListFragment extends BaseMvpFragment<OrderPresenter> implements CouponView {

    @BindView(R.id.dropDownMenu)
    DropDownMenu mDropDownMenu;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Read from the arguments; it chooses the third tab title and which fenlei group fills
     * subCategories.
     */
    private String type;
    private AreaBean bean;
    /**
     * Backing list given to the adapter when it is created; later pages reach it through
     * setNewData and addData.
     */
    private List<ActivityItem> tasks = new ArrayList<>();
    private MyJoinTaskListAdapter taskAdapter;
    /**
     * Page numbers start at 1; every filter change, refresh and error resets the page to 1, and
     * only load-more raises it.
     */
    private int pageNum = 1;
    private List<String> tabTitles = new ArrayList<>();
    private List<View> popupViews = new ArrayList<>();
    private ListDropDownAdapter categoryAdapter;
    private ListDropDownAdapter2 subCategoryAdapter;
    private ListDropDownAdapter3 statusAdapter;
    /**
     * Index 0 is the added "全县" entry with id "0", followed by the bean's xiang entries, so a
     * drop-down position indexes this list directly.
     */
    private List<AreaBean.AreaOption> categories = new ArrayList<>();
    private List<AreaBean.FilterGroup.SubCategory> subCategories = new ArrayList<>();
    /**
     * The tapped position in this array is sent as statusIndex, so "全部" at position 0 sends "0".
     */
    private String[] statusNames = {"全部","未开始","进行中","已结束"};
    /**
     * The three filter values start at 0 and are sent as strings, e.g. categoryId 5 is sent as
     * "5".
     */
    private int categoryId = 0;
    private int subCategoryId = 0;
    private int statusIndex = 0;


    /**
     * Only this path shows the loading dialog; refresh and load-more rely on their own indicators
     * instead.
     */
    private void loadData() {
        LoadingUtils.show(activity);
        presenter.createOrder(
                (String) SpUtils.get(activity, "uid", ""),
                (String) SpUtils.get(activity, "ACCESS_TOKEN", ""),
                type,
                (String) SpUtils.get(activity, "location", ""),
                categoryId+"",
                subCategoryId+"",
                statusIndex+"",
                pageNum
        );
    }

    private void setListeners() {
        // A pull-to-refresh only resets the page and repeats the request with the current filters.
        refreshLayout.setOnRefreshListener(refreshLayout -> onRefresh(refreshLayout));
        taskAdapter.setOnLoadMoreListener(new com.chad.library.adapter.base.BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // pageNum is raised before the request, so when the reply arrives showCoupons sees
                // a value above 1 and appends the items.
                pageNum++;
                presenter.createOrder(
                        (String) SpUtils.get(activity, "uid", ""),
                        (String) SpUtils.get(activity, "ACCESS_TOKEN", ""),
                        type,
                        (String) SpUtils.get(activity, "location", ""),
                        categoryId+"",
                        subCategoryId+"",
                        statusIndex+"",
                        pageNum
                );
            }
        });
        taskAdapter.setOnItemChildClickListener((adapter, view, position) -> onItemChildClick(adapter, view, position));
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        pageNum = 1;
        presenter.createOrder(
                (String) SpUtils.get(activity, "uid", ""),
                (String) SpUtils.get(activity, "ACCESS_TOKEN", ""),
                type,
                (String) SpUtils.get(activity, "location", ""),
                categoryId+"",
                subCategoryId+"",
                statusIndex+"",
                pageNum
        );
    }

    /**
     * Rows whose anniu is 0 ignore child clicks. Otherwise the row's daka text picks the code sent
     * through cancelOrder: "结束打卡" sends "2", "开始打卡" sends "1", and any other text sends nothing.
     */
    private void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
        if (taskAdapter.getItem(position).getAnniu() != 0) {
            if (taskAdapter.getItem(position).getDaka().equals("结束打卡")) {
                LoadingUtils.show(activity);
                presenter.cancelOrder(
                        (String) SpUtils.get(activity, "uid", ""),
                        (String) SpUtils.get(activity, "ACCESS_TOKEN", ""),
                        taskAdapter.getItem(position).getId(),
                        "2"
                );
            }
            if (taskAdapter.getItem(position).getDaka().equals("开始打卡")) {
                LoadingUtils.show(activity);
                presenter.cancelOrder(
                        (String) SpUtils.get(activity, "uid", ""),
                        (String) SpUtils.get(activity, "ACCESS_TOKEN", ""),
                        taskAdapter.getItem(position).getId(),
                        "1"
                );
            }
        }
    }
    /**
     * Arguments are used instead of constructor parameters, so type and bean are restored when the
     * system recreates the fragment.
     */
    public static MyJoinTaskListFragment newInstance(String type, AreaBean bean) {

        MyJoinTaskListFragment fragment = new MyJoinTaskListFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putSerializable("bean", bean);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * After the base behaviour runs, this closes both the loading dialog and the pull-to-refresh
     * indicator.
     */
    @Override
    public void showLoading() {
        super.showLoading();
        LoadingUtils.dismiss();
        refreshLayout.finishRefresh();
    }

    @Override
    public void showError(Object error) {
        LoadingUtils.dismiss();
        // On error the list returns to the first page and the same request is sent again with the
        // current filters.
        pageNum = 1;
        presenter.createOrder(
                (String) SpUtils.get(activity, "uid", ""),
                (String) SpUtils.get(activity, "ACCESS_TOKEN", ""),
                type,
                (String) SpUtils.get(activity, "location", ""),
                categoryId+"",
                subCategoryId+"",
                statusIndex+"",
                pageNum
        );

    }

    @Override
    public void showCoupons(List<ActivityItem> list) {
        refreshLayout.finishRefresh();
        LoadingUtils.dismiss();
        // Page 1 replaces the whole list, which also covers a refresh or a filter change. A later
        // page with items is appended and load-more is marked complete; an empty later page, e.g.
        // page 3 with 0 items, calls loadMoreEnd.
        if (pageNum == 1) {
            taskAdapter.setNewData(list);
        }else {
            if (list.size() > 0) {
                taskAdapter.addData(list);
                taskAdapter.loadMoreComplete();
            }else {
                taskAdapter.loadMoreEnd();
            }
        }

    }

    @Override
    protected OrderPresenter createPresenter() {
        return new OrderPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_release_list;
    }

    @Override
    protected void initData() {

        // Without a bean, categories and subCategories stay empty, so the first two drop-downs
        // have no entries.
        if (bean != null) {
            categories.add(new AreaBean.AreaOption("0", "全县", "0", "0"));
            categories.addAll(bean.getXiang());
        }

        // type picks the fenlei group: "1" uses index 0, "2" uses 1 and "3" uses 2. Any other
        // value adds no tab titles and no subcategories.
        if (type.equals("1")) {
            tabTitles.add("全县");
            tabTitles.add("分类");
            tabTitles.add("需求状态");

            if (bean != null) {
                subCategories.add(new AreaBean.FilterGroup.SubCategory("0", "全部", "0", "0"));
                subCategories.addAll(bean.getFenlei().get(0).getFenlei2());
            }
        }

        if (type.equals("2")) {
            tabTitles.add("全县");
            tabTitles.add("分类");
            tabTitles.add("活动状态");

            if (bean != null) {
                subCategories.add(new AreaBean.FilterGroup.SubCategory("0", "全部", "0", "0"));
                subCategories.addAll(bean.getFenlei().get(1).getFenlei2());
            }
        }

        if (type.equals("3")) {
            tabTitles.add("全县");
            tabTitles.add("分类");
            tabTitles.add("项目状态");

            if (bean != null) {
                subCategories.add(new AreaBean.FilterGroup.SubCategory("0", "全部", "0", "0"));
                subCategories.addAll(bean.getFenlei().get(2).getFenlei2());
            }
        }

        //init popup dropdown views
        final ListView categoryView = new ListView(activity);
        categoryAdapter = new ListDropDownAdapter(activity, categories);
        categoryView.setDividerHeight(0);
        categoryView.setAdapter(categoryAdapter);

        final ListView subCategoryView = new ListView(activity);
        subCategoryAdapter = new ListDropDownAdapter2(activity, subCategories);
        subCategoryView.setDividerHeight(0);
        subCategoryView.setAdapter(subCategoryAdapter);

        final ListView statusView = new ListView(activity);
        statusAdapter = new ListDropDownAdapter3( activity, Arrays.asList(statusNames));
        statusView.setDividerHeight(0);
        statusView.setAdapter(statusAdapter);

        //init popupViews
        popupViews.add(categoryView);
        popupViews.add(subCategoryView);
        popupViews.add(statusView);

        categoryView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                WsActionMonitor.onItemClickEventEnter(this, "com.example.zhiyuanzhe.fragment.MyJoinTaskListFragment$1",
                        parent, view, position, id);

                categoryAdapter.setSelectedPosition(position);
                // The id is parsed from its string form; a non-numeric id would throw
                // NumberFormatException here.
                categoryId = Integer.parseInt(categories.get(position).getId());
                pageNum = 1;
                loadData();

                mDropDownMenu.setTabText(categories.get(position).getName());
                mDropDownMenu.closeMenu();
                WsActionMonitor.onItemClickEventExit(this);
            }
        });
        subCategoryView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                WsActionMonitor.onItemClickEventEnter(this, "com.example.zhiyuanzhe.fragment.MyJoinTaskListFragment$2",
                        parent, view, position, id);

                subCategoryAdapter.setSelectedPosition(position);
                // Sends the subcategory's own id, not its position, and resets to the first page
                // before reloading.
                subCategoryId = Integer.parseInt(subCategories.get(position).getId());
                mDropDownMenu.setTabText(subCategories.get(position).getName());
                pageNum = 1;
                loadData();
                mDropDownMenu.closeMenu();
                WsActionMonitor.onItemClickEventExit(this);
            }
        });
        statusView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                WsActionMonitor.onItemClickEventEnter(this, "com.example.zhiyuanzhe.fragment.MyJoinTaskListFragment$3",
                        parent, view, position, id);

                statusAdapter.setSelectedPosition(position);
                mDropDownMenu.setTabText(statusNames[position]);
                // Status is sent as the list position, not as an id.
                statusIndex =position;
                pageNum = 1;
                loadData();
                mDropDownMenu.closeMenu();
                WsActionMonitor.onItemClickEventExit(this);
            }
        });

        //init content view
        RecyclerView contentView = new RecyclerView(activity);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        contentView.setLayoutParams(params);
        contentView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));

        //init taskAdapter
        taskAdapter = new MyJoinTaskListAdapter(R.layout.item_home_menu_project_details, tasks);
        // The empty view is shown whenever the adapter holds no items.
        taskAdapter.setEmptyView(View.inflate(activity, R.layout.item_emptyview, null));
        contentView.setAdapter(taskAdapter);
        // A tap on the row itself opens the details screen with the task id; taps on child views
        // go to onItemChildClick instead.
        taskAdapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("id", taskAdapter.getItem(position).getId());
                activity.navigateToWithBundle(HomeVolunteerProjectDetailsActivity.class, bundle);
            }
        });

        // The menu is set up first, then the first load runs, then setListeners, which needs the
        // taskAdapter created above.
        mDropDownMenu.setDropDownMenu(tabTitles, popupViews, contentView);
        loadData();
        setListeners();
    }

    @Override
    protected void initView(View rootView) {

        // Both values come from the arguments set in newInstance; initData depends on type and
        // bean being set here.
        type = getArguments().getString("type");
        bean = (AreaBean) getArguments().getSerializable("bean");

        // SmartRefreshLayout's own load-more is turned off because paging comes from the adapter's
        // load-more listener instead.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableAutoLoadMore(false);

    }
}
