/*
 * Shows ranking rows with the person's real name, getUser_money() value and avatar, and marks
 * ranks 1, 2 and 3 with medal drawables in place of the number. Avatar URLs are loaded as given,
 * with no BASE_URL prefix.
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
import com.example.zhiyuanzhe.model.RankingData;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("comom_home")
public class LeadBoardListAdapter extends BaseQuickAdapter<RankingData.RankingItem, BaseViewHolder> {
    public LeadBoardListAdapter(int layoutResId, @Nullable List<RankingData.RankingItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, RankingData.RankingItem items) {
        helper.setText(R.id.tv_name, items.getRealname())
                .setText(R.id.tv_time,items.getUser_money());
        // A null URL still goes through Glide so the request on this recycled view is replaced and
        // only the ic_header placeholder shows, not a previous row's avatar.
        if (items.getHead_pic()!=null){
            Glide.with(mContext).load(items.getHead_pic()).placeholder(R.drawable.ic_header).into((ImageView) helper.getView(R.id.iv_head));
        }else {
            Glide.with(mContext).load((String) null).placeholder(R.drawable.ic_header).into((ImageView) helper.getView(R.id.iv_head));
        }
        TextView tvRank=helper.getView(R.id.tv_rank);
         // Rank is compared as a string, so only exactly "1", "2" or "3" get a medal; the text is
         // emptied so only the drawable shows.
         if (items.getRank().equals("1")){
            tvRank.setText("");
            Drawable drawable= mContext.getResources().getDrawable(R.drawable.ic_rank_one);
            // setCompoundDrawables draws nothing unless bounds are set, so they come from the
            // drawable's own width and minimum height.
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
             // Clear any medal left from an earlier bind before showing the number, since views
             // are recycled.
             tvRank.setCompoundDrawables(null, null, null, null);
             tvRank.setText(items.getRank());
        }
    }
}
