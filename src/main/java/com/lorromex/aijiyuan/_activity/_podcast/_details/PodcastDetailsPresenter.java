/*
 * Sends the podcast detail screen's four network requests and reports each result to the bound
 * view. Each method builds a LinkedHashMap of parameters, calls the API service, applies
 * RxSchedulers, and subscribes a BaseResponseObserver that is registered with the presenter's
 * disposables. Success goes to handleData and failure to handleError2. Loading is handled in
 * different places: postComment and deleteComment hide it here on both outcomes, loadDetail leaves
 * it to the view's callbacks, and loadComments never touches it.
 */
package com.lorromex.aijiyuan._activity._podcast._details;

import app.base.BasePresenter;

import com.lorromex.aijiyuan.AjyApplication;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.httpapi.bean.BaseResponse;
import com.veldazo.library.httpapi.bean.ListResponse;
import com.veldazo.library.httpapi.bean.ObjectResponse;

import app.http.observer.BaseResponseObserver;

import app.article2.ArticleComment;


import com.veldazo.library.network.interceptor.RxSchedulers;

import java.util.LinkedHashMap;

@ModuleAnnotation("APP")
public class PodcastDetailsPresenter extends BasePresenter<PodcastDetailsView> {

    /**
     * On success the view reloads the first comment page through onCommentPosted. On failure it
     * shows the server message.
     */
    public void postComment(String programId, String referenceId, String content) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("programId", programId);
        params.put("referenceId", referenceId);
        params.put("content", content);
        AjyApplication.getApiService().addPodcastComment(params)
                .compose(RxSchedulers.<BaseResponse>applySchedulers())
                .subscribe(new BaseResponseObserver<BaseResponse>(disposables) {
                    @Override
                    protected void handleError2(int code, String msg) {
                        view.hideLoading();
                        view.showCommentPostError(code, msg);
                    }

                    @Override
                    protected void handleData(BaseResponse data) {
                        view.hideLoading();
                        view.onCommentPosted();
                    }
                });
    }

    /**
     * Asks for 20 comments per page. page is the 1-based counter passed from the activity, reset
     * to 1 after a post.
     */
    public void loadComments(int page, String referenceId, String programId) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("programId", programId);
        params.put("page", page);
        params.put("size", 20);
        params.put("referenceId", referenceId);
        AjyApplication.getApiService().getPodcastCommentList(params)
                .compose(RxSchedulers.<ListResponse<ArticleComment>>applySchedulers())
                .subscribe(new BaseResponseObserver<ListResponse<ArticleComment>>(disposables) {
                    @Override
                    protected void handleError2(int code, String msg) {
                        view.showCommentsError(code, msg);
                    }

                    @Override
                    protected void handleData(ListResponse<ArticleComment> data) {
                        view.showComments(data.getData());
                    }
                });
    }

    /**
     * position is not sent to the server. It is captured here and handed back unchanged on success
     * so the view can remove that row.
     */
    public void deleteComment(String commentId, final int position) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("commentId", commentId);
        AjyApplication.getApiService().deletePodcastComment(params)
                .compose(RxSchedulers.<BaseResponse>applySchedulers())
                .subscribe(new BaseResponseObserver<BaseResponse>(disposables) {
                    @Override
                    protected void handleError2(int code, String msg) {
                        // On failure, the loading state is cleared and the message is shown
                        // through the presenter's own helpers. The list is left unchanged.
                        PodcastDetailsPresenter.this.hideLoading();
                        PodcastDetailsPresenter.this.showToast(msg);
                    }

                    @Override
                    protected void handleData(BaseResponse data) {
                        PodcastDetailsPresenter.this.hideLoading();
                        view.onCommentDeleted(position);
                    }
                });
    }

    /**
     * Used for the first load and for previous or next jumps. The view clears its loading state in
     * showDetail or showDetailError.
     */
    public void loadDetail(String programId) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("programId", programId);
        AjyApplication.getApiService().getPodcastDetail(params)
                .compose(RxSchedulers.<ObjectResponse<PodcastDetail>>applySchedulers())
                .subscribe(new BaseResponseObserver<ObjectResponse<PodcastDetail>>(disposables) {
                    @Override
                    protected void handleError2(int code, String msg) {
                        view.showDetailError(code, msg);
                    }

                    @Override
                    protected void handleData(ObjectResponse<PodcastDetail> data) {
                        view.showDetail(data.getData());
                    }
                });
    }
}
