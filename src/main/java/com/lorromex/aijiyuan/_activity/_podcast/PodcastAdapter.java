/*
 * Shows podcast categories as rows, each with a title and a nested list of programs. Every bind
 * builds a fresh ProgramAdapter for the row and gives it the outer adapter's item-click listener,
 * so one listener gets clicks from both levels and must tell them apart by adapter type.
 */
package com.lorromex.aijiyuan._activity._podcast;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.garveto.news.xincai.R;

import com.veldazo.library.helper.ImageHelper;

@ModuleAnnotation("APP")
public class PodcastAdapter extends BaseQuickAdapter<PodcastData.PodcastType, BaseViewHolder> {
    PodcastAdapter() {
        super(R.layout.item_podcast);
    }

    @Override
    protected void convert(BaseViewHolder helper, PodcastData.PodcastType item) {
        helper.setText(R.id.tv_title, item.getTypeName());
        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        // A new inner adapter is made on every bind, so a recycled row never keeps the previous
        // category's programs.
        BaseQuickAdapter adapter = new ProgramAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setNewData(item.getList());
        // Program taps go to whatever listener the outer adapter holds at the moment this row is
        // bound.
        adapter.setOnItemClickListener(this.getOnItemClickListener());
    }

    @ModuleAnnotation("APP")
    public class ProgramAdapter extends BaseQuickAdapter<PodcastData.PodcastType.PodcastItem, BaseViewHolder> {

        public ProgramAdapter() {
            super(R.layout.item_podcast_child);
        }

        @Override
        protected void convert(BaseViewHolder helper, PodcastData.PodcastType.PodcastItem item) {
            ImageHelper.load(item.getPodcastCover(), (ImageView) helper.getView(R.id.iv_cover));
            helper.setText(R.id.tv_name, item.getPodcastName());
            helper.setText(R.id.tv_des, item.getPodcastDesc());
        }
    }
}
