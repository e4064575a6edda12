/*
 * Connects the activity's title bar, title text and pager fields to the inflated layout, and sends
 * publish icon clicks to onClick. unbind reverses both by nulling the fields and detaching the
 * click listener. The required lookups throw when an id is missing, so the layout must contain all
 * four views.
 */
package com.lorromex.aijiyuan._activity._main;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.garveto.news.xincai.R;

@ModuleAnnotation("APP")
public class PoliticsParentActivity_ViewBinding implements Unbinder {
  private PoliticsParentActivity target;

  /**
   * Kept so that unbind can remove the listener from the same view after the activity's fields are
   * cleared.
   */
  private View publishView;

  @UiThread
  public PoliticsParentActivity_ViewBinding(final PoliticsParentActivity target, View source) {
    this.target = target;

    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_publish, "method 'onClick'");
    publishView = view;
    // The debouncing listener drops a second click that arrives before it re-enables itself, so a
    // quick double tap opens the login or publish screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PoliticsParentActivity target = this.target;
    // Unbinding twice throws, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlTitle = null;
    target.tvTitle = null;
    target.viewPager = null;

    // Clearing the listener drops the anonymous class's reference to the activity.
    publishView.setOnClickListener(null);
    publishView = null;
  }
}
