/*
 * Binds the four views MyJoinTaskActivity uses (title text, toolbar, tab indicator and pager) to
 * its fields by required lookup in the given root view. unbind clears them again.
 */
package com.example.zhiyuanzhe.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.zhiyuanzhe.R;
import com.alberio.muf.plugin.ModuleAnnotation;

import net.lucode.hackware.magicindicator.MagicIndicator;

@ModuleAnnotation(value = "comom_home")
public class MyJoinTaskActivity_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and the single allowed unbind.
     */
    private MyJoinTaskActivity target;

    @UiThread
    public MyJoinTaskActivity_ViewBinding(MyJoinTaskActivity target, View source) {
        this.target = target;

        // A missing id or a mismatched type throws here, and the message names the field. The
        // activity's initView uses all four fields.
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magicIndicator, "field 'magicIndicator'", MagicIndicator.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyJoinTaskActivity target = this.target;
        // A second unbind fails at once instead of clearing a target that was already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarTitle = null;
        target.toolbar = null;
        target.magicIndicator = null;
        target.viewPager = null;
    }
}
