/*
 * Shows broadcast stations as a row of logos that seems endless: the item count is
 * Integer.MAX_VALUE, and getItem and getItemViewType reduce each position modulo the data size, so
 * the stations repeat. One selected position is drawn at 1.3x scale, and taps on the logo are
 * reported as child clicks.
 */
package com.lorromex.aijiyuan._activity._podcast;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.garveto.news.xincai.R;

import com.veldazo.library.helper.ImageHelper;

@ModuleAnnotation("APP")
public class PodcastBrocastAdapter extends BaseQuickAdapter<PodcastData.BroadcastItem, BaseViewHolder> {
    public PodcastBrocastAdapter() {
        super(R.layout.item_podcast_broadcast);
    }

    @Override
    protected void convert(BaseViewHolder helper, PodcastData.BroadcastItem item) {
        ImageHelper.load(item.getLogoUrl(), (ImageView) helper.getView(R.id.iv_avatar));
        // This compares the raw layout position, not the wrapped index, so only the tapped copy is
        // enlarged and not every repeat of that station. Both branches set the scale because
        // recycled holders keep their old scale.
        if (helper.getLayoutPosition() == selectedPosition) {
            helper.getView(R.id.iv_avatar).setScaleX(1.3f);
            helper.getView(R.id.iv_avatar).setScaleY(1.3f);
        } else {
            helper.getView(R.id.iv_avatar).setScaleX(1);
            helper.getView(R.id.iv_avatar).setScaleY(1);
        }
        helper.addOnClickListener(R.id.iv_avatar);
    }

    @Nullable
    @Override
    public PodcastData.BroadcastItem getItem(int position) {
        // With 4 stations, position 10 maps to 10 % 4 = 2.
        return super.getItem(position % getData().size());
    }

    private int selectedPosition = -1;

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position % getData().size());
    }

    // Effectively endless list; positions wrap around the data.
    @Override
    public int getItemCount() {
        return Integer.MAX_VALUE;
    }
}
