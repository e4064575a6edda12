/*
 * Connects MyJoinTeamLeaderboardActivity to its five views. The constructor looks each one up by
 * id in the root view, checks it against the field's type and stores it on the activity. unbind
 * later sets those same fields back to null. The lookups are required, so a layout missing any of
 * these ids fails at bind time rather than at first use.
 */
package com.example.zhiyuanzhe.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.zhiyuanzhe.R;
import com.kennyc.view.MultiStateView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation(value = "comom_home")
public class MyJoinTeamLeaderboardActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind. A null value marks the binding as released.
     */
    private MyJoinTeamLeaderboardActivity target;

    @UiThread
    public MyJoinTeamLeaderboardActivity_ViewBinding(MyJoinTeamLeaderboardActivity target, View source) {
        this.target = target;

        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        // Bound from the refreshLayout id. The activity's refresh, load-more and showCharge code
        // all use this field.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.multiStateView = Utils.findRequiredViewAsType(source, R.id.stateView, "field 'multiStateView'", MultiStateView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyJoinTeamLeaderboardActivity target = this.target;
        // Only one unbind is allowed per binding, and a repeat call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these lines the activity's view fields are null, so its callbacks can no longer
        // reach those views through them.
        target.toolbarTitle = null;
        target.toolbar = null;
        target.recyclerView = null;
        target.refreshLayout = null;
        target.multiStateView = null;
    }
}
