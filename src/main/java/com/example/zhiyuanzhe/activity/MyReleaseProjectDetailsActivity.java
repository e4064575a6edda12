package com.example.zhiyuanzhe.activity;

import android.view.View;

import com.example.zhiyuanzhe.R;
import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 我的发布详情: the detail page without sign-up
 */
@ModuleAnnotation("comom_home")
public class MyReleaseProjectDetailsActivity extends HomeVolunteerProjectDetailsActivity {

    @Override
    protected void initData() {
        super.initData();
        findViewById(R.id.tv_participate).setVisibility(View.GONE);
    }
}
