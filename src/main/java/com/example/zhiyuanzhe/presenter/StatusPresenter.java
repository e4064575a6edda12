/*
 * Fetches a person's UserInfo by id and token and passes it to OrderView.showAddress. loadStatus
 * sends nothing when no view is attached. Otherwise it builds an ApiService with createApi, calls
 * getPersonalInfo and subscribes an anonymous ApiResultObserver. Failures show no message and call
 * showLoading and then hideLoading.
 */
package com.example.zhiyuanzhe.presenter;

import com.example.zhiyuanzhe.base.ApiResultObserver;
import com.example.zhiyuanzhe.base.BasePresenter;
import com.example.zhiyuanzhe.model.UserInfo;
import com.example.zhiyuanzhe.network.ApiService;
import com.example.zhiyuanzhe.view.OrderView;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("comom_home")

public class StatusPresenter extends BasePresenter<OrderView> {

    public void loadStatus(String personId, String token) {
        // The attachment check happens once, when the request is made.
        if (isViewAttached()) {
            ApiService apiService = createApi(ApiService.class);
            ApiResultObserver<UserInfo> observer = new ApiResultObserver<UserInfo>() {
                @Override
                protected void onStart() {
                    super.onStart();
                    getView().showEmpty();
                }

                @Override
                protected void onFailure(int code, String errorMessage) {
                    getView().showLoading();
                    getView().hideLoading();
                }

                @Override
                protected void onFinish() {
                    getView().showLoading();
                }

                @Override
                protected void onSuccess(UserInfo data, String message) {
                    // Passes the UserInfo to showAddress with no second attachment check, unlike
                    // most success callbacks in these presenters.
                    getView().showAddress(data);
                }

                @Override
                public void onComplete() {
                    super.onComplete();
                    getView().hideLoading();
                }
            };
            subscribe(apiService.getPersonalInfo(personId, token), observer);
        }
    }

}
