/*
 * Callbacks VideoPresenter invokes: one after a successful delete, one with a fetched page of
 * videos and one when a fetch fails.
 */
package app.video2;

import app.base.BaseView;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("APP")
public interface VideoView extends BaseView {
    void onVideoDeleted();

    void showVideoLoadError(int code, String codeInfo);

    void showVideos(List<VideoBean> list);
}
