/*
 * Binds the activity's view fields from a source view and routes clicks on tv_right and iv_over to
 * the activity's onClick. The constructor looks up each required view, and Butter Knife's Utils
 * throws if a view is missing or has the wrong type. unbind reverses this by nulling the fields
 * and detaching both listeners, and it may run only once.
 */
package com.lorromex.aijiyuan._activity._community._activity._answer._result;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.garveto.news.xincai.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldazo.library.widget.RoundImageView;

public class AnswerResultActivity_ViewBinding implements Unbinder {
  private AnswerResultActivity target;

  /**
   * Kept so unbind can detach the listener from the ranking text view.
   */
  private View viewRight;

  private View viewOver;

  @UiThread
  public AnswerResultActivity_ViewBinding(final AnswerResultActivity target, View source) {
    this.target = target;

    View view;
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'rlTitle'", RelativeLayout.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, com.garveto.news.xincai.R.id.iv_avatar, "field 'ivAvatar'", RoundImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, com.garveto.news.xincai.R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, com.garveto.news.xincai.R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvRate = Utils.findRequiredViewAsType(source, com.garveto.news.xincai.R.id.tv_rate, "field 'tvRate'", TextView.class);
    target.tvIntegral = Utils.findRequiredViewAsType(source, com.garveto.news.xincai.R.id.tv_integral, "field 'tvIntegral'", TextView.class);
    // tv_right is both the tvRank field and a click target, so it is looked up once and cast
    // separately.
    view = Utils.findRequiredView(source, com.garveto.news.xincai.R.id.tv_right, "field 'tvRank' and method 'onClick'");
    target.tvRank = Utils.castView(view, com.garveto.news.xincai.R.id.tv_right, "field 'tvRank'", TextView.class);
    viewRight = view;
    // The debouncing listener drops rapid repeat taps before forwarding the click to the
    // activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.garveto.news.xincai.R.id.iv_over, "method 'onClick'");
    viewOver = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AnswerResultActivity target = this.target;
    // A second unbind call hits this check because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlTitle = null;
    target.ivAvatar = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvRate = null;
    target.tvIntegral = null;
    target.tvRank = null;

    viewRight.setOnClickListener(null);
    viewRight = null;
    viewOver.setOnClickListener(null);
    viewOver = null;
  }
}
