/*
 * Binds one GroupMembers.MemberEntry per row: the real name, the avatar and a check icon. The
 * icon's image follows isCheck and its visibility follows isDisplay. A click on ll_member goes to
 * the host's item-child-click listener, which can change those flags and rebind the row.
 */
package com.example.zhiyuanzhe.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zhiyuanzhe.R;
import com.example.zhiyuanzhe.model.GroupMembers;
import com.example.zhiyuanzhe.utils.ImageLoader;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("comom_home")
public class MyTeamManagementMemberAdapter extends BaseQuickAdapter<GroupMembers.MemberEntry, BaseViewHolder> {
    public MyTeamManagementMemberAdapter(int layoutResId, @Nullable List<GroupMembers.MemberEntry> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, GroupMembers.MemberEntry item) {
        helper.setText(R.id.tv_name, item.getHuiyuan().getRealname())
                .addOnClickListener(R.id.ll_member);
        // With no avatar path, the pending Glide request for this recycled ImageView is cancelled
        // and its drawable cleared. Without this, a late load for an earlier member could appear
        // on this row.
        if (item.getHuiyuan().getHead_pic() != null) {
            ImageLoader.loadAvatar(mContext, item.getHuiyuan().getHead_pic(), helper.getView(R.id.iv_head), new RequestOptions());
        } else {
            Glide.with(mContext).clear((ImageView) helper.getView(R.id.iv_head));
            ((ImageView) helper.getView(R.id.iv_head)).setImageDrawable(null);
        }
        TextView tvPhone = helper.getView(R.id.tv_me);
        ImageView imageView = helper.getView(R.id.ck);
        if (item.isCheck()) {
            imageView.setImageResource(R.drawable.ic_checked);
        } else {
            imageView.setImageResource(R.drawable.ic_check_normal);
        }
        // INVISIBLE, unlike GONE, keeps the icon's space, so the row keeps the same layout whether
        // or not selection is shown.
        if (item.isDisplay()) {
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.INVISIBLE);
        }
    }
}
