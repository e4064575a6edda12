/*
 * Defines the callbacks that CommentPresenter drives: a loaded comment page or a load failure, and
 * a posted comment or a post failure. onCommentPosted echoes the position given to postComment, so
 * the view can find the row.
 */
package app.comment2;

import app.video.VideoComment;

import app.base.BaseView;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.httpapi.bean.BaseResponse;

import java.util.List;

@ModuleAnnotation("APP")
public interface CommentView extends BaseView {

    /**
     * 评论列表加载完成
     *
     * @param videoCommentList 评论列表
     */
    void onCommentsLoaded(List<VideoComment> videoCommentList);

    /**
     * 评论列表加载失败
     *
     * @param code 状态码
     * @param msg  信息
     */
    void onCommentLoadFailed(int code, String msg);

    /**
     * 评论发布成功
     *
     * @param response 响应信息
     * @param position 列表位置
     */
    void onCommentPosted(BaseResponse response, int position);

    /**
     * 评论发布失败
     *
     * @param code 状态码
     * @param msg  信息
     */
    void onPostFailed(int code, String msg);
}
