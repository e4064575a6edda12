/*
 * Loads the live-channel list for a LiveView. loadChannel sends getLiveList with an empty
 * parameter map, switches threads through RxSchedulers, and subscribes an observer built with the
 * presenter's disposables. Failures reach onLoadFailed with the code and message, and success
 * passes the response's data list to onChannelsLoaded.
 */
package app.live;

import android.text.TextUtils;

import app.base.BasePresenter;

import com.lorromex.aijiyuan.AjyApplication;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.httpapi.bean.ListResponse;

import java.util.LinkedHashMap;

import com.veldazo.library.network.interceptor.RxSchedulers;

import app.http.observer.BaseResponseObserver;

@ModuleAnnotation("APP")
public class LivePresenter extends BasePresenter<LiveView> {

    /**
     * 加载直播源列表
     */
    public void loadChannel(String code) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        if (!TextUtils.isEmpty(code)) {
            params.put("code", code);
        }
        AjyApplication.getHttpApi().getLiveList(params)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseResponseObserver<ListResponse<LiveChannel>>(disposables) {
                    @Override
                    protected void handleError2(int code, String msg) {
                        view.onLoadFailed(code, msg);
                    }

                    @Override
                    protected void handleData(ListResponse<LiveChannel> baseResponse) {
                        // The list is passed on exactly as the response holds it, with no null or
                        // empty check here.
                        view.onChannelsLoaded(baseResponse.getData());
                    }
                });
    }
}
