/*
 * Wires PodcastCommentChildActivity's views to the inflated layout. ivBack and rvComment are
 * looked up and assigned, and tv_comment, iv_comment and iv_back1 each get a listener that
 * forwards the click to target.onClick, which tells them apart by view id. The three click views
 * are kept in fields so unbind can detach their listeners. unbind then clears every reference and
 * may be called only once.
 */
package com.lorromex.aijiyuan._activity._podcast._comment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.garveto.news.xincai.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

@ModuleAnnotation("APP")
public class PodcastCommentChildActivity_ViewBinding implements Unbinder {
    private PodcastCommentChildActivity target;

    private View viewBack1;

    private View viewTvComment;

    private View viewIvComment;

    @UiThread
    public PodcastCommentChildActivity_ViewBinding(final PodcastCommentChildActivity target,
            View source) {
        this.target = target;

        View view;
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        // rvComment is bound to the view with id recyclerView, so that id must exist in
        // activity_news_comment_child.
        target.rvComment = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'rvComment'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_comment, "method 'onClick'");
        viewTvComment = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_comment, "method 'onClick'");
        viewIvComment = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back1, "method 'onClick'");
        viewBack1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PodcastCommentChildActivity target = this.target;
        // target is set to null on the first call, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.rvComment = null;

        // Each listener is removed before its reference is dropped, so the views stop calling into
        // the activity.
        this.viewTvComment.setOnClickListener(null);
        this.viewTvComment = null;
        this.viewIvComment.setOnClickListener(null);
        this.viewIvComment = null;
        this.viewBack1.setOnClickListener(null);
        this.viewBack1 = null;
    }
}
