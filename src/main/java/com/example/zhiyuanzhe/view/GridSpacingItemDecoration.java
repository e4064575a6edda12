package com.example.zhiyuanzhe.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alberio.muf.plugin.ModuleAnnotation;

/** Even gaps in a grid: spacing between columns (and at the edges if includeEdge), rowSpacing between rows. */
@ModuleAnnotation("comom_home")
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final int spacing;
    private final boolean includeEdge;
    private final int rowSpacing;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge, int rowSpacing) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
        this.rowSpacing = rowSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        if (includeEdge) {
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
        } else {
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
        }
        if (position >= spanCount) {
            outRect.top = rowSpacing;
        }
    }
}
