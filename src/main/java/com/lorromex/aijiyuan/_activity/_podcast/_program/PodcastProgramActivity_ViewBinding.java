/*
 * Binds the activity's recyclerView field to the view with id recyclerView in the given source. If
 * that view is absent, construction fails, and unbind clears the field again.
 */
package com.lorromex.aijiyuan._activity._podcast._program;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.garveto.news.xincai.R;

@ModuleAnnotation("APP")
public class PodcastProgramActivity_ViewBinding implements Unbinder {
  private PodcastProgramActivity target;

  @UiThread
  public PodcastProgramActivity_ViewBinding(PodcastProgramActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PodcastProgramActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
