/*
 * Shows a list of strings in rows, writing each one into the item_name text view; it holds no
 * state beyond the list the base adapter keeps.
 */
package com.example.zhiyuanzhe.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zhiyuanzhe.R;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("comom_home")
public class DateSelectAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    protected DateSelectAdapter() {
        super(0);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.item_name,item);
        TextView tvContent=helper.getView(R.id.item_name);
    }
}
