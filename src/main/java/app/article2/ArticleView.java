/*
 * Callbacks that ArticlePresenter invokes with request outcomes: article and comment loads,
 * comment posting and deletion, likes, article deletion and subscription, with error variants
 * carrying the response code and message.
 */
package app.article2;

import app.base.BaseView;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.httpapi.bean.BaseResponse;

import java.util.List;

@ModuleAnnotation("APP")
public interface ArticleView extends BaseView {
    void showArticle(ArticleDetail articleDetail);

    void showArticleError(int code, String message);

    void showComments(List<ArticleComment> comments);

    void showCommentsError(int code, String message);

    void hideProgress();

    void onCommentDeleted(int position);

    void onLikeSuccess();

    void onDeleteSuccess();

    void onDeleteError(int code, String message);

    void onCommentError(int code, String message);

    void onSubscribed(BaseResponse data);
}
