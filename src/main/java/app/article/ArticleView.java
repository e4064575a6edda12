/*
 * Callbacks ArticlePresenter invokes when its requests finish: delete and subscribe confirmations,
 * the article list or detail, and an error code with message for either load.
 */
package app.article;

import app.base.BaseView;
import app.article2.ArticleDetail;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("APP")
public interface ArticleView extends BaseView {

    void onDeleted();

    void onSubscribed(int sub);

    void showList(List<Article> articles);

    void showListError(int code, String message);

    void showDetail(ArticleDetail news);

    void showDetailError(int code, String message);
}
