/*
 * Holds Goods items with the caller's layout id and list. convert binds nothing, so each row shows
 * only its layout's default content.
 */
package com.example.zhiyuanzhe.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zhiyuanzhe.model.Goods;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("comom_home")
public class ShopMallAdapter extends BaseQuickAdapter<Goods, BaseViewHolder> {

    public ShopMallAdapter(int layoutResId, @Nullable List<Goods> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Goods item) {

    }
}
