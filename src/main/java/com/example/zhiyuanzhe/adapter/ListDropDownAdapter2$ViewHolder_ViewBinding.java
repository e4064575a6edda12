/*
 * Connects a ListDropDownAdapter2.ViewHolder to its row view: the constructor finds the text view
 * by id and stores it in the holder, and unbind releases it. Binding must come before unbind, and
 * unbind may run only once.
 */
package com.example.zhiyuanzhe.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.zhiyuanzhe.R;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("comom_home")
public class ListDropDownAdapter2$ViewHolder_ViewBinding implements Unbinder {
  private ListDropDownAdapter2.ViewHolder target;

  @UiThread
  public ListDropDownAdapter2$ViewHolder_ViewBinding(ListDropDownAdapter2.ViewHolder target,
      View source) {
    this.target = target;

    // Throws an exception naming field mText if the row lacks a view with this id or that view is
    // not a TextView.
    target.mText = Utils.findRequiredViewAsType(source, R.id.text, "field 'mText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListDropDownAdapter2.ViewHolder target = this.target;
    // Reached on a repeated unbind call, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mText = null;
  }
}
