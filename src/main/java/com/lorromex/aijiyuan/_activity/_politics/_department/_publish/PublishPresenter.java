/*
 * Sends the publish request, first uploading photos if needed, and fetches video info before
 * publishing. Results go back to the activity through PublishView. uploadPhotosThenPublish ends by
 * calling publishArticle. fetchVideoInfo reports to view.onVideoUploaded, where the activity then
 * calls one of the two publish methods. Every subscription is created with the presenter's
 * disposables.
 */
package com.lorromex.aijiyuan._activity._politics._department._publish;

import com.lorromex.aijiyuan.AjyApplication;
import com.lorromex.aijiyuan._utils.UploadUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.httpapi.bean.BaseResponse;
import com.veldazo.library.httpapi.bean.ObjectResponse;
import com.veldazo.library.httpapi.bean.ListResponse;

import app.http.observer.BaseResponseObserver;

import app.base.BasePresenter;

import java.util.LinkedHashMap;
import java.util.List;

import com.veldazo.library.network.interceptor.RxSchedulers;
import upload.VideoInfo;

@ModuleAnnotation("APP")
class PublishPresenter extends BasePresenter<PublishView> {

    /**
     * 发布问政
     */
    public void publishArticle(String title,
                               String content,
                               String departmentId,
                               List<String> photos,
                               String videoCover,
                               String video) {
        // The request always has title, comment and adminId; video and videoCover are added only
        // when non-null.
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("title", title);
        map.put("comment", content);
        map.put("adminId", departmentId);
        if (video != null) {
            map.put("video", video);
        }
        if (videoCover != null) {
            map.put("videoCover", videoCover);
        }
        // Joins the URLs with a trailing comma, so ["a","b"] becomes "a,b,"; an empty list leaves
        // the key out, and the list itself must not be null.
        if (photos.size() != 0) {
            String coverString = "";
            for (String cover : photos) {
                coverString += (cover + ",");
            }
            map.put("coverString", coverString);
        }
        AjyApplication.getApiService().publishPolitics(map)
                .compose(RxSchedulers.ioMain())
                .subscribe(new BaseResponseObserver<BaseResponse>(disposables) {
                    @Override
                    protected void handleData(BaseResponse data) {
                        // Loading is hidden before the view is told, on both success and error.
                        hideLoading();
                        view.onPublishSuccess();
                    }

                    @Override
                    protected void handleError2(int code, String msg) {
                        hideLoading();
                        view.onPublishError(code, msg);
                    }
                });
    }

    public void uploadPhotosThenPublish(String title,
                                        String content,
                                        String departmentId,
                                        List<LocalMedia> photos,
                                        String videoCover,
                                        String video) {
        // Uploads the local photos; the returned URL list becomes the photos argument of
        // publishArticle, carrying any video URLs through unchanged.
        UploadUtils.uploadFiles(3, photos, new BaseResponseObserver<ListResponse<String>>(disposables) {
            @Override
            protected void handleData(ListResponse<String> data) {
                publishArticle(title, content, departmentId, data.getData(), videoCover, video);
            }

            @Override
            protected void handleError2(int code, String msg) {
                // Upload failures are shown as a toast here, so the view's onPublishError is not
                // called for them.
                hideLoading();
                showToast(msg);
            }
        });
    }

    /**
     * 获取视频信息
     */
    public void fetchVideoInfo(String videoPath, String coverPath) {
        UploadUtils.getVideoInfo(videoPath, coverPath, 12,
                new BaseResponseObserver<ObjectResponse<VideoInfo>>(disposables) {
                    @Override
                    protected void handleData(ObjectResponse<VideoInfo> data) {
                        // Loading is left on after success, since publishing continues from the
                        // view's callback.
                        view.onVideoUploaded(data.getData());
                    }

                    @Override
                    protected void handleError2(int code, String msg) {
                        view.onVideoUploadError(code, msg);

                    }
                });
    }
}
