package com.lorromex.aijiyuan._activity._news._comment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garveto.news.xincai.R;
import com.lorromex.aijiyuan._activity._news._details.CommentAdapter;

import app.article2.ArticleComment;

/** Replies to one comment; the reader's own can be deleted (child click tv_delete). */
public class CommentChildAdapter extends BaseQuickAdapter<ArticleComment, BaseViewHolder> {
    public CommentChildAdapter() {
        super(R.layout.news2_item_comment);
    }

    @Override
    protected void convert(BaseViewHolder helper, ArticleComment item) {
        CommentAdapter.bind(helper, item);
        helper.setGone(R.id.tv_reply, false);
        helper.addOnClickListener(R.id.tv_delete);
    }
}
