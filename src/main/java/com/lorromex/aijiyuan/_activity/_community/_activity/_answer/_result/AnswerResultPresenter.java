package com.lorromex.aijiyuan._activity._community._activity._answer._result;

import com.lorromex.aijiyuan.AjyApplication;
import com.veldazo.library.httpapi.bean.ObjectResponse;
import com.veldazo.library.network.interceptor.RxSchedulers;

import java.util.LinkedHashMap;

import app.base.BasePresenter;
import app.http.observer.BaseResponseObserver;

public class AnswerResultPresenter extends BasePresenter<AnswerResultView> {
    public void loadAnswerResult(String activityId) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("activityId", activityId);
        AjyApplication.getApiService().getAnswerResult(params)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseResponseObserver<ObjectResponse<AnswerResultInfo>>(disposables) {
                    @Override
                    protected void handleError2(int code, String msg) {
                        view.onFail(code, msg);
                    }

                    @Override
                    protected void handleData(ObjectResponse<AnswerResultInfo> data) {
                        view.showResult(data.getData());
                    }
                });
    }
}
