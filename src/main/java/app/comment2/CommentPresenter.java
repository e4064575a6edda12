/*
 * Loads and posts comments for a CommentView over the app's HTTP API. Each method builds an
 * insertion-ordered parameter map, sends it, switches threads with RxSchedulers and subscribes an
 * observer built with the presenter's disposables. The observer's error and data handlers forward
 * to the matching view callback.
 */
package app.comment2;

import app.video.VideoComment;

import app.base.BasePresenter;

import com.lorromex.aijiyuan.AjyApplication;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.httpapi.bean.BaseResponse;
import com.veldazo.library.httpapi.bean.ListResponse;

import java.util.LinkedHashMap;

import com.veldazo.library.network.interceptor.RxSchedulers;

import app.http.observer.BaseResponseObserver;

@ModuleAnnotation("APP")
public class CommentPresenter extends BasePresenter<CommentView> {

    /**
     * 加载评论列表
     *
     * @param videoId   主体id
     * @param pageIndex 页码
     * @param parentId  评论id
     */
    public void loadComments(String videoId, int pageIndex, String parentId) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("videoId", videoId);
        params.put("pageNum", pageIndex);
        // Page size is fixed at 20 for every request. pageNum is sent exactly as the caller passes
        // it, so the caller decides where paging starts.
        params.put("pageSize", 20);
        // The parent comment id goes under the key commentId, the same key postComment uses for
        // the comment being replied to.
        params.put("commentId", parentId);
        AjyApplication.getHttpApi().getVideoCommentList(params)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseResponseObserver<ListResponse<VideoComment>>(disposables) {
                    @Override
                    protected void handleError2(int code, String msg) {
                        // On a load failure the toast is shown first and then the view is told.
                        // Post failures below skip the toast and only notify the view.
                        showToast(msg);
                        view.onCommentLoadFailed(code, msg);
                    }

                    @Override
                    protected void handleData(ListResponse<VideoComment> baseResponse) {
                        view.onCommentsLoaded(baseResponse.getData());
                    }
                });
    }

    /**
     * 发布评论
     *
     * @param type      主体类型
     * @param comment   评论内容
     * @param videoId   主体Id
     * @param commentId 评论id
     * @param position  列表位置
     */
    public void postComment(int type, String comment, String videoId, String commentId, int position) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("type", type);
        params.put("comment", comment);
        params.put("videoId", videoId);
        params.put("commentId", commentId);
        AjyApplication.getHttpApi().addComment(params)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseResponseObserver<BaseResponse>(disposables) {
                    @Override
                    protected void handleError2(int code, String msg) {
                        view.onPostFailed(code, msg);
                    }

                    @Override
                    protected void handleData(BaseResponse baseResponse) {
                        // position is never sent to the server. This observer captures it and
                        // hands it back unchanged, so the view can update that row.
                        view.onCommentPosted(baseResponse, position);
                    }
                });
    }
}
