package com.example.zhiyuanzhe.presenter;

import com.example.zhiyuanzhe.base.ApiResultObserver;
import com.example.zhiyuanzhe.base.BasePresenter;
import com.example.zhiyuanzhe.model.TeamMember;
import com.example.zhiyuanzhe.model.GroupMembers;
import com.example.zhiyuanzhe.model.RankingSummary;
import com.example.zhiyuanzhe.network.ApiService;
import com.example.zhiyuanzhe.view.PaymentView;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("comom_home")
public class PostPresenter extends BasePresenter<PaymentView> {

    public void submit(String type, String source, String tag) {
        subscribe(((ApiService) getService(ApiService.class)).disband(type, source, tag), new ApiResultObserver<Object>() {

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
            protected void onSuccess(Object data, String msg) {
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

    public void fetchDetail(String type, String source, String id) {
        subscribe(((ApiService) getService(ApiService.class)).getJoinableOrganizationDetail(type, source, id), new ApiResultObserver<TeamMember>() {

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
            protected void onSuccess(TeamMember data, String msg) {
                if (isViewAttached()) {
                    getView().showNotice(data);
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                getView().hideLoading();
            }
        });
    }

    public void fetchPage(String type, String source, String id, int page) {
        subscribe(((ApiService) getService(ApiService.class)).getGroupMembers(type, source, id, page), new ApiResultObserver<GroupMembers>() {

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
            protected void onSuccess(GroupMembers data, String msg) {
                if (isViewAttached()) {
                    getView().showPaymentInfo(data);
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                getView().hideLoading();
            }
        });
    }

    public void fetchList(String type, String source, String id) {
        subscribe(((ApiService) getService(ApiService.class)).getInternalRanking(type, source, id), new ApiResultObserver<RankingSummary>() {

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
            protected void onSuccess(RankingSummary data, String msg) {
                if (isViewAttached()) {
                    getView().showCharge(data);
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                getView().hideLoading();
            }
        });
    }

    public void remove(String type, String source, String id) {
        subscribe(((ApiService) getService(ApiService.class)).quitTeam(type, source, id), new ApiResultObserver<Object>() {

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
            protected void onSuccess(Object data, String msg) {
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
