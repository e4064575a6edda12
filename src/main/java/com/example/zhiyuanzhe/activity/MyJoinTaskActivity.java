/*
 * Shows three MyJoinTaskListFragment pages in a ViewPager, with a MagicIndicator tab bar above it.
 * initView reads the AreaBean from the launching intent and builds one fragment for each type code
 * "1", "2" and "3", each paired with a title. It then links the tab bar and the pager so that
 * swipes and tab taps stay in step. initData installs the toolbar as the action bar, with a back
 * arrow that finishes the activity. Each lifecycle override wraps its super call between begin and
 * end monitor calls that receive this class's name.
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
import com.example.zhiyuanzhe.fragment.MyJoinTaskListFragment;
import com.example.zhiyuanzhe.model.AreaBean;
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
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

@ModuleAnnotation(value = "comom_home")
public class MyJoinTaskActivity extends BaseMvpActivity {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.magicIndicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Tab bar navigator. Its adapter takes its tab count and tab texts from titles.
     */
    CommonNavigator commonNavigator;

    /**
     * Serializable extra "bean" from the launching intent, passed unchanged to every page. It is
     * null when the intent carries no such extra.
     */
    private AreaBean bean;

    /**
     * Filled once in initView. Entry i of fragments pairs with entry i of titles, so tab i selects
     * page i.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    @Override
    public void onCreate(Bundle bundle) {
        WsAppMonitor.activityOnCreateBegin(this, "com.example.zhiyuanzhe.activity.MyJoinTaskActivity", bundle);
        super.onCreate(bundle);
        WsAppMonitor.activityOnCreateEnd(this);
    }

    @Override
    protected int getLayoutId() {
        // Shares the leaderboard layout. That layout must contain the toolbar_title, toolbar,
        // magicIndicator and viewPager ids, because the binding looks each one up as required.
        return R.layout.activity_homne_leaderboard;
    }

    @Override
    protected void initView() {

        // Read before the fragments are built, since every newInstance call below receives it.
        bean = (AreaBean) getIntent().getSerializableExtra("bean");

        commonNavigator = new CommonNavigator(context);

        // The first argument is the type code each page is created with. "1", "2" and "3" line up
        // in order with the three titles added below.
        fragments.add(MyJoinTaskListFragment.newInstance("1",bean));
        fragments.add(MyJoinTaskListFragment.newInstance("2",bean));
        fragments.add(MyJoinTaskListFragment.newInstance("3",bean));

        titles.add("需求");
        titles.add("点单");
        titles.add("项目");

        // The offscreen limit equals the page count (3), so no page is torn down while swiping and
        // each list keeps its loaded state.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(new SimpleFragmentPagerAdapter(getSupportFragmentManager(), fragments, titles));

        // Adjust mode lets the three tabs share the bar's width instead of scrolling.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count comes from titles, which holds 3 entries after initView.
                return titles == null ? 0 : titles.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // In MagicIndicator, mode 2 is the exact-width mode, so the underline uses the
                // 30dp width set on the next line. The line is 3dp tall, and its corner radius of
                // 20 is given in pixels.
                indicator.setMode(2);
                indicator.setLineWidth(UIUtil.dip2px(context, 30.0));
                indicator.setLineHeight(UIUtil.dip2px(context, 3.0));
                indicator.setRoundRadius(20.0F);
                indicator.setColors(getResources().getColor(R.color.red));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView view = new ScaleTransitionPagerTitleView(context);
                view.setText(titles.get(index));
                view.setTextSize(17f);
                view.setNormalColor(getResources().getColor(R.color.black6));
                view.setSelectedColor(getResources().getColor(R.color.black1));
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WsActionMonitor.onClickEventEnter(this,
                                "com.example.zhiyuanzhe.activity.MyJoinTaskActivity$1$1", v);
                        // A tab tap moves the pager. ViewPagerHelper, bound below, then moves the
                        // indicator to match.
                        viewPager.setCurrentItem(index);
                        WsActionMonitor.onClickEventExit(this);
                    }
                });
                return view;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Forwards the pager's scroll and page-change events to the indicator, so swiping also
        // updates the selected tab.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    @Override
    protected void initData() {
        // Installed first so that the getSupportActionBar calls below return this toolbar's action
        // bar.
        setSupportActionBar(toolbar);
        toolbarTitle.setText("参与任务");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The built-in title is hidden because the toolbarTitle view shows the text.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Set after setSupportActionBar, so this is the back-arrow listener in effect. The monitor
        // exit call sits in finally so it still runs if finishing throws.
        toolbar.setNavigationOnClickListener(view -> {
            try {
                WsActionMonitor.onClickEventEnter(this, "com.example.zhiyuanzhe.activity.MyJoinTaskActivity", view);
                onBackClicked(view);
            } finally {
                WsActionMonitor.onClickEventExit(this);
            }
        });
    }

    private void onBackClicked(View view) {
        finish();
    }

    @Override
    public Presenter createPresenter() {
        // Nothing in this activity calls a presenter, so none is created.
        return null;
    }

    @Override
    public void onDestroy() {
        WsAppMonitor.activityOnDestroyBegin(this, "com.example.zhiyuanzhe.activity.MyJoinTaskActivity");
        super.onDestroy();
        WsAppMonitor.activityOnDestroyEnd(this);
    }

    @Override
    public void onPause() {
        WsAppMonitor.activityOnPauseBegin(this, "com.example.zhiyuanzhe.activity.MyJoinTaskActivity");
        super.onPause();
        WsAppMonitor.activityOnPauseEnd(this);
    }

    @Override
    public void onRestart() {
        WsAppMonitor.activityOnRestartBegin(this, "com.example.zhiyuanzhe.activity.MyJoinTaskActivity");
        super.onRestart();
        WsAppMonitor.activityOnRestartEnd(this);
    }

    @Override
    public void onResume() {
        WsAppMonitor.activityOnResumeBegin(this, "com.example.zhiyuanzhe.activity.MyJoinTaskActivity");
        super.onResume();
        WsAppMonitor.activityOnResumeEnd(this);
    }

    @Override
    public void onStart() {
        WsAppMonitor.activityOnStartBegin(this, "com.example.zhiyuanzhe.activity.MyJoinTaskActivity");
        super.onStart();
        WsAppMonitor.activityOnStartEnd(this);
    }

    @Override
    public void onStop() {
        WsAppMonitor.activityOnStopBegin(this, "com.example.zhiyuanzhe.activity.MyJoinTaskActivity");
        super.onStop();
        WsAppMonitor.activityOnStopEnd(this);
    }
}
