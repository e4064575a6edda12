package com.lorromex.aijiyuan._activity._news._details;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garveto.news.xincai.R;
import com.veldazo.library.base.BaseApplication;
import com.veldazo.library.helper.ImageHelper;

import app.article2.ArticleComment;

/** Comments with their reply count; the reader's own comments can be deleted (child clicks tv_reply, tv_delete). */
public class CommentAdapter extends BaseQuickAdapter<ArticleComment, BaseViewHolder> {
    public CommentAdapter() {
        super(R.layout.news2_item_comment);
    }

    @Override
    protected void convert(BaseViewHolder helper, ArticleComment item) {
        bind(helper, item);
        helper.setText(R.id.tv_reply, "回复(" + item.getReplyNum() + ")");
        helper.addOnClickListener(R.id.tv_reply, R.id.tv_delete);
    }

    public static void bind(BaseViewHolder helper, ArticleComment item) {
        ImageHelper.loadAvatar(item.getHeadPath(), (ImageView) helper.getView(R.id.iv_avatar));
        helper.setText(R.id.tv_username, item.getUserName());
        helper.setText(R.id.tv_content, item.getContent());
        helper.setText(R.id.tv_time, item.getCreateTime());
        helper.setGone(R.id.tv_delete, item.getPersonId().equals(BaseApplication.getInstance().getLoginUser()));
    }
}
