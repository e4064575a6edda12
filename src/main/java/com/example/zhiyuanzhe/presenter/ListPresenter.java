/*
 * Feeds a GoodsView with a filtered, paged list of GroupActivity and lets the user join one.
 * loadList sends the type, district, town, categoryId, status and page filters to getActivities
 * and shows the result via showGoods. submitRecord sends joinActivity, toasts the server message,
 * and passes the Object result to showResult. Neither method checks attachment before sending;
 * each success callback checks before it touches the view.
 */
package com.example.zhiyuanzhe.presenter;

import com.example.zhiyuanzhe.AppContext;
import com.example.zhiyuanzhe.base.ApiResultObserver;
import com.example.zhiyuanzhe.base.BasePresenter;
import com.example.zhiyuanzhe.model.GroupActivity;
import com.example.zhiyuanzhe.network.ApiService;
import com.example.zhiyuanzhe.utils.ToastUtils;
import com.example.zhiyuanzhe.view.GoodsView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("comom_home")
public class ListPresenter extends BasePresenter<GoodsView> {

    /**
     * No user id or token is passed, so the listing is fetched without credentials; every filter
     * string is forwarded unchanged.
     */
    public void loadList(String type, String district,String town,String categoryId,String status,int page) {
        ApiService apiService = createApi(ApiService.class);
        ApiResultObserver<List<GroupActivity>> observer = new ApiResultObserver<List<GroupActivity>>() {
            @Override
            protected void onStart() {
                super.onStart();
                getView().showEmpty();
            }

            @Override
            protected void onFailure(int code, String errorMessage) {
                ToastUtils.show(AppContext.getContext(), errorMessage);
                // On failure the error text is toasted and showLoading is called; within this
                // observer, hideLoading comes only from onComplete.
                getView().showLoading();
            }

            @Override
            protected void onFinish() {
                getView().showLoading();
            }

            @Override
            protected void onSuccess(List<GroupActivity> data, String message) {
                // A detached view means the fetched list is discarded.
                if (isViewAttached()) {
                    getView().showGoods(data);
                }
            }
            @Override
            public void onComplete() {
                super.onComplete();
                getView().hideLoading();
            }
        };
        subscribe(apiService.getActivities(type, district,town,categoryId,status,page), observer);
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
                ToastUtils.show(AppContext.getContext(), errorMessage);
                getView().showLoading();
            }

            @Override
            protected void onFinish() {
                getView().showLoading();
            }

            @Override
            protected void onSuccess(Object status, String message) {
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
        // id names the activity to join; the call matches DetailPresenter.submitRecord.
        subscribe(apiService.joinActivity(userId,token,id), observer);
    }
}
