/*
 * Drives a GroupView through two independent requests: loadBanners fetches HomeData and
 * loadCategory fetches AreaBean for a district. Each method builds an ApiService with createApi,
 * wraps the response handling in an anonymous ApiResultObserver, and passes both to subscribe from
 * BasePresenter. Both observers follow one callback pattern. onStart calls showEmpty, onFailure
 * and onFinish call showLoading, and onComplete calls hideLoading. onSuccess hands the payload to
 * the view only while it is attached.
 */
package com.example.zhiyuanzhe.presenter;

import com.example.zhiyuanzhe.base.ApiResultObserver;
import com.example.zhiyuanzhe.base.BasePresenter;
import com.example.zhiyuanzhe.model.AreaBean;
import com.example.zhiyuanzhe.model.HomeData;
import com.example.zhiyuanzhe.network.ApiService;
import com.example.zhiyuanzhe.view.GroupView;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("comom_home")
public class BannerPresenter extends BasePresenter<GroupView> {

    public void loadBanners() {
        ApiService apiService = createApi(ApiService.class);
        ApiResultObserver<HomeData> observer = new ApiResultObserver<HomeData>() {
            @Override
            protected void onStart() {
                super.onStart();
                getView().showEmpty();
            }

            @Override
            protected void onFailure(int code, String errorMessage) {
                getView().showLoading();
            }

            @Override
            protected void onFinish() {
                getView().showLoading();
            }

            @Override
            protected void onSuccess(HomeData data, String message) {
                // When the view is no longer attached, the HomeData is dropped instead of being
                // handed to showHome, so a late response does not touch the view.
                if (isViewAttached()) {
                    getView().showHome(data);
                }
            }

            @Override
            public void onComplete() {
                // super.onComplete() runs first, so the completion handling in ApiResultObserver
                // happens before hideLoading.
                super.onComplete();
                getView().hideLoading();
            }
        };
        subscribe(apiService.getHomeData(), observer);
    }
    public void loadCategory(String district) {
        ApiService apiService = createApi(ApiService.class);
        ApiResultObserver<AreaBean> observer = new ApiResultObserver<AreaBean>() {
            @Override
            protected void onStart() {
                super.onStart();
                getView().showEmpty();
            }

            @Override
            protected void onFailure(int code, String errorMessage) {
                getView().showLoading();
            }

            @Override
            protected void onFinish() {
                getView().showLoading();
            }

            @Override
            protected void onSuccess(AreaBean groups, String message) {
                if (isViewAttached()) {
                    getView().showGroup(groups);
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                getView().hideLoading();
            }
        };
        // The district string goes to getConditions unchanged, and a successful AreaBean reaches
        // the view through showGroup.
        subscribe(apiService.getConditions(district), observer);
    }
}
