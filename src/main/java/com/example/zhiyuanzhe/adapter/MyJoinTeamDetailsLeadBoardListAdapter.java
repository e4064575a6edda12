/*
 * Draws each RankingEntry as a leaderboard row with name, the user_money value in the time field,
 * a head image and a rank cell. Ranks "1", "2" and "3" are drawn as medal icons with empty text,
 * and any other rank is shown as plain text with no icon.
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
import com.example.zhiyuanzhe.R;
import com.example.zhiyuanzhe.model.RankingSummary;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("comom_home")
public class MyJoinTeamDetailsLeadBoardListAdapter extends BaseQuickAdapter<RankingSummary.RankingEntry, BaseViewHolder> {

    public MyJoinTeamDetailsLeadBoardListAdapter(int layoutResId, @Nullable List<RankingSummary.RankingEntry> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, RankingSummary.RankingEntry item) {
        helper
                .setText(R.id.tv_name, item.getRealname())
                .setText(R.id.tv_time, item.getUser_money());
        // Glide shows ic_header as a placeholder until the head picture has loaded.
        if (item.getHead_pic() != null) {
            Glide.with(mContext)
                    .load(item.getHead_pic())
                    .placeholder(R.drawable.ic_header)
                    .into(((ImageView) helper.getView(R.id.iv_head)));
        } else {
            // Without a picture, any pending Glide load into this recycled view is cancelled
            // before ic_header is set, so a stale request cannot overwrite it.
            Glide.with(mContext).clear((ImageView) helper.getView(R.id.iv_head));
            ((ImageView) helper.getView(R.id.iv_head)).setImageResource(R.drawable.ic_header);
        }
        TextView tv_rank = helper.getView(R.id.tv_rank);
        // Rank is compared as a string, so getRank must not be null, and a value such as "01"
        // falls through to the plain-text branch.
        if (item.getRank().equals("1")) {
            tv_rank.setText("");
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.ic_rank_one);
            // setCompoundDrawables draws a drawable only within its bounds, so they are set from
            // the icon's intrinsic width and minimum height before it is attached on the left.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getMinimumHeight());
            tv_rank.setCompoundDrawables(drawable,null,null,null);
        }
        else if (item.getRank().equals("2")) {
            tv_rank.setText("");
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.ic_rank_two);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getMinimumHeight());
            tv_rank.setCompoundDrawables(drawable,null,null,null);
        }
        else if (item.getRank().equals("3")) {
            tv_rank.setText("");
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.ic_rank_three);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getMinimumHeight());
            tv_rank.setCompoundDrawables(drawable,null,null,null);
        }
        else {
            // Removes any medal left from an earlier bind of this recycled row before the rank
            // number is shown.
            tv_rank.setCompoundDrawables(null,null,null,null);
            tv_rank.setText(item.getRank());
        }
    }
}
