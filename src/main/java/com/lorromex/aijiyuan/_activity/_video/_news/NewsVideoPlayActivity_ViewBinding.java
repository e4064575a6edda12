/*
 * Connects NewsVideoPlayActivity to its layout. The constructor assigns videoPlayer and attaches a
 * listener on R.id.iv_back that forwards clicks to the activity's onClick. unbind reverses both
 * steps and may be called only once.
 */
package com.lorromex.aijiyuan._activity._video._news;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.lorromex.aijiyuan._witget.TransparentJzvdStd;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.garveto.news.xincai.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

@ModuleAnnotation("APP")
public class NewsVideoPlayActivity_ViewBinding implements Unbinder
{
    private NewsVideoPlayActivity target;
    /**
     * Keeps the back view so unbind can detach its listener from the same view it was attached to.
     */
    private View view;

    @UiThread
    public NewsVideoPlayActivity_ViewBinding(final NewsVideoPlayActivity activity, View source)
    {
        this.target = activity;

        activity.videoPlayer = Utils.findRequiredViewAsType(source, R.id.videoPlayer, "field 'videoPlayer'", TransparentJzvdStd.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                activity.onClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind()
    {
        NewsVideoPlayActivity activity = this.target;
        // A second call to unbind ends here, because the first call set target to null.
        if (activity == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;
        activity.videoPlayer = null;

        view.setOnClickListener(null);
        view = null;
    }
}
