/*
 * Shows one avatar per Activity2.Enrollment row by loading getValue as the image path into
 * iv_head.
 */
package com.example.zhiyuanzhe.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zhiyuanzhe.R;
import com.example.zhiyuanzhe.model.Activity2;
import com.example.zhiyuanzhe.utils.ImageLoader;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("comom_home")
public class ProjectBaomingMemberAdapter extends BaseQuickAdapter<Activity2.Enrollment, BaseViewHolder> {

    public ProjectBaomingMemberAdapter(int layoutResId, @Nullable List<Activity2.Enrollment> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Activity2.Enrollment item) {

        // A null value skips the load, so iv_head is left as the view already shows it.
        if (item.getValue() != null) {
            ImageLoader.loadAvatar(mContext, item.getValue(), helper.getView(R.id.iv_head), new RequestOptions());
        }
    }
}
