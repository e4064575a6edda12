/*
 * Binds ReleaseFragment's three tiles for Butter Knife. For each tile, the constructor finds the
 * view, casts it into the fragment field, keeps the raw view, and attaches a debouncing listener
 * that calls onViewClicked. unbind nulls the fragment fields, detaches the three listeners and
 * drops the kept views. A second unbind throws.
 */
package com.example.zhiyuanzhe.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.zhiyuanzhe.R;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("comom_home")
public class ReleaseFragment_ViewBinding implements Unbinder {
  private ReleaseFragment target;

  /**
   * These raw view references are kept apart from the fragment fields so that unbind can still
   * detach listeners after those fields are nulled.
   */
  private View rlXqView;

  private View rlHdView;

  private View rlXmView;

  @UiThread
  public ReleaseFragment_ViewBinding(final ReleaseFragment target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the exception thrown when rl_xq is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.rl_xq, "field 'rlXq' and method 'onViewClicked'");
    target.rlXq = Utils.castView(view, R.id.rl_xq, "field 'rlXq'", RelativeLayout.class);
    rlXqView = view;
    // The debouncing listener ignores further clicks until a reset posted on the main thread runs,
    // so a quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_hd, "field 'rlHd' and method 'onViewClicked'");
    target.rlHd = Utils.castView(view, R.id.rl_hd, "field 'rlHd'", RelativeLayout.class);
    rlHdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_xm, "field 'rlXm' and method 'onViewClicked'");
    target.rlXm = Utils.castView(view, R.id.rl_xm, "field 'rlXm'", RelativeLayout.class);
    rlXmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReleaseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail at the guard above.
    this.target = null;

    target.rlXq = null;
    target.rlHd = null;
    target.rlXm = null;

    // Detaching the listeners lets go of the anonymous classes, each of which captures the final
    // target.
    rlXqView.setOnClickListener(null);
    rlXqView = null;
    rlHdView.setOnClickListener(null);
    rlHdView = null;
    rlXmView.setOnClickListener(null);
    rlXmView = null;
  }
}
