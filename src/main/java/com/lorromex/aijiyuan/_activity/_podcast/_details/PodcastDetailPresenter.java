/*
 * Sends the podcast detail screen's network requests: posting, listing and deleting program
 * comments, and fetching one program's details. Each method builds its parameters in an
 * insertion-ordered map, calls the application's API service, applies RxSchedulers.ioMain() and
 * subscribes a BaseObserver built with the presenter's disposables. Results go back through
 * PodcastDetailView callbacks, which each observer calls on the view field directly.
 */
package com.lorromex.aijiyuan._activity._podcast._details;

import com.lorromex.aijiyuan.AjyApplication;
import com.lorromex.aijiyuan._activity._news._details.Comment;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BasePresenter;
import com.veldazo.library.network.interceptor.RxSchedulers;
import com.veldazo.library.base.observer.BaseObserver;
import com.veldazo.library.network.response.BaseResponse;
import com.veldazo.library.network.response.ListResponse;
import com.veldazo.library.network.response.ObjectResponse;

import java.util.LinkedHashMap;

@ModuleAnnotation("APP")
public class PodcastDetailPresenter extends BasePresenter<PodcastDetailView> {
    /**
     * 评论
     */
    public void postComment(String newsId, String referenceId, String content) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        // The newsId argument is sent under the programId key, so callers must pass the program's
        // ID here.
        map.put("programId", newsId);
        map.put("referenceId", referenceId);
        map.put("content", content);
        AjyApplication.getApiService().postProgramComment(map)
                .compose(RxSchedulers.ioMain())
                .subscribe(new BaseObserver<BaseResponse>(disposables) {
                    @Override
                    protected void handleFailure(int code, String msg) {
                        // Loading is hidden on both outcomes, so the indicator does not stay up
                        // after a failed post.
                        view.hideLoading();
                        view.onCommentError(code, msg);
                    }

                    @Override
                    protected void handleSuccess(BaseResponse baseResponse) {
                        view.hideLoading();
                        // The response body is not read; the view is only told to refresh its
                        // comments.
                        view.refreshComments();
                    }
                });
    }

    public void loadComments(int page, String referenceId, String programId) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("programId", programId);
        map.put("page", page);
        // The page size is fixed at 20. For example, page 3 sends programId, page=3, size=20 and
        // referenceId, in that order.
        map.put("size", 20);
        map.put("referenceId", referenceId);
        AjyApplication.getApiService().getProgramComments(map)
                .compose(RxSchedulers.ioMain())
                .subscribe(new BaseObserver<ListResponse<Comment>>(disposables) {
                    @Override
                    protected void handleFailure(int code, String msg) {
                        view.onCommentsError(code, msg);
                    }

                    @Override
                    protected void handleSuccess(ListResponse<Comment> commentAjyResponse) {
                        // Only the data list is passed on and the requested page number is not
                        // echoed back, so the view has to track which page it asked for.
                        view.onCommentsLoaded(commentAjyResponse.getData());
                    }
                });
    }

    /**
     * 删除评论
     */
    public void deleteComment(String commentId, int position) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("commentId", commentId);
        AjyApplication.getApiService().deleteComment(map)
                .compose(RxSchedulers.ioMain())
                .subscribe(new BaseObserver<BaseResponse>(disposables) {
                    @Override
                    protected void handleFailure(int code, String msg) {
                        // Unlike the other requests, this one reports failure through the
                        // presenter's own dismissLoading and showMessage rather than a view error
                        // callback.
                        dismissLoading();
                        showMessage(msg);
                    }

                    @Override
                    protected void handleSuccess(BaseResponse baseResponse) {
                        dismissLoading();
                        // The caller's position is handed back unchanged, so it must still match
                        // the deleted row when the response arrives.
                        view.onCommentDeleted(position);
                    }
                });
    }

    /**
     * 频道下音频详情
     */
    public void loadProgramDetail(String programId) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("programId", programId);
        AjyApplication.getApiService().getProgramDetail(map)
                .compose(RxSchedulers.ioMain())
                .subscribe(new BaseObserver<ObjectResponse<PodcastDetail>>(disposables) {
                    @Override
                    protected void handleFailure(int code, String msg) {
                        view.onProgramError(code, msg);
                    }

                    @Override
                    protected void handleSuccess(ObjectResponse<PodcastDetail> newsDetailAjyResponse) {
                        // On success the unwrapped PodcastDetail goes to showDetail. The loading
                        // state is not touched in either branch.
                        view.showDetail(newsDetailAjyResponse.getData());
                    }
                });
    }
}
