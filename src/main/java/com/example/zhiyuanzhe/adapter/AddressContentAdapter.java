/*
 * Binds a list of plain strings to rows, putting each string into the tv_content text view; the
 * adapter adds no click handling or state of its own.
 */
package com.example.zhiyuanzhe.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zhiyuanzhe.R;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("comom_home")
public class AddressContentAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    protected AddressContentAdapter() {
        super(0);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, String item) {
        holder.setText(R.id.tv_content,item);

    }
}
