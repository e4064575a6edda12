/*
 * Lists plain strings, one per row, in tv_content. The constructor fixes the layout to
 * R.layout.item_tishi, so callers pass only the data.
 */
package com.example.zhiyuanzhe.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zhiyuanzhe.R;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("comom_home")
public class TishiListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public TishiListAdapter(@Nullable List<String> data) {
        super(R.layout.item_tishi, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_content, item);
    }
}
