package com.veldazo.library.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.base.BasePresenter;
import app.base.BaseView;
import butterknife.ButterKnife;
import com.veldazo.library.R;

/**
 * Screen base. onCreate: setContentView(getLayoutId()), the title bar's back button, ButterKnife,
 * initPresenter/createPresenter, initView(), initView(Bundle), initData(Bundle), initData(),
 * initListener(); the presenter is attached to the screen as soon as it exists and detached in onDestroy.
 */
public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity implements BaseView {

    protected P presenter;

    /** The screen lays out its own title bar. */
    protected boolean customTitleBar;

    /** The back button is handled by the screen itself. */
    protected boolean useCustomBack;

    private ProgressDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        View back = findViewById(R.id.iv_back);
        if (back != null) {
            back.setOnClickListener(v -> {
                if (!useCustomBack) {
                    onBackPressed();
                }
            });
        }
        ButterKnife.bind(this);
        initPresenter();
        createPresenter();
        attachPresenter();
        initView();
        initView(savedInstanceState);
        attachPresenter();
        initData(savedInstanceState);
        initData();
        initListener();
    }

    @SuppressWarnings("unchecked")
    private void attachPresenter() {
        if (presenter != null) {
            presenter.setContext(this);
            presenter.attachView(this);
        }
    }

    @Override
    protected void onDestroy() {
        hideLoading();
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }

    public void initPresenter() {
    }

    public void createPresenter() {
    }

    @Override
    public void initView() {
    }

    public void initView(Bundle savedInstanceState) {
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    public void initData() {
    }

    @Override
    public void initListener() {
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showMessage(String msg) {
        showToast(msg);
    }

    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setMessage("加载中...");
        }
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void dismissLoading() {
        hideLoading();
    }

    public void showLoadingDialog() {
        showLoading();
    }

    public void dismissLoadingDialog() {
        hideLoading();
    }

    public void hideSoftInput() {
        View focus = getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public void setTitleText(String title) {
        TextView titleView = findViewById(R.id.tv_title);
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setToolbarTitle(String title) {
        setTitleText(title);
    }

    public void initTitle(String title) {
        setTitleText(title);
    }
}
