/*
 * Receives the outcome of a live-channel list load: the channel list on success, or the status
 * code and message on failure.
 */
package app.live;

import app.base.BaseView;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("APP")
public interface LiveView extends BaseView {

    /**
     * 频道加载完成
     *
     * @param list 频道列表
     */
    void onChannelsLoaded(List<LiveChannel> list);

    /**
     * 加载失败
     *
     * @param code 状态码
     * @param msg  信息
     */
    void onLoadFailed(int code, String msg);
}
