/*
 * Sends comment requests through the application's API service and routes each outcome to the
 * attached CommentView. Each call builds an ordered parameter map, applies
 * RxSchedulers.applySchedulers() and subscribes an observer built with the presenter's
 * disposables. Both callbacks call back the attached CommentView, so a view must be attached
 * before either method is called.
 */
package app.reply;

import com.lorromex.aijiyuan.AjyApplication;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.httpapi.bean.BaseResponse;
import com.veldazo.library.httpapi.bean.ListResponse;

import java.util.LinkedHashMap;

import app.base.BasePresenter;
import app.http.observer.BaseResponseObserver;
import com.veldazo.library.network.interceptor.RxSchedulers;

@ModuleAnnotation("APP")
public class CommentPresenter extends BasePresenter<CommentView> {
    /**
     * newsId is sent under the key photoId; type never reaches the server and is only passed back
     * through showPostResult, so the view can tell its posts apart.
     */
    public void postComment(String content, String newsId, String referenceId, final int type) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("content", content);
        map.put("photoId", newsId);
        map.put("referenceId", referenceId);
        AjyApplication.getApiService()
            .postComment(map)
            .compose(RxSchedulers.applySchedulers())
            .subscribe(new BaseResponseObserver<BaseResponse>(disposables) {
                @Override
                protected void handleError2(int code, String codeInfo) {
                    view.showError(code, codeInfo);
                }

                @Override
                protected void handleData(BaseResponse baseResponse) {
                    view.showPostResult(baseResponse, type);
                }
            });
    }

    public void loadComments(int type, String newsId, int page) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("type", type);
        map.put("id", newsId);
        map.put("page", page);
        // Page size is fixed at 20 whatever the caller wants.
        map.put("size", 20);
        AjyApplication.getApiService()
            .getReplyList(map)
            .compose(RxSchedulers.applySchedulers())
            .subscribe(new BaseResponseObserver<ListResponse<ReplyItem>>(disposables) {
                @Override
                protected void handleError2(int code, String codeInfo) {
                    // Load failures show the server message as a toast before the view is told;
                    // postComment's error path skips the toast.
                    showToast(codeInfo);
                    view.showLoadError(code, codeInfo);
                }

                @Override
                protected void handleData(ListResponse<ReplyItem> baseResponse) {
                    view.showComments(baseResponse.getData());
                }
            });
    }
}
