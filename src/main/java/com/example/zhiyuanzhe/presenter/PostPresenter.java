/*
 * Runs five requests for a PaymentView through ApiService, each subscribed with its own
 * ApiResultObserver. submit (disband) and remove (quitTeam) take an id and return an untyped
 * Object for showResult. fetchDetail (getJoinableOrganizationDetail) returns a TeamMember for
 * showNotice. fetchPage and fetchList take a tuanId and page and send GroupMembers to
 * showPaymentInfo and RankingSummary to showCharge. In every method, onStart calls showEmpty,
 * onFailure and onFinish call showLoading, onComplete calls hideLoading, and no message is
 * toasted.
 */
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

    /**
     * Calls disband. The untyped response arrives through showResult, the same view method remove
     * uses, so the view receives both results the same way.
     */
    public void submit(String userId, String token, String id) {
        subscribe(getService(ApiService.class).disband(userId, token, id), new ApiResultObserver<Object>() {

            @Override
            protected void onStart() {
                super.onStart();
                getView().showEmpty();
            }

            @Override
            protected void onFailure(int code, String message) {
                // The failure code and message are not passed on; the view gets only showLoading.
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

    /**
     * Calls getJoinableOrganizationDetail with the id. The TeamMember result goes to showNotice
     * when the view is attached.
     */
    public void fetchDetail(String userId, String token, String id) {
        subscribe(getService(ApiService.class).getJoinableOrganizationDetail(userId, token, id), new ApiResultObserver<TeamMember>() {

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

    /**
     * Same endpoint as ActionPresenter.fetchItem, but the GroupMembers result goes to
     * showPaymentInfo instead of showSummary.
     */
    public void fetchPage(String userId, String token, String tuanId, int page) {
        subscribe(getService(ApiService.class).getGroupMembers(userId, token, tuanId, page), new ApiResultObserver<GroupMembers>() {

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

    /**
     * Calls getInternalRanking with tuanId and page. The RankingSummary result is delivered
     * through showCharge.
     */
    public void fetchList(String userId, String token, String tuanId, int page) {
        subscribe(getService(ApiService.class).getInternalRanking(userId, token, tuanId, page), new ApiResultObserver<RankingSummary>() {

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
                // Checks isViewAttached so a late response is dropped instead of being delivered
                // to a detached view.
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

    /**
     * Calls quitTeam. Success shares showResult with submit.
     */
    public void remove(String userId, String token, String id) {
        subscribe(getService(ApiService.class).quitTeam(userId, token, id), new ApiResultObserver<Object>() {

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
