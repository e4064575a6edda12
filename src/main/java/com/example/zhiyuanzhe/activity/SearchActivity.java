/*
 * Search screen that queries records through QueryPresenter using a keyword, a district id, a sort
 * type and a page number, and shows the results in a RecyclerView under a two-tab drop-down menu.
 * initView builds the district list and the sort list, installs them as the menu's tab views,
 * creates the project adapter and sends the first request. Each trigger (district pick, sort pick,
 * keyboard search, search icon, pull-to-refresh, load-more) updates the shared categoryId,
 * sortType or pageIndex and then calls requestSearch. Project rows come back through showWallets
 * and organization rows through showWalletRecords; both replace the list on page 1 and append on
 * later pages.
 */
package com.example.zhiyuanzhe.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.zhiyuanzhe.R;

import com.example.zhiyuanzhe.adapter.HomeSearchActivityAdapter;
import com.example.zhiyuanzhe.adapter.HomeSearchAdapter;
import com.example.zhiyuanzhe.adapter.ListDropDownAdapter;
import com.example.zhiyuanzhe.adapter.ListDropDownAdapter3;
import com.example.zhiyuanzhe.base.BaseMvpActivity;
import com.example.zhiyuanzhe.model.AreaBean;
import com.example.zhiyuanzhe.model.RecordEntry;
import com.example.zhiyuanzhe.model.TuanSummary;
import com.example.zhiyuanzhe.presenter.QueryPresenter;
import com.example.zhiyuanzhe.view.WalletView;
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

