/*
 * Binds the fragment's recyclerView field from the inflated layout and clears it on unbind.
 */
package com.lorromex.aijiyuan._activity._podcast;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.garveto.news.xincai.R;

import butterknife.internal.Utils;

@ModuleAnnotation("APP")
public class PodcastFragment_ViewBinding implements Unbinder {
  private PodcastFragment target;

  @UiThread
  public PodcastFragment_ViewBinding(PodcastFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PodcastFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so a second unbind hits the check above and throws
    // IllegalStateException.
    this.target = null;

    target.recyclerView = null;
  }
}
