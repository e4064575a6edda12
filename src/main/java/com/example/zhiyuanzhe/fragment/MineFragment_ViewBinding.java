/*
 * Wires MineFragment to its inflated layout. The constructor finds each annotated view in the
 * source tree, assigns it to the matching fragment field, and gives six views a debouncing click
 * listener that forwards the clicked view to MineFragment.onClick. unbind undoes all of this: it
 * nulls the fragment fields, removes the listeners and drops its own view references, and it may
 * be called only once. headImage is not handled here, because MineFragment looks it up itself.
 */
package com.example.zhiyuanzhe.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.zhiyuanzhe.R;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("comom_home")
public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private MineFragment target;

  /**
   * References to the clickable views are kept only so unbind can remove their listeners later.
   */
  private View tvLookView;

  private View llJoinTeamView;

  private View llTeamManagementView;

  private View llParticipateTaskView;

  private View llMyReleaseView;

  private View llLengthTimeView;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nickName, "field 'tvNickName'", TextView.class);
    target.tvRole = Utils.findRequiredViewAsType(source, R.id.tv_role, "field 'tvRole'", TextView.class);
    target.ivLevel = Utils.findRequiredViewAsType(source, R.id.iv_level, "field 'ivLevel'", ImageView.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
    target.llLevel = Utils.findRequiredViewAsType(source, R.id.ll_level, "field 'llLevel'", LinearLayout.class);
    target.llHead = Utils.findRequiredViewAsType(source, R.id.ll_head, "field 'llHead'", LinearLayout.class);
    target.tvJifen = Utils.findRequiredViewAsType(source, R.id.tv_jifen, "field 'tvJifen'", TextView.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tvDuration'", TextView.class);
    target.llJifen = Utils.findRequiredViewAsType(source, R.id.ll_jifen, "field 'llJifen'", LinearLayout.class);
    // One local variable is reused for each clickable view: find it, cast it into its field,
    // remember it, then attach the listener.
    View view;
    view = Utils.findRequiredView(source, R.id.tv_look, "field 'tvLook' and method 'onClick'");
    target.tvLook = Utils.castView(view, R.id.tv_look, "field 'tvLook'", TextView.class);
    tvLookView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not run onClick
    // twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_join_team, "field 'llJoinTeam' and method 'onClick'");
    target.llJoinTeam = Utils.castView(view, R.id.ll_join_team, "field 'llJoinTeam'", LinearLayout.class);
    llJoinTeamView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_team_management, "field 'llTeamManagement' and method 'onClick'");
    target.llTeamManagement = Utils.castView(view, R.id.ll_team_management, "field 'llTeamManagement'", LinearLayout.class);
    llTeamManagementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_participate_task, "field 'llParticipateTask' and method 'onClick'");
    target.llParticipateTask = Utils.castView(view, R.id.ll_participate_task, "field 'llParticipateTask'", LinearLayout.class);
    llParticipateTaskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_release, "field 'llMyRelease' and method 'onClick'");
    target.llMyRelease = Utils.castView(view, R.id.ll_my_release, "field 'llMyRelease'", LinearLayout.class);
    llMyReleaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // MineFragment has no field for ll_length_time, so the view is only found and given a
    // listener, never cast.
    view = Utils.findRequiredView(source, R.id.ll_length_time, "method 'onClick'");
    llLengthTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before this.target is cleared, so its fields can still be
    // reset below.
    MineFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNickName = null;
    target.tvRole = null;
    target.ivLevel = null;
    target.tvLevel = null;
    target.llLevel = null;
    target.llHead = null;
    target.tvJifen = null;
    target.tvDuration = null;
    target.llJifen = null;
    target.tvLook = null;
    target.llJoinTeam = null;
    target.llTeamManagement = null;
    target.llParticipateTask = null;
    target.llMyRelease = null;

    // Removing the listeners stops the views from keeping this binding, and through it the
    // fragment, reachable.
    tvLookView.setOnClickListener(null);
    tvLookView = null;
    llJoinTeamView.setOnClickListener(null);
    llJoinTeamView = null;
    llTeamManagementView.setOnClickListener(null);
    llTeamManagementView = null;
    llParticipateTaskView.setOnClickListener(null);
    llParticipateTaskView = null;
    llMyReleaseView.setOnClickListener(null);
    llMyReleaseView = null;
    llLengthTimeView.setOnClickListener(null);
    llLengthTimeView = null;
  }
}
