/*
 * Binds each AccountLog record into one row of a BaseQuickAdapter list, filling three text views:
 * the formatted change time, the description and the money value with an hour suffix.
 */
package com.example.zhiyuanzhe.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zhiyuanzhe.R;
import com.example.zhiyuanzhe.model.AccountLog;
import com.example.zhiyuanzhe.utils.DateFormatter;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("comom_home")
public class LengthTimeListAdapter extends BaseQuickAdapter<AccountLog, BaseViewHolder> {
    public LengthTimeListAdapter(int layoutResId, @Nullable List<AccountLog> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, AccountLog item) {
        // Each setText returns the holder, so the three calls chain; the last value gets the "时"
        // suffix by string concatenation, so a value of 12 shows as "12时".
        helper
                .setText(R.id.tv_time, DateFormatter.formatDateTime(item.getChange_time()))
                .setText(R.id.tv_title,item.getDesc())
                .setText(R.id.tv_length_time,item.getUser_money()+"时");

    }
}
