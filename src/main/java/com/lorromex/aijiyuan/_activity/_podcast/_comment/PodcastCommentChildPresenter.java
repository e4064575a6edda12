/*
 * Posts replies to a program comment, loads pages of the replies under one comment, and deletes a
 * comment, each through the application's API service. Every request is built as an ordered map of
 * parameters, composed with RxSchedulers.ioMain, and answered through a BaseObserver bound to the
 * inherited context. Success and failure go back to the inherited view through
 * PodcastCommentChildView callbacks, except delete failures, which use the base presenter's own
 * loading and message helpers.
 */
package com.lorromex.aijiyuan._activity._podcast._comment;

import com.lorromex.aijiyuan.AjyApplication;
import com.lorromex.aijiyuan._activity._news._details.CommentBean;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.network.interceptor.RxSchedulers;
import com.veldazo.library.base.observer.BaseObserver;
import com.veldazo.library.network.response.BaseListResponse;
import com.veldazo.library.network.response.BaseResponse;

import java.util.LinkedHashMap;

@ModuleAnnotation("APP")
public class PodcastCommentChildPresenter extends com.veldazo.library.base.BasePresenter<PodcastCommentChildView> {

    /**
     * The newsId argument is sent as programId and commentId as referenceId, which ties the new
     * reply to its parent comment.
     */
    public void submitComment(String newsId, String commentId, String content) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("programId", newsId);
        params.put("referenceId", commentId);
        params.put("content", content);
        AjyApplication.getApiService().addProgramComment(params)
                .compose(RxSchedulers.ioMain())
                .subscribe(new BaseObserver<BaseResponse>(context) {
                    @Override
                    protected void handleFailure(int code, String msg) {
                        // The loading dialog is dismissed on both outcomes, so a failed post never
                        // leaves it open.
                        view.dismissLoadingDialog();
                        view.showCommentError(code, msg);
                    }

                    @Override
                    protected void handleSuccess(BaseResponse data) {
                        view.dismissLoadingDialog();
                        view.onCommentPosted();
                    }
                });
    }

    /**
     * The id argument is the parent comment, sent as referenceId. The page size is fixed at 20, so
     * only page varies between calls.
     */
    public void loadComments(int page, String id, String programId) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("programId", programId);
        params.put("page", page);
        params.put("size", 20);
        params.put("referenceId", id);
        AjyApplication.getApiService().getProgramChildComments(params)
                .compose(RxSchedulers.ioMain())
                .subscribe(new BaseObserver<BaseListResponse<CommentBean>>(context) {
                    @Override
                    protected void handleFailure(int code, String msg) {
                        view.showListError(code, msg);
                    }

                    @Override
                    protected void handleSuccess(BaseListResponse<CommentBean> data) {
                        // Only the list inside the response is passed on, not the wrapper.
                        view.showComments(data.getData());
                    }
                });
    }

    /**
     * The position is never sent to the server. The callback keeps it and hands it back to the
     * view on success to identify the deleted row.
     */
    public void deleteComment(String commentId, int position) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("commentId", commentId);

        AjyApplication.getApiService().deleteComment(params)
                .compose(RxSchedulers.ioMain())
                .subscribe(new BaseObserver<BaseResponse>(context) {
                    @Override
                    protected void handleFailure(int code, String msg) {
                        // Failure here goes through the base presenter's hideLoading and
                        // showMessage, so only msg is shown and code is ignored.
                        hideLoading();
                        showMessage(msg);
                    }

                    @Override
                    protected void handleSuccess(BaseResponse data) {
                        hideLoading();
                        view.onCommentDeleted(position);
                    }
                });
    }
}
