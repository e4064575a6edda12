/*
 * Binds the volunteer-registration layout's views into VolunteerRegistrationActivity's fields and
 * routes clicks on the gender row and the submit text to onViewClicked. The constructor resolves
 * each id against the root view and fails if a view is missing or has another type. The two
 * clickable views are also kept here so unbind can remove their listeners after it nulls the
 * activity's fields. unbind can run only once: a second call throws.
 */
package com.example.zhiyuanzhe.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.zhiyuanzhe.R;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("comom_home")
public class VolunteerRegistrationActivity_ViewBinding implements Unbinder {
  private VolunteerRegistrationActivity target;

  /**
   * Held separately from target.llGender so unbind can still reach the view after clearing the
   * activity's fields.
   */
  private View llGenderView;

  private View tvSureView;

  @UiThread
  public VolunteerRegistrationActivity_ViewBinding(VolunteerRegistrationActivity target,
      View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.tvGender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tvGender'", TextView.class);
    // Fetched once as a plain View and then cast, because the same object needs both the field
    // assignment and the click listener.
    view = Utils.findRequiredView(source, R.id.ll_gender, "field 'llGender' and method 'onViewClicked'");
    target.llGender = Utils.castView(view, R.id.ll_gender, "field 'llGender'", LinearLayout.class);
    llGenderView = view;
    // Both listeners forward the clicked view, so onViewClicked tells the gender row from the
    // submit button by id; debouncing suppresses rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", EditText.class);
    target.etDanwei = Utils.findRequiredViewAsType(source, R.id.et_danwei, "field 'etDanwei'", EditText.class);
    target.etId = Utils.findRequiredViewAsType(source, R.id.et_id, "field 'etId'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onViewClicked'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    tvSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VolunteerRegistrationActivity target = this.target;
    // A null target means bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar = null;
    target.etName = null;
    target.tvGender = null;
    target.llGender = null;
    target.etMobile = null;
    target.etDanwei = null;
    target.etId = null;
    target.tvSure = null;

    // Removing the listeners, which reference the activity, keeps these views from holding it.
    llGenderView.setOnClickListener(null);
    llGenderView = null;
    tvSureView.setOnClickListener(null);
    tvSureView = null;
  }
}
