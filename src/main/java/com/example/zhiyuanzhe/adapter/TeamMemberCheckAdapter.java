/*
 * Binds one TuanOrder per row: the member's real name from getHuiyuan, an avatar, and two buttons,
 * tv_refuse and tv_agree. Both buttons are registered as child clicks, so the host's listener
 * tells them apart by view id and adapter position. getHuiyuan must be non-null for every row.
 */
package com.example.zhiyuanzhe.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zhiyuanzhe.R;
import com.example.zhiyuanzhe.model.TuanOrder;
import com.example.zhiyuanzhe.utils.ImageLoader;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("comom_home")
public class TeamMemberCheckAdapter extends BaseQuickAdapter<TuanOrder, BaseViewHolder> {
    public TeamMemberCheckAdapter(int layoutResId, @Nullable List<TuanOrder> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, TuanOrder item) {
        helper.setText(R.id.tv_name, item.getHuiyuan().getRealname())
                .addOnClickListener(R.id.tv_refuse)
                .addOnClickListener(R.id.tv_agree);
        // A null head_pic cancels any pending Glide load on this recycled ImageView and clears its
        // drawable. Without this, an earlier member's avatar could show on this row.
        if (item.getHuiyuan().getHead_pic() != null) {
            ImageLoader.loadAvatar(mContext, item.getHuiyuan().getHead_pic(), helper.getView(R.id.iv_head), new RequestOptions());
        } else {
            Glide.with(mContext).clear((ImageView) helper.getView(R.id.iv_head));
            ((ImageView) helper.getView(R.id.iv_head)).setImageDrawable(null);
        }
    }
}
