package com.lorromex.aijiyuan._activity._politics._department._detail;

import com.lorromex.aijiyuan.AjyApplication;
import com.veldazo.library.httpapi.bean.ObjectResponse;
import com.veldazo.library.network.interceptor.RxSchedulers;

import java.util.LinkedHashMap;

import app.base.BasePresenter;
import app.http.observer.BaseResponseObserver;

public class PoliticsDetailPresenter extends BasePresenter<PoliticsDetailView> {
    public void loadDetail(String id) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("id", id);
        AjyApplication.getApiService().getPoliticsDetail(params)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseResponseObserver<ObjectResponse<PoliticsDetailResponse>>(disposables) {
                    @Override
                    protected void handleError2(int code, String msg) {
                        view.showError(code, msg);
                    }

                    @Override
                    protected void handleData(ObjectResponse<PoliticsDetailResponse> data) {
                        view.showDetail(data.getData());
                    }
                });
    }
}
