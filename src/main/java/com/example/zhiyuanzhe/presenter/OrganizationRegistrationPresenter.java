package com.example.zhiyuanzhe.presenter;

import com.example.zhiyuanzhe.base.ApiResultObserver;
import com.example.zhiyuanzhe.base.BasePresenter;
import com.example.zhiyuanzhe.model.AreaBean;
import com.example.zhiyuanzhe.model.LinkBean;
import com.example.zhiyuanzhe.network.ApiService;
import com.example.zhiyuanzhe.utils.ToastUtils;
import com.example.zhiyuanzhe.view.InfoView;
import com.example.zhiyuanzhe.AppContext;
import com.alberio.muf.plugin.ModuleAnnotation;

import okhttp3.MultipartBody;

@ModuleAnnotation("comom_home")
public class OrganizationRegistrationPresenter extends BasePresenter<InfoView> {

    public void fetchAreas(String location) {
        subscribe(getService(ApiService.class).getConditions(location), new ApiResultObserver<AreaBean>() {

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

    public void uploadImage(String userId, String token, int type, MultipartBody.Part file) {
        if (isViewAttached()) {
            subscribe(getService(ApiService.class).uploadImage(userId, token, type, file), new ApiResultObserver<LinkBean>() {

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
                protected void onSuccess(LinkBean data, String msg) {
                    getView().showLink(data);
                }

                @Override
                public void onComplete() {
                    super.onComplete();
                    getView().hideLoading();
                }
            });
        }
    }

    public void registerOrganization(String userId, String token, String name, String logo, int type, String mobile,
                                     String description, String district, String town, String address) {
        if (isViewAttached()) {
            subscribe(getService(ApiService.class).applyTeam(userId, token, name, logo, type, mobile, description, district, town, address), new ApiResultObserver<Object>() {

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
