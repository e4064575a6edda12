/*
 * Connects the views of the organization-registration layout to fields of
 * VolunteerOrganizationRegistrationActivity and routes clicks on the upload row, the address text
 * and the submit text to its onViewClicked. The constructor looks up each view by id in the given
 * root view and casts it to the field's type; ButterKnife's lookup fails with the description
 * string if a view is missing or has another type. The three clickable views are also kept in this
 * object so unbind can detach their listeners after the activity's fields are nulled. unbind can
 * run only once: a second call throws.
 */
package com.example.zhiyuanzhe.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
public class VolunteerOrganizationRegistrationActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private VolunteerOrganizationRegistrationActivity target;

  /**
   * Held apart from target.llUpload so unbind can still reach the view after clearing the
   * activity's fields.
   */
  private View llUploadView;

  private View tvSureView;

  private View tvAddressView;

  @UiThread
  public VolunteerOrganizationRegistrationActivity_ViewBinding(
      VolunteerOrganizationRegistrationActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.etTeamName = Utils.findRequiredViewAsType(source, R.id.et_team_name, "field 'etTeamName'", EditText.class);
    target.ivUpload = Utils.findRequiredViewAsType(source, R.id.iv_upload, "field 'ivUpload'", ImageView.class);
    // The description names both the field and the handler so a lookup failure reports both uses;
    // the view is fetched once and then cast, because the same object needs both the field
    // assignment and the listener.
    view = Utils.findRequiredView(source, R.id.ll_upload, "field 'llUpload' and method 'onViewClicked'");
    target.llUpload = Utils.castView(view, R.id.ll_upload, "field 'llUpload'", LinearLayout.class);
    llUploadView = view;
    // DebouncingOnClickListener suppresses repeated clicks that arrive in quick succession; each
    // of the three listeners forwards the clicked view, so the activity tells them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.btnOne = Utils.findRequiredViewAsType(source, R.id.btn_one, "field 'btnOne'", RadioButton.class);
    target.btnTwo = Utils.findRequiredViewAsType(source, R.id.btn_two, "field 'btnTwo'", RadioButton.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", EditText.class);
    target.etDes = Utils.findRequiredViewAsType(source, R.id.et_des, "field 'etDes'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onViewClicked'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    tvSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_address, "field 'tvAddress' and method 'onViewClicked'");
    target.tvAddress = Utils.castView(view, R.id.tv_address, "field 'tvAddress'", TextView.class);
    tvAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llAddress = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'llAddress'", LinearLayout.class);
    target.etDetailsAddress = Utils.findRequiredViewAsType(source, R.id.et_details_address, "field 'etDetailsAddress'", EditText.class);
    target.ivUpload1 = Utils.findRequiredViewAsType(source, R.id.iv_upload1, "field 'ivUpload1'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VolunteerOrganizationRegistrationActivity target = this.target;
    // A null target means bindings were already cleared, so the call fails instead of touching
    // released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar = null;
    target.etTeamName = null;
    target.ivUpload = null;
    target.llUpload = null;
    target.btnOne = null;
    target.btnTwo = null;
    target.radioGroup = null;
    target.etMobile = null;
    target.etDes = null;
    target.tvSure = null;
    target.tvAddress = null;
    target.llAddress = null;
    target.etDetailsAddress = null;
    target.ivUpload1 = null;

    // The anonymous listeners hold a reference to the activity, so removing them stops these views
    // from keeping it reachable.
    llUploadView.setOnClickListener(null);
    llUploadView = null;
    tvSureView.setOnClickListener(null);
    tvSureView = null;
    tvAddressView.setOnClickListener(null);
    tvAddressView = null;
  }
}
