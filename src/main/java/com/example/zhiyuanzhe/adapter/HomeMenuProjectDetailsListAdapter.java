/*
 * Binds GroupActivity entries to cards showing title, address, team size, a formatted time range
 * and a resized banner image, with a participate button whose label and background come from the
 * item.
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
import com.example.zhiyuanzhe.base.AppConstants;
import com.example.zhiyuanzhe.model.GroupActivity;
import com.example.zhiyuanzhe.utils.DateFormatter;
import com.example.zhiyuanzhe.utils.ImageLoader;
import com.example.zhiyuanzhe.utils.ScreenUtils;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("comom_home")
public class HomeMenuProjectDetailsListAdapter extends BaseQuickAdapter<GroupActivity, BaseViewHolder> {
    public HomeMenuProjectDetailsListAdapter(final int layoutResId, @Nullable final List<GroupActivity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final GroupActivity item) {
        // tv_participate is registered as a child click, so taps reach the host through the base
        // adapter's item child click listener rather than being handled here.
        helper.setText(R.id.tv_title,item.getTitle())
                .setText(R.id.tv_location,item.getAddress())
                .setText(R.id.tv_people_num,item.getRenshu1()+"人团队")
                .setText(R.id.tv_time, DateFormatter.format(item.getTime1())+"—"+DateFormatter.format(item.getTime2()))
                .addOnClickListener(R.id.tv_participate);

        ViewGroup.LayoutParams layoutParams = helper.getView(R.id.iv_image).getLayoutParams();
        // Banner height is three fifths of screen width minus 40; e.g. width 1080 gives (1080 -
        // 40) * 3 / 5 = 624, with integer division rounding down.
        layoutParams.height = (ScreenUtils.getScreenWidth()-20*2)*3/5;
        helper.getView(R.id.iv_image).setLayoutParams(layoutParams); // 直接设置高度（宽度不变）
        ImageLoader.load(mContext, AppConstants.BASE_URL+item.getImage(), (ImageView) helper.getView(R.id.iv_image),new RequestOptions());

        TextView textView =helper.getView(R.id.tv_participate);
        textView.setText(item.getMiaoshu());
        // getAnniu() of 0 gets the gray background and any other value the bg_login one; both
        // branches set it, so recycled views don't keep an old background.
        if (item.getAnniu()==0){
            textView.setBackgroundResource(R.drawable.shape_gray_four);
        }else {
            textView.setBackgroundResource(R.drawable.bg_login);
        }
    }
}
