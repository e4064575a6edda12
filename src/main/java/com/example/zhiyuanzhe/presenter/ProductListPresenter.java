/*
 * Fetches a filtered page from ApiService.getMyPublished for a FeedView and passes the
 * List<TuanDetail> to showFeeds. On failure, the message is toasted before showLoading. The other
 * callbacks follow the shared pattern of showEmpty on start, showLoading on finish and hideLoading
 * on complete.
 */
package com.example.zhiyuanzhe.presenter;

import com.example.zhiyuanzhe.base.ApiResultObserver;
import com.example.zhiyuanzhe.base.BasePresenter;
import com.example.zhiyuanzhe.model.TuanDetail;
import com.example.zhiyuanzhe.network.ApiService;
import com.example.zhiyuanzhe.utils.ToastUtils;
import com.example.zhiyuanzhe.view.FeedView;
import com.example.zhiyuanzhe.AppContext;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("comom_home")
public class ProductListPresenter extends BasePresenter<FeedView> {

    /**
     * All seven arguments are forwarded in order without checks. An empty or null filter string
     * such as district or status is sent as is.
     */
    public void fetchProducts(String userId, String token, String type, String district, String town, String status, int page) {
        subscribe(getService(ApiService.class).getMyPublished(userId, token, type, district, town, status, page), new ApiResultObserver<List<TuanDetail>>() {

            @Override
            protected void onStart() {
                super.onStart();
                getView().showEmpty();
            }

            @Override
            protected void onFailure(int code, String message) {
                // The message toast happens even if the view is gone, because it uses AppContext
                // rather than the view.
                ToastUtils.show(AppContext.getContext(), message);
                getView().showLoading();
            }

            @Override
            protected void onFinish() {
                getView().showLoading();
            }

            @Override
            protected void onSuccess(List<TuanDetail> data, String msg) {
                if (isViewAttached()) {
                    // Success is delivered only when attached, and without a toast.
                    getView().showFeeds(data);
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
