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

    public void createOrder(String phone,String openId,String organizationId,String areaId,String coveter,String avatarKey,String name,int idCard) {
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
                protected void onSuccess(List<ActivityItem> coupons, String message) {
                    if (isViewAttached()) {
                        getView().showCoupons(coupons);
                    }
                }

                @Override
                public void onComplete() {
                    super.onComplete();
                    getView().hideLoading();
                }
            };
            subscribe(apiService.getJoinableActivities(phone, openId, organizationId,areaId,coveter,avatarKey,name,idCard), observer);
        }
    }

    public void cancelOrder(String name,String phone,String capacity,String amount) {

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
            protected void onSuccess(Object order, String message) {
                ToastUtils.show(AppContext.getContext(), message);
                if (isViewAttached()) {
                    getView().showError(order);
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                getView().hideLoading();
            }
        };
        subscribe(apiService.checkIn(name,phone,capacity,amount), observer);
    }
}
