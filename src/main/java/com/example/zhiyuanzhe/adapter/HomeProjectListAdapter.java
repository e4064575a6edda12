/*
 * Renders home page sections, each with a tappable title and a column of project rows built by
 * hand from the section's getShuju() list rather than a nested list view. Title taps go to the
 * host as child clicks; a tap on a row's line area starts HomeVolunteerProjectDetailsActivity with
 * that project's id.
 */
package com.example.zhiyuanzhe.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zhiyuanzhe.R;
import com.example.zhiyuanzhe.activity.HomeVolunteerProjectDetailsActivity;
import com.example.zhiyuanzhe.base.AppConstants;
import com.example.zhiyuanzhe.model.HomeData;
import com.example.zhiyuanzhe.utils.ImageLoader;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("comom_home")
public class HomeProjectListAdapter extends BaseQuickAdapter<HomeData.Section, BaseViewHolder> {


    public HomeProjectListAdapter(int layoutResId, @Nullable List<HomeData.Section> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeData.Section item) {
        helper.setText(R.id.tv_title, item.getName())
                .addOnClickListener(R.id.ll_title);

        LinearLayout lecture_list=helper.getView(R.id.ll_content);

        // Holders are reused across sections, so rows from the last bind must be cleared here or
        // they would pile up under the new ones.
        lecture_list.removeAllViews();
        for (int i = 0; i < item.getShuju().size(); i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, // 宽度填充父容器
                    LinearLayout.LayoutParams.WRAP_CONTENT); // 高度保持包裹内容

            // 加载布局
            LayoutInflater inflater = LayoutInflater.from(mContext);
            // One row is inflated per project; e.g. a section with 4 entries adds 4 rows, and an
            // empty list leaves the column empty.
            View recordPlayView = inflater.inflate(R.layout.item_home_project_list, null);

            lecture_list.setLayoutParams(params);
            lecture_list.setOrientation(LinearLayout.VERTICAL);

            TextView item_title=recordPlayView.findViewById(R.id.item_title);
            TextView item_content=recordPlayView.findViewById(R.id.item_content);
            TextView item_time=recordPlayView.findViewById(R.id.item_time);
            ImageView image=recordPlayView.findViewById(R.id.image);

            item_title.setText(item.getShuju().get(i).getTitle());
            item_content.setText(item.getShuju().get(i).getDescription());
            item_time.setText(item.getShuju().get(i).getShijian());
            ImageLoader.load(mContext, AppConstants.BASE_URL + item.getShuju().get(i).getImage(), image, new RequestOptions());


            RelativeLayout line =recordPlayView.findViewById(R.id.line);
            // 将条目视图添加到LinearLayout中
            lecture_list.addView(recordPlayView);
            // The lambda needs an effectively final copy of the loop index.
            final int finalI = i;
            line.setOnClickListener(v -> {
                openDetail(item,finalI,v);

            });

        }
    }

    /**
     * Looks the project up again by index at click time, so it reads the section's list as it is
     * then; the id goes out under the extra key "id".
     */
    private void openDetail(HomeData.Section item,int i,View v) {
        Intent intent=new Intent(mContext, HomeVolunteerProjectDetailsActivity.class);
        intent.putExtra("id",item.getShuju().get(i).getId());
        mContext.startActivity(intent);
    }

}
