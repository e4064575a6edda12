/*
 * Binds one Category per row, and reads almost every value from its nested getTuandui object. That
 * object supplies the name, the address and three further text fields. A role badge is chosen by
 * the item's level, and a type badge by the team's type. The image URL is built from
 * AppConstants.API_URL, not BASE_URL, plus the team's image path. Level and type are compared as
 * strings, so neither getter may return null.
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
public class MyTeamManagementAdapter extends BaseQuickAdapter<Category, BaseViewHolder> {
    public MyTeamManagementAdapter(int layoutResId, @Nullable List<Category> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Category item) {
        // getTuandui is called on every line below, so it must be non-null for every row.
        helper.setText(R.id.item_title, item.getTuandui().getName())
                .setText(R.id.item_location, item.getTuandui().getDizhi1())
                .setText(R.id.item_service_time, item.getTuandui().getZongshi())
                .setText(R.id.item_activity_num, item.getTuandui().getGeshu())
                .setText(R.id.item_number_organizations, item.getTuandui().getSheyuannum());
        TextView tvType = helper.getView(R.id.tv_type);
        TextView tvRole = helper.getView(R.id.tv_role);
        // Level "2" and "3" show tv_role with a fixed label, and level "1" hides it. Any other
        // level changes nothing, so a recycled row keeps its previous role badge.
        if (item.getLevel().equals("2")) {
            tvRole.setText("\u7ba1\u7406\u5458");
            tvRole.setVisibility(View.VISIBLE);
        }
        if (item.getLevel().equals("3")) {
            tvRole.setText("\u56e2\u957f");
            tvRole.setVisibility(View.VISIBLE);
        }
        if (item.getLevel().equals("1")) {
            tvRole.setVisibility(View.GONE);
        }

        // tv_type is always made visible, but only types "1" and "2" set its text. For any other
        // type it shows whatever text the view last held.
        tvType.setVisibility(View.VISIBLE);
        if (item.getTuandui().getType().equals("1")) {
            tvType.setText("\u793e\u4f1a");
        }
        if (item.getTuandui().getType().equals("2")) {
            tvType.setText("\u673a\u5173");
        }
        ImageLoader.loadImage(mContext, AppConstants.API_URL + item.getTuandui().getImage(), (ImageView) helper.getView(R.id.iv_image), new RequestOptions());
    }

}
