/*
 * Backs an ItemView with a staged check-in and a paged list of JoinRecord entries. checkVersion
 * turns its int type into a string and calls checkInStage; it toasts the server message and passes
 * the Object result to showResult. loadRecords calls getCompletedList for a user, token, xmId and
 * page and shows the list via showItems. Both methods send their request without an attachment
 * check and build it from createApi, an anonymous ApiResultObserver and subscribe.
 */
package com.example.zhiyuanzhe.presenter;

import com.example.zhiyuanzhe.base.ApiResultObserver;
import com.example.zhiyuanzhe.base.BasePresenter;
import com.example.zhiyuanzhe.AppContext;
import com.example.zhiyuanzhe.model.JoinRecord;
import com.example.zhiyuanzhe.network.ApiService;
import com.example.zhiyuanzhe.utils.ToastUtils;
import com.example.zhiyuanzhe.view.ItemView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("comom_home")
public class SettingPresenter extends BasePresenter<ItemView> {

    public void checkVersion(String userId,String token,String id,int type) {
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
            }

            @Override
            protected void onFinish() {
                getView().showLoading();
            }

            @Override
            protected void onSuccess(Object data, String message) {
                // The server message is toasted before the attachment check, so it shows even for
                // a detached view.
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
        // type+"" turns the int into its decimal text, so 2 becomes "2" and -1 becomes "-1"; id is
        // forwarded as is.
        subscribe(apiService.checkInStage(userId, token, id,type+""), observer);
    }
    /**
     * xmId goes to getCompletedList unchanged, and a success delivers the list only when the view
     * is attached.
     */
    public void loadRecords(String userId,String token, String xmId, int page) {

        ApiService apiService = createApi(ApiService.class);
        ApiResultObserver<List<JoinRecord>> observer = new ApiResultObserver<List<JoinRecord>>() {
            @Override
            protected void onStart() {
                super.onStart();
                getView().showEmpty();
            }

            @Override
            protected void onFailure(int code, String errorMessage) {
                ToastUtils.show(AppContext.getContext(), errorMessage);
                // Errors are toasted and showLoading is called; there is no hideLoading here, so
                // that call is left to onComplete.
                getView().showLoading();
            }

            @Override
            protected void onFinish() {
                getView().showLoading();
            }

            @Override
            protected void onSuccess(List<JoinRecord> item, String message) {
                if (isViewAttached()) {
                    getView().showItems(item);
                }
            }
            @Override
            public void onComplete() {
                super.onComplete();
                getView().hideLoading();
            }
        };
        subscribe(apiService.getCompletedList(userId, token, xmId, page), observer);
    }
}
