/*
 * Binds NewsFragment's views for Butter Knife. The constructor looks up eight views by id in the
 * inflated layout and assigns each one to the matching fragment field. unbind nulls every one of
 * those fields so the fragment no longer references views after its view is gone. The same binder
 * can be unbound only once.
 */
package com.example.zhiyuanzhe.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.zhiyuanzhe.R;
import com.example.zhiyuanzhe.view.ProgressWebView;
import com.kennyc.view.MultiStateView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("comom_home")
public class NewsFragment_ViewBinding implements Unbinder {
  /**
   * Kept until unbind; a null value afterward marks the bindings as cleared.
   */
  private NewsFragment target;

  @UiThread
  public NewsFragment_ViewBinding(NewsFragment target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of the wrong class throws here, naming the
    // field in the message, so the layout must contain all eight ids.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.stateView = Utils.findRequiredViewAsType(source, R.id.stateView, "field 'stateView'", MultiStateView.class);
    target.web = Utils.findRequiredViewAsType(source, R.id.web, "field 'web'", ProgressWebView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsFragment target = this.target;
    // The guard stops a second unbind from running on fields that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled in the same order they were bound, which releases the fragment's hold on
    // every view.
    target.recyclerView = null;
    target.refreshLayout = null;
    target.stateView = null;
    target.web = null;
    target.ivBack = null;
    target.title = null;
    target.toolbarTitle = null;
    target.toolbar = null;
  }
}
