/*
 * Renders each JoinRecord as a member row with name, formatted start and end dates and a head
 * image, and shows either two action buttons or a status text depending on the record's status.
 * Taps on the two buttons go through BaseQuickAdapter's child-click mechanism, so the screen
 * holding the adapter handles them.
 */
package com.example.zhiyuanzhe.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zhiyuanzhe.R;
import com.example.zhiyuanzhe.model.JoinRecord;
import com.example.zhiyuanzhe.utils.DateFormatter;
import com.example.zhiyuanzhe.utils.ImageLoader;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("comom_home")
public class MyCompleteProjectMemberListAdapter extends BaseQuickAdapter<JoinRecord, BaseViewHolder> {

    public MyCompleteProjectMemberListAdapter(int layoutResId, @Nullable List<JoinRecord> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, final JoinRecord item) {
        // Both buttons are registered for child clicks on every bind, even when the status check
        // below hides them.
        helper
                .setText(R.id.tv_name, item.getRealname())
                .setText(R.id.tv_begin_time, DateFormatter.formatDate(item.getTime1()))
                .setText(R.id.tv_end_time, DateFormatter.formatDate(item.getTime2()))
                .addOnClickListener(R.id.btn_one)
                .addOnClickListener(R.id.btn_two);
        // A non-null head picture URL is loaded through ImageLoader; otherwise the default
        // ic_header drawable is shown.
        if (item.getHead_pic() != null) {
            ImageLoader.loadImage(mContext, item.getHead_pic(), ((ImageView)helper.getView(R.id.iv_image)), new RequestOptions());
        } else {
            // Clearing Glide first cancels any request still pending for this recycled ImageView,
            // so an older picture cannot replace the default after it is set.
            Glide.with(mContext).clear((ImageView) helper.getView(R.id.iv_image));
            ((ImageView)helper.getView(R.id.iv_image)).setImageResource(R.drawable.ic_header);
        }
        // Status "0" shows both buttons and hides the description; any other status hides the
        // buttons and shows the zhuangtai text. getStatus must not return null here.
        if (item.getStatus().equals("0")) {
            helper.getView(R.id.btn_one).setVisibility(View.VISIBLE);
            helper.getView(R.id.btn_two).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_des).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.btn_one).setVisibility(View.GONE);
            helper.getView(R.id.btn_two).setVisibility(View.GONE);
            helper.getView(R.id.tv_des).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_des,item.getZhuangtai());
        }
    }

}
