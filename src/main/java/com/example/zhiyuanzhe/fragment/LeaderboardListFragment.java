/*
 * Shows one paged ranking list, chosen by the type argument, with pull-to-refresh, load-more and a
 * multi-state view. Every load calls presenter.loadItems with the stored uid, access token, type
 * and pageIndex. Refresh and retry reset to page 1, while load-more increments the page first.
 * Results arrive in showDetail, which replaces the list and rebuilds the header on page 1 and
 * appends on later pages.
 */
package com.example.zhiyuanzhe.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.zhiyuanzhe.R;
import com.example.zhiyuanzhe.adapter.LeadBoardListAdapter;
import com.example.zhiyuanzhe.base.BaseMvpFragment;
import com.example.zhiyuanzhe.presenter.ChoicePresenter;
import com.example.zhiyuanzhe.model.RankingData;
import com.example.zhiyuanzhe.model.LeaderboardItem;
import com.example.zhiyuanzhe.view.HomeView;
import com.example.zhiyuanzhe.manager.StateViewCallback;
import com.example.zhiyuanzhe.utils.StateViewUtils;
import com.example.zhiyuanzhe.utils.LoadingUtils;
import com.example.zhiyuanzhe.utils.SpUtils;
import com.kennyc.view.MultiStateView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("comom_home")
public class LeaderboardListFragment extends BaseMvpFragment<ChoicePresenter>
    implements HomeView {


  @BindView(R.id.recyclerView)
  RecyclerView recyclerView;

  @BindView(R.id.refreshLayout)
  SmartRefreshLayout refreshLayout;


  /**
   * The same list object is handed to the adapter, so page 1 results are copied into it in place.
   */
  private List<RankingData.RankingItem> leaderboardItems = new ArrayList<>();

  private LeadBoardListAdapter adapter;

  /**
   * The page last requested, starting at 1. showDetail reads it to choose between replacing and
   * appending, so it must be set before each loadItems call.
   */
  private int pageIndex = 1; //页码

  private String type;


  @BindView(R.id.stateView)
  MultiStateView multiStateView;

  public static LeaderboardListFragment newInstance(String type) {
    LeaderboardListFragment fragment = new LeaderboardListFragment();
    Bundle args = new Bundle();
    args.putString("type", type);
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Ends both the refresh and load-more indicators and switches to the error state, whose retry
   * listener from initView starts over at page 1.
   */
  @Override
  public void showLoading() {
    super.showLoading();
    LoadingUtils.dismiss();
    refreshLayout.finishRefresh();
    refreshLayout.finishLoadMore();
    StateViewUtils.showError(multiStateView);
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

  /**
   * type is read here and initData passes it on, so this must run first. getArguments() is
   * expected to hold the bundle built by newInstance.
   */
  @Override
  protected void initView(View view) {

    type = getArguments().getString("type");
    adapter = new LeadBoardListAdapter(R.layout.item_leader_board_list, leaderboardItems);


    recyclerView
        .setLayoutManager(new LinearLayoutManager(getActivity()));
    recyclerView.setAdapter(adapter);

    //刷新
    refreshLayout.setOnRefreshListener(layout -> refreshFirstPage(layout));
    //加载
    refreshLayout.setOnLoadMoreListener(layout -> loadNextPage(layout));

    StateViewUtils.setOnRetryListener(multiStateView, new StateViewCallback() {
      @Override
      public void onRetry() {
        StateViewUtils.showLoading(multiStateView);
        pageIndex = 1;
        presenter.loadItems((String) SpUtils.get(activity, "uid", ""),
            (String)SpUtils.get(activity, "ACCESS_TOKEN", ""), type, pageIndex);
      }
    });
  }

  private void refreshFirstPage(RefreshLayout layout) {
    pageIndex = 1;
    presenter.loadItems((String) SpUtils.get(activity, "uid", ""),
        (String) SpUtils.get(activity, "ACCESS_TOKEN", ""), type, pageIndex);

  }

  /**
   * Increments before requesting, so showDetail sees a pageIndex above 1 and appends. For example,
   * the first load-more after page 1 asks for page 2.
   */
  private void loadNextPage(RefreshLayout layout) {
    pageIndex += 1;
    presenter.loadItems((String) SpUtils.get(activity, "uid", ""),
        (String) SpUtils.get(activity, "ACCESS_TOKEN", ""), type, pageIndex);
  }

  @Override
  public void showSections(List<LeaderboardItem> list) {

  }

  @Override
  public void showDetail(RankingData rankingData) {
    refreshLayout.finishRefresh();
    // An empty page 1 shows the empty state, while an empty later page only marks load-more as
    // exhausted. In both cases pageIndex keeps the number of the empty page.
    if (rankingData.getPaiming().size() > 0) {
      StateViewUtils.showContent(multiStateView);
      if (pageIndex == 1) {
        leaderboardItems.clear();
        leaderboardItems.addAll(rankingData.getPaiming());
        adapter.removeAllHeaderView();
        // The header is rebuilt from getWode on every first-page result after the old one is
        // removed, so repeated refreshes leave exactly one header.
        adapter.addHeaderView(buildHeaderView(rankingData.getWode()));
        adapter.notifyDataSetChanged();
      } else {
        refreshLayout.finishLoadMore();
        adapter.addData(rankingData.getPaiming());
      }
    } else {
      if (pageIndex == 1) {
        StateViewUtils.showEmpty(multiStateView);
      }
      refreshLayout.finishLoadMoreWithNoMoreData();

    }
  }

  @Override
  public void showMessage(Object resultBean) {

  }

  private View buildHeaderView(String wode) {
    View headerView = View.inflate(activity, R.layout.layout_leader_board_list_head, null);

    TextView tvRank = (TextView)headerView.findViewById(R.id.tv_rank);
    LinearLayout llHead = (LinearLayout)headerView.findViewById(R.id.ll);


    // For example, a wode of "12" gives the text TOP12.
    tvRank.setText("TOP" + wode);


    // Only type "1" forces this block visible; other types keep the visibility set in the header
    // layout. type must be non-null here.
    if (type.equals("1")) {
      llHead.setVisibility(View.VISIBLE);
    }


    return headerView;

  }

}
