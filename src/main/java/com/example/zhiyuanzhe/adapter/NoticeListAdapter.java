/*
 * Shows one NoticeItem per row: its title goes into both tv_content and tv_title, and created_at
 * is shown as-is in tv_time.
 */
package com.example.zhiyuanzhe.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zhiyuanzhe.R;
import com.example.zhiyuanzhe.model.NoticeItem;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("comom_home")
public class NoticeListAdapter extends BaseQuickAdapter<NoticeItem, BaseViewHolder> {
    /**
     * The constructor is protected, so instances come from this package or a subclass. It passes
     * layout id 0 and no list data to the base adapter.
     */
    protected NoticeListAdapter() {
        super(0);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, NoticeItem item) {
        helper.setText(R.id.tv_content, item.getTitle())
                .setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_time, item.getCreated_at());
    }
}
