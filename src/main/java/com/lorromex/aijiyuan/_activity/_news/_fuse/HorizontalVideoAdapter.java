/*
 * Binds each Article into a horizontal video item layout. It shows the article title and loads the
 * cover image into the cover view.
 */
package com.lorromex.aijiyuan._activity._news._fuse;

import android.widget.ImageView;

import app.article.Article;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.garveto.news.xincai.R;

import com.veldazo.library.helper.ImageHelper;

import com.veldazo.library.util.json.JsonUtils;

import com.veldazo.library.common.Logger;

import java.util.List;

@ModuleAnnotation("APP")
public class HorizontalVideoAdapter extends BaseQuickAdapter<Article, BaseViewHolder> {
    public HorizontalVideoAdapter(List<Article> list) {
        super(R.layout.item_news_horzontal_video, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, Article item) {
        // Logs the whole item, serialized to JSON under the label "item", every time a row is
        // bound, so this runs each time a cell scrolls into view.
        Logger.log("item", JsonUtils.toJson(item));
        helper.setText(R.id.tv_title, item.getArticleTitle());
        ImageHelper.load(item.getCover(), (ImageView) helper.getView(R.id.iv_cover));
    }
}
