/*
 * Sends article-screen requests and routes their outcomes to an ArticleView. Each public method
 * builds a LinkedHashMap of request parameters, calls the matching method on
 * AjyApplication.getApiService(), composes the stream with RxSchedulers.ioMain(), and subscribes a
 * BaseResponseObserver built with the presenter's disposables. Results arrive in handleData and
 * failures in handleError2, which call back through the view. The methods are independent
 * of one another, so no call order is required, and each call starts a new request.
 */
package app.article2;

import app.base.BasePresenter;
import app.http.observer.BaseResponseObserver;

import com.lorromex.aijiyuan.AjyApplication;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.httpapi.bean.BaseResponse;
import com.veldazo.library.httpapi.bean.ObjectResponse;
import com.veldazo.library.httpapi.bean.ListResponse;

import java.util.LinkedHashMap;

import com.veldazo.library.network.interceptor.RxSchedulers;

@ModuleAnnotation("APP")
public class ArticlePresenter extends BasePresenter<ArticleView> {

    /**
     * On success the view is told through onLikeSuccess; on failure the message goes to showToast
     * rather than to a view error callback. The response body itself is not read.
     */
    public void likeArticle(String articleId){
        LinkedHashMap<String, Object> linkedHashMap = new LinkedHashMap<>();
        linkedHashMap.put("articleId", articleId);
        AjyApplication.getApiService().likeArticle(linkedHashMap)
                .compose(RxSchedulers.ioMain())
                .subscribe(new BaseResponseObserver<BaseResponse>(disposables) {
                    @Override
                    protected void handleError2(int code, String message) {
                        hideLoading();
                        showToast(message);
                    }

                    @Override
                    protected void handleData(BaseResponse data) {
                        hideLoading();
                        view.onLikeSuccess();
                    }
                });
    }

    /**
     * Sends articleId and readTime as given, with no range check, so 0 or a negative value goes
     * out unchanged; both handlers are empty, so neither outcome reaches the view.
     */
    public void recordReadTime(String articleId, int readTime){
        LinkedHashMap<String, Object> linkedHashMap = new LinkedHashMap<>();
        linkedHashMap.put("articleId", articleId);
        linkedHashMap.put("readTime", readTime);
        AjyApplication.getApiService().recordReadTime(linkedHashMap)
                .compose(RxSchedulers.ioMain())
                .subscribe(new BaseResponseObserver<BaseResponse>(disposables) {
                    @Override
                    protected void handleError2(int code, String message) {

                    }

                    @Override
                    protected void handleData(BaseResponse data) {

                    }
                });
    }

    /**
     * Only articleId is sent; as in recordReadTime, both handlers are empty, so the view gets no
     * callback whether the request succeeds or fails.
     */
    public void collectArticle(String articleId){
        LinkedHashMap<String, Object> linkedHashMap = new LinkedHashMap<>();
        linkedHashMap.put("articleId", articleId);
        AjyApplication.getApiService().collectArticle(linkedHashMap)
                .compose(RxSchedulers.ioMain())
                .subscribe(new BaseResponseObserver<BaseResponse>(disposables) {
                    @Override
                    protected void handleError2(int code, String message) {

                    }

                    @Override
                    protected void handleData(BaseResponse data) {

                    }
                });
    }

    public void addComment(String articleId, String referenceId, String content){
        LinkedHashMap<String, Object> linkedHashMap = new LinkedHashMap<>();
        linkedHashMap.put("articleId", articleId);
        // A null referenceId leaves the key out of the map entirely instead of sending it with a
        // null value; an empty string is still sent.
        if(referenceId != null){
            linkedHashMap.put("referenceId", referenceId);
        }
        linkedHashMap.put("content", content);
        AjyApplication.getApiService().addComment(linkedHashMap)
                .compose(RxSchedulers.ioMain())
                .subscribe(new BaseResponseObserver<BaseResponse>(disposables) {
                    // On failure the loading indicator is cleared first, and then the code and
                    // message go to onCommentError.
                    @Override
                    protected void handleError2(int code, String message) {
                        view.hideLoading();
                        view.onCommentError(code, message);
                    }

                    // Success only calls hideLoading and hideProgress on the view; the response
                    // data is not passed on.
                    @Override
                    protected void handleData(BaseResponse data) {
                        view.hideLoading();
                        view.hideProgress();
                    }
                });
    }

