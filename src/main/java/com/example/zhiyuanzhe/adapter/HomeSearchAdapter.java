/*
 * Binds RecordEntry search results to rows with name, address and the getZongshi, getGeshu and
 * getSheyuannum values, and loads the item image from AppConstants.BASE_URL plus its path.
 */
package com.example.zhiyuanzhe.adapter;

import androidx.annotation.Nullable;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zhiyuanzhe.R;
import com.example.zhiyuanzhe.base.AppConstants;
import com.example.zhiyuanzhe.model.RecordEntry;
import com.example.zhiyuanzhe.utils.ImageLoader;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("comom_home")
public  class HomeSearchAdapter extends BaseQuickAdapter<RecordEntry, BaseViewHolder> {

    public HomeSearchAdapter(int layoutResId, @Nullable List<RecordEntry> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecordEntry items) {
        helper.setText(R.id.item_title,items.getName())
                .setText(R.id.item_location,items.getAddress())
                .setText(R.id.item_service_time,items.getZongshi())
                .setText(R.id.item_activity_num,items.getGeshu())
                .setText(R.id.item_number_organizations,items.getSheyuannum());
        // Same fields and view ids as the organization list, but the image gets empty
        // RequestOptions here, so no rounded corners.
        ImageLoader.load(mContext, AppConstants.BASE_URL+items.getImage(), helper.getView(R.id.iv_image),new RequestOptions());
    }
}
