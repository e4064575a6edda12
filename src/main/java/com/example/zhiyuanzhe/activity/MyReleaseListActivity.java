package com.example.zhiyuanzhe.activity;

import android.content.Context;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.example.zhiyuanzhe.R;
import com.example.zhiyuanzhe.adapter.SimpleFragmentPagerAdapter;
import com.example.zhiyuanzhe.base.BaseMvpActivity;
import com.example.zhiyuanzhe.base.Presenter;
import com.example.zhiyuanzhe.fragment.MyReleaseListFragment;
import com.example.zhiyuanzhe.model.AreaBean;
import com.example.zhiyuanzhe.view.indicator.ScaleTransitionPagerTitleView;
import com.alberio.muf.plugin.ModuleAnnotation;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 我的发布: tabs of MyReleaseListFragment by state (1 未开始, 2 进行中, 3 已结束)
 */
@ModuleAnnotation("comom_home")
public class MyReleaseListActivity extends BaseMvpActivity<Presenter> {

    private final List<String> titles = Arrays.asList("未开始", "进行中", "已结束");

    @Override
    protected int getLayoutId() {
        return R.layout.activity_homne_leaderboard;
    }

    @Override
    protected void initData() {
        ((TextView) findViewById(R.id.toolbar_title)).setText("我的发布");
        ((Toolbar) findViewById(R.id.toolbar)).setNavigationOnClickListener(v -> finish());
    }

    @Override
    protected void initView() {
        AreaBean bean = (AreaBean) getIntent().getSerializableExtra("bean");
        List<Fragment> fragments = new ArrayList<>();
        for (int i = 1; i <= titles.size(); i++) {
            fragments.add(MyReleaseListFragment.newInstance(String.valueOf(i), bean));
        }
        ViewPager viewPager = findViewById(R.id.viewPager);
        MagicIndicator magicIndicator = findViewById(R.id.magicIndicator);
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(new SimpleFragmentPagerAdapter(getSupportFragmentManager(), fragments, titles));
        CommonNavigator navigator = new CommonNavigator(context);
        navigator.setAdjustMode(true);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                ScaleTransitionPagerTitleView view = new ScaleTransitionPagerTitleView(context);
                view.setText(titles.get(index));
                view.setNormalColor(getResources().getColor(R.color.black6));
                view.setSelectedColor(getResources().getColor(R.color.black1));
                view.setOnClickListener(v -> viewPager.setCurrentItem(index));
                return view;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                indicator.setColors(getResources().getColor(R.color.red));
                return indicator;
            }
        });
        magicIndicator.setNavigator(navigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    @Override
    protected Presenter createPresenter() {
        return null;
    }
}
