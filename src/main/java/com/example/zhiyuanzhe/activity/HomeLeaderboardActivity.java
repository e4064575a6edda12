/*
 * Shows a leaderboard as three swipeable tabs: one LeaderboardListFragment and two
 * LeaderboardListFragment1 pages. The fragments and titles lists are filled in matching order and
 * shared by the pager adapter and the tab navigator. The navigator builds one title view per title
 * plus a line indicator, and ViewPagerHelper keeps the indicator in step with swipes. initData
 * sets up the toolbar with a back arrow that closes the screen. No presenter is created.
 */
package com.example.zhiyuanzhe.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.example.zhiyuanzhe.R;
import com.example.zhiyuanzhe.adapter.SimpleFragmentPagerAdapter;
import com.example.zhiyuanzhe.base.BaseMvpActivity;
import com.example.zhiyuanzhe.base.Presenter;
import com.example.zhiyuanzhe.fragment.LeaderboardListFragment;
import com.example.zhiyuanzhe.fragment.LeaderboardListFragment1;
import com.example.zhiyuanzhe.view.indicator.ScaleTransitionPagerTitleView;
import com.alberio.apm.agent.impl.instrumentation.cub.WsActionMonitor;
import com.alberio.apm.agent.impl.instrumentation.cub.WsAppMonitor;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

@ModuleAnnotation("comom_home")
public class HomeLeaderboardActivity extends BaseMvpActivity {

    /**
     * Tab strip builder; created in initView and attached to magicIndicator there.
     */
    CommonNavigator navigator;

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.magicIndicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    /**
     * Pages and their tab titles; index i in both lists must describe the same page.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    @Override
    protected int getLayoutId(){
        return R.layout.activity_homne_leaderboard;
    }

    @Override
    protected void initView(){
        navigator = new CommonNavigator(context);
        // Each page gets its own string argument, "1" to "3", matching its position in the list.
        fragments.add(LeaderboardListFragment.newInstance("1"));
        fragments.add(LeaderboardListFragment1.newInstance("2"));
        fragments.add(LeaderboardListFragment1.newInstance("3"));
        // Tab titles: personal ranking, social teams, government units.
        titles.add("个人排行");
        titles.add("社会团队");
        titles.add("机关单位");
        // A limit equal to the page count keeps all three fragments alive while switching tabs.
        viewPager.setOffscreenPageLimit(fragments.size());
        //给ViewPager设置adapter
        viewPager.setAdapter(new SimpleFragmentPagerAdapter(getSupportFragmentManager(),fragments,titles));
        //设置自定义 CommonNavigatorAdapter
        navigator.setAdjustMode(true);
        navigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // The tab count comes from titles, so titles must never be shorter than fragments.
                return titles == null ? 0 : titles.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Underline 30dp wide and 3dp tall, with rounded ends, drawn in the red color
                // resource.
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(2);
                indicator.setLineWidth(UIUtil.dip2px(context, 30));
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                indicator.setRoundRadius(20);
                indicator.setColors(getResources().getColor(R.color.red));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Unselected titles use black6 and the selected one black1, all at size 17.
                ScaleTransitionPagerTitleView scaleTransitionPagerTitleView = new ScaleTransitionPagerTitleView(context);
                scaleTransitionPagerTitleView.setText(titles.get(index));
                scaleTransitionPagerTitleView.setTextSize(17);
                scaleTransitionPagerTitleView.setNormalColor(getResources().getColor(R.color.black6));
                scaleTransitionPagerTitleView.setSelectedColor(getResources().getColor(R.color.black1));
                // Tapping a title jumps the pager to that title's index, which is captured as
                // final for the listener.
                scaleTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WsActionMonitor.onClickEventEnter(this,
                                "com.example.zhiyuanzhe.activity.HomeLeaderboardActivity$1$1", v);
                        //切换ViewPager
                        viewPager.setCurrentItem(index);
                        WsActionMonitor.onClickEventExit(this);
                    }
                });
                return scaleTransitionPagerTitleView;
            }
        });
        // The navigator must be attached before ViewPagerHelper.bind, so the scroll events it
        // forwards have a navigator to drive.
        magicIndicator.setNavigator(navigator);
        //使用ViewPagerHelper用于ViewPager和MagicIndicator绑定
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    @Override
    protected void initData(){
        // The toolbar must become the action bar before getSupportActionBar is used; otherwise
        // that call returns null here.
        setSupportActionBar(toolbar);
        toolbarTitle.setText("排行榜");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The built-in title is hidden so that only toolbarTitle's text ("排行榜", leaderboard)
        // shows, next to the up arrow.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The up arrow simply closes the screen through onBackClick.
        toolbar.setNavigationOnClickListener(view -> {
            try {
                WsActionMonitor.onClickEventEnter(this, "com.example.zhiyuanzhe.activity.HomeLeaderboardActivity",
                        view);
                onBackClick(view);
            } finally {
                WsActionMonitor.onClickEventExit(this);
            }
        });

    }

    @Override
    public Presenter createPresenter(){
        return  null;
    }

    private void onBackClick(View view) {
        finish();
    }

    @Override
    public void onCreate(Bundle bundle) {
        WsAppMonitor.activityOnCreateBegin(this, "com.example.zhiyuanzhe.activity.HomeLeaderboardActivity", bundle);
        super.onCreate(bundle);
        WsAppMonitor.activityOnCreateEnd(this);
    }

    @Override
    public void onDestroy() {
        WsAppMonitor.activityOnDestroyBegin(this, "com.example.zhiyuanzhe.activity.HomeLeaderboardActivity");
        super.onDestroy();
        WsAppMonitor.activityOnDestroyEnd(this);
    }

    @Override
    public void onPause() {
        WsAppMonitor.activityOnPauseBegin(this, "com.example.zhiyuanzhe.activity.HomeLeaderboardActivity");
        super.onPause();
        WsAppMonitor.activityOnPauseEnd(this);
    }

    @Override
    public void onRestart() {
        WsAppMonitor.activityOnRestartBegin(this, "com.example.zhiyuanzhe.activity.HomeLeaderboardActivity");
        super.onRestart();
        WsAppMonitor.activityOnRestartEnd(this);
    }

    @Override
    public void onResume() {
        WsAppMonitor.activityOnResumeBegin(this, "com.example.zhiyuanzhe.activity.HomeLeaderboardActivity");
        super.onResume();
        WsAppMonitor.activityOnResumeEnd(this);
    }

    @Override
    public void onStart() {
        WsAppMonitor.activityOnStartBegin(this, "com.example.zhiyuanzhe.activity.HomeLeaderboardActivity");
        super.onStart();
        WsAppMonitor.activityOnStartEnd(this);
    }

    @Override
    public void onStop() {
        WsAppMonitor.activityOnStopBegin(this, "com.example.zhiyuanzhe.activity.HomeLeaderboardActivity");
        super.onStop();
        WsAppMonitor.activityOnStopEnd(this);
    }
}
