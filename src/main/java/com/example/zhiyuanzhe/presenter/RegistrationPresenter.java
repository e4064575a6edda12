package com.example.zhiyuanzhe.presenter;

import com.example.zhiyuanzhe.base.ApiResultObserver;
import com.example.zhiyuanzhe.base.BasePresenter;
import com.example.zhiyuanzhe.network.ApiService;
import com.example.zhiyuanzhe.utils.ToastUtils;
import com.example.zhiyuanzhe.view.ProfileView;
import com.example.zhiyuanzhe.AppContext;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("comom_home")
public class RegistrationPresenter extends BasePresenter<ProfileView> {

    public void registerVolunteer(String userId, String token, String name, int gender, String mobile, String unit, String idCard) {
        if (isViewAttached()) {
            subscribe(getService(ApiService.class).applyVolunteer(userId, token, name, gender, mobile, unit, idCard), new ApiResultObserver<Object>() {

                @Override
                protected void onStart() {
                    super.onStart();
                    getView().showEmpty();
                }

                @Override
                protected void onFailure(int code, String message) {
                    ToastUtils.show(AppContext.getContext(), message);
                    getView().showLoading();
                }

                @Override
                protected void onFinish() {
                    getView().showLoading();
                }

                @Override
                protected void onSuccess(Object data, String msg) {
                    ToastUtils.show(AppContext.getContext(), msg);
                    if (isViewAttached()) {
                        getView().showInfo(data);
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
