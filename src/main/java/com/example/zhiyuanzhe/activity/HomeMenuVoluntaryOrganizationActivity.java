/*
 * Shows a paged list of volunteer organizations that can be filtered by area and by category.
 * initView reads an AreaBean from the "bean" extra and builds two drop-down lists: the areas, with
 * a "全县" entry of id "0" placed first, and the categoryNames. It places both, together with a
 * RecyclerView for the results, into the DropDownMenu and then requests the first page. A filter
 * pick, a pull-to-refresh or a load-more changes areaId, categoryIndex or pageNo and calls
 * loadData, which hands them to RankPresenter.loadRank. Results come back through showBanners,
 * which replaces the list on page 1 and appends to it on later pages.
 */
package com.example.zhiyuanzhe.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.zhiyuanzhe.R;
import com.example.zhiyuanzhe.adapter.HomeMenuVoluntaryOrganizationAdapter;
import com.example.zhiyuanzhe.adapter.ListDropDownAdapter;
import com.example.zhiyuanzhe.adapter.ListDropDownAdapter3;
import com.example.zhiyuanzhe.base.BaseMvpActivity;
import com.example.zhiyuanzhe.model.AreaBean;
import com.example.zhiyuanzhe.model.OrganizationItem;
import com.example.zhiyuanzhe.presenter.RankPresenter;
import com.example.zhiyuanzhe.view.BannerView;
import com.example.zhiyuanzhe.utils.LoadingUtils;
import com.example.zhiyuanzhe.utils.SpUtils;
import com.example.zhiyuanzhe.view.DropDownMenu;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.alberio.apm.agent.impl.instrumentation.cub.WsActionMonitor;
import com.alberio.apm.agent.impl.instrumentation.cub.WsAppMonitor;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 志愿组织列表
 */
