/*
 * Serves a MemberView with an organization's details and a join action. loadNotice fetches an
 * OrganizationDetail by id for showMember. updateNotice posts joinOrganization with the user id,
 * token and organization id, toasts the server message, and passes the Object result to
 * showMessage. Each method pairs a createApi service with an anonymous ApiResultObserver through
 * subscribe. Failures toast the error text and then call showLoading and hideLoading in turn.
 */
package com.example.zhiyuanzhe.presenter;

import com.example.zhiyuanzhe.AppContext;
import com.example.zhiyuanzhe.base.ApiResultObserver;
import com.example.zhiyuanzhe.base.BasePresenter;
import com.example.zhiyuanzhe.model.OrganizationDetail;
import com.example.zhiyuanzhe.network.ApiService;
import com.example.zhiyuanzhe.utils.ToastUtils;
import com.example.zhiyuanzhe.view.MemberView;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("comom_home")
public class NoticePresenter extends BasePresenter<MemberView> {

    /**
     * Only the organization id is passed; no user id or token goes with this lookup.
     */
    public void loadNotice(String id) {
        ApiService apiService = createApi(ApiService.class);
        ApiResultObserver<OrganizationDetail> observer = new ApiResultObserver<OrganizationDetail>() {
            @Override
            protected void onStart() {
                super.onStart();
                getView().showEmpty();
            }

            @Override
            protected void onFailure(int code, String errorMessage) {
                ToastUtils.show(AppContext.getContext(), errorMessage);
                getView().showLoading();
                getView().hideLoading();
            }

            @Override
            protected void onFinish() {
                // showLoading is skipped here once the view has detached.
                if (isViewAttached()) {
                    getView().showLoading();
                }
            }

            @Override
            protected void onSuccess(OrganizationDetail detail, String message) {
                if (isViewAttached()) {
                    getView().showMember(detail);
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                getView().hideLoading();
            }
        };
        subscribe(apiService.getOrganizationDetail(id), observer);
    }
    /**
     * Uses the same request and the same callbacks as ChoicePresenter.updateItem, but reports to a
     * MemberView.
     */
    public void updateNotice(String userId,String token,String organizationId) {
        ApiService apiService = createApi(ApiService.class);
        ApiResultObserver<Object> observer = new ApiResultObserver<Object>() {
            @Override
            protected void onStart() {
                super.onStart();
                getView().showEmpty();
            }
            @Override
            protected void onFailure(int code, String errorMessage) {
                ToastUtils.show(AppContext.getContext(), errorMessage);
                getView().showLoading();
                getView().hideLoading();
            }

            @Override
            protected void onFinish() {
                getView().showLoading();
            }

            @Override
            protected void onSuccess(Object status, String message) {
                // The toast uses AppContext, so the message is shown even when the attachment
                // check below fails.
                ToastUtils.show(AppContext.getContext(), message);
                if (isViewAttached()) {
                    getView().showMessage(status);
                }
            }
            @Override
            public void onComplete() {
                super.onComplete();
                getView().hideLoading();
            }
        };
        // The request goes out whether or not a view is attached at call time.
        subscribe(apiService.joinOrganization(userId,token,organizationId), observer);
    }
}
