/*
 * Renders each program as one list row, filling in the order number, name, play count, comment
 * count and creation time from the item.
 */
package com.lorromex.aijiyuan._activity._podcast._program;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.garveto.news.xincai.R;

@ModuleAnnotation("APP")
public class PodcastProgramAdapter extends BaseQuickAdapter<PodcastProgramData.ProgramItem, BaseViewHolder> {
    public PodcastProgramAdapter() {
        super(R.layout.item_podcast_program);
    }

    @Override
    protected void convert(BaseViewHolder helper, PodcastProgramData.ProgramItem item) {
        // The order number is the row's layout position, which counts the header. With one header,
        // the first program sits at position 1 and shows "1".
        helper.setText(R.id.ctv_order, String.valueOf(helper.getLayoutPosition()));
        helper.setText(R.id.ctv_name, item.getProgramName());
        helper.setText(R.id.tv_play_num, String.valueOf(item.getViewNum()));
        helper.setText(R.id.tv_play_comment, String.valueOf(item.getCommentNum()));
        helper.setText(R.id.tv_play_time, item.getCreateTime());
    }
}
