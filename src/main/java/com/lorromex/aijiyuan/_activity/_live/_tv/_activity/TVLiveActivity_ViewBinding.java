/*
 * Fills the activity's recyclerView field from the inflated layout and clears it again on unbind.
 * findRequiredViewAsType throws when the view is missing or has another type, so a layout without
 * that id fails at bind time.
 */
package com.lorromex.aijiyuan._activity._live._tv._activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.garveto.news.xincai.R;

@ModuleAnnotation("APP")
public class TVLiveActivity_ViewBinding implements Unbinder {
  private TVLiveActivity target;

  @UiThread
  public TVLiveActivity_ViewBinding(TVLiveActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TVLiveActivity target = this.target;
    // A second unbind throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
