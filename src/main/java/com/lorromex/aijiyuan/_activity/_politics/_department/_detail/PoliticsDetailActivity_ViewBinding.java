/*
 * Connects PoliticsDetailActivity's view fields to views found by id in a given root, and wires
 * the share button to onViewClicked. The constructor looks up each id with the required-view
 * helpers, so a missing id or a wrong view type fails at bind time instead of later. unbind works
 * only once: it clears the stored target first, nulls every bound field and removes the click
 * listener. A second call throws IllegalStateException.
 */
package com.lorromex.aijiyuan._activity._politics._department._detail;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jzvd.JzvdStd;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.widget.RoundImageView;
import com.garveto.news.xincai.R;

@ModuleAnnotation("APP")
public class PoliticsDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null means the bindings are already cleared.
   */
  private PoliticsDetailActivity target;

  /**
   * Kept separately so unbind can remove the listener even though it also nulls target.ivShare.
   */
  private View viewIvRight;

  @UiThread
  public PoliticsDetailActivity_ViewBinding(final PoliticsDetailActivity target, View source) {
    this.target = target;

    View view;
    target.flVideoContainer = Utils.findRequiredViewAsType(source, R.id.fl_video_container, "field 'flVideoContainer'", FrameLayout.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", RoundImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvAsk = Utils.findRequiredViewAsType(source, R.id.tv_ask, "field 'tvAsk'", TextView.class);
    target.rvPhoto = Utils.findRequiredViewAsType(source, R.id.rv_photo, "field 'rvPhoto'", RecyclerView.class);
    target.ivAvatarAn = Utils.findRequiredViewAsType(source, R.id.iv_avatar_an, "field 'ivAvatarAn'", RoundImageView.class);
    target.tvNameAn = Utils.findRequiredViewAsType(source, R.id.tv_name_an, "field 'tvNameAn'", TextView.class);
    target.tvTimeAn = Utils.findRequiredViewAsType(source, R.id.tv_time_an, "field 'tvTimeAn'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.tvAnswer = Utils.findRequiredViewAsType(source, R.id.tv_answer, "field 'tvAnswer'", TextView.class);
    // line2 is looked up without a type check because the field is a plain View.
    target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
    target.jzvdStd = Utils.findRequiredViewAsType(source, R.id.jzvdStd, "field 'jzvdStd'", JzvdStd.class);
    // The same view backs both a field and the click method, so the description names both for
    // error messages.
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivShare' and method 'onViewClicked'");
    target.ivShare = Utils.castView(view, R.id.iv_right, "field 'ivShare'", ImageView.class);
    viewIvRight = view;
    // The debouncing listener forwards the click to onViewClicked, which checks the id again
    // before sharing.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy is taken before this.target is cleared, so the fields can still be reset
    // afterwards.
    PoliticsDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flVideoContainer = null;
    target.ivAvatar = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvAsk = null;
    target.rvPhoto = null;
    target.ivAvatarAn = null;
    target.tvNameAn = null;
    target.tvTimeAn = null;
    target.webView = null;
    target.tvAnswer = null;
    target.line2 = null;
    target.frameLayout = null;
    target.jzvdStd = null;
    target.ivShare = null;

    // Removing the listener stops the button from calling into the activity once its fields are
    // nulled.
    viewIvRight.setOnClickListener(null);
    viewIvRight = null;
  }
}
