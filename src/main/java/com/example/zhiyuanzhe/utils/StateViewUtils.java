package com.example.zhiyuanzhe.utils;

import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.zhiyuanzhe.manager.StateViewCallback;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.kennyc.view.MultiStateView;

/** Switches a MultiStateView between content, loading, empty and error (tap to retry); makes the state views it lacks. */
@ModuleAnnotation("comom_home")
public class StateViewUtils {

    private static View stateView(MultiStateView view, int state) {
        View v = view.getView(state);
        if (v == null) {
            if (state == MultiStateView.VIEW_STATE_LOADING) {
                v = new ProgressBar(view.getContext());
            } else {
                TextView text = new TextView(view.getContext());
                text.setGravity(Gravity.CENTER);
                text.setText(state == MultiStateView.VIEW_STATE_EMPTY ? "暂无数据" : "加载失败，点击重试");
                v = text;
            }
            view.setViewForState(v, state);
        }
        return v;
    }

    private static void show(MultiStateView view, int state) {
        stateView(view, state);
        view.setViewState(state);
    }

    public static void showLoading(MultiStateView view) {
        show(view, MultiStateView.VIEW_STATE_LOADING);
    }

    public static void showLoadingState(MultiStateView view) {
        showLoading(view);
    }

    public static void showContent(MultiStateView view) {
        view.setViewState(MultiStateView.VIEW_STATE_CONTENT);
    }

    public static void showEmpty(MultiStateView view) {
        show(view, MultiStateView.VIEW_STATE_EMPTY);
    }

    public static void showError(MultiStateView view) {
        show(view, MultiStateView.VIEW_STATE_ERROR);
    }

    public static void setRetryListener(MultiStateView view, StateViewCallback callback) {
        stateView(view, MultiStateView.VIEW_STATE_ERROR).setOnClickListener(v -> callback.onRetry());
    }

    public static void setCallback(MultiStateView view, StateViewCallback callback) {
        setRetryListener(view, callback);
    }

    public static void setRetryCallback(MultiStateView view, StateViewCallback callback) {
        setRetryListener(view, callback);
    }

    public static void setOnRetryListener(MultiStateView view, StateViewCallback callback) {
        setRetryListener(view, callback);
    }
}
