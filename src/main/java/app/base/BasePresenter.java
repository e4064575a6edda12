/*
 * Base presenter that holds the screen context, an attached view of type V and a shared
 * disposables holder. Subclasses subscribe their requests against that holder. detachView calls
 * dispose() on it and clears the view, after which hideLoading and showToast do nothing.
 */
package app.base;

import android.content.Context;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("9bb3791a9e2ca86a13938b32b75a7e55-classes")
public class BasePresenter<V extends BaseView> {

    protected Context context;

    protected V view;

    protected io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    public void setContext(Context context) {
        this.context = context;
    }

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        this.disposables.dispose();
        this.view = null;
    }

    public void hideLoading() {
        if (view != null) {
            view.hideLoading();
        }
    }

    public void showToast(String msg) {
        if (view != null) {
            view.showToast(msg);
        }
    }
}