    /**
     * The outcome reaches the view only through onDeleteSuccess or onDeleteError, each called
     * after hideLoading.
     */
    public void deleteArticle(String articleId){
        LinkedHashMap<String, Object> linkedHashMap = new LinkedHashMap<>();
        linkedHashMap.put("articleId", articleId);
        AjyApplication.getApiService().deleteArticle(linkedHashMap)
                .compose(RxSchedulers.ioMain())
                .subscribe(new BaseResponseObserver<BaseResponse>(disposables) {
                    @Override
                    protected void handleError2(int code, String message) {
                        view.hideLoading();
                        view.onDeleteError(code, message);
                    }

                    @Override
                    protected void handleData(BaseResponse data) {
                        view.hideLoading();
                        view.onDeleteSuccess();
                    }
                });
    }

    public void loadComments(String id, int type, int page){
        LinkedHashMap<String, Object> linkedHashMap = new LinkedHashMap<>();
        linkedHashMap.put("id", id);
        linkedHashMap.put("page", page);
        // Page size is fixed at 20 and page is sent as passed, so loadComments(id, 2, 3) sends
        // page 3, size 20 and action "comment".
        linkedHashMap.put("size", 20);
        // type 1 lists an article's comments, any other type a comment's replies
        linkedHashMap.put("action", type == 1 ? "article" : "comment");
        AjyApplication.getApiService().getCommentList(linkedHashMap)
                .compose(RxSchedulers.ioMain())
                .subscribe(new BaseResponseObserver<ListResponse<ArticleComment>>(disposables) {
                    @Override
                    protected void handleError2(int code, String message) {
                        view.showCommentsError(code, message);
                    }

                    @Override
                    protected void handleData(ListResponse<ArticleComment> data) {
                        // Passes the unwrapped list from the ListResponse to showComments;
                        // hideLoading is not called here or in the error path.
                        view.showComments(data.getData());
                    }
                });
    }

    /**
     * position is never sent to the server; the observer captures it and hands it back to
     * onCommentDeleted, so the view receives the same index it passed in.
     */
    public void deleteComment(String articleId, String commentId, int position){
        LinkedHashMap<String, Object> linkedHashMap = new LinkedHashMap<>();
        // Insertion order in the LinkedHashMap puts commentId before articleId, unlike the other
        // methods, which start with articleId.
        linkedHashMap.put("commentId", commentId);
        linkedHashMap.put("articleId", articleId);
        AjyApplication.getApiService().deleteComment(linkedHashMap)
                .compose(RxSchedulers.ioMain())
                .subscribe(new BaseResponseObserver<BaseResponse>(disposables) {
                    @Override
                    protected void handleError2(int code, String message) {
                        hideLoading();
                        showToast(message);
                    }

                    @Override
                    protected void handleData(BaseResponse data) {
                        hideLoading();
                        view.onCommentDeleted(position);
                    }
                });
    }

    /**
     * Sends only subscriptionId; a failure is shown through showToast, as in likeArticle and
     * deleteComment.
     */
    public void subscribe(String subscriptionId) {
        LinkedHashMap<String, Object> linkedHashMap = new LinkedHashMap<>();
        linkedHashMap.put("subscriptionId", subscriptionId);
        AjyApplication.getApiService().subscribe(linkedHashMap)
                .compose(RxSchedulers.ioMain())
                .subscribe(new BaseResponseObserver<BaseResponse>(disposables) {
                    @Override
                    protected void handleError2(int code, String message) {
                        hideLoading();
                        showToast(message);
                    }

                    @Override
                    protected void handleData(BaseResponse data) {
                        hideLoading();
                        // The whole BaseResponse goes to onSubscribed, unlike the other success
                        // paths, which pass nothing or only the unwrapped data.
                        view.onSubscribed(data);
                    }
                });
    }

    public void loadArticle(String articleId) {
        LinkedHashMap<String, Object> linkedHashMap = new LinkedHashMap<>();
        linkedHashMap.put("articleId", articleId);
        AjyApplication.getApiService().getArticleDetail(linkedHashMap)
                .compose(RxSchedulers.ioMain())
                .subscribe(new BaseResponseObserver<ObjectResponse<ArticleDetail>>(disposables) {
                    @Override
                    protected void handleError2(int code, String message) {
                        view.showArticleError(code, message);
                    }

                    @Override
                    protected void handleData(ObjectResponse<ArticleDetail> data) {
                        // Unwraps the ArticleDetail from the DataResponse before calling
                        // showArticle; failures go to showArticleError with the code and message.
                        view.showArticle(data.getData());
                    }
                });
    }
}
