/*
 * Loads two paged results for an ArticleView through ApiService, each with its own
 * ApiResultObserver. fetchEntry passes reviewMember's untyped result to showResult, and
 * fetchDetails passes the List<TuanOrder> from getTuanMembers to showArticles. Both use the shared
 * callbacks: showEmpty on start, showLoading on failure and finish, and hideLoading on complete.
 * No toast is shown.
 */
package com.example.zhiyuanzhe.presenter;

import com.example.zhiyuanzhe.base.ApiResultObserver;
import com.example.zhiyuanzhe.base.BasePresenter;
import com.example.zhiyuanzhe.model.TuanOrder;
import com.example.zhiyuanzhe.network.ApiService;
import com.example.zhiyuanzhe.view.ArticleView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("comom_home")
public class DetailPresenter2 extends BasePresenter<ArticleView> {

    /**
     * Forwards id and page to reviewMember as given. page is not range-checked, so 0 or a negative
     * value is sent unchanged.
     */
    public void fetchEntry(String userId, String token, String id, int page) {
        subscribe(getService(ApiService.class).reviewMember(userId, token, id, page), new ApiResultObserver<Object>() {

            @Override
            protected void onStart() {
                super.onStart();
                getView().showEmpty();
            }

            @Override
            protected void onFailure(int code, String message) {
                // The code and message are ignored, so the user sees no error text, only the
                // showLoading call.
                getView().showLoading();
            }

            @Override
            protected void onFinish() {
                getView().showLoading();
            }

            @Override
            protected void onSuccess(Object data, String msg) {
                if (isViewAttached()) {
                    getView().showResult(data);
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                getView().hideLoading();
            }
        });
    }

    /**
     * Forwards tuanId and page to getTuanMembers. The presenter keeps no earlier pages, so each
     * list reaches showArticles exactly as received.
     */
    public void fetchDetails(String userId, String token, String tuanId, int page) {
        subscribe(getService(ApiService.class).getTuanMembers(userId, token, tuanId, page), new ApiResultObserver<List<TuanOrder>>() {

            @Override
            protected void onStart() {
                super.onStart();
                getView().showEmpty();
            }

            @Override
            protected void onFailure(int code, String message) {
                getView().showLoading();
            }

            @Override
            protected void onFinish() {
                getView().showLoading();
            }

            @Override
            protected void onSuccess(List<TuanOrder> data, String msg) {
                // The list is delivered only while the view is attached; otherwise it is
                // discarded.
                if (isViewAttached()) {
                    getView().showArticles(data);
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
