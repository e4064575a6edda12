// Stand-in for MultiStateView 1.3.x (com.kennyc:multistateview, not served): a FrameLayout showing one of
// its content, loading, empty and error views. The child from the layout is the content view; the
// other views are handed in with setViewForState.
package com.kennyc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class MultiStateView extends FrameLayout {
    public static final int VIEW_STATE_UNKNOWN = -1;
    public static final int VIEW_STATE_CONTENT = 0;
    public static final int VIEW_STATE_ERROR = 1;
    public static final int VIEW_STATE_EMPTY = 2;
    public static final int VIEW_STATE_LOADING = 3;

    private final View[] views = new View[4];
    private int viewState = VIEW_STATE_CONTENT;

    public MultiStateView(Context context) {
        this(context, null);
    }

    public MultiStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (views[VIEW_STATE_CONTENT] == null && !isStateView(child)) {
            views[VIEW_STATE_CONTENT] = child;
            show();
        }
    }

    private boolean isStateView(View child) {
        for (View v : views) if (v == child) return true;
        return false;
    }

    public View getView(int state) {
        return state >= 0 && state < views.length ? views[state] : null;
    }

    public int getViewState() {
        return viewState;
    }

    public void setViewState(int state) {
        viewState = state;
        show();
    }

    public void setViewForState(View view, int state, boolean switchToState) {
        if (views[state] != null) removeView(views[state]);
        views[state] = view;
        addView(view);
        if (switchToState) viewState = state;
        show();
    }

    public void setViewForState(View view, int state) {
        setViewForState(view, state, false);
    }

    private void show() {
        View shown = views[viewState] != null ? views[viewState] : views[VIEW_STATE_CONTENT];
        for (View v : views) if (v != null) v.setVisibility(v == shown ? View.VISIBLE : View.GONE);
    }
}
