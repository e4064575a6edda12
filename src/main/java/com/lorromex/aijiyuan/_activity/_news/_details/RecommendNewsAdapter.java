/*
 * Binds a mixed news feed, picking a layout by item view type and filling title, publisher, time,
 * top badge and covers from each NewsItem. Types 990, 991, 993, 994 and 997 also get shared action
 * buttons through bindActions, driven by editMode and menuPosition. Type 995 nests a horizontal
 * list of recommended users, and 998 and 999 show only a title and cover. In edit mode
 * getItemViewType swaps 993 to 991 and 994 to 997.
 */
package com.lorromex.aijiyuan._activity._news._details;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorromex.aijiyuan._activity._focus.RecommendUser;
import com.lorromex.aijiyuan._activity._news.RecommendUserAdapter;
import com.lorromex.aijiyuan._activity._news.NewsItem;
import com.veldazo.library.helper.ImageHelper;
import com.veldazo.library.helper.picture.adapter.PhotoAdapter;
import com.garveto.news.xincai.R;

import java.util.List;

public class RecommendNewsAdapter extends BaseMultiItemQuickAdapter<NewsItem, BaseViewHolder> {
    /**
     * -1 matches no adapter position, so while it keeps this value ll_menu is hidden on every row.
     */
    private int menuPosition = -1;
    private boolean editMode; //是否可编辑

