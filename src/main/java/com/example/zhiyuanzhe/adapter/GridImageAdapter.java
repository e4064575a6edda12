/*
 * Shows images as a grid of cells loaded with Glide from AppConstants.BASE_URL plus each stored
 * path, and appends a camera cell while fewer than maxCount paths exist. The camera cell reports
 * taps through the ProgressCallback, delete buttons remove a path from the shared list, and image
 * taps go to the item click listener. selectMode 1 drops the camera cell and the delete buttons.
 */
package com.example.zhiyuanzhe.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.zhiyuanzhe.R;
import com.example.zhiyuanzhe.base.AppConstants;
import com.example.zhiyuanzhe.callback.ProgressCallback;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片网格适配器
 */
@ModuleAnnotation("comom_home")
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {
    protected OnItemClickListener itemClickListener;
    /**
     * Paths relative to BASE_URL; the list handed to setPaths is kept, not copied, so deletes here
     * change the caller's list too.
     */
    private List<String> paths;
    private LayoutInflater inflater;
    private ProgressCallback callback;
    // 1 为单选模式（不显示添加按钮和删除按钮）
    private int selectMode = 2;
    private int maxCount = AppConstants.PAGE_SIZE;

    public GridImageAdapter(Context context) {
        paths = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    /**
     * True for the index right after the last path, e.g. position 3 with 3 paths; getItemViewType
     * only asks this outside single select mode.
     */
    public boolean isAddButton(int position) {
        return position == (paths.size() == 0 ? 0 : paths.size());
    }

    @Override
    public GridImageAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.gv_filter_image, parent, false);
        return new ViewHolder(v);
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(GridImageAdapter.ViewHolder holder, final int position) {
        // View type 1 is the camera cell; it has no path, so it stays out of the Glide branch
        // below.
        if (getItemViewType(position) == 1) {
            holder.imageView.setImageResource(R.drawable.icon_camer);
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.onProgress(position);
                }
            });
            holder.deleteLayout.setVisibility(View.INVISIBLE);
        } else {
            if (selectMode == 1) {
                holder.deleteLayout.setVisibility(View.INVISIBLE);
            } else {
                holder.deleteLayout.setVisibility(View.VISIBLE);
            }
            holder.deleteLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Read the live position at tap time, since earlier deletes shift cells and
                    // the bound position can be stale; NO_POSITION means the cell is already
                    // leaving.
                    int index = holder.getAdapterPosition();
                    if (index != RecyclerView.NO_POSITION) {
                        paths.remove(index);
                        notifyItemRemoved(index);
                        // Rebinds the cells that moved up so their data match their new positions;
                        // e.g. deleting index 1 of 4 paths leaves 3 and refreshes positions 1 to
                        // 3.
                        notifyItemRangeChanged(index, paths.size());
                    }
                }
            });

            // 使用Glide加载图像
            RequestOptions options = new RequestOptions().centerCrop()
                    .placeholder(R.drawable.ic_upload)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);

            Glide.with(holder.itemView.getContext())
                    .load(AppConstants.BASE_URL+paths.get(position))
                    .apply(options)
                    .into(holder.imageView);

            // The click listener is attached only at bind time, so one set later reaches only
            // cells bound after it.
            if (itemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int adapterPosition = holder.getAdapterPosition();
                        itemClickListener.onItemClick(adapterPosition, v);
                    }
                });
            }
        }
    }

    public void setPaths(List<String> paths) {
        this.paths = paths;
    }


    /**
     * Must be set before a camera cell is tapped, as that click calls it without a null check.
     */
    public void setCallback(ProgressCallback callback) {
        this.callback = callback;
    }


    @Override
    public int getItemCount() {
        // With maxCount set to 9: 3 paths give 4 cells with the camera cell last, 9 paths give 9
        // cells and no camera cell; single select gives just the paths.
        if (selectMode == 1) {
            return paths.size();
        } else {
            return paths.size() < maxCount ? paths.size() + 1 : paths.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (selectMode == 1) {
            return 2;
        }
        return isAddButton(position) ? 1 : 2;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    @ModuleAnnotation("comom_home")
    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    @ModuleAnnotation("comom_home")
    public class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout deleteLayout;
        ImageView imageView;


        public ViewHolder(View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.fiv);
            deleteLayout = itemView.findViewById(R.id.ll_del);
            TextView tvDurationTextView = itemView.findViewById(R.id.tv_duration);
        }
    }

}
