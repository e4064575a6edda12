/*
 * Shows a paged ranking list of joinable entries for a given type, with pull-to-refresh,
 * load-more, a multi-state view and a fixed header whose column labels depend on the type. Loads
 * go through presenter.loadItems and come back through showSections, which replaces the list on
 * page 1 and appends on later pages. Tapping a child view in a row opens a confirm dialog, and
 * confirming sends presenter.updateItem with that row's id. showMessage, whenever it is called,
 * reloads from page 1.
 */
package com.example.zhiyuanzhe.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.zhiyuanzhe.R;
import com.example.zhiyuanzhe.adapter.LeadBoardListAdapter1;
import com.example.zhiyuanzhe.base.BaseMvpFragment;
import com.example.zhiyuanzhe.presenter.ChoicePresenter;
import com.example.zhiyuanzhe.model.RankingData;
import com.example.zhiyuanzhe.model.LeaderboardItem;
import com.example.zhiyuanzhe.view.HomeView;
import com.example.zhiyuanzhe.manager.StateViewCallback;
import com.example.zhiyuanzhe.utils.StateViewUtils;
import com.example.zhiyuanzhe.utils.LoadingUtils;
import com.example.zhiyuanzhe.utils.SpUtils;
import com.example.zhiyuanzhe.view.dialog.ConfirmDialog2;
import com.kennyc.view.MultiStateView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页的 排行榜列表
 */
