/*
 * Contract each screen implements so presenters can call back into it; BasePresenter reaches it
 * through null-guarded showToast and hideLoading.
 */
package app.base;

import android.os.Bundle;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("9bb3791a9e2ca86a13938b32b75a7e55-classes")
public interface BaseView {

    int getLayoutId();

    void showToast(String msg);

    void hideLoading();

    void initData(Bundle savedInstanceState);

    void initView();

    void initListener();
}
