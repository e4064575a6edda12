/*
 * Binds each podcast item of a category to one item_podcast_type row: its title, view count,
 * creation-time text and cover image.
 */
package com.lorromex.aijiyuan._activity._podcast._type;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.garveto.news.xincai.R;

import com.veldazo.library.helper.ImageHelper;

@ModuleAnnotation("APP")
public class PodcastTypeAdapter extends BaseQuickAdapter<PodcastTypeData.PodcastItem, BaseViewHolder> {
    public PodcastTypeAdapter() {
        super(R.layout.item_podcast_type);
    }

    @Override
    protected void convert(BaseViewHolder helper, PodcastTypeData.PodcastItem item) {
        helper.setText(R.id.tv_title, item.getPodcastName());
        // Appending "" turns the count into a String, so the text overload of setText is used.
        helper.setText(R.id.tv_play_num, item.getViewNum() + "");
        helper.setText(R.id.tv_play_time, item.getCreateTime());
        ImageView imageView = (ImageView) helper.getView(R.id.iv_avatar);
        // The cover is loaded by URL into the row's avatar view.
        ImageHelper.load(item.getPodcastCover(), imageView);
    }
}
