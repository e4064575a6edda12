/*
 * Callbacks the podcast detail presenter uses to deliver program details, comment lists, post and
 * delete results, and error codes with messages back to the screen.
 */
package com.lorromex.aijiyuan._activity._podcast._details;

import com.lorromex.aijiyuan._activity._news._details.Comment;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseView;

import java.util.List;

@ModuleAnnotation("APP")
interface PodcastDetailView extends BaseView {
    void showDetail(PodcastDetail detail);

    void onCommentError(int code, String msg);

    void refreshComments();

    void onProgramError(int code, String msg);

    void onCommentsLoaded(List<Comment> comments);

    void onCommentsError(int code, String msg);

    void onCommentDeleted(int position);
}
