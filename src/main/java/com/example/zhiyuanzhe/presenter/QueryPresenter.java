/*
 * Runs a search for a WalletView and picks the endpoint from the type argument. Type "4" calls
 * searchRecords and shows the List<RecordEntry> via showWalletRecords. Any other value calls
 * searchTuan and shows the List<TuanSummary> via showWallets. Both branches send the same five
 * arguments and use matching callbacks: showEmpty on start, a toast plus showLoading then
 * hideLoading on failure, showLoading on finish only when attached, and hideLoading on complete.
 */
package com.example.zhiyuanzhe.presenter;

import com.example.zhiyuanzhe.base.ApiResultObserver;
import com.example.zhiyuanzhe.base.BasePresenter;
import com.example.zhiyuanzhe.model.RecordEntry;
import com.example.zhiyuanzhe.model.TuanSummary;
import com.example.zhiyuanzhe.network.ApiService;
import com.example.zhiyuanzhe.utils.ToastUtils;
import com.example.zhiyuanzhe.view.WalletView;
import com.example.zhiyuanzhe.AppContext;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("comom_home")
public class QueryPresenter extends BasePresenter<WalletView> {

    /**
     * keywords, district, town and page go to either endpoint unchanged. No search state is kept
     * between calls.
     */
    public void queryRecords(String type, String keywords, String district, String town, int page) {
        // type.equals is called on the argument, so a null type throws NullPointerException before
        // any request. For example, "4" takes this branch, while "1" or "04" goes to searchTuan.
        if (type.equals("4")) {
            subscribe(getService(ApiService.class).searchRecords(type, keywords, district, town, page), new ApiResultObserver<List<RecordEntry>>() {

                @Override
                protected void onStart() {
                    super.onStart();
                    getView().showEmpty();
                }

                @Override
                protected void onFailure(int code, String message) {
                    // The message is toasted first. Then showLoading and hideLoading run back to
                    // back, so hideLoading is the last call on this path.
                    ToastUtils.show(AppContext.getContext(), message);
                    getView().showLoading();
                    getView().hideLoading();
                }

                @Override
                protected void onFinish() {
                    // onFinish is guarded by isViewAttached here, so it is skipped once the view
                    // is detached.
                    if (isViewAttached()) {
                        getView().showLoading();
                    }
                }

                @Override
                protected void onSuccess(List<RecordEntry> data, String msg) {
                    if (isViewAttached()) {
                        // Records reach showWalletRecords only while the view is attached.
                        getView().showWalletRecords(data);
                    }
                }

                @Override
                public void onComplete() {
                    super.onComplete();
                    getView().hideLoading();
                }
            });
        } else {
            // Every type other than "4" lands here, including the empty string.
            subscribe(getService(ApiService.class).searchTuan(type, keywords, district, town, page), new ApiResultObserver<List<TuanSummary>>() {

                @Override
                protected void onStart() {
                    super.onStart();
                    getView().showEmpty();
                }

                @Override
                protected void onFailure(int code, String message) {
                    ToastUtils.show(AppContext.getContext(), message);
                    getView().showLoading();
                    getView().hideLoading();
                }

                @Override
                protected void onFinish() {
                    if (isViewAttached()) {
                        getView().showLoading();
                    }
                }

                @Override
                protected void onSuccess(List<TuanSummary> data, String msg) {
                    if (isViewAttached()) {
                        // The result goes to showWallets, a different view method from the records
                        // branch, so the view can tell which search answered.
                        getView().showWallets(data);
                    }
                }

                @Override
                public void onComplete() {
                    super.onComplete();
                    getView().hideLoading();
                }
            });
        }
    }
}
