/*
 * Fetches the podcast screen data with an empty parameter map and applies the shared scheduler
 * transformer. It passes the unwrapped PodcastData to the view, or on failure shows a toast and
 * reports the code and message.
 */
package com.lorromex.aijiyuan._activity._podcast;

import app.base.BasePresenter;

import com.lorromex.aijiyuan.AjyApplication;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.LinkedHashMap;

import com.veldazo.library.network.interceptor.RxSchedulers;

import app.http.observer.BaseResponseObserver;

@ModuleAnnotation("APP")
public class PodcastPresenter extends BasePresenter<PodcastView> {
    public void loadPodcasts() {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        AjyApplication.getApi().getPodcastData(map)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseResponseObserver<com.veldazo.library.httpapi.bean.ObjectResponse<PodcastData>>(disposables) {
                    @Override
                    protected void handleError2(int code, String msg) {
                        showToast(msg);
                        view.showError(code, msg);
                    }

                    @Override
                    protected void handleData(com.veldazo.library.httpapi.bean.ObjectResponse<PodcastData> data) {
                        // Only the payload inside the response wrapper reaches the view.
                        view.onPodcastDataLoaded(data.getData());
                    }
                });
    }
}
