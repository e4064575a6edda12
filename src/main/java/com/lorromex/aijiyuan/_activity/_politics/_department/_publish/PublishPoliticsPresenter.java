/*
 * Publishes a politics post and reports the outcome to a PublishPoliticsView. uploadAndPublish
 * uploads the selected local media first and then passes the returned URLs to publish. publish
 * builds the request fields and calls the API. fetchVideo uploads a video and its cover on their
 * own and hands the result back to the view. Every subscription is registered in the presenter's
 * compositeDisposable.
 */
package com.lorromex.aijiyuan._activity._politics._department._publish;

import com.lorromex.aijiyuan.AjyApplication;
import com.lorromex.aijiyuan._activity._community._content._publish.PublishContentBean;
import com.lorromex.aijiyuan._utils.UploadUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BasePresenter;
import com.veldazo.library.network.bean.BaseArrayBean;
import com.veldazo.library.network.bean.BaseObjectBean;
import com.veldazo.library.network.bean.BaseResponse;
import com.veldazo.library.network.interceptor.RxSchedulers;
import com.veldazo.library.base.observer.BaseObserver;

import java.util.LinkedHashMap;
import java.util.List;

@ModuleAnnotation("APP")
class PublishPoliticsPresenter extends BasePresenter<PublishPoliticsView> {

    public void publish(String title, String content, String adminId, List<String> list, String remoteCoverUrl, String remoteVideoUrl) {

        // A LinkedHashMap keeps the fields in the order they are inserted.
        LinkedHashMap<String, Object> maps = new LinkedHashMap<>();
        maps.put("title", title);
        maps.put("comment", content);
        maps.put("adminId", adminId);
        // The video and its cover are added only when they are non-null, so the request omits
        // these keys instead of sending null values.
        if (remoteVideoUrl != null) {
            maps.put("video", remoteVideoUrl);
        }
        if (remoteCoverUrl != null) {
            maps.put("videoCover", remoteCoverUrl);
        }
        // list must not be null. An empty list leaves out coverString entirely. A list like ["a",
        // "b"] becomes "a,b,", which keeps the trailing comma.
        if (list.size() != 0) {
            String coverString = "";
            for (String url : list) {
                coverString += url + ",";
            }
            maps.put("coverString", coverString);
        }

        AjyApplication.getApi().publishPolitics(maps).compose(RxSchedulers.ioMain())
                .subscribe(new BaseObserver<BaseResponse>(compositeDisposable) {
                    @Override
                    protected void handleFailure(int code, String msg) {
                        hideLoading();
                        ((PublishPoliticsView) view).onPublishError(code, msg);
                    }

                    @Override
                    protected void handleSuccess(BaseResponse baseResponse) {
                        hideLoading();
                        ((PublishPoliticsView) view).onPublishSuccess();
                    }
                });
    }

    /**
     * When the upload fails, the presenter shows the error through showError rather than
     * onPublishError. When it succeeds, the uploaded URLs go to publish, and remoteCoverUrl and
     * remoteVideoUrl pass through unchanged.
     */
    public void uploadAndPublish(String title, String content, String adminId, List<LocalMedia> selectedMedia, String remoteCoverUrl, String remoteVideoUrl) {
        UploadUtils.uploadFiles(3, selectedMedia, new BaseObserver<BaseArrayBean<String>>(compositeDisposable) {
            @Override
            protected void handleFailure(int code, String msg) {
                hideLoading();
                showError(msg);
            }

            @Override
            protected void handleSuccess(BaseArrayBean<String> baseArrayBean) {
                publish(title, content, adminId, baseArrayBean.getData(), remoteCoverUrl, remoteVideoUrl);
            }
        });
    }

    /**
     * Neither branch calls hideLoading. The result goes only to onVideoFetched or
     * onVideoFetchError.
     */
    public void fetchVideo(String videoPath, String videoCoverPath) {
        UploadUtils.uploadVideo(videoPath, videoCoverPath, 12, new BaseObserver<BaseObjectBean<PublishContentBean>>(compositeDisposable) {

            @Override
            protected void handleFailure(int code, String msg) {
                ((PublishPoliticsView) view).onVideoFetchError(code, msg);
            }

            @Override
            protected void handleSuccess(BaseObjectBean<PublishContentBean> baseArrayBean) {
                ((PublishPoliticsView) view).onVideoFetched(baseArrayBean.getData());
            }
        });
    }
}
