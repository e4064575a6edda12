package com.example.zhiyuanzhe.presenter;

import com.example.zhiyuanzhe.base.ApiResultObserver;
import com.example.zhiyuanzhe.base.BasePresenter;
import com.example.zhiyuanzhe.model.AreaBean;
import com.example.zhiyuanzhe.model.LinkBean;
import com.example.zhiyuanzhe.network.ApiService;
import com.example.zhiyuanzhe.utils.ToastUtils;
import com.example.zhiyuanzhe.view.AccountView;
import com.example.zhiyuanzhe.AppContext;
import com.alberio.muf.plugin.ModuleAnnotation;

import okhttp3.MultipartBody;

@ModuleAnnotation("comom_home")
public class UploadPresenter extends BasePresenter<AccountView> {

    public void fetchUploadInfo(String type) {
        subscribe(((ApiService) getService(ApiService.class)).getConditions(type), new ApiResultObserver<AreaBean>() {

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

    public void submitUpload(String type, String userId, int count, String title, String invoice, String mark, int count1, int count2, String url, String preview, String key, String date, String time, String sceneId, String userName) {
        if (isViewAttached()) {
            subscribe(((ApiService) getService(ApiService.class)).publish(type, userId, count, title, invoice, mark, count1, count2, url, preview, key, date, time, sceneId, userName), new ApiResultObserver<Object>() {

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
                    getView().showLoading();
                }

                @Override
                protected void onSuccess(Object data, String msg) {
                    ToastUtils.show(AppContext.getContext(), msg);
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
    }

    public void uploadFile(String type, String group, int account, MultipartBody.Part part2) {
        if (isViewAttached()) {
            subscribe(((ApiService) getService(ApiService.class)).uploadImage(type, group, account, part2), new ApiResultObserver<LinkBean>() {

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
}
