/*
 * Fills menu rows from MineMenuItem entries: the name goes into item_name and getImage() is used
 * as a drawable resource id for the icon, not as a URL or path, so it must hold a resource id.
 */
package com.example.zhiyuanzhe.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zhiyuanzhe.R;
import com.example.zhiyuanzhe.model.MineMenuItem;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("comom_home")
public class HomeMenuListAdapter extends BaseQuickAdapter<MineMenuItem, BaseViewHolder> {
    public HomeMenuListAdapter(int layoutResId, @Nullable List<MineMenuItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MineMenuItem item) {
        helper.setText(R.id.item_name,item.getName());
        ImageView imageView=helper.getView(R.id.iamge);
        imageView.setImageResource(item.getImage());
    }
}
