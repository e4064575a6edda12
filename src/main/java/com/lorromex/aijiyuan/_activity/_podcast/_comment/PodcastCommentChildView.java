/*
 * Package-private callbacks that PodcastCommentChildPresenter invokes with the results of posting
 * a reply, loading a page of replies, and deleting a comment by row position.
 */
package com.lorromex.aijiyuan._activity._podcast._comment;

import com.lorromex.aijiyuan._activity._news._details.CommentBean;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseView;

import java.util.List;

@ModuleAnnotation("APP")
interface PodcastCommentChildView extends BaseView {
    void showCommentError(int code, String msg);
    void onCommentPosted();
    void showComments(List<CommentBean> list);
    void showListError(int code, String msg);
    void onCommentDeleted(int position);
}
