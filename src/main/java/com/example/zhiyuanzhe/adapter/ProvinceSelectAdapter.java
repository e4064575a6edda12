/*
 * Lists Choice items by their text. The name is coloured R.color.theme when isChecked and
 * R.color.black1 otherwise, and because both branches set a colour, a recycled row never keeps a
 * stale highlight.
 */
package com.example.zhiyuanzhe.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zhiyuanzhe.R;
import com.example.zhiyuanzhe.model.Choice;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("comom_home")
public class ProvinceSelectAdapter extends BaseQuickAdapter<Choice, BaseViewHolder> {
    /**
     * The constructor is protected and passes layout id 0 with no data, so the items are supplied
     * after construction.
     */
    protected ProvinceSelectAdapter() {
        super(0);
    }

    @Override
    protected void convert(BaseViewHolder holder, Choice item) {
        holder.setText(R.id.item_name, item.getText());

        TextView tvName = holder.getView(R.id.item_name);

        if (item.isChecked()) {
            tvName.setTextColor(mContext.getResources().getColor(R.color.theme));
        } else {
            tvName.setTextColor(mContext.getResources().getColor(R.color.black1));
        }
    }
}
