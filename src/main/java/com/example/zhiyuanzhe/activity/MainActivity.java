package com.example.zhiyuanzhe.activity;

import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.example.zhiyuanzhe.R;
import com.example.zhiyuanzhe.base.BaseMvpActivity;
import com.example.zhiyuanzhe.fragment.HomeFragment;
import com.example.zhiyuanzhe.fragment.MineFragment;
import com.example.zhiyuanzhe.fragment.NewsFragment;
import com.example.zhiyuanzhe.fragment.ReleaseFragment;
import com.example.zhiyuanzhe.model.UserInfo;
import com.example.zhiyuanzhe.presenter.StatusPresenter;
import com.example.zhiyuanzhe.utils.SpUtils;
import com.example.zhiyuanzhe.view.OrderView;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.google.gson.Gson;

/**
 * The volunteer app's launcher: the four tabs, and the stored userBean (StatusPresenter) the screens read.
 */
@ModuleAnnotation("comom_home")
public class MainActivity extends BaseMvpActivity<StatusPresenter> implements OrderView {

    private final Fragment[] tabs = {new HomeFragment(), new NewsFragment(), new ReleaseFragment(), new MineFragment()};
    private final int[] tabIds = {R.id.vol2_tab_home, R.id.vol2_tab_news, R.id.vol2_tab_release, R.id.vol2_tab_mine};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vol2_main;
    }

    @Override
    protected void initData() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment tab : tabs) {
            transaction.add(R.id.vol2_container, tab).hide(tab);
        }
        transaction.show(tabs[0]).commitNow();
        ((RadioGroup) findViewById(R.id.vol2_tabs)).setOnCheckedChangeListener((group, checkedId) -> {
            FragmentTransaction t = getSupportFragmentManager().beginTransaction();
            for (int i = 0; i < tabs.length; i++) {
                if (tabIds[i] == checkedId) {
                    t.show(tabs[i]);
                } else {
                    t.hide(tabs[i]);
                }
            }
            t.commit();
        });
        ((RadioGroup) findViewById(R.id.vol2_tabs)).check(R.id.vol2_tab_home);
    }

    @Override
    protected void initView() {
        presenter.loadStatus((String) SpUtils.get(context, "uid", ""), (String) SpUtils.get(context, "ACCESS_TOKEN", ""));
    }

    @Override
    protected StatusPresenter createPresenter() {
        return new StatusPresenter();
    }

    @Override
    public void showAddress(UserInfo userInfo) {
        SpUtils.put(context, "userBean", new Gson().toJson(userInfo));
    }
}
