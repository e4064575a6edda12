/*
 * Uploads one multipart image part and posts a comment for an activity, reporting both to a
 * LinkView. uploadImage calls the service's uploadImage with the user id, token, int type and file
 * part, and passes the resulting LinkBean to showLink. submit calls comment with the activity id,
 * comment text and an images string; it toasts the server message and passes the Object result to
 * showResult. Both return without sending anything when no view is attached. Otherwise each builds
 * an ApiService with createApi and subscribes an anonymous ApiResultObserver.
 */
package com.example.zhiyuanzhe.presenter;

import com.example.zhiyuanzhe.AppContext;
import com.example.zhiyuanzhe.base.ApiResultObserver;
import com.example.zhiyuanzhe.base.BasePresenter;
import com.example.zhiyuanzhe.model.LinkBean;
import com.example.zhiyuanzhe.network.ApiService;
import com.example.zhiyuanzhe.utils.ToastUtils;
import com.example.zhiyuanzhe.view.LinkView;
import com.alberio.muf.plugin.ModuleAnnotation;

import okhttp3.MultipartBody;

@ModuleAnnotation("comom_home")
public class SubmitPresenter extends BasePresenter<LinkView> {

    /**
     * The MultipartBody.Part is handed to the service as the caller built it, and type stays an
     * int here.
     */
    public void uploadImage(String userId, String token, int type, MultipartBody.Part file) {
        if (isViewAttached()) {
            ApiService apiService = createApi(ApiService.class);
            ApiResultObserver<LinkBean> observer = new ApiResultObserver<LinkBean>() {
                @Override
                protected void onStart() {
                    super.onStart();
                    getView().showEmpty();
                }

                @Override
                protected void onFailure(int code, String errorMessage) {
                    // Failures toast the error text and call showLoading; hideLoading is left to
                    // onComplete.
                    ToastUtils.show(AppContext.getContext(), errorMessage);
                    getView().showLoading();
                }

                @Override
                protected void onFinish() {
                    getView().showLoading();
                }

                @Override
                protected void onSuccess(LinkBean data, String message) {
                    // There is no second attachment check here, unlike in the success callback of
                    // submit.
                    getView().showLink(data);
                }

                @Override
                public void onComplete() {
                    super.onComplete();
                    getView().hideLoading();
                }
            };
            subscribe(apiService.uploadImage(userId,token,type,file),observer);
        }
    }
    public void submit(String userId, String token, String activityId, String commentText, String images) {
        if (isViewAttached()) {
            ApiService apiService = createApi(ApiService.class);
            ApiResultObserver<Object> observer = new ApiResultObserver<Object>() {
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
                    getView().showLoading();
                }

                @Override
                protected void onSuccess(Object data, String message) {
                    ToastUtils.show(AppContext.getContext(), message);
                    if (isViewAttached()) {
                        getView().showResult(data);
                    }
                }

                @Override
                public void onComplete() {
                    super.onComplete();
                    getView().hideLoading();
                }
            };
            // images is forwarded as a single string; the method does not split or check it.
            subscribe(apiService.comment(userId, token, activityId, commentText, images), observer);
        }
    }
}
