/*
 * Callbacks from PodcastDetailsPresenter to the screen: one success and one error method per
 * request (post, list, detail), plus the deletion result carrying the removed row's data index.
 */
package com.lorromex.aijiyuan._activity._podcast._details;

import app.base.BaseView;

import com.alberio.muf.plugin.ModuleAnnotation;

import app.article2.ArticleComment;


import java.util.List;

@ModuleAnnotation("APP")
interface PodcastDetailsView extends BaseView {

    void showCommentPostError(int code, String msg);

    void onCommentPosted();

    void showComments(List<ArticleComment> data);

    void showCommentsError(int code, String msg);

    void onCommentDeleted(int position);

    void showDetail(PodcastDetail data);

    void showDetailError(int code, String msg);
}
