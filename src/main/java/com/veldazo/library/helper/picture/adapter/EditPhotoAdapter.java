package com.veldazo.library.helper.picture.adapter;

import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.entity.LocalMedia;
import com.veldazo.library.R;
import com.veldazo.library.helper.ImageHelper;

import dimension.DensityHelper;

import java.util.List;

/**
 * The photos picked for a post, then an "add" cell (view type 1) while fewer than max are picked.
 * Child clicks: iv_photo (a photo or the add cell) and iv_delete (on each photo).
 */
public class EditPhotoAdapter extends BaseQuickAdapter<LocalMedia, BaseViewHolder> {
    private static final int TYPE_ADD = 1;
    private final int max;
    private boolean editable;

    public EditPhotoAdapter(List<LocalMedia> media, int max) {
        super(R.layout.news1_item_edit_photo, media);
        this.max = max;
    }

    /** Whether a picked photo may be edited (cropped) before upload; this adapter offers no editor. */
    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    @Override
    public int getItemCount() {
        return mData.size() < max ? mData.size() + 1 : mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position < mData.size() ? 0 : TYPE_ADD;
    }

    @Override
    protected void convert(BaseViewHolder helper, LocalMedia item) {
        ImageView photo = helper.getView(R.id.iv_photo);
        if (item == null) {
            photo.setImageResource(R.drawable.news1_add);
        } else {
            ImageHelper.loadCover(item.getPath(), photo);
        }
        helper.setGone(R.id.iv_delete, item != null);
        helper.addOnClickListener(R.id.iv_photo, R.id.iv_delete);
    }

    /** Even gaps between the cells of a grid. */
    public static class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
        private final int spanCount;
        private final int spacing = DensityHelper.dp2px(4);

        public GridSpacingItemDecoration(int spanCount) {
            this.spanCount = spanCount;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int column = parent.getChildAdapterPosition(view) % spanCount;
            outRect.left = spacing * column / spanCount;
            outRect.right = spacing - spacing * (column + 1) / spanCount;
            outRect.bottom = spacing;
        }
    }
}
