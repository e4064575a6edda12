/*
 * Binds each channel to a row with its name, remark, logo and a play icon. One selected data
 * position decides which icon each row shows. The activity sets the selection through
 * setSelectedPosition, which redraws every row.
 */
package com.lorromex.aijiyuan._activity._live._tv._activity;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.garveto.news.xincai.R;

import com.veldazo.library.helper.ImageHelper;

import app.live.LiveChannel;

@ModuleAnnotation("APP")
public class TVLiveAdapter extends BaseQuickAdapter<LiveChannel, BaseViewHolder> {
  /**
   * -1 means no row is selected, because no data index equals it.
   */
  private int selectedPosition = -1;

  public TVLiveAdapter() {
    super(R.layout.item_visual_one_photo_left);
  }

  @Override
  protected void convert(BaseViewHolder helper, LiveChannel item) {
    // Registers the icon for child clicks so that taps reach the activity's onItemChildClick.
    helper.addOnClickListener(R.id.iv_stop);
    ImageView stopView = helper.getView(R.id.iv_stop);
    helper.setText(R.id.tv_name, item.getName());
    helper.setText(R.id.tv_describe, item.getRemark());
    ImageHelper.loadUrl(item.getLogoUrl(), (ImageView) helper.getView(R.id.iv_cover));
    // 列表位置需减去头部数量后再与选中位置比较
    if (selectedPosition == helper.getLayoutPosition() - getHeaderLayoutCount()) {
      // With one header, selectedPosition 2 matches the row at layout position 3, which gets the
      // visual_player image; every other row gets visual_pause.
      ImageHelper.loadResource(R.drawable.visual_player, stopView);
    } else {
      ImageHelper.loadResource(R.drawable.visual_pause, stopView);
    }
  }

  public int getSelectedPosition() {
    return selectedPosition;
  }

  public void setSelectedPosition(int selectedPosition) {
    this.selectedPosition = selectedPosition;
    // Redraws all rows, so the row selected before also swaps its icon back.
    this.notifyDataSetChanged();
  }
}
