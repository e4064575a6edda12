package com.example.zhiyuanzhe.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.example.zhiyuanzhe.R;
import com.example.zhiyuanzhe.activity.HomeLeaderboardActivity;
import com.example.zhiyuanzhe.activity.HomeMenuVoluntaryOrganizationActivity;
import com.example.zhiyuanzhe.activity.SearchActivity;
import com.example.zhiyuanzhe.activity.VolunteerOrganizationRegistrationActivity;
import com.example.zhiyuanzhe.activity.VolunteerRegistrationActivity;
import com.example.zhiyuanzhe.adapter.HomeMenuListAdapter;
import com.example.zhiyuanzhe.adapter.HomeProjectListAdapter;
import com.example.zhiyuanzhe.base.AppConstants;
import com.example.zhiyuanzhe.base.BaseMvpFragment;
import com.example.zhiyuanzhe.model.AreaBean;
import com.example.zhiyuanzhe.model.HomeData;
import com.example.zhiyuanzhe.model.MineMenuItem;
import com.example.zhiyuanzhe.presenter.BannerPresenter;
import com.example.zhiyuanzhe.utils.ImageLoader;
import com.example.zhiyuanzhe.utils.SpUtils;
import com.example.zhiyuanzhe.utils.StateViewUtils;
import com.example.zhiyuanzhe.view.GroupView;
import com.kennyc.view.MultiStateView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页: banner, menu, registration / ranking entries and the need / activity / project sections
 */
@ModuleAnnotation("comom_home")
public class HomeFragment extends BaseMvpFragment<BannerPresenter> implements GroupView {

    TextView tvLocation;
    LinearLayout llLocation;
    ImageView ivSearch;
    LinearLayout llSearch;
    LinearLayout llHead;
    Banner banner;
    ViewFlipper vfNoticeScroll;
    LinearLayout llBanner;
    RecyclerView rlMenu;
    LinearLayout llMenu;
    LinearLayout llVolunteer;
    LinearLayout llVolunteerOrganization;
    LinearLayout llLookRank;
    RecyclerView recyclerView;
    NestedScrollView nestedScrollView;
    SmartRefreshLayout refreshLayout;
    MultiStateView stateView;
    TextView tvNotice;

    private final List<HomeData.Section> sections = new ArrayList<>();
    private HomeProjectListAdapter adapter;
    private AreaBean bean;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_vol2_home;
    }

    @Override
    protected void initView(View rootView) {
        List<MineMenuItem> menu = new ArrayList<>();
        menu.add(new MineMenuItem("志愿组织", R.drawable.shape_green_one));
        HomeMenuListAdapter menuAdapter = new HomeMenuListAdapter(R.layout.item_home_menu, menu);
        menuAdapter.setOnItemClickListener((a, view, position) -> open(HomeMenuVoluntaryOrganizationActivity.class));
        rlMenu.setAdapter(menuAdapter);
        adapter = new HomeProjectListAdapter(R.layout.item_home_project_list, sections);
        recyclerView.setAdapter(adapter);
        banner.setAdapter(new BannerImageAdapter<String>(new ArrayList<>()) {
            @Override
            public void onBindView(BannerImageHolder holder, String path, int position, int size) {
                ImageLoader.load(holder.imageView.getContext(), AppConstants.BASE_URL + path, holder.imageView, new RequestOptions());
            }
        });
        refreshLayout.setOnRefreshListener(layout -> load());
    }

    @Override
    protected void initData() {
        StateViewUtils.showLoading(stateView);
        load();
    }

    private void load() {
        presenter.loadBanners();
        presenter.loadCategory((String) SpUtils.get(activity, "location", ""));
    }

    @Override
    protected BannerPresenter createPresenter() {
        return new BannerPresenter();
    }

    private void open(Class<?> cls) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", bean);
        activity.navigateToWithBundle(cls, bundle);
    }

    public void onClick(View view) {
        if (view.getId() == R.id.ll_search) {
            open(SearchActivity.class);
        }
        if (view.getId() == R.id.ll_volunteer) {
            activity.navigateTo(VolunteerRegistrationActivity.class);
        }
        if (view.getId() == R.id.ll_volunteer_organization) {
            open(VolunteerOrganizationRegistrationActivity.class);
        }
        if (view.getId() == R.id.ll_look_rank) {
            activity.navigateTo(HomeLeaderboardActivity.class);
        }
    }

    @Override
    public void showLoading() {
        super.showLoading();
        refreshLayout.finishRefresh();
        if (sections.isEmpty()) {
            StateViewUtils.showError(stateView);
        }
    }

    @Override
    public void showHome(HomeData data) {
        refreshLayout.finishRefresh();
        sections.clear();
        sections.addAll(data.getShuju());
        adapter.notifyDataSetChanged();
        List<String> images = new ArrayList<>();
        for (HomeData.Banner2 b : data.getLunbotu()) {
            images.add(b.getAd_code());
        }
        banner.setDatas(images);
        StateViewUtils.showContent(stateView);
    }

    @Override
    public void showGroup(AreaBean areaBean) {
        bean = areaBean;
    }
}
