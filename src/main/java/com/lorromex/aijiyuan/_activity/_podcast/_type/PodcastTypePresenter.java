/*
 * Fetches the items of one podcast category and routes the outcome to the attached view. loadList
 * puts the category id into an ordered parameter map, calls the app's API and applies
 * RxSchedulers.applySchedulers. It subscribes with an observer built from the presenter's
 * disposables. A failure shows a toast and then calls showError; success passes the response's
 * data object to showList.
 */
package com.lorromex.aijiyuan._activity._podcast._type;

import com.lorromex.aijiyuan.AjyApplication;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.httpapi.bean.BaseResponse;

import java.util.LinkedHashMap;

import app.base.BasePresenter;
import com.veldazo.library.network.interceptor.RxSchedulers;
import app.http.observer.BaseResponseObserver;

@ModuleAnnotation("APP")
public class PodcastTypePresenter extends BasePresenter<PodcastTypeView>{
    /**
     * 获取列表
     *
     * @param typeId 类别ID
     */
    public void loadList(String typeId) {
        // 请求数据
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        // A null typeId is stored as is, because LinkedHashMap accepts null values.
        params.put("typeId", typeId);
        AjyApplication.getApi().getPodcastTypeList(params)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseResponseObserver<BaseResponse<PodcastTypeData>>(disposables) {

                    @Override
                    protected void handleError2(int code, String errorMsg) {
                        showToast(errorMsg);
                        // The server's error code is forwarded unchanged as the view's errorType.
                        view.showError(code, errorMsg);
                    }

                    @Override
                    protected void handleData(BaseResponse<PodcastTypeData> baseResponseInfo) {
                        // Only the data part of the response reaches the view.
                        view.showList(baseResponseInfo.getData());
                    }
                });
    }
}
