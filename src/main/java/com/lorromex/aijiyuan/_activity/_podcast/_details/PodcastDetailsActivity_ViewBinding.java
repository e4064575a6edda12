/*
 * Connects PodcastDetailsActivity to its layout. The constructor fills the four view fields from
 * the source view, which must contain them, and routes clicks on tv_comment to the activity's
 * onClick through a debouncing listener. unbind undoes this by nulling the fields and detaching
 * the listener.
 */
package com.lorromex.aijiyuan._activity._podcast._details;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.widget.CheckedImageView;
import com.garveto.news.xincai.R;

@ModuleAnnotation("APP")
public class PodcastDetailsActivity_ViewBinding implements Unbinder {
  private PodcastDetailsActivity target;

  /**
   * Kept only so unbind can detach the click listener it installed.
   */
  private View viewTvComment;

  @UiThread
  public PodcastDetailsActivity_ViewBinding(final PodcastDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ivComment = Utils.findRequiredViewAsType(source, R.id.iv_comment, "field 'ivComment'", ImageView.class);
    target.ivCollect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'ivCollect'", CheckedImageView.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_comment, "method 'onClick'");
    viewTvComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    PodcastDetailsActivity target = this.target;
    // A null target means unbind already ran, so a second call fails rather than touching cleared
    // fields.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.recyclerView = null;
    target.ivComment = null;
    target.ivCollect = null;
    target.ivShare = null;

    viewTvComment.setOnClickListener(null);
    viewTvComment = null;
  }
}
