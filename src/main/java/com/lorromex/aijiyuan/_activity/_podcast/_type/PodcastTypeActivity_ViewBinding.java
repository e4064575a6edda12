/*
 * Wires a PodcastTypeActivity to its inflated layout: the constructor looks up the RecyclerView by
 * id and stores it in the activity's field, and unbind clears that field again.
 */
package com.lorromex.aijiyuan._activity._podcast._type;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.garveto.news.xincai.R;

@ModuleAnnotation("APP")
public class PodcastTypeActivity_ViewBinding implements Unbinder {
  private PodcastTypeActivity target;

  @UiThread
  public PodcastTypeActivity_ViewBinding(PodcastTypeActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PodcastTypeActivity target = this.target;
    // A null target means unbind already ran, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