@ModuleAnnotation("comom_home")
public class SearchActivity extends BaseMvpActivity<QueryPresenter> implements WalletView {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.dropDownMenu)
    DropDownMenu mDropDownMenu;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Backs the district popup; its selected position marks the chosen row.
     */
    private ListDropDownAdapter dropDownAdapter;
    private ListDropDownAdapter3 sortAdapter;


    /**
     * tabTitles and tabViews are parallel lists: index 0 is the district tab and index 1 the sort
     * tab, and both go to setDropDownMenu together.
     */
    private List<String> tabTitles = new ArrayList<>();
    private List<View> tabViews = new ArrayList<>();

    /**
     * Row positions in the district popup index straight into this list, so the placeholder added
     * first in initView sits at position 0.
     */
    private List<AreaBean.AreaOption> districts = new ArrayList<>();
    /**
     * Order matters because sortType is position + 1: index 0 sends 1 and index 3 sends 4, which
     * switches the list to the organization adapter.
     */
    private String[] sortOptions = {"需求", "点单", "项目", "团队"};
    private RecyclerView recyclerView;
    private HomeSearchActivityAdapter projectAdapter;
    private HomeSearchAdapter organizationAdapter;
    private List<TuanSummary> projects = new ArrayList<>();
    private List<RecordEntry> organizations = new ArrayList<>();
    private AreaBean bean;
    /**
     * One-based page. Every new query resets it to 1 and only load-more increments it; the show
     * methods compare it with 1 to decide between replace and append.
     */
    private int pageIndex = 1;
    private int sortType = 1;// 排序类型-1：需求；2：点单；3：项目；4：团队
    /**
     * Empty until a district is picked, so the first request goes out with "" rather than the
     * placeholder's "0".
     */
    private String categoryId = "";


    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initView() {
        // The whole-county option is always added first, whether or not a "bean" extra arrives.
        districts.add(new AreaBean.AreaOption("0", "全县", "0", "0"));
        // bean stays null when the extra is absent; only then are the passed districts skipped.
        if (getIntent().getSerializableExtra("bean") != null) {
            bean = (AreaBean) getIntent().getSerializableExtra("bean");
            districts.addAll(bean.getXiang());
        }
        if (districts.size() == 0) {
            return;
        }
        // Initial labels match the defaults: the placeholder district and the first sort option,
        // which is sortType 1.
        tabTitles.add("全县");
        tabTitles.add(sortOptions[0]);

        //init district menu
        final ListView categoryView = new ListView(this);


        dropDownAdapter = new ListDropDownAdapter(this, districts);

        categoryView.setDividerHeight(0);
        categoryView.setAdapter(dropDownAdapter);

        //init sort menu
        final ListView sortView = new ListView(this);

        sortAdapter = new ListDropDownAdapter3(this, Arrays.asList(sortOptions));

        sortView.setDividerHeight(0);
        sortView.setAdapter(sortAdapter);

        //init popupViews
        tabViews.add(categoryView);
        tabViews.add(sortView);


        //add item click event
        categoryView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                WsActionMonitor.onItemClickEventEnter(this, "com.example.zhiyuanzhe.activity.SearchActivity$1", parent,
                        view, position, id);
                // Highlights the tapped row in the popup.
                dropDownAdapter.setSelectedPosition(position);


                mDropDownMenu.setTabText(districts.get(position).getName());
                mDropDownMenu.closeMenu();
                // The picked district's id becomes the filter; picking position 0 sends the
                // placeholder's "0".
                categoryId = districts.get(position).getId();
                // Page goes back to 1 so the response replaces the list instead of appending to
                // it.
                pageIndex = 1;
                requestSearch();
                WsActionMonitor.onItemClickEventExit(this);
            }
        });

        // add sort item click event
        sortView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                WsActionMonitor.onItemClickEventEnter(this, "com.example.zhiyuanzhe.activity.SearchActivity$2", parent,
                        view, position, id);
                sortAdapter.setSelectedPosition(position);
                mDropDownMenu.setTabText(sortOptions[position]);
                mDropDownMenu.closeMenu();
                // Example: tapping the third row (position 2) gives sortType 3 and keeps the
                // project adapter.
                sortType = position + 1;
                // Only sortType 4 uses the organization adapter. It is created once, on first use,
                // and reused on later picks.
                if (sortType == 4) {// 组织
                    if (organizationAdapter == null) {
                        organizationAdapter = new HomeSearchAdapter(R.layout.item_home_voluntary_organization_list, organizations);
                        organizationAdapter.setEmptyView(View.inflate(context, R.layout.item_emptyview, null));
                    }
                    recyclerView.setAdapter(organizationAdapter);
                    // Both listeners are set again on every pick of this option, replacing the
                    // previous ones.
                    organizationAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            Bundle bundle = new Bundle();
                            // Passes the tapped organization's id to the detail screen under the
                            // key "id".
                            bundle.putString("id", organizationAdapter.getItem(position).getId());
                            navigateToWithBundle(HomeMenuVoluntaryOrganizationDetailsActivity.class, bundle);
                        }
                    });
                    organizationAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                        @Override
                        public void onLoadMoreRequested() {
                            // Next page with the same filters; the response arrives in
                            // showWalletRecords and is appended there.
                            pageIndex++;
                            requestSearch();
                        }
                    });
                } else {
                    // Any other sort returns to the project adapter and its existing data.
                    recyclerView.setAdapter(projectAdapter);
                }
                // Reset after the adapter swap so the new request fills the active adapter from
                // scratch.
                pageIndex = 1;
                requestSearch();
                // 发送请求
                WsActionMonitor.onItemClickEventExit(this);
            }
        });

        // Created after the popup listeners that reference it; that works because those listeners
        // only run on later taps.
        recyclerView = new RecyclerView(this);
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        projectAdapter = new HomeSearchActivityAdapter(R.layout.item_home_project_list, projects);
        projectAdapter.setEmptyView(View.inflate(context, R.layout.item_emptyview, null));
        recyclerView.setAdapter(projectAdapter);


        // The RecyclerView becomes the menu's content area below the tabs.
        mDropDownMenu.setDropDownMenu(tabTitles, tabViews, recyclerView);

        // First query: sortType 1, categoryId "", page 1.
        requestSearch();


        // Must follow the creation of projectAdapter, because bindListeners attaches listeners to
        // it.
        bindListeners();
    }

    private void requestSearch() {
        // The keyword is trimmed, and "location" is read from preferences on each call (default
        // ""), so every request sees the current saved value.
        presenter.queryRecords(sortType + "", etContent.getText().toString().trim(), (String) SpUtils.get(context, "location", ""), categoryId, pageIndex);
    }

    private void bindListeners() {
        // Pull-to-refresh starts again at page 1 with the current filters.
        refreshLayout.setOnRefreshListener(refresh -> onRefresh(refresh));
        etContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is consumed. Other actions return false so their
                // default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    pageIndex = 1;
                    requestSearch();
                    return true;
                }
                return false;
            }
        });
        projectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // Opens project details with the tapped item's id under "id".
                bundle.putString("id", projectAdapter.getItem(position).getId());
                navigateToWithBundle(HomeVolunteerProjectDetailsActivity.class, bundle);
            }
        });
        projectAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Appends the next page of projects through showWallets.
                pageIndex++;
                requestSearch();
            }
        });
    }

    private void onRefresh(RefreshLayout refresh) {
        pageIndex = 1;
        requestSearch();
    }

    @Override
    protected void initData() {
        ivBack.setOnClickListener(v -> {
            try {
                WsActionMonitor.onClickEventEnter(this, "com.example.zhiyuanzhe.activity.SearchActivity", v);
                onBackClicked(v);
            } finally {
                WsActionMonitor.onClickEventExit(this);
            }
        });
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableAutoLoadMore(false);
    }

    private void onBackClicked(View v) {
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open popup, and only leaves the screen when no popup is showing.
        if (mDropDownMenu.isShowing()) {
            mDropDownMenu.closeMenu();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Click handler wired by SearchActivity_ViewBinding to the back and search icons.
     */
    @OnClick({R.id.iv_back, R.id.iv_search})
    public void onViewClicked(View view) {
        // Back closes the screen; search restarts the query at page 1.
        if (view.getId() == R.id.iv_back) {
            finish();
        }
        if (view.getId() == R.id.iv_search) {
            pageIndex = 1;
            requestSearch();
        }
    }

    @Override
    public void showLoading() {
        super.showLoading();
        // Stops any pull-to-refresh spinner.
        refreshLayout.finishRefresh();
    }

    @Override
    public void showWallets(List<TuanSummary> wallets) {
        refreshLayout.finishRefresh();
        // Page 1 replaces the data. On a later page, a non-empty result is appended and marks
        // loading complete, while an empty one calls loadMoreEnd so no further load-more fires.
        if (pageIndex == 1) {
            projectAdapter.setNewData(wallets);
        } else {
            if (wallets.size() > 0) {
                projectAdapter.addData(wallets);
                projectAdapter.loadMoreComplete();
            } else {
                projectAdapter.loadMoreEnd();
            }
        }
    }

    @Override
    public void showWalletRecords(List<RecordEntry> wallets) {
        refreshLayout.finishRefresh();
        // Same paging rule as showWallets, applied to the organization adapter that sortType 4
        // installs.
        if (pageIndex == 1) {
            organizationAdapter.setNewData(wallets);
        } else {
            if (wallets.size() > 0) {
                organizationAdapter.addData(wallets);
                organizationAdapter.loadMoreComplete();
            } else {
                organizationAdapter.loadMoreEnd();
            }
        }
    }

    @Override
    public QueryPresenter createPresenter() {
        return new QueryPresenter();
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Each lifecycle override brackets the super call with WsAppMonitor begin and end calls
        // tagged with this class name.
        WsAppMonitor.activityOnCreateBegin(this, "com.example.zhiyuanzhe.activity.SearchActivity", bundle);
        super.onCreate(bundle);
        WsAppMonitor.activityOnCreateEnd(this);
    }

    @Override
    public void onDestroy() {
        WsAppMonitor.activityOnDestroyBegin(this, "com.example.zhiyuanzhe.activity.SearchActivity");
        super.onDestroy();
        WsAppMonitor.activityOnDestroyEnd(this);
    }

    @Override
    public void onPause() {
        WsAppMonitor.activityOnPauseBegin(this, "com.example.zhiyuanzhe.activity.SearchActivity");
        super.onPause();
        WsAppMonitor.activityOnPauseEnd(this);
    }

    @Override
    public void onRestart() {
        WsAppMonitor.activityOnRestartBegin(this, "com.example.zhiyuanzhe.activity.SearchActivity");
        super.onRestart();
        WsAppMonitor.activityOnRestartEnd(this);
    }

    @Override
    public void onResume() {
        WsAppMonitor.activityOnResumeBegin(this, "com.example.zhiyuanzhe.activity.SearchActivity");
        super.onResume();
        WsAppMonitor.activityOnResumeEnd(this);
    }

    @Override
    public void onStart() {
        WsAppMonitor.activityOnStartBegin(this, "com.example.zhiyuanzhe.activity.SearchActivity");
        super.onStart();
        WsAppMonitor.activityOnStartEnd(this);
    }

    @Override
    public void onStop() {
        WsAppMonitor.activityOnStopBegin(this, "com.example.zhiyuanzhe.activity.SearchActivity");
        super.onStop();
        WsAppMonitor.activityOnStopEnd(this);
    }
}
