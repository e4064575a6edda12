/*
 * Binds PublishPoliticsActivity's views: the constructor looks up each required view in source,
 * assigns the activity's fields and wires click and text listeners back to the activity. Clicks on
 * the header buttons, the department text and the two video controls all go to target.onClick.
 * Changes to the content field go to target.afterTextChanged. Views that carry a listener are kept
 * in private fields so unbind can detach them; unbind clears the activity's fields and may run
 * only once.
 */
package com.lorromex.aijiyuan._activity._politics._department._publish;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import cn.jzvd.JzvdStd;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.garveto.news.xincai.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

@ModuleAnnotation("APP")
public class PublishPoliticsActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private PublishPoliticsActivity target;

    private View tvLeftView;

    private View tvRightView;

    private View tvDepartmentView;

    private View etContentView;

    private TextWatcher etContentTextWatcher;

    private View tvVideoView;

    private View ivVideoDeleteView;

    @UiThread
    public PublishPoliticsActivity_ViewBinding(final PublishPoliticsActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the given description if the layout lacks this id; castView
        // then checks the type.
        view = Utils.findRequiredView(source, R.id.tv_left, "field 'tvLeft' and method 'onClick'");
        target.tvLeft = Utils.castView(view, R.id.tv_left, "field 'tvLeft'", TextView.class);
        tvLeftView = view;
        // Butter Knife's debouncing listener filters rapid repeat clicks before forwarding to
        // onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClick'");
        target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
        tvRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_department, "field 'tvDepartment' and method 'onClick'");
        target.tvDepartment = Utils.castView(view, R.id.tv_department, "field 'tvDepartment'", TextView.class);
        tvDepartmentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Bound without a listener, so it is not kept for unbinding.
        target.lineTop = Utils.findRequiredView(source, R.id.line_top, "field 'lineTop'");
        target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
        view = Utils.findRequiredView(source, R.id.et_content, "field 'etContent' and method 'afterTextChanged'");
        target.etContent = Utils.castView(view, R.id.et_content, "field 'etContent'", EditText.class);
        etContentView = view;
        // Only the after-change callback is forwarded; the other two callbacks do nothing.
        etContentTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable p0) {
                target.afterTextChanged(p0);
            }
        };
        ((TextView) view).addTextChangedListener(etContentTextWatcher);
        target.rvPhoto = Utils.findRequiredViewAsType(source, R.id.rv_photo, "field 'rvPhoto'", RecyclerView.class);
        target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
        target.rlVideo = Utils.findRequiredView(source, R.id.rl_video, "field 'rlVideo'");
        target.jzvdStd = Utils.findRequiredViewAsType(source, R.id.jzvdStd, "field 'jzvdStd'", JzvdStd.class);
        // These two views have no field in the activity; they are looked up only to attach click
        // handlers, and kept so unbind can remove them.
        view = Utils.findRequiredView(source, R.id.tv_video, "method 'onClick'");
        tvVideoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_video_delete, "method 'onClick'");
        ivVideoDeleteView = view;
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
        PublishPoliticsActivity target = this.target;
        // Calling unbind again after the bindings are cleared throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears every view field assigned in the constructor, so the activity no longer points at
        // the old views.
        target.tvLeft = null;
        target.tvRight = null;
        target.tvDepartment = null;
        target.lineTop = null;
        target.etTitle = null;
        target.etContent = null;
        target.rvPhoto = null;
        target.tvHint = null;
        target.rlVideo = null;
        target.jzvdStd = null;

        // Removing each listener stops the views from holding a reference to the activity.
        tvLeftView.setOnClickListener(null);
        tvLeftView = null;
        tvRightView.setOnClickListener(null);
        tvRightView = null;
        tvDepartmentView.setOnClickListener(null);
        tvDepartmentView = null;
        ((TextView) etContentView).removeTextChangedListener(etContentTextWatcher);
        etContentTextWatcher = null;
        etContentView = null;
        tvVideoView.setOnClickListener(null);
        tvVideoView = null;
        ivVideoDeleteView.setOnClickListener(null);
        ivVideoDeleteView = null;
    }
}
