/*
 * Shows each MineMenuItem as a menu row with its name in a text view and its image resource in an
 * ImageView.
 */
package com.example.zhiyuanzhe.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zhiyuanzhe.R;
import com.example.zhiyuanzhe.model.MineMenuItem;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("comom_home")
public class MineAdapter extends BaseQuickAdapter<MineMenuItem, BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder helper, MineMenuItem item) {
        helper.setText(R.id.item_name, item.getName());
        // The item's image is a resource id set directly on the view, with no Glide request.
        ImageView imageView = helper.getView(R.id.iamge);
        imageView.setImageResource(item.getImage());
    }

    /**
     * The constructor is protected, so only this package and subclasses can create the adapter.
     */
    protected MineAdapter() {
        super(0);
    }
}
