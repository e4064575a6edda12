/*
 * Drives a CouponView with a paged list of ActivityItem entries for a user and with a check-in
 * action. createOrder sends the user id, token and the type, district, town, categoryId, status
 * and page filters to getJoinableActivities, then shows the list via showCoupons. cancelOrder
 * calls checkIn, toasts the server message, and passes the Object result to showError. Requests
 * are built with createApi and started by subscribe, each with its own anonymous
 * ApiResultObserver.
 */
package com.example.zhiyuanzhe.presenter;

import com.example.zhiyuanzhe.AppContext;
import com.example.zhiyuanzhe.base.ApiResultObserver;
import com.example.zhiyuanzhe.base.BasePresenter;
import com.example.zhiyuanzhe.model.ActivityItem;
import com.example.zhiyuanzhe.network.ApiService;
import com.example.zhiyuanzhe.utils.ToastUtils;
import com.example.zhiyuanzhe.view.CouponView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("comom_home")
public class OrderPresenter extends BasePresenter<CouponView> {

    public void createOrder(String userId,String token,String type,String district,String town,String categoryId,String status,int page) {
        // With no view attached, the method returns without building or sending the request.
        if (isViewAttached()) {
            ApiService apiService = createApi(ApiService.class);
            ApiResultObserver<List<ActivityItem>> observer = new ApiResultObserver<List<ActivityItem>>() {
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
                protected void onSuccess(List<ActivityItem> data, String message) {
                    if (isViewAttached()) {
                        getView().showCoupons(data);
                    }
                }

                @Override
                public void onComplete() {
                    super.onComplete();
                    getView().hideLoading();
                }
            };
            // All eight arguments are forwarded unchanged, and page is the only int among them.
            subscribe(apiService.getJoinableActivities(userId, token, type,district,town,categoryId,status,page), observer);
        }
    }

    /**
     * The request is sent whether or not a view is attached, and the id and type strings go to
     * checkIn unchanged.
     */
    public void cancelOrder(String userId,String token,String id,String type) {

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
                // A successful check-in reaches the view through showError, after the server
                // message is toasted.
                ToastUtils.show(AppContext.getContext(), message);
                if (isViewAttached()) {
                    getView().showError(data);
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                getView().hideLoading();
            }
        };
        // Failures toast the error text and call showLoading; hideLoading is left to onComplete.
        subscribe(apiService.checkIn(userId,token,id,type), observer);
    }
}
