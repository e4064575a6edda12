/*
 * Binds one TuanDetail per row of a BaseQuickAdapter list: a title, an enrolment count, a
 * formatted publish time, a status text, an image, a type label and an action button. The image
 * URL is AppConstants.BASE_URL followed by the item's image path. A click on btn_one is registered
 * with the base adapter, so the host receives it through its item-child-click listener, not here.
 * Views are recycled, so any view this method leaves unset keeps whatever the previous item wrote
 * into it.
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
import com.example.zhiyuanzhe.model.TuanDetail;
import com.example.zhiyuanzhe.utils.DateFormatter;
import com.example.zhiyuanzhe.utils.ImageLoader;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("comom_home")
public class MyReleaseListAdapter extends BaseQuickAdapter<TuanDetail, BaseViewHolder> {
    public MyReleaseListAdapter(int layoutResId, @Nullable List<TuanDetail> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TuanDetail item) {

        // The chain sets four texts, registers the child click on btn_one, and then returns that
        // same button so it can be relabelled and shown or hidden below. The count is getRenshu2
        // over getRenshu1 after a fixed prefix, so values 3 and 10 display as "3/10".
        TextView Btn = helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_num, "\u62a5\u540d\u4eba\u6570: " + item.getRenshu2() + "/" + item.getRenshu1())
                .setText(R.id.tv_time, "\u53d1\u5e03\u65f6\u95f4: " + DateFormatter.formatTime(item.getAdd_time()))
                .setText(R.id.tv_status, item.getMiaoshu())
                .addOnClickListener(R.id.btn_one)

                .getView(R.id.btn_one);

        ((TextView) Btn).setText(item.getCanzuo());
        ImageLoader.loadImage(mContext, AppConstants.BASE_URL + item.getImage(), (ImageView) helper.getView(R.id.iv_image), new RequestOptions());
        View v = helper.getView(R.id.v_one);
        // Type codes "1", "2" and "3" each pick a fixed label. Any other code sets nothing, so
        // tv_type keeps the layout's text or a recycled row's text. getType must not return null,
        // or equals throws.
        if (item.getType().equals("1")) {
            helper.setText(R.id.tv_type, "\u7C7B\u578B\uFF1A\u9700\u6C42");
        }
        if (item.getType().equals("2")) {
            helper.setText(R.id.tv_type, "\u7C7B\u578B\uFF1A\u6D3B\u52A8");
        }
        if (item.getType().equals("3")) {
            helper.setText(R.id.tv_type, "\u7C7B\u578B\uFF1A\u9879\u76EE");
        }
        // A getAnniu value of 0 hides both the button and the v_one view. Any other value shows
        // both, so v_one always follows the button.
        if (item.getAnniu() == 0) {
            Btn.setVisibility(View.GONE);
            v.setVisibility(View.GONE);
        } else {
            Btn.setVisibility(View.VISIBLE);
            v.setVisibility(View.VISIBLE);
        }
    }
}
