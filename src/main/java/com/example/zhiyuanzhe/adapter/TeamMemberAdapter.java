/*
 * Shows one TeamMember.Team.TeamPhoto per row by loading its getTupian path into iv_head through
 * ImageLoader.loadAvatar with default RequestOptions.
 */
package com.example.zhiyuanzhe.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zhiyuanzhe.R;
import com.example.zhiyuanzhe.model.TeamMember;
import com.example.zhiyuanzhe.utils.ImageLoader;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("comom_home")
public class TeamMemberAdapter extends BaseQuickAdapter<TeamMember.Team.TeamPhoto, BaseViewHolder> {
    public TeamMemberAdapter(int layoutResId, @Nullable List<TeamMember.Team.TeamPhoto> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, TeamMember.Team.TeamPhoto item) {

        // A null getTupian skips the load and leaves iv_head untouched, so a recycled view keeps
        // its current drawable.
        if (item.getTupian() != null) {
            ImageLoader.loadAvatar(mContext, item.getTupian(), (ImageView) helper.getView(R.id.iv_head), new RequestOptions());
        }
    }
}
