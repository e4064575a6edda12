/*
 * Callbacks through which CommentChildPresenter reports load, post and delete results back to the
 * screen. onCommentDeleted receives the same data index that was passed to deleteComment.
 */
package com.lorromex.aijiyuan._activity._podcast._comment;

import app.base.BaseView;

import app.article2.ArticleComment;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("APP")
interface CommentChildView extends BaseView {
    void showComments(List<ArticleComment> articleComments);

    void onCommentPostFailed(int errorCode, String errorMessage);

    void onCommentPosted();

    void showCommentsError(int errorCode, String errorMessage);

    void onCommentDeleted(int position);
}
