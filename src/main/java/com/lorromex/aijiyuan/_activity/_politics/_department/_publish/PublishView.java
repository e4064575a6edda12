package com.lorromex.aijiyuan._activity._politics._department._publish;

import app.base.BaseView;

import com.alberio.muf.plugin.ModuleAnnotation;
import upload.VideoInfo;

/**
 * 发布问政视图接口
 */
@ModuleAnnotation("APP")
interface PublishView extends BaseView {

    /**
     * 发布文章成功
     */
    void onPublishSuccess();

    /**
     * 发布问政失败
     */
    void onPublishError(int code, String msg);

    /**
     * 上传视频成功 发布
     */
    void onVideoUploaded(VideoInfo videoInfo);

    /**
     * 上传视频错误
     */
    void onVideoUploadError(int code,String msg);
}
