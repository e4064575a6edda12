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

    public void submitAction(String index, String keyword, String index1) {
        subscribe(((ApiService) getService(ApiService.class)).unlink(index, keyword, index1), new ApiResultObserver<Object>() {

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

    public void sendAction(String index, String keyword, String index1) {
        subscribe(((ApiService) getService(ApiService.class)).remove(index, keyword, index1), new ApiResultObserver<Object>() {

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

    public void fetchItem(String index, String keyword, String index1, int index2) {
        subscribe(((ApiService) getService(ApiService.class)).getGroupMembers(index, keyword, index1, index2), new ApiResultObserver<GroupMembers>() {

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

    public void cancelAction(String index, String keyword, String index1) {
        subscribe(((ApiService) getService(ApiService.class)).setManager(index, keyword, index1), new ApiResultObserver<Object>() {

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

    public void deleteAction(String index, String keyword, String index1) {
        subscribe(((ApiService) getService(ApiService.class)).transfer(index, keyword, index1), new ApiResultObserver<Object>() {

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
