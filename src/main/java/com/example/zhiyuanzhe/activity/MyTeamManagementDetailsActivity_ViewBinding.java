/*
 * Connects a MyTeamManagementDetailsActivity to the views in its layout, in the Butter Knife
 * binding style, and later disconnects them. The constructor looks up each required view by
 * resource ID under the source view, casts it to the field's type and stores it on the activity.
 * Four of those views also get debounced click listeners that all forward to the activity's single
 * onClick(View). unbind() reverses all of this: it clears every bound field and removes the four
 * listeners, and it may succeed only once per binding instance.
 */
package com.example.zhiyuanzhe.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.zhiyuanzhe.R;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("comom_home")
public class MyTeamManagementDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Kept so unbind() can reach the activity again; unbind() sets it to null, which also marks
     * this binding as already cleared.
     */
    private MyTeamManagementDetailsActivity target;

    /**
     * Raw references to the four clickable views, held here so unbind() can still detach their
     * listeners after it has nulled the activity's own fields.
     */
    private View tvLookView;
    private View tvCheckView;
    private View tvDisbandView;
    private View llMoreView;

    @UiThread
    public MyTeamManagementDetailsActivity_ViewBinding(final MyTeamManagementDetailsActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the ID is not found under source or the view has the wrong type;
        // the quoted text only names the field in that error message.
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
        target.itemTitle = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'itemTitle'", TextView.class);
        target.itemLocation = Utils.findRequiredViewAsType(source, R.id.item_location, "field 'itemLocation'", TextView.class);
        target.itemServiceTime = Utils.findRequiredViewAsType(source, R.id.item_service_time, "field 'itemServiceTime'", TextView.class);
        target.itemActivityNum = Utils.findRequiredViewAsType(source, R.id.item_activity_num, "field 'itemActivityNum'", TextView.class);
        target.itemNumberOrganizations = Utils.findRequiredViewAsType(source, R.id.item_number_organizations, "field 'itemNumberOrganizations'", TextView.class);
        // A clickable view is looked up once as a plain View and then cast, so the same instance
        // goes into the activity field, the raw field and the listener.
        view = Utils.findRequiredView(source, R.id.tv_look, "field 'tvLook' and method 'onClick'");
        target.tvLook = Utils.castView(view, R.id.tv_look, "field 'tvLook'", TextView.class);
        tvLookView = view;
        // The debouncing listener ignores a quick repeat tap that arrives before the previous
        // click has been handled, so one burst of taps does not run onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All four listeners call the same handler, so the activity has to tell the source
                // apart, for example by v.getId().
                target.onClick(v);
            }
        });
        target.rlTeam = Utils.findRequiredViewAsType(source, R.id.rl_team, "field 'rlTeam'", RecyclerView.class);
        target.web = Utils.findRequiredViewAsType(source, R.id.web, "field 'web'", WebView.class);
        view = Utils.findRequiredView(source, R.id.tv_check, "field 'tvCheck' and method 'onClick'");
        target.tvCheck = Utils.castView(view, R.id.tv_check, "field 'tvCheck'", TextView.class);
        tvCheckView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_disband, "field 'tvDisband' and method 'onClick'");
        target.tvDisband = Utils.castView(view, R.id.tv_disband, "field 'tvDisband'", TextView.class);
        tvDisbandView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // tvMore is bound for display only, with no listener, unlike llMore just below, which
        // forwards clicks.
        target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMore'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_more, "field 'llMore' and method 'onClick'");
        target.llMore = Utils.castView(view, R.id.ll_more, "field 'llMore'", LinearLayout.class);
        llMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.llCheck = Utils.findRequiredViewAsType(source, R.id.ll_check, "field 'llCheck'", LinearLayout.class);
        // vOne is looked up without a target type, so it is stored as a plain View with no cast.
        target.vOne = Utils.findRequiredView(source, R.id.v_one, "field 'vOne'");
        target.tvOne = Utils.findRequiredViewAsType(source, R.id.tv_one, "field 'tvOne'", TextView.class);
        target.tvOneText = Utils.findRequiredViewAsType(source, R.id.tv_one_text, "field 'tvOneText'", TextView.class);
        target.tvTwo = Utils.findRequiredViewAsType(source, R.id.tv_two, "field 'tvTwo'", TextView.class);
        target.tvTwoText = Utils.findRequiredViewAsType(source, R.id.tv_two_text, "field 'tvTwoText'", TextView.class);
        target.tvThree = Utils.findRequiredViewAsType(source, R.id.tv_three, "field 'tvThree'", TextView.class);
        target.tvThreeText = Utils.findRequiredViewAsType(source, R.id.tv_three_text, "field 'tvThreeText'", TextView.class);
        target.tvFour = Utils.findRequiredViewAsType(source, R.id.tv_four, "field 'tvFour'", TextView.class);
        target.tvFourText = Utils.findRequiredViewAsType(source, R.id.tv_four_text, "field 'tvFourText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyTeamManagementDetailsActivity target = this.target;
        // A second call to unbind() fails here, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping these references means the activity keeps no views from the old hierarchy once
        // the binding is released.
        target.toolbarTitle = null;
        target.toolbar = null;
        target.image = null;
        target.itemTitle = null;
        target.itemLocation = null;
        target.itemServiceTime = null;
        target.itemActivityNum = null;
        target.itemNumberOrganizations = null;
        target.tvLook = null;
        target.rlTeam = null;
        target.web = null;
        target.tvCheck = null;
        target.tvDisband = null;
        target.tvMore = null;
        target.llMore = null;
        target.llCheck = null;
        target.vOne = null;
        target.tvOne = null;
        target.tvOneText = null;
        target.tvTwo = null;
        target.tvTwoText = null;
        target.tvThree = null;
        target.tvThreeText = null;
        target.tvFour = null;
        target.tvFourText = null;

        // Each anonymous listener captures target, so it is removed from its view; otherwise the
        // view would keep the activity reachable after unbinding.
        tvLookView.setOnClickListener(null);
        tvLookView = null;
        tvCheckView.setOnClickListener(null);
        tvCheckView = null;
        tvDisbandView.setOnClickListener(null);
        tvDisbandView = null;
        llMoreView.setOnClickListener(null);
        llMoreView = null;
    }
}
