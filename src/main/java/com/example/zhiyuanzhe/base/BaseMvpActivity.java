package com.example.zhiyuanzhe.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.example.zhiyuanzhe.R;
import com.gyf.immersionbar.ImmersionBar;
import com.alberio.muf.plugin.ModuleAnnotation;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/** Screen base: attach the presenter, set and bind the layout, then initData() before initView(). */
@ModuleAnnotation("comom_home")
public abstract class BaseMvpActivity<P extends Presenter> extends AppCompatActivity implements BaseView {
    protected Context context;
    protected P presenter;
    private Unbinder unbinder;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        createImmersionBar().init();
        initData();
        initView();
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract P createPresenter();

    protected ImmersionBar createImmersionBar() {
        return ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true, 0.2f)
                .fitsSystemWindows(true);
    }

    public void navigateTo(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void navigateToWithBundle(Class<?> cls, Bundle bundle) {
        startActivity(new Intent(this, cls).putExtras(bundle));
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showEmpty() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
        unbinder.unbind();
    }
}