    /**
     * Passing null as the initial data makes the base adapter start with an empty list.
     */
    protected RecommendNewsAdapter() {
        super(null);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsItem item) {
        // The holder's type comes from the overridden getItemViewType, so in edit mode items of
        // type 993 and 994 arrive here as 991 and 997.
        switch (helper.getItemViewType()) {
            case 990:
                helper.setText(R.id.tv_title, item.getArticleTitle());
                helper.setText(R.id.tv_publish, item.getPublishName());
                helper.setText(R.id.tv_time, item.getCreateTime());
                // The top badge is visible only when getIsTop returns 1; any other value hides it.
                helper.setGone(R.id.tv_top, item.getIsTop() == 1);
                bindActions(helper, true);
                break;
            case 991:
                helper.setText(R.id.tv_title, item.getArticleTitle());
                helper.setText(R.id.tv_publish, item.getPublishName());
                helper.setText(R.id.tv_time, item.getCreateTime());
                helper.setGone(R.id.tv_top, item.getIsTop() == 1);
                ImageView image = helper.getView(R.id.iv_cover);
                List<String> images2 = item.getCovers();
                // Only the first cover is loaded, and an empty list skips the load.
                if (item.getCovers().size() != 0) {
                    ImageHelper.loadCover(images2.get(0), image);
                }
                bindActions(helper, true);
                break;
            case 993: // 多图
                helper.setText(R.id.tv_title, item.getArticleTitle());
                helper.setText(R.id.tv_publish, item.getPublishName());
                helper.setText(R.id.tv_time, item.getCreateTime());
                helper.setGone(R.id.tv_top, item.getIsTop() == 1);
                bindPhotos(helper.getView(R.id.rv_photo), item.getCovers(), helper);
                bindActions(helper, true);
                break;
            case 994:
                helper.setText(R.id.tv_title, item.getArticleTitle());
                helper.setText(R.id.tv_publish, item.getPublishName());
                helper.setText(R.id.tv_time, item.getCreateTime());
                helper.setGone(R.id.tv_top, item.getIsTop() == 1);
                ImageView imageFour = helper.getView(R.id.iv_cover);
                List<String> imagesFour = item.getCovers();
                if (item.getCovers().size() != 0) {
                    ImageHelper.loadCover(imagesFour.get(0), imageFour);
                }
                // false hides tv_lister_news for this type, unlike 990, 991 and 993.
                bindActions(helper, false);
                break;
            case 995:
                bindRecommendUsers(helper.getView(R.id.rv_users), item.getRecommendList());
                // tv_look_more_user reports its taps through the item-child click listener.
                helper.addOnClickListener(R.id.tv_look_more_user);
                break;
            case 997:
                helper.setText(R.id.tv_title, item.getArticleTitle());
                helper.setText(R.id.tv_name, item.getPublishName());
                helper.setText(R.id.tv_time, item.getCreateTime());
                ImageView imageFive = helper.getView(R.id.iv_cover);
                List<String> imagesFive = item.getCovers();
                if (item.getCovers().size() != 0) {
                    ImageHelper.loadCover(imagesFive.get(0), imageFive);
                }
                bindActions(helper, false);
                break;
            case 998:
            // Both types share one path with just a title and the first cover, and they get no
            // action buttons.
            case 999:
                helper.setText(R.id.tv_title, item.getArticleTitle());
                ImageView oneImage = helper.getView(R.id.iv_cover);
                List<String> images = item.getCovers();
                if (item.getCovers().size() != 0) {
                    ImageHelper.loadCover(images.get(0), oneImage);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (editMode) {
            // getDefItemViewType gives the item's own type; only 993 and 994 are remapped, and
            // every other type falls through to the default.
            switch (getDefItemViewType(position)) {
                case 993:
                    return 991;
                case 994:
                    return 997;
            }
        } else {
            return super.getItemViewType(position);
        }
        return super.getItemViewType(position);
    }

    /**
     * 绑定推荐用户数据
     *
     * @param recyclerView 推荐用户的列表
     * @param list         推荐用户数据
     */
    private void bindRecommendUsers(RecyclerView recyclerView, List<RecommendUser> list) {
        BaseQuickAdapter<RecommendUser, BaseViewHolder> adapter = new RecommendUserAdapter(true);
        adapter.setNewData(list);
        // The outer listener is passed in as it stands at bind time, so taps inside the user list
        // reach the same handler as the feed rows.
        adapter.setOnItemChildClickListener(getOnItemChildClickListener());
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
    }

    /**
     * 绑定图片
     *
     * @param recyclerView 多图的列表
     * @param list         多图数据
     */
    @SuppressLint("ClickableViewAccessibility")
    private void bindPhotos(RecyclerView recyclerView, List<String> list, BaseViewHolder baseViewHolder) {
        PhotoAdapter adapter = new PhotoAdapter(list);
        adapter.initRecyclerView(recyclerView.getContext(), recyclerView);
        // Item clicks on the photo grid are cleared. Instead, lifting a finger anywhere on the
        // grid clicks the whole row, and returning false leaves the touch for the grid to scroll.
        adapter.setOnItemClickListener(null);
        recyclerView.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                baseViewHolder.itemView.performClick();
            }
            return false;
        });
    }

    /**
     * 绑定操作键，共用方法
     *
     * @param helper         元素
     * @param hasListerNews  是否有收听 true有 false无
     */
    private void bindActions(BaseViewHolder helper, boolean hasListerNews) {
        int pos = helper.getAdapterPosition();
        // The more button shows only outside edit mode, while tv_lister_news follows
        // hasListerNews.
        helper.setGone(R.id.iv_more, !editMode);
        helper.setGone(R.id.tv_lister_news, hasListerNews);
        helper.setGone(R.id.ll_menu, menuPosition == pos);
        LinearLayout linearLayout = helper.itemView.findViewById(R.id.ll_menu);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) linearLayout.getLayoutParams();
        // The menu overlay takes the row's current measured height so that it spans the row.
        params.height = helper.itemView.getMeasuredHeight();
        linearLayout.setLayoutParams(params);
        // Registering these ids routes their taps to the adapter's item-child click listener along
        // with this row's position.
        helper.addOnClickListener(R.id.iv_more);
        helper.addOnClickListener(R.id.iv_fork);
        helper.addOnClickListener(R.id.tv_collect_news);
        helper.addOnClickListener(R.id.tv_lister_news);
        helper.addOnClickListener(R.id.tv_hot_comment);
    }
}
