/*
 * Serves a TeamView with one activity's details and a join action for it. loadDetail fetches an
 * Activity2 by id and passes it to showTeam. submitRecord sends joinActivity with a user id and
 * token, toasts the server message, and passes the Object result to showResult. Both methods build
 * an ApiService through createApi, attach an anonymous ApiResultObserver and start it with
 * subscribe.
 */
package com.example.zhiyuanzhe.presenter;

import com.example.zhiyuanzhe.AppContext;
import com.example.zhiyuanzhe.base.ApiResultObserver;
import com.example.zhiyuanzhe.base.BasePresenter;
import com.example.zhiyuanzhe.model.Activity2;
import com.example.zhiyuanzhe.network.ApiService;
import com.example.zhiyuanzhe.utils.ToastUtils;
import com.example.zhiyuanzhe.view.TeamView;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("comom_home")
public class DetailPresenter extends BasePresenter<TeamView> {

    /**
     * Only the activity id is sent. A failure reaches the view solely through showLoading, with no
     * toast.
     */
    public void loadDetail(String id) {
        ApiService apiService = createApi(ApiService.class);
        ApiResultObserver<Activity2> observer = new ApiResultObserver<Activity2>() {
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
            protected void onSuccess(Activity2 activity, String message) {
                if (isViewAttached()) {
                    getView().showTeam(activity);
                }
            }
            @Override
            public void onComplete() {
                super.onComplete();
                getView().hideLoading();
            }
        };
        subscribe(apiService.getActivityDetail(id), observer);
    }
    public void submitRecord(String userId,String token,String id) {
        ApiService apiService = createApi(ApiService.class);
        ApiResultObserver<Object> observer = new ApiResultObserver<Object>() {
            @Override
            protected void onStart() {
                super.onStart();
                getView().showEmpty();
            }
            @Override
            protected void onFailure(int code, String errorMessage) {
                // Failures here toast the error text, unlike in loadDetail; no hideLoading follows
                // in this callback.
                ToastUtils.show(AppContext.getContext(), errorMessage);
                getView().showLoading();
            }

            @Override
            protected void onFinish() {
                getView().showLoading();
            }

            @Override
            protected void onSuccess(Object status, String message) {
                // The server message is toasted even when the view turns out to be detached.
                ToastUtils.show(AppContext.getContext(), message);
                if (isViewAttached()) {
                    getView().showResult(status);
                }
            }
            @Override
            public void onComplete() {
                super.onComplete();
                getView().hideLoading();
            }
        };
        // ListPresenter.submitRecord makes the same joinActivity call with identical callbacks.
        subscribe(apiService.joinActivity(userId,token,id), observer);
    }
}