@ModuleAnnotation("comom_home")
public class HomeMenuVoluntaryOrganizationActivity extends BaseMvpActivity<RankPresenter> implements BannerView {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.dropDownMenu)
    DropDownMenu mDropDownMenu;

    private HomeMenuVoluntaryOrganizationAdapter adapter;

    /**
     * Backing list handed to the adapter at construction; later pages are added through the
     * adapter, not directly to this list.
     */
    private List<OrganizationItem> organizations = new ArrayList<>();

    /**
     * Tab titles and tabViews are matched by index: area first, category second.
     */
    private List<String> tabTitles = new ArrayList<>();
    private List<View> tabViews = new ArrayList<>();

    private List<AreaBean.AreaOption> areas = new ArrayList<>();
    /**
     * The index into this array is what gets sent as the category filter, so 0 ("全部") means no
     * category restriction.
     */
    private String[] categoryNames = {"全部", "社会组织", "机关单位",};

    /**
     * Matches the id of the "全县" entry that initView puts first in areas.
     */
    private String areaId = "0";// 地区id   0: 全县
    /**
     * Page numbers start at 1: a filter change or refresh resets it to 1, and load-more increments
     * it.
     */
    private int pageNo = 1;
    private ListDropDownAdapter areaAdapter;
    private ListDropDownAdapter3 categoryAdapter;
    private int categoryIndex = 0;// 0: 全部
    private AreaBean menuBean;

    @Override
    public void showBanners(List<OrganizationItem> list) {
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
        return R.layout.activity_home_menu_details;
    }

    @Override
    protected void initView() {

        // Without the extra, areas stays empty and the early return below builds no menus and
        // sends no request.
        if (getIntent().getSerializableExtra("bean") != null) {
            menuBean = (AreaBean) getIntent().getSerializableExtra("bean");
            // Placed at index 0 so that list position 0 maps to area id "0" and the positions of
            // the remaining areas line up with the adapter built on this same list.
            areas.add(new AreaBean.AreaOption("0", "全县", "0", "0"));
            areas.addAll(menuBean.getXiang());
        }
        if (areas.size() == 0) {
            return;
        }

        tabTitles.add("全县");
        tabTitles.add(categoryNames[0]);

        ListView view = new ListView(this);
        areaAdapter = new ListDropDownAdapter(this, areas);
        view.setDividerHeight(0);
        view.setAdapter(areaAdapter);

        ListView view0 = new ListView(this);
        view0.setDividerHeight(0);
        List<String> listNames = Arrays.asList(categoryNames);
        categoryAdapter = new ListDropDownAdapter3(this, listNames);
        view0.setAdapter(categoryAdapter);

        tabViews.add(view);
        tabViews.add(view0);


        // The clicked position indexes areas directly, because areaAdapter was built on that list.
        view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                WsActionMonitor.onItemClickEventEnter(this,
                        "com.example.zhiyuanzhe.activity.HomeMenuVoluntaryOrganizationActivity$1", parent, view, position, id);
                areaAdapter.setSelectedPosition(position);
                areaId = areas.get(position).getId();
                // Reset before loadData so that showBanners replaces the list instead of appending
                // the filtered results to old ones.
                pageNo = 1;
                loadData();
                mDropDownMenu.setTabText(areas.get(position).getName());
                mDropDownMenu.closeMenu();
                WsActionMonitor.onItemClickEventExit(this);
            }
        });
        view0.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                WsActionMonitor.onItemClickEventEnter(this,
                        "com.example.zhiyuanzhe.activity.HomeMenuVoluntaryOrganizationActivity$2", parent, view, position, id);
                categoryAdapter.setSelectedPosition(position);
                mDropDownMenu.setTabText(categoryNames[position]);
                // The position also serves as the category code that loadData sends.
                categoryIndex = position;
                pageNo = 1;
                loadData();
                mDropDownMenu.closeMenu();
                WsActionMonitor.onItemClickEventExit(this);
            }
        });


        RecyclerView view2 = new RecyclerView(this);
        view2.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        view2.setLayoutManager(linearLayoutManager);

        adapter = new HomeMenuVoluntaryOrganizationAdapter(R.layout.item_home_voluntary_organization_list, organizations);
        // Shown by the adapter whenever the current list is empty.
        adapter.setEmptyView(View.inflate(context, R.layout.item_emptyview, null));
        view2.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The outer adapter field is named explicitly because the listener parameter with
                // the same name hides it; the organization id travels as the "id" extra that the
                // details screen reads.
                bundle.putString("id", HomeMenuVoluntaryOrganizationActivity.this.adapter.getItem(position).getId());
                navigateToWithBundle(HomeMenuVoluntaryOrganizationDetailsActivity.class, bundle);
            }
        });

        // The RecyclerView becomes the content area under the two tabs.
        mDropDownMenu.setDropDownMenu(tabTitles, tabViews, view2);

        // The first request goes out before the refresh and load-more listeners are attached.
        loadData();
        initListeners();
    }

    @Override
    protected void initData() {
        setSupportActionBar(toolbar);
        toolbarTitle.setText("志愿组织");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(view -> {
            try {
                WsActionMonitor.onClickEventEnter(this,
                        "com.example.zhiyuanzhe.activity.HomeMenuVoluntaryOrganizationActivity", view);
                onNavigationClick(view);
            } finally {
                WsActionMonitor.onClickEventExit(this);
            }
        });
        // Paging is driven by the adapter's load-more listener instead, so the layout's own
        // load-more is switched off.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableAutoLoadMore(false);
    }

    private void initListeners() {
        refreshLayout.setOnRefreshListener((RefreshLayout refreshLayout) -> onRefresh(refreshLayout));
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Incremented before the request, so showBanners sees a page number above 1 and
                // appends.
                pageNo++;
                loadData();
            }
        });
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        pageNo = 1;
        loadData();
    }

    private void loadData() {
        LoadingUtils.show((Activity) context);
        // The category index is sent as a string. The stored "location" value is passed along,
        // with "" when nothing is stored.
        presenter.loadRank("" + categoryIndex, (String) SpUtils.get(context, "location", ""), areaId, pageNo);

    }

    private void onNavigationClick(View v) {
        finish();
    }

    @Override
    public void showLoading() {
        // After the base behaviour runs, the loading dialog and the refresh animation are both
        // closed so that neither stays on screen.
        super.showLoading();
        LoadingUtils.dismiss();
        refreshLayout.finishRefresh();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open filter menu and leaves the screen only when none is showing.
        if (mDropDownMenu.isShowing()) {
            mDropDownMenu.closeMenu();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public RankPresenter createPresenter() {
        return new RankPresenter();
    }

    @Override
    protected void onDestroy() {
        // Each lifecycle override wraps the super call between matching monitor begin and end
        // calls.
        WsAppMonitor.activityOnDestroyBegin(this,
                "com.example.zhiyuanzhe.activity.HomeMenuVoluntaryOrganizationActivity");
        super.onDestroy();
        WsAppMonitor.activityOnDestroyEnd(this);
    }

    @Override
    protected void onResume() {
        WsAppMonitor.activityOnResumeBegin(this,
                "com.example.zhiyuanzhe.activity.HomeMenuVoluntaryOrganizationActivity");
        super.onResume();
        WsAppMonitor.activityOnResumeEnd(this);
    }

    @Override
    public void onCreate(Bundle bundle) {
        WsAppMonitor.activityOnCreateBegin(this,
                "com.example.zhiyuanzhe.activity.HomeMenuVoluntaryOrganizationActivity", bundle);
        super.onCreate(bundle);
        WsAppMonitor.activityOnCreateEnd(this);
    }

    @Override
    public void onPause() {
        WsAppMonitor.activityOnPauseBegin(this, "com.example.zhiyuanzhe.activity.HomeMenuVoluntaryOrganizationActivity");
        super.onPause();
        WsAppMonitor.activityOnPauseEnd(this);
    }

    @Override
    public void onRestart() {
        WsAppMonitor.activityOnRestartBegin(this,
                "com.example.zhiyuanzhe.activity.HomeMenuVoluntaryOrganizationActivity");
        super.onRestart();
        WsAppMonitor.activityOnRestartEnd(this);
    }

    @Override
    public void onStart() {
        WsAppMonitor.activityOnStartBegin(this, "com.example.zhiyuanzhe.activity.HomeMenuVoluntaryOrganizationActivity");
        super.onStart();
        WsAppMonitor.activityOnStartEnd(this);
    }

    @Override
    public void onStop() {
        WsAppMonitor.activityOnStopBegin(this, "com.example.zhiyuanzhe.activity.HomeMenuVoluntaryOrganizationActivity");
        super.onStop();
        WsAppMonitor.activityOnStopEnd(this);
    }

}
