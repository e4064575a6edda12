/*
 * Wraps an existing Window.Callback and forwards every call to it unchanged, watching only
 * dispatchTouchEvent for a long press. A touch-down schedules longPressTask 5000 ms later on the
 * supplied handler, and a lift or cancel before then removes it. If the task runs, it marks the
 * press as handled and sends message 1001 to the handler, which ActivityWindowHook's handler
 * treats as the signal to report logs.
 */
package com.alberio.muf.auth;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SearchEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

import androidx.annotation.Nullable;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("jetified-MUF.jar")
public class LongPressWindowCallback implements Window.Callback {

    /**
     * Created once per instance, so removeCallbacks matches the exact Runnable that postDelayed
     * queued.
     */
    private final Runnable longPressTask;
    private Window.Callback delegate;
    private Handler handler;
    /**
     * Becomes true once the pending task has either fired or been removed, and is reset to false
     * on each touch-down.
     */
    private boolean longPressed;

    /**
     * Package-private; ActivityWindowHook builds it with its LongPressHandler and the window's
     * original callback.
     */
    LongPressWindowCallback(Handler eventHandler, Window.Callback delegate) {
        this.handler = eventHandler;
        this.delegate = delegate;
        this.longPressTask = new Runnable() {
            @Override
            public void run() {
                LongPressWindowCallback.this.longPressed = true;
                // Sends through eventHandler captured from the constructor argument, the same
                // object stored in handler.
                eventHandler.sendMessage(eventHandler.obtainMessage(1001));
            }
        };
    }

    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent event) {
        return this.delegate.dispatchGenericMotionEvent(event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return this.delegate.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchKeyShortcutEvent(KeyEvent event) {
        return this.delegate.dispatchKeyShortcutEvent(event);
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        return this.delegate.dispatchPopulateAccessibilityEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Moves and secondary-pointer actions match no case, so only the first finger down starts
        // the timer and only the final up or a cancel stops it.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.longPressed = false;
                // Example: a finger held for 5000 ms with no up or cancel lets the task run, while
                // one lifted at 3000 ms removes it before it fires.
                this.handler.postDelayed(this.longPressTask, 5000);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The task is removed only if it has not already run; after it fires, the later up
                // has nothing left to cancel.
                if (!this.longPressed) {
                    this.longPressed = true;
                    this.handler.removeCallbacks(this.longPressTask);
                }
                break;
        }
        // The event is always forwarded afterwards and the delegate's result returned, so the
        // timer never consumes or alters touches.
        return this.delegate.dispatchTouchEvent(event);
    }

    /**
     * From here on, each method only forwards to the delegate and returns its result, with no
     * timing logic.
     */
    @Override
    public boolean dispatchTrackballEvent(MotionEvent event) {
        return this.delegate.dispatchTrackballEvent(event);
    }

    @Override
    public void onActionModeFinished(ActionMode mode) {
        this.delegate.onActionModeFinished(mode);
    }

    @Override
    public void onActionModeStarted(ActionMode mode) {
        this.delegate.onActionModeStarted(mode);
    }

    @Override
    public void onAttachedToWindow() {
        this.delegate.onAttachedToWindow();
    }

    @Override
    public void onContentChanged() {
        this.delegate.onContentChanged();
    }

    @Override
    public boolean onCreatePanelMenu(int featureId, Menu menu) {
        return this.delegate.onCreatePanelMenu(featureId, menu);
    }

    @Override
    @Nullable
    public View onCreatePanelView(int featureId) {
        return this.delegate.onCreatePanelView(featureId);
    }

    @Override
    public void onDetachedFromWindow() {
        this.delegate.onDetachedFromWindow();
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        return this.delegate.onMenuItemSelected(featureId, item);
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        return this.delegate.onMenuOpened(featureId, menu);
    }

    @Override
    public void onPanelClosed(int featureId, Menu menu) {
        this.delegate.onPanelClosed(featureId, menu);
    }

    @Override
    public boolean onPreparePanel(int featureId, View view, Menu menu) {
        return this.delegate.onPreparePanel(featureId, view, menu);
    }

    @Override
    public boolean onSearchRequested() {
        return this.delegate.onSearchRequested();
    }

    @Override
    @SuppressLint({"NewApi"})
    public boolean onSearchRequested(SearchEvent searchEvent) {
        // The lint suppression covers this SearchEvent overload, which exists only on newer API
        // levels; the call is forwarded like the rest.
        return this.delegate.onSearchRequested(searchEvent);
    }

    @Override
    public void onWindowAttributesChanged(WindowManager.LayoutParams attrs) {
        this.delegate.onWindowAttributesChanged(attrs);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        this.delegate.onWindowFocusChanged(hasFocus);
    }

    @Override
    @Nullable
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback) {
        return this.delegate.onWindowStartingActionMode(callback);
    }

    @Override
    @SuppressLint({"NewApi"})
    @Nullable
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback, int type) {
        // The same suppression applies to the typed action-mode overload, forwarded unchanged.
        return this.delegate.onWindowStartingActionMode(callback, type);
    }
}
