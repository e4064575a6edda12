package com.example.zhiyuanzhe.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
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
public class HomeMenuVoluntaryOrganizationDetailsActivity_ViewBinding implements Unbinder {
  private HomeMenuVoluntaryOrganizationDetailsActivity target;

  private View tvParticipateView;

  @UiThread
  public HomeMenuVoluntaryOrganizationDetailsActivity_ViewBinding(final HomeMenuVoluntaryOrganizationDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.itemTitle = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'itemTitle'", TextView.class);
    target.tvOne = Utils.findRequiredViewAsType(source, R.id.tv_one, "field 'tvOne'", TextView.class);
    target.tvOneText = Utils.findRequiredViewAsType(source, R.id.tv_one_text, "field 'tvOneText'", TextView.class);
    target.tvTwo = Utils.findRequiredViewAsType(source, R.id.tv_two, "field 'tvTwo'", TextView.class);
    target.tvTwoText = Utils.findRequiredViewAsType(source, R.id.tv_two_text, "field 'tvTwoText'", TextView.class);
    target.tvThree = Utils.findRequiredViewAsType(source, R.id.tv_three, "field 'tvThree'", TextView.class);
    target.tvThreeText = Utils.findRequiredViewAsType(source, R.id.tv_three_text, "field 'tvThreeText'", TextView.class);
    target.tvFour = Utils.findRequiredViewAsType(source, R.id.tv_four, "field 'tvFour'", TextView.class);
    target.tvFourText = Utils.findRequiredViewAsType(source, R.id.tv_four_text, "field 'tvFourText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_participate, "field 'tvParticipate' and method 'onClick'");
    target.tvParticipate = Utils.castView(view, R.id.tv_participate, "field 'tvParticipate'", TextView.class);
    tvParticipateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tvShare'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.itemLocation = Utils.findRequiredViewAsType(source, R.id.item_location, "field 'itemLocation'", TextView.class);
    target.itemServiceTime = Utils.findRequiredViewAsType(source, R.id.item_service_time, "field 'itemServiceTime'", TextView.class);
    target.itemActivityNum = Utils.findRequiredViewAsType(source, R.id.item_activity_num, "field 'itemActivityNum'", TextView.class);
    target.itemNumberOrganizations = Utils.findRequiredViewAsType(source, R.id.item_number_organizations, "field 'itemNumberOrganizations'", TextView.class);
    target.web = Utils.findRequiredViewAsType(source, R.id.web, "field 'web'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeMenuVoluntaryOrganizationDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar = null;
    target.itemTitle = null;
    target.tvOne = null;
    target.tvOneText = null;
    target.tvTwo = null;
    target.tvTwoText = null;
    target.tvThree = null;
    target.tvThreeText = null;
    target.tvFour = null;
    target.tvFourText = null;
    target.tvParticipate = null;
    target.tvShare = null;
    target.image = null;
    target.itemLocation = null;
    target.itemServiceTime = null;
    target.itemActivityNum = null;
    target.itemNumberOrganizations = null;
    target.web = null;

    tvParticipateView.setOnClickListener(null);
    tvParticipateView = null;
  }
}
