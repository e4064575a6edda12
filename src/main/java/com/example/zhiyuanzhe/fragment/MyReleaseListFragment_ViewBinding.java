/*
 * Fills MyReleaseListFragment's two bound view fields from the inflated layout, and clears them on
 * unbind so the fragment stops holding views.
 */
package com.example.zhiyuanzhe.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.zhiyuanzhe.R;
import com.example.zhiyuanzhe.view.DropDownMenu;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("comom_home")
public class MyReleaseListFragment_ViewBinding implements Unbinder {
  private MyReleaseListFragment target;

  @UiThread
  public MyReleaseListFragment_ViewBinding(MyReleaseListFragment target, View source) {
    this.target = target;

    // A missing id or a view of another class throws here at bind time, using the given field text
    // in the message.
    target.mDropDownMenu = Utils.findRequiredViewAsType(source, R.id.dropDownMenu, "field 'mDropDownMenu'", DropDownMenu.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyReleaseListFragment target = this.target;
    // The first unbind nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDropDownMenu = null;
    target.refreshLayout = null;
  }
}
