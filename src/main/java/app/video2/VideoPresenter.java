/*
 * Fetches and deletes videos through the application's API service and reports the results to the
 * attached VideoView. loadVideos picks an endpoint path from type and sends paging parameters.
 * deleteVideo hides the loading indicator and shows a toast on both outcomes, but notifies the
 * view only on success. Both subscribe observers built with the presenter's disposables and call
 * back the attached VideoView.
 */
package app.video2;

import com.lorromex.aijiyuan.AjyApplication;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.httpapi.bean.BaseResponse;
import com.veldazo.library.httpapi.bean.ListResponse;

import java.util.LinkedHashMap;

import app.base.BasePresenter;
import app.http.observer.BaseResponseObserver;
import com.veldazo.library.common.Logger;
import com.veldazo.library.network.interceptor.RxSchedulers;

@ModuleAnnotation("APP")
public class VideoPresenter extends BasePresenter<VideoView> {
    public void deleteVideo(String videoId) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("videoId", videoId);
        AjyApplication.getApiService()
            .deleteVideo(map)
            .compose(RxSchedulers.applySchedulers())
            .subscribe(new BaseResponseObserver<BaseResponse>(disposables) {
                @Override
                protected void handleError2(int code, String codeInfo) {
                    hideLoading();
                    showToast(codeInfo);
                }

                @Override
                protected void handleData(BaseResponse baseResponse) {
                    hideLoading();
                    showToast("已删除！");
                    view.onVideoDeleted();
                }
            });
    }

    public void loadVideos(int page, int type, String personId, String videoType) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        // Paging goes out under two key pairs, pageSize/pageNum and size/page, and both pairs
        // always carry the same page and a size of 20.
        Integer pageSize = 20;
        map.put("pageSize", pageSize);
        map.put("pageNum", page);
        map.put("size", pageSize);
        map.put("page", page);
        String path = "api/video/videoList";
        // Example: loadVideos(2, 1, null, v) sends to api/user/myPublish with pageSize=20,
        // pageNum=2, size=20, page=2 and sysFlag=3, and no otherId. A type other than 0, 1 or 2
        // keeps api/video/videoList and sends no typeId.
        if(type == 0) {
            map.put("typeId", videoType);
        } else if(type == 1) {
            if(personId != null) {
                map.put("otherId", personId);
            }
            path = "api/user/myPublish";
            map.put("sysFlag", 3);
        } else if(type == 2) {
            path = "api/user/myCollection";
            map.put("sysFlag", 3);
        }
        AjyApplication.getApiService()
            .getVideoList(path, map)
            .compose(RxSchedulers.applySchedulers())
            .subscribe(new BaseResponseObserver<ListResponse<VideoBean>>(disposables) {
                @Override
                protected void handleError2(int code, String codeInfo) {
                    view.showVideoLoadError(code, codeInfo);
                }

                @Override
                protected void handleData(ListResponse<VideoBean> baseResponse) {
                    // Logs the list size before dispatching; getData() is read twice, once here
                    // and once for the view.
                    Logger.log("videoListSize", String.valueOf(baseResponse.getData().size()));
                    view.showVideos(baseResponse.getData());
                }
            });
    }
}
