package com.veldazo.library.helper.picture.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veldazo.library.R;
import com.veldazo.library.helper.ImageHelper;

import java.util.List;

/** A grid of photos by URL, three a row. */
public class PhotoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public PhotoAdapter(List<String> photos) {
        super(R.layout.news1_item_photo, photos);
    }

    public void attachToRecyclerView(Context context, RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        recyclerView.setAdapter(this);
    }

    public void initRecyclerView(Context context, RecyclerView recyclerView) {
        attachToRecyclerView(context, recyclerView);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageHelper.loadCover(item, (ImageView) helper.getView(R.id.iv_photo));
    }
}
