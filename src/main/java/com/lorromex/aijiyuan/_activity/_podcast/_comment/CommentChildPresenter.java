/*
 * Issues the three network calls for the reply screen and reports the results to the attached
 * view. Each call builds an ordered parameter map, runs the API request through
 * RxSchedulers.applySchedulers, and subscribes with an observer registered in disposables.
 * handleData handles success and handleError2 handles failure. Post and delete hide the loading
 * indicator that the view showed before calling them, on both outcomes. Loading comments never
 * touches it.
 */
package com.lorromex.aijiyuan._activity._podcast._comment;

import app.base.BasePresenter;
import app.http.observer.BaseResponseObserver;

import app.article2.ArticleComment;

import com.lorromex.aijiyuan.AjyApplication;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.httpapi.bean.BaseResponse;
import com.veldazo.library.httpapi.bean.ListResponse;

import java.util.LinkedHashMap;

import com.veldazo.library.network.interceptor.RxSchedulers;

/**
 * 查看回复
 */
@ModuleAnnotation("APP")
public class CommentChildPresenter extends BasePresenter<CommentChildView> {

    /**
     * newsId is sent as programId and the parent comment id as referenceId, so the new text is
     * stored as a reply to that comment.
     */
    public void postComment(String newsId, String parentCommentId, String content) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("programId", newsId);
        params.put("referenceId", parentCommentId);
        params.put("content", content);

        AjyApplication.getApiService().addProgramComment(params)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseResponseObserver<BaseResponse>(disposables) {
                    @Override
                    protected void handleData(BaseResponse data) {
                        view.hideLoading();
                        view.onCommentPosted();
                    }

                    @Override
                    protected void handleError2(int errorCode, String errorMessage) {
                        view.hideLoading();
                        view.onCommentPostFailed(errorCode, errorMessage);
                    }
                });
    }

    /**
     * Pages hold 20 replies. page comes from the activity, and the returned list is passed to the
     * view unchanged, including when it is empty.
     */
    public void loadComments(int page, String parentCommentId, String newsId) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("programId", newsId);
        params.put("page", page);
        params.put("size", 20);
        params.put("referenceId", parentCommentId);

        AjyApplication.getApiService().getProgramComments(params)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseResponseObserver<ListResponse<ArticleComment>>(disposables) {
                    @Override
                    protected void handleData(ListResponse<ArticleComment> data) {
                        view.showComments(data.getData());
                    }

                    @Override
                    protected void handleError2(int errorCode, String errorMessage) {
                        view.showCommentsError(errorCode, errorMessage);
                    }
                });
    }

    /**
     * Only the comment id is sent. position is carried in the closure so the view can remove the
     * matching row on success.
     */
    public void deleteComment(String commentId, int position) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("commentId", commentId);

        AjyApplication.getApiService().deleteComment(params)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseResponseObserver<BaseResponse>(disposables) {
                    @Override
                    protected void handleData(BaseResponse data) {
                        // These call the presenter's own hideLoading and showToast rather than
                        // going through view. On failure the row stays in the list and the
                        // server message is shown.
                        hideLoading();
                        view.onCommentDeleted(position);
                    }

                    @Override
                    protected void handleError2(int errorCode, String errorMessage) {
                        hideLoading();
                        showToast(errorMessage);
                    }
                });
    }
}
