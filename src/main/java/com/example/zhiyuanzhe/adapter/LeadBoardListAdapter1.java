/*
 * Shows leaderboard rows of LeaderboardItem with name, rank and the getGeshu value, an avatar
 * loaded from AppConstants.BASE_URL plus the image path, and medal drawables for ranks 1 to 3.
 * tv_participate is a child click target handled by the host.
 */
package com.example.zhiyuanzhe.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zhiyuanzhe.R;
import com.example.zhiyuanzhe.base.AppConstants;
import com.example.zhiyuanzhe.model.LeaderboardItem;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("comom_home")
public class LeadBoardListAdapter1 extends BaseQuickAdapter<LeaderboardItem, BaseViewHolder> {
    public LeadBoardListAdapter1(int layoutResId, @Nullable List<LeaderboardItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, LeaderboardItem items) {
        // tv_rank gets the rank text here; the branch below replaces it with a medal for the top
        // three.
        helper.setText(R.id.tv_name, items.getName())
                .setText(R.id.tv_rank,items.getRank())
                .setText(R.id.tv_num,items.getGeshu())
                .addOnClickListener(R.id.tv_participate);
        if (items.getImage()!=null){
            Glide.with(mContext).load(AppConstants.BASE_URL+items.getImage()).placeholder(R.drawable.ic_header).into((ImageView) helper.getView(R.id.iv_head));
        } else {
            // Cancel any load still pending for this recycled view first, or it could finish later
            // and put another row's avatar over the default icon.
            Glide.with(mContext).clear((ImageView) helper.getView(R.id.iv_head));
            helper.setImageResource(R.id.iv_head, R.drawable.ic_header);
        }
        TextView tvRank=helper.getView(R.id.tv_rank);
         if (items.getRank().equals("1")){
            tvRank.setText("");
            Drawable drawable= mContext.getResources().getDrawable(R.drawable.ic_rank_one);
            // Bounds must be set for setCompoundDrawables to draw anything; width comes from the
            // intrinsic width, height from the minimum height.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getMinimumHeight());
            tvRank.setCompoundDrawables(drawable, null, null, null);
              }else if (items.getRank().equals("2")){
             tvRank.setText("");
             Drawable drawable= mContext.getResources().getDrawable(R.drawable.ic_rank_two);
             drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getMinimumHeight());
             tvRank.setCompoundDrawables(drawable, null, null, null);
              }else if (items.getRank().equals("3")){
             tvRank.setText("");
             Drawable drawable= mContext.getResources().getDrawable(R.drawable.ic_rank_three);
             drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getMinimumHeight());
             tvRank.setCompoundDrawables(drawable, null, null, null);
        }else {
             // Other ranks drop a medal a recycled view may still hold and show the rank text,
             // e.g. 4.
             tvRank.setCompoundDrawables(null, null, null, null);
             tvRank.setText(items.getRank());
        }
    }
}
