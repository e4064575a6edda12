/*
 * Sends five separate requests through ApiService and reports each outcome to a SummaryView. Every
 * public method follows the same pattern: it gets the service with getService, passes the call to
 * subscribe together with a new anonymous ApiResultObserver, and the observer's callbacks drive
 * the view. onStart calls showEmpty, onFailure and onFinish call showLoading, onComplete calls
 * hideLoading, and onSuccess hands the payload to showResult or showSummary. Four methods take
 * userId, token and an id and get back an untyped Object, while fetchItem also takes a page and
 * gets GroupMembers. Only onSuccess checks isViewAttached; the other callbacks call getView
 * directly.
 */
package com.example.zhiyuanzhe.presenter;

import com.example.zhiyuanzhe.base.ApiResultObserver;
import com.example.zhiyuanzhe.base.BasePresenter;
import com.example.zhiyuanzhe.model.GroupMembers;
import com.example.zhiyuanzhe.network.ApiService;
import com.example.zhiyuanzhe.utils.ToastUtils;
import com.example.zhiyuanzhe.view.SummaryView;
import com.example.zhiyuanzhe.AppContext;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("comom_home")
public class ActionPresenter extends BasePresenter<SummaryView> {

    /**
     * Calls ApiService.unlink with the three arguments unchanged. The server message is toasted on
     * both success and failure, and the returned data goes to showResult.
     */
    public void submitAction(String userId, String token, String id) {
        // A fresh observer is built per call, so two quick calls run independently and both report
        // to the same view.
        subscribe(getService(ApiService.class).unlink(userId, token, id), new ApiResultObserver<Object>() {

            @Override
            protected void onStart() {
                // super.onStart runs before the view update, so the base observer's start handling
                // is kept.
                super.onStart();
                getView().showEmpty();
            }

            @Override
            protected void onFailure(int code, String message) {
                // AppContext.getContext, not the view, supplies the toast context, so the message
                // does not depend on the view.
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
                // If the view has been detached by the time the response arrives, the data is
                // dropped, but the toast above has already been shown.
                if (isViewAttached()) {
                    getView().showResult(data);
                }
            }

            @Override
            public void onComplete() {
                // super.onComplete runs first, then the view's hideLoading.
                super.onComplete();
                getView().hideLoading();
            }
        });
    }

    /**
     * Calls ApiService.remove with the same three arguments. Callbacks match submitAction, so the
     * view cannot tell the two results apart by the callback alone.
     */
    public void sendAction(String userId, String token, String id) {
        subscribe(getService(ApiService.class).remove(userId, token, id), new ApiResultObserver<Object>() {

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

    /**
     * Calls getGroupMembers with tuanId and page. Unlike the Object-returning methods, success
     * shows no toast and passes GroupMembers to showSummary.
     */
    public void fetchItem(String userId, String token, String tuanId, int page) {
        subscribe(getService(ApiService.class).getGroupMembers(userId, token, tuanId, page), new ApiResultObserver<GroupMembers>() {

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
            protected void onSuccess(GroupMembers data, String msg) {
                if (isViewAttached()) {
                    getView().showSummary(data);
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
     * Calls ApiService.setManager. The result reaches the view through the same showResult used by
     * the other untyped calls.
     */
    public void cancelAction(String userId, String token, String id) {
        subscribe(getService(ApiService.class).setManager(userId, token, id), new ApiResultObserver<Object>() {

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

    /**
     * Calls ApiService.transfer. The message is toasted on success and failure, and the data goes
     * to showResult when the view is attached.
     */
    public void deleteAction(String userId, String token, String id) {
        subscribe(getService(ApiService.class).transfer(userId, token, id), new ApiResultObserver<Object>() {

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
