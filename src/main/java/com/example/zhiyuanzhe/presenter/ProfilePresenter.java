/*
 * Makes two requests for a DeliveryView. fetchProfile loads an AreaBean from getConditions for
 * showGroup, and updateProfile loads a UserInfo from getPersonalInfo for showDelivery.
 * fetchProfile subscribes unconditionally and checks the view only on success. updateProfile
 * checks isViewAttached once, before subscribing, and only it toasts failures.
 */
package com.example.zhiyuanzhe.presenter;

import com.example.zhiyuanzhe.base.ApiResultObserver;
import com.example.zhiyuanzhe.base.BasePresenter;
import com.example.zhiyuanzhe.model.AreaBean;
import com.example.zhiyuanzhe.model.UserInfo;
import com.example.zhiyuanzhe.network.ApiService;
import com.example.zhiyuanzhe.utils.ToastUtils;
import com.example.zhiyuanzhe.view.DeliveryView;
import com.example.zhiyuanzhe.AppContext;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("comom_home")
public class ProfilePresenter extends BasePresenter<DeliveryView> {

    /**
     * Takes only a district; no userId or token is sent. The result is an AreaBean shown through
     * showGroup.
     */
    public void fetchProfile(String district) {
        subscribe(getService(ApiService.class).getConditions(district), new ApiResultObserver<AreaBean>() {

            @Override
            protected void onStart() {
                super.onStart();
                getView().showEmpty();
            }

            @Override
            protected void onFailure(int code, String message) {
                // The failure code and message are not used.
                getView().showLoading();
            }

            @Override
            protected void onFinish() {
                getView().showLoading();
            }

            @Override
            protected void onSuccess(AreaBean data, String msg) {
                if (isViewAttached()) {
                    getView().showGroup(data);
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                getView().hideLoading();
            }
        });
    }

    public void updateProfile(String personId, String token) {
        // If the view is not attached, no request is sent and the method returns silently.
        if (isViewAttached()) {
            subscribe(getService(ApiService.class).getPersonalInfo(personId, token), new ApiResultObserver<UserInfo>() {

                @Override
                protected void onStart() {
                    super.onStart();
                    getView().showEmpty();
                }

                @Override
                protected void onFailure(int code, String message) {
                    // The server message is toasted via AppContext before the view calls.
                    ToastUtils.show(AppContext.getContext(), message);
                    // showLoading is followed at once by hideLoading, so the failure path itself
                    // leaves hideLoading as its last view call.
                    getView().showLoading();
                    getView().hideLoading();
                }

                @Override
                protected void onFinish() {
                    getView().showLoading();
                }

                @Override
                protected void onSuccess(UserInfo data, String msg) {
                    // There is no isViewAttached check here; the one made at subscription time is
                    // the only check for this request.
                    getView().showDelivery(data);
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
