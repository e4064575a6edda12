package com.lorromex.aijiyuan._activity._podcast._details;

import mvp.BaseView;

import com.alberio.muf.plugin.ModuleAnnotation;

import comment.CommentBean;

import podcast.PodcastDetailBean;

import java.util.List;

@ModuleAnnotation("APP")
interface PodcastDetailsView extends BaseView {

    void showCommentPostError(int code, String msg);

    void onCommentPosted();

    void showComments(List<CommentBean> data);

    void showCommentsError(int code, String msg);

    void onCommentDeleted(int position);

    void showDetail(PodcastDetailBean data);

    void showDetailError(int code, String msg);
}
