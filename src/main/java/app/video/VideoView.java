package app.video;

import base.BaseView;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.httpapi.bean.BaseBean;

import java.util.List;

import media.VideoBean;

@ModuleAnnotation("APP")
public interface VideoView extends BaseView {
    void showVideoList(List<VideoBean> list);
    void onVideoListError(int code, String msg);
    void onVideoActionSuccess(BaseBean result, int type);
    void onVideoActionError(int code, String msg);
}
