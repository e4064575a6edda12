/*
 * Loads a paged list of OrganizationItem, filtered by type, district and town, into a BannerView.
 * loadRank builds an ApiService through createApi, calls getOrganizations, and hands the request
 * with an anonymous ApiResultObserver to subscribe. A success shows the list via showBanners while
 * the view is attached, and a failure toasts the error text.
 */
package com.example.zhiyuanzhe.presenter;

import com.example.zhiyuanzhe.base.ApiResultObserver;
import com.example.zhiyuanzhe.base.BasePresenter;
import com.example.zhiyuanzhe.model.OrganizationItem;
import com.example.zhiyuanzhe.network.ApiService;
import com.example.zhiyuanzhe.utils.ToastUtils;
import com.example.zhiyuanzhe.view.BannerView;
import com.example.zhiyuanzhe.AppContext;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("comom_home")
public class RankPresenter extends BasePresenter<BannerView> {

    /**
     * No user id or token is passed, and no attachment check comes before the request.
     */
    public void loadRank(String type, String district, String town, int page) {
        ApiService apiService = createApi(ApiService.class);
        ApiResultObserver<List<OrganizationItem>> observer = new ApiResultObserver<List<OrganizationItem>>() {
            @Override
            protected void onStart() {
                super.onStart();
                getView().showEmpty();
            }

            @Override
            protected void onFailure(int code, String errorMessage) {
                // After the toast, showLoading and hideLoading are called in turn.
                ToastUtils.show(AppContext.getContext(), errorMessage);
                getView().showLoading();
                getView().hideLoading();
            }

            @Override
            protected void onFinish() {
                // showLoading is skipped here once the view has detached.
                if (isViewAttached()) {
                    getView().showLoading();
                }
            }

            @Override
            protected void onSuccess(List<OrganizationItem> data, String message) {
                if (isViewAttached()) {
                    getView().showBanners(data);
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                getView().hideLoading();
            }
        };
        // The three filter strings and the page go to getOrganizations unchanged.
        subscribe(apiService.getOrganizations(type, district, town, page), observer);
    }
}
