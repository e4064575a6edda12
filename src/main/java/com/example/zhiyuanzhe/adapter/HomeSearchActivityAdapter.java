/*
 * Binds TuanSummary search results to rows with title, description, a time range and an image
 * loaded from AppConstants.BASE_URL plus the item's path.
 */
package com.example.zhiyuanzhe.adapter;

import androidx.annotation.Nullable;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zhiyuanzhe.R;
import com.example.zhiyuanzhe.base.AppConstants;
import com.example.zhiyuanzhe.model.TuanSummary;
import com.example.zhiyuanzhe.utils.DateFormatter;
import com.example.zhiyuanzhe.utils.ImageLoader;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("comom_home")
public class HomeSearchActivityAdapter extends BaseQuickAdapter<TuanSummary, BaseViewHolder> {
    public HomeSearchActivityAdapter(int layoutResId, @Nullable List<TuanSummary> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TuanSummary items) {
        // getTime1 and getTime2 each go through DateFormatter.format and are joined by a dash,
        // showing as start—end.
        helper.setText(R.id.item_title, items.getTitle())
                .setText(R.id.item_content, items.getDescription())
                .setText(R.id.item_time, DateFormatter.format(items.getTime1()) + "—" + DateFormatter.format(items.getTime2()));

        // Passes empty RequestOptions, adding no transform of its own.
        ImageLoader.load(mContext, AppConstants.BASE_URL + items.getImage(), helper.getView(R.id.image), new RequestOptions());
    }
}
