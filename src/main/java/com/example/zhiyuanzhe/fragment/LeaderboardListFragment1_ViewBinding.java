/*
 * Attaches a LeaderboardListFragment1 to its layout by finding the list, refresh layout and state
 * view by id and writing them into the fragment's fields. unbind detaches it again. No click
 * listeners are bound, so unbinding only clears the reference to the fragment and those three
 * fields.
 */
package com.example.zhiyuanzhe.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.zhiyuanzhe.R;
import com.kennyc.view.MultiStateView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("comom_home")
public class LeaderboardListFragment1_ViewBinding implements Unbinder {
  private LeaderboardListFragment1 target;

  /**
   * Must run on the main thread. A missing view, or one of the wrong type, fails here with an
   * exception that names the field.
   */
  @UiThread
  public LeaderboardListFragment1_ViewBinding(LeaderboardListFragment1 target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.multiStateView = Utils.findRequiredViewAsType(source, R.id.stateView, "field 'multiStateView'", MultiStateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LeaderboardListFragment1 barViewBinding = target;
    // A second unbind throws because target was already cleared.
    if (barViewBinding == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      target = null;

      barViewBinding.recyclerView = null;
      barViewBinding.refreshLayout = null;
      barViewBinding.multiStateView = null;

    }
  }
}
