/*
 * Wires the views of MyCompleteProjectMemberctivity to its fields, and later releases them,
 * through ButterKnife's Unbinder contract. The constructor looks up six required views by resource
 * id in the given root view and stores each one on the target. unbind clears the same six fields
 * and may run only once.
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
public class MyCompleteProjectMemberctivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled in. unbind sets this to null, and that null is how a second
     * unbind is detected.
     */
    private MyCompleteProjectMemberctivity target;

    @UiThread
    public MyCompleteProjectMemberctivity_ViewBinding(MyCompleteProjectMemberctivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from source or the view has a different type.
        // The quoted field name appears in that error message.
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        // The refreshLayout id is stored in the field smartRefreshLayout, and the stateView id in
        // multiStateView.
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.multiStateView = Utils.findRequiredViewAsType(source, R.id.stateView, "field 'multiStateView'", MultiStateView.class);
        target.menuTitle = Utils.findRequiredViewAsType(source, R.id.menu_title, "field 'menuTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyCompleteProjectMemberctivity target = this.target;
        // A null target means unbind has already run. A second call throws instead of doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields removes the activity's references to its views.
        target.toolbarTitle = null;
        target.toolbar = null;
        target.recyclerView = null;
        target.smartRefreshLayout = null;
        target.multiStateView = null;
        target.menuTitle = null;
    }
}
