/*
 * Fetches one page from ApiService.getJoinableOrganizations for a RankView and passes the
 * List<Category> to showRanks. The observer follows the shared pattern: showEmpty on start,
 * showLoading on failure and finish, and hideLoading on complete.
 */
package com.example.zhiyuanzhe.presenter;

import com.example.zhiyuanzhe.base.ApiResultObserver;
import com.example.zhiyuanzhe.base.BasePresenter;
import com.example.zhiyuanzhe.model.Category;
import com.example.zhiyuanzhe.network.ApiService;
import com.example.zhiyuanzhe.view.RankView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("comom_home")
public class ItemListPresenter extends BasePresenter<RankView> {

    /**
     * type and page are forwarded unchanged. No page state is kept, so each call delivers only the
     * page it was given.
     */
    public void fetchItems(String userId, String token, String type, int page) {
        subscribe(getService(ApiService.class).getJoinableOrganizations(userId, token, type, page), new ApiResultObserver<List<Category>>() {

            @Override
            protected void onStart() {
                super.onStart();
                getView().showEmpty();
            }

            @Override
            protected void onFailure(int code, String message) {
                // The error code and message are not used; nothing is toasted.
                getView().showLoading();
            }

            @Override
            protected void onFinish() {
                getView().showLoading();
            }

            @Override
            protected void onSuccess(List<Category> data, String msg) {
                if (isViewAttached()) {
                    getView().showRanks(data);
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
