/*
 * Runs the video requests for an attached VideoView: a paged list by type, a detail fetch and an
 * action submit. Each builds a LinkedHashMap of parameters, runs the call through
 * RxSchedulers.ioToMain and handles the reply in a BaseResponseObserver built with the inherited
 * disposables. List and action failures go to their own view callbacks, while a detail failure
 * only shows a toast.
 */
package app.video;

import com.lorromex.aijiyuan.AjyApplication;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.httpapi.bean.BaseResponse;
import com.veldazo.library.httpapi.bean.ListResponse;
import com.veldazo.library.httpapi.bean.ObjectResponse;

import java.util.LinkedHashMap;

import app.base.BasePresenter;
import app.video2.VideoBean;
import app.http.observer.BaseResponseObserver;
import com.veldazo.library.network.interceptor.RxSchedulers;

@ModuleAnnotation("APP")
public class VideoPresenter extends BasePresenter<VideoView> {

    /**
     * 分页加载视频列表
     *
     * @param page   页数
     * @param typeId 视频类型
     */
    public void loadVideoList(int page, String typeId) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        // The page size is fixed at 20 and page is sent as given, so whether numbering starts at 0
        // or 1 rests on the caller and the server.
        map.put("pageSize", 20);
        map.put("pageNum", page);
        map.put("typeId", typeId);

        // Only the list call passes its endpoint path explicitly; the other calls here take just
        // the map.
        AjyApplication.api().getVideoList("api/video/videoList", map)
                .compose(RxSchedulers.ioToMain())
                .subscribe(new BaseResponseObserver<ListResponse<VideoBean>>(disposables) {
                    @Override
                    protected void handleError2(int code, String msg) {
                        view.onVideoListError(code, msg);
                    }

                    @Override
                    protected void handleData(ListResponse<VideoBean> result) {
                        // The view receives only this page's items; this method neither merges
                        // pages nor tracks when the last one arrives.
                        view.showVideoList(result.getData());
                    }
                });
    }

    /**
     * 获取视频详情
     * @param videoId 视频id
     */
    public void loadVideoDetail(String videoId) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("videoId", videoId);

        AjyApplication.api().getVideoDetail(map)
                .compose(RxSchedulers.ioToMain())
                .subscribe(new BaseResponseObserver<ObjectResponse<VideoBean>>(disposables) {
                    @Override
                    protected void handleError2(int code, String msg) {
                        showToast(msg);
                    }

                    @Override
                    protected void handleData(ObjectResponse<VideoBean> result) {
                    }
                });
    }

    /**
     * 提交视频操作，type 原样回传给视图
     * @param videoId 视频id
     */
    public void submitVideoAction(String videoId, int type) {
        // Only videoId is sent; type never reaches the server and is captured by the success
        // callback instead.
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("videoId", videoId);

        AjyApplication.api().videoAction(map)
                .compose(RxSchedulers.ioToMain())
                .subscribe(new BaseResponseObserver<BaseResponse>(disposables) {
                    @Override
                    protected void handleError2(int code, String msg) {
                        // The error callback does not receive type, so the view cannot tell which
                        // action failed from this call alone.
                        view.onVideoActionError(code, msg);
                    }

                    @Override
                    protected void handleData(BaseResponse result) {
                        view.onVideoActionSuccess(result, type);
                    }
                });
    }
}
