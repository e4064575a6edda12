/*
 * Callbacks VideoPresenter uses: a page of VideoBean items or its error, and the result of a video
 * action, with the caller's type echoed back on success only.
 */
package app.video;

import app.base.BaseView;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.httpapi.bean.BaseResponse;

import java.util.List;

import app.video2.VideoBean;

@ModuleAnnotation("APP")
public interface VideoView extends BaseView {
    void showVideoList(List<VideoBean> list);
    void onVideoListError(int code, String msg);
    void onVideoActionSuccess(BaseResponse result, int type);
    void onVideoActionError(int code, String msg);
}
