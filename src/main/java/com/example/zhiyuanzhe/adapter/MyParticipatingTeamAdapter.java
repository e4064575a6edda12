/*
 * Renders each Category as a team card from its tuandui object: name, address, total service time,
 * activity count, member organization count, a type label and an image.
 */
package com.example.zhiyuanzhe.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zhiyuanzhe.R;
import com.example.zhiyuanzhe.base.AppConstants;
import com.example.zhiyuanzhe.model.Category;
import com.example.zhiyuanzhe.utils.ImageLoader;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("comom_home")
public class MyParticipatingTeamAdapter extends BaseQuickAdapter<Category, BaseViewHolder> {
    public MyParticipatingTeamAdapter(int layoutResId, @Nullable List<Category> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Category item) {
        // All five texts come from getTuandui, which must be non-null for every item.
        helper.setText(R.id.item_title, item.getTuandui().getName())
                .setText(R.id.item_location, item.getTuandui().getDizhi1())
                .setText(R.id.item_service_time, item.getTuandui().getZongshi())
                .setText(R.id.item_activity_num, item.getTuandui().getGeshu())
                .setText(R.id.item_number_organizations, item.getTuandui().getSheyuannum());
        TextView tv_type = helper.getView(R.id.tv_type);
        // The type label is made visible on every bind, before its text is chosen.
        tv_type.setVisibility(View.VISIBLE);
        // Type "1" gives "社会" and type "2" gives "机关"; any other value sets no text in this
        // method, and a null type throws here.
        if (item.getTuandui().getType().equals("1")) {
            tv_type.setText("社会");
        }
        if (item.getTuandui().getType().equals("2")) {
            tv_type.setText("机关");
        }
        // The image path is prefixed with AppConstants.API_URL, not the BASE_URL used by
        // MyJoinTaskListAdapter.
        ImageLoader.loadImage(mContext, AppConstants.API_URL + item.getTuandui().getImage(), ((ImageView) helper.getView(R.id.iv_image)), new RequestOptions());
    }
}
