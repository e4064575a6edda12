/*
 * Connects MyTeamManagementMemberActivity's annotated fields to views found by id in a root view
 * and routes taps on the four action buttons to its onClick. The constructor does all lookups and
 * listener wiring in one pass; unbind reverses it, clearing every bound field and detaching each
 * click listener, and can succeed only once.
 */
package com.example.zhiyuanzhe.activity;

import android.view.View;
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
import com.kennyc.view.MultiStateView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("comom_home")
public class MyTeamManagementMemberActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; set to null by unbind, which is how a second unbind is detected.
     */
    private MyTeamManagementMemberActivity target;

    /**
     * The four clickable views are kept so unbind can remove their listeners after the activity's
     * fields are cleared.
     */
    private View viewManagement;
    private View viewDelete;
    private View viewSetting;
    private View viewTransfer;
    @UiThread
    public MyTeamManagementMemberActivity_ViewBinding(MyTeamManagementMemberActivity target, View view) {
        this.target = target;

        // Each required lookup fails with an exception naming the field when the id is missing
        // from the layout or the view has a different type.
        target.toolbarTitle = Utils.findRequiredViewAsType(view, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        // Looked up as a plain View first because it serves both the field and the click method,
        // then cast for the field.
        View view1 = Utils.findRequiredView(view, R.id.tv_management, "field 'tvManagement' and method 'onClick'");
        target.tvManagement = Utils.castView(view1, R.id.tv_management, "field 'tvManagement'",
                TextView.class);
        viewManagement = view1;
        // DebouncingOnClickListener suppresses rapid repeat clicks; all four buttons forward to
        // the same onClick, which tells them apart by view id.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.recyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(view, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        View view2 = Utils.findRequiredView(view, R.id.tv_delete, "field 'tvDelete' and method 'onClick'");
        target.tvDelete = Utils.castView(view2, R.id.tv_delete, "field 'tvDelete'", TextView.class);
        viewDelete = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view3 = Utils.findRequiredView(view, R.id.tv_setting, "field 'tvSetting' and method 'onClick'");
        target.tvSetting = Utils.castView(view3, R.id.tv_setting, "field 'tvSetting'", TextView.class);
        viewSetting = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view4 = Utils.findRequiredView(view, R.id.tv_transfer, "field 'tvTransfer' and method 'onClick'");
        target.tvTransfer = Utils.castView(view4, R.id.tv_transfer, "field 'tvTransfer'", TextView.class);
        viewTransfer = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.llBottom = Utils.findRequiredViewAsType(view, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
        target.multiStateView = Utils.findRequiredViewAsType(view, R.id.stateView, "field 'multiStateView'", MultiStateView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        MyTeamManagementMemberActivity target = this.target;
        // A cleared target means unbind already ran, so a second call throws instead of clearing
        // again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.toolbarTitle = null;
        target.tvManagement = null;
        target.toolbar = null;
        target.recyclerView = null;
        target.refreshLayout = null;
        target.tvDelete = null;
        target.tvSetting = null;
        target.tvTransfer = null;
        target.llBottom = null;
        target.multiStateView = null;

        // Listeners are removed so the views no longer hold references back to the activity.
        viewManagement.setOnClickListener(null);
        viewManagement = null;
        viewDelete.setOnClickListener(null);
        viewDelete = null;
        viewSetting.setOnClickListener(null);
        viewSetting = null;
        viewTransfer.setOnClickListener(null);
        viewTransfer = null;
    }
}
