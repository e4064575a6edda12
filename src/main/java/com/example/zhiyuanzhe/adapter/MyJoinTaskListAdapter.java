/*
 * Fills one card per ActivityItem with title, address, team size, time and an image sized to the
 * screen width, then styles the participate button by the item's anniu value. The button is
 * registered for child clicks, so the hosting screen handles taps on it.
 */
package com.example.zhiyuanzhe.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zhiyuanzhe.R;
import com.example.zhiyuanzhe.R;
import com.example.zhiyuanzhe.R;
import com.example.zhiyuanzhe.base.AppConstants;
import com.example.zhiyuanzhe.model.ActivityItem;
import com.example.zhiyuanzhe.utils.ImageLoader;
import com.example.zhiyuanzhe.utils.ScreenUtils;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("comom_home")
public class MyJoinTaskListAdapter extends BaseQuickAdapter<ActivityItem, BaseViewHolder> {

    public MyJoinTaskListAdapter(int layoutResId, @Nullable List<ActivityItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ActivityItem item) {
        // Team size gets the "人团队" suffix, so a renshu1 of 8 shows as "8人团队".
        helper
                .setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_location, item.getAddress())
                .setText(R.id.tv_people_num, item.getRenshu1() + "人团队")
                .setText(R.id.tv_time, item.getShijian())
                .addOnClickListener(R.id.tv_participate);
        ImageView iv_image = helper.getView(R.id.iv_image);
        ViewGroup.LayoutParams layoutParams = iv_image.getLayoutParams();
        // Height is three fifths of the screen width, multiplied before dividing so that integer
        // division truncates once: a 1080-pixel screen gives 3240 / 5 = 648.
        layoutParams.height = 3 * ScreenUtils.getScreenWidth() / 5;
        iv_image.setLayoutParams(layoutParams);
        // The item's image path is appended to AppConstants.BASE_URL to form the full address.
        ImageLoader.loadImage(mContext, AppConstants.BASE_URL + item.getImage(), iv_image, new RequestOptions());
        TextView tv_participate = helper.getView(R.id.tv_participate);
        // anniu 0 gives a gray shape with white text showing miaoshu; any other value gives red1
        // text on shape_red_three showing daka. Both branches set text, background and color, so a
        // recycled button keeps nothing from its last item.
        if (item.getAnniu() == 0) {
            tv_participate.setText(item.getMiaoshu());
            tv_participate.setBackgroundResource(R.drawable.shape_gray_four);
            tv_participate.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            tv_participate.setTextColor(mContext.getResources().getColor(R.color.red1));
            tv_participate.setBackgroundResource(R.drawable.shape_red_three);
            tv_participate.setText(item.getDaka());
        }

    }
}
