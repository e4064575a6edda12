/*
 * Handles publishing for an AccountView. fetchUploadInfo loads an AreaBean from getConditions for
 * showGroup. uploadFile sends a multipart image via uploadImage and hands the returned LinkBean to
 * showLink. submitUpload posts an entry via publish and passes the untyped result to showResult.
 * The methods share no state, so nothing here ties an upload result to a later submitUpload; its
 * image string is taken as given. submitUpload and uploadFile send nothing unless the view is
 * attached.
 */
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

    /**
     * Same request and view call as ProfilePresenter.fetchProfile, but failures here are not
     * toasted.
     */
    public void fetchUploadInfo(String district) {
        subscribe(getService(ApiService.class).getConditions(district), new ApiResultObserver<AreaBean>() {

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

    /**
     * All fifteen arguments are forwarded to publish by position without checks. Swapping two
     * same-typed ones, such as startTime and endTime or categoryId and tuanId, still compiles and
     * is sent as is.
     */
    public void submitUpload(String userId, String token, int type, String title, String description, String image, int categoryId, int tuanId, String mobile, String startTime, String endTime, String peopleCount, String district, String town, String address) {
        // With no attached view, the publish request is never sent.
        if (isViewAttached()) {
            subscribe(getService(ApiService.class).publish(userId, token, type, title, description, image, categoryId, tuanId, mobile, startTime, endTime, peopleCount, district, town, address), new ApiResultObserver<Object>() {

                @Override
                protected void onStart() {
                    super.onStart();
                    getView().showEmpty();
                }

                @Override
                protected void onFailure(int code, String message) {
                    ToastUtils.show(AppContext.getContext(), message);
                    getView().showLoading();
                    // hideLoading follows showLoading immediately, so a failed publish ends this
                    // callback with hideLoading.
                    getView().hideLoading();
                }

                @Override
                protected void onFinish() {
                    getView().showLoading();
                }

                @Override
                protected void onSuccess(Object data, String msg) {
                    // The server message is toasted before the attachment check, so it shows even
                    // if the result is then dropped.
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

    /**
     * file is an OkHttp MultipartBody.Part built by the caller; type travels beside it as an int.
     */
    public void uploadFile(String userId, String token, int type, MultipartBody.Part file) {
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
                    // Unlike submitUpload, this failure path calls showLoading with no hideLoading
                    // after it; within this observer, hideLoading comes only from onComplete.
                    getView().showLoading();
                }

                @Override
                protected void onFinish() {
                    getView().showLoading();
                }

                @Override
                protected void onSuccess(LinkBean data, String msg) {
                    // No view check here; only the check made before subscribing applies.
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