@ModuleAnnotation("comom_home")
public class LeaderboardListFragment1 extends
    BaseMvpFragment<ChoicePresenter> implements HomeView {


  @BindView(R.id.recyclerView)
  RecyclerView recyclerView;

  @BindView(R.id.refreshLayout)
  SmartRefreshLayout refreshLayout;


  @BindView(R.id.stateView)
  MultiStateView multiStateView;


  /**
   * The same list object is handed to the adapter, so page 1 results are copied into it in place.
   */
  private List<LeaderboardItem> leaderboardItems = new ArrayList<>();

  private LeadBoardListAdapter1 adapter;

  private int pageIndex = 1; //页码

  /**
   * Replaced on every tap, so it refers only to the most recent dialog.
   */
  private ConfirmDialog2 joinDialog;

  private String type;


  public static LeaderboardListFragment1 newInstance(String type) {
    LeaderboardListFragment1 fragment = new LeaderboardListFragment1();
    Bundle args = new Bundle();
    args.putString("type", type);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void showLoading() {
    super.showLoading();
    LoadingUtils.dismiss();
    refreshLayout.finishRefresh();
    refreshLayout.finishLoadMore();
    StateViewUtils.showError(multiStateView);
  }

  /**
   * Dismisses any loading dialog, such as the one shown when a join is confirmed, and reloads from
   * page 1. resultBean itself is not read.
   */
  @Override
  public void showMessage(Object resultBean) {
    LoadingUtils.dismiss();
    pageIndex = 1;
    presenter.loadItems((String) SpUtils.get(activity, "uid", ""),
        (String) SpUtils.get(activity, "ACCESS_TOKEN", ""), type, pageIndex);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_leader_board_list;
  }

  @Override
  protected void initData() {
    StateViewUtils.showLoading(multiStateView);
    presenter.loadItems((String) SpUtils.get(activity, "uid", ""),
        (String) SpUtils.get(activity, "ACCESS_TOKEN", ""), type, pageIndex);

  }

  @Override
  public ChoicePresenter createPresenter() {
    return new ChoicePresenter();
  }

  @Override
  protected void initView(View view) {

    type = getArguments().getString("type");
    adapter = new LeadBoardListAdapter1(R.layout.item_leader_board_list1, leaderboardItems);


    recyclerView
        .setLayoutManager(new LinearLayoutManager(getActivity()));
    recyclerView.setAdapter(adapter);

    // Added once here, before any data arrives, and never rebuilt. type must already be set
    // because createHeaderView reads it.
    adapter.addHeaderView(createHeaderView());

    //刷新
    refreshLayout.setOnRefreshListener(layout -> refreshFirstPage(layout));
    //加载
    refreshLayout.setOnLoadMoreListener(layout -> loadNextPage(layout));

    StateViewUtils.setOnRetryListener(multiStateView, new StateViewCallback() {
      @Override
      public void onRetry() {
        // Retries with the current pageIndex. After a failed load-more, which has already
        // incremented it, this asks for that same page again, and showSections then appends rather
        // than replaces.
        StateViewUtils.showLoading(multiStateView);
        presenter.loadItems((String) SpUtils.get(activity, "uid", ""),
            (String)SpUtils.get(activity, "ACCESS_TOKEN", ""), type, pageIndex);
      }
    });
    // Fires for child views the adapter registers as clickable in each row. The position is used
    // to look up that row's item.
    adapter.setOnItemChildClickListener((quickAdapter, childView, position) -> {
      showJoinDialog(quickAdapter, childView, position);
    });


  }

  private void refreshFirstPage(RefreshLayout layout) {
    pageIndex = 1;
    presenter.loadItems((String) SpUtils.get(activity, "uid", ""),
        (String) SpUtils.get(activity, "ACCESS_TOKEN", ""), type, pageIndex);

  }

  private void loadNextPage(RefreshLayout layout) {
    pageIndex += 1;
    presenter.loadItems((String) SpUtils.get(activity, "uid", ""),
        (String) SpUtils.get(activity, "ACCESS_TOKEN", ""), type, pageIndex);
  }

  @Override
  public void showSections(List<LeaderboardItem> list) {
    refreshLayout.finishRefresh();
    // For example, if page 3 returns no items, the content stays and only the no-more-data footer
    // is set. An empty page 1 instead shows the empty state.
    if (list.size() > 0) {
      StateViewUtils.showContent(multiStateView);
      if (pageIndex == 1) {
        leaderboardItems.clear();
        leaderboardItems.addAll(list);
        adapter.notifyDataSetChanged();
      } else {
        refreshLayout.finishLoadMore();
        adapter.addData(list);
      }
    } else {
      if (pageIndex == 1) {
        StateViewUtils.showEmpty(multiStateView);
      }
      refreshLayout.finishLoadMoreWithNoMoreData();

    }
  }

  @Override
  public void showDetail(RankingData rankingData) {

  }


  /**
   * 排行榜列表头
   */
  private View createHeaderView() {

    View headerView = View.inflate(activity, R.layout.layout_leader_board_list_head1, null);

    TextView tvLogo = (TextView)headerView.findViewById(R.id.tv_logo);

    TextView tvTeamName = (TextView)headerView.findViewById(R.id.tv_team_name);

    // Types "2" and "3" relabel the logo and name columns with team and agency wording; any other
    // type keeps the layout's own text.
    if (type.equals("2")) {

      tvLogo.setText("团队Logo");

      tvTeamName.setText("团队名称");

    }

    if (type.equals("3")) {

      tvLogo.setText("机关Logo");

      tvTeamName.setText("机关名称");

    }



    return headerView;

  }



  private void showJoinDialog(BaseQuickAdapter baseQuickAdapter,
      View view, final int position) {
    // The prompt asks whether to join the item by its name. onConfirm looks up the item again at
    // the same position to get its id.
    joinDialog = new ConfirmDialog2(activity, R.style.DialogStyle,
        "您确定加入  " + adapter.getItem(position).getName() + "  吗？");
    joinDialog.show();
    joinDialog.setOnConfirmListener(new ConfirmDialog2.OnConfirmListener() {

      @Override
      public void onCancel() {
        joinDialog.dismiss();

      }

      // The loading dialog is shown before updateItem is called, so it covers the request. The
      // confirm dialog is dismissed right after the call is made, and message is not read.
      @Override
      public void onConfirm(String message) {
        LoadingUtils.show(activity);
        presenter
            .updateItem((String) SpUtils.get(activity, "uid", ""),
                (String) SpUtils.get(activity, "ACCESS_TOKEN", ""), adapter.getItem(position).getId());

        joinDialog.dismiss();

      }

    });
  }
}
