package com.example.zhiyuanzhe.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.alberio.muf.plugin.ModuleAnnotation;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/** Tab/page base: attach the presenter, inflate and bind the layout, then initView(root) before initData(). */
@ModuleAnnotation("comom_home")
public abstract class BaseMvpFragment<P extends Presenter> extends Fragment implements BaseView {
    protected BaseMvpActivity activity;
    protected P presenter;
    private Unbinder unbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (BaseMvpActivity) context;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(getLayoutId(), container, false);
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
        unbinder = ButterKnife.bind(this, rootView);
        initView(rootView);
        initData();
        return rootView;
    }

    protected abstract int getLayoutId();

    protected abstract void initView(View rootView);

    protected abstract void initData();

    protected abstract P createPresenter();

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
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            presenter.detachView();
        }
        unbinder.unbind();
    }
}
