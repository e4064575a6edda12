/*
 * Fetches one podcast's program list and reports the outcome to the attached view. The id goes
 * into a one-entry parameter map for the podcastProgram API call. On success the response data
 * goes to view.showPodcastProgram, and on failure the code and message go to view.showError.
 */
package com.lorromex.aijiyuan._activity._podcast._program;

import app.base.BasePresenter;
import app.http.observer.BaseResponseObserver;
import com.veldazo.library.network.interceptor.RxSchedulers;

import com.lorromex.aijiyuan.AjyApplication;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.httpapi.bean.BaseResponse;

import java.util.LinkedHashMap;

@ModuleAnnotation("APP")
public class PodcastProgramPresenter extends BasePresenter<PodcastProgramView> {
    public void requestProgramList(String id) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("podcastId", id);
        AjyApplication.getApi().podcastProgram(params)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseResponseObserver<BaseResponse<PodcastProgramData>>(disposables) {
                    @Override
                    protected void handleError2(int code, String message) {
                        view.showError(code, message);
                    }

                    @Override
                    protected void handleData(BaseResponse<PodcastProgramData> result) {
                        view.showPodcastProgram(result.getData());
                    }
                });
    }
}
