/*
 * Loads one page of AccountLog entries for a user into a RecordView. loadHistory builds an
 * ApiService with createApi and sends getCommissionList with the user id, token and page. An
 * anonymous ApiResultObserver routes the outcome, toasting on failure and calling showRecords on
 * success while the view is attached.
 */
package com.example.zhiyuanzhe.presenter;

import com.example.zhiyuanzhe.AppContext;
import com.example.zhiyuanzhe.base.ApiResultObserver;
import com.example.zhiyuanzhe.base.BasePresenter;
import com.example.zhiyuanzhe.model.AccountLog;
import com.example.zhiyuanzhe.network.ApiService;
import com.example.zhiyuanzhe.utils.ToastUtils;
import com.example.zhiyuanzhe.view.RecordView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("comom_home")
public class HistoryPresenter extends BasePresenter<RecordView> {

    public void loadHistory(String userId, String token, int page) {
        ApiService apiService = createApi(ApiService.class);
        ApiResultObserver<List<AccountLog>> observer = new ApiResultObserver<List<AccountLog>>() {
            @Override
            protected void onStart() {
                super.onStart();
                getView().showEmpty();
            }

            @Override
            protected void onFailure(int code, String errorMessage) {
                // The error text is toasted through AppContext before the view calls.
                ToastUtils.show(AppContext.getContext(), errorMessage);
                getView().showLoading();
                getView().hideLoading();
            }

            @Override
            protected void onFinish() {
                // Here onFinish calls hideLoading right after showLoading, as onFailure does, so
                // both callbacks end with hideLoading.
                getView().showLoading();
                getView().hideLoading();
            }

            @Override
            protected void onSuccess(List<AccountLog> records, String message) {
                if (isViewAttached()) {
                    getView().showRecords(records);
                }
            }
            @Override
            public void onComplete() {
                super.onComplete();
                getView().hideLoading();
            }
        };
        // page is passed through as given; the method does no range check on it.
        subscribe(apiService.getCommissionList(userId, token, page), observer);
    }
}
