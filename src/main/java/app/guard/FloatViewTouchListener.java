/*
 * Lets a floating view be dragged around the screen and snaps it to the nearer side edge on
 * release. It reads and writes the owner AlertController's layout params, window manager, wrapper
 * view and saved position; if any of these is null, the move or snap is skipped. A gesture becomes
 * a drag once AlertController.isDragGesture reports it from the down point, and the moved flag
 * keeps it a drag for the rest of that gesture.
 */
package app.guard;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import com.alberio.apm.agent.impl.instrumentation.cub.WsActionMonitor;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
@SuppressLint("ClickableViewAccessibility")
public class FloatViewTouchListener implements View.OnTouchListener {

    public float downX;
    public float downY;
    /**
     * Finger-to-window offset captured at touch-down, so the view keeps its grip point instead of
     * jumping under the finger.
     */
    public float offsetX;
    public float offsetY;
    public boolean moved;
    public final AlertController owner;

    public FloatViewTouchListener(AlertController owner) {
        this.owner = owner;
        this.moved = false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every return path calls onTouchEventExit, so enter and exit stay paired.
        WsActionMonitor.onTouchEventEnter(this, "com.thedead.sea.m6", v, event);
        ImageViewWrapper imageView = owner.wrapper;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Reset on each new gesture, so it starts out as a possible tap.
                moved = false;
                downX = event.getRawX();
                downY = event.getRawY();
                if (owner.layoutParams != null) {
                    // Example: a finger at raw x 300 on a window at x 250 gives offset 50;
                    // dragging to raw x 400 puts the window at x 350.
                    offsetX = downX - owner.layoutParams.x;
                    offsetY = downY - owner.layoutParams.y;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float offsetX = event.getRawX();
                float offsetY = event.getRawY();
                // Once moved is true, even small moves keep dragging the view.
                if (AlertController.isDragGesture(owner, offsetX, offsetY, downX, downY) || moved) {
                    moved = true;
                    if (owner.layoutParams != null && owner.windowManager != null
                            && owner.wrapper != null) {
                        owner.layoutParams.x = (int) (offsetX - this.offsetX);
                        owner.layoutParams.y = (int) (offsetY - this.offsetY);
                        owner.windowManager.updateViewLayout(owner.wrapper.getView(),
                                owner.layoutParams);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                float rawX = event.getRawX();
                float rawY = event.getRawY();
                // A drag release is consumed by returning true; a plain tap falls through to
                // return false, so normal click handling can still run.
                if (AlertController.isDragGesture(owner, rawX, rawY, downX, downY)|| moved){
                    float x1;
                    int screenWidth;
                    if (owner.windowManager == null || owner.wrapper == null || owner.layoutParams == null){
                        WsActionMonitor.onTouchEventExit(this);
                        return true;
                    }else {
                        x1 = owner.layoutParams.x;
                        screenWidth = owner.wrapper.getView().getContext().getResources().getDisplayMetrics().widthPixels;
                        int screenMiddle = screenWidth / 2;
                        // 松手后吸附到屏幕左边或右边
                        int dx = (x1 + owner.layoutParams.width / 2) >= screenMiddle ? screenWidth - owner.layoutParams.width : 0;
                        owner.layoutParams.x = dx;
                        // The snapped spot is stored in the owner's position as well as the live
                        // layout params.
                        owner.position.x = dx;
                        owner.position.y = owner.layoutParams.y;
                        owner.windowManager.updateViewLayout(owner.wrapper.getView(), owner.layoutParams);
                        WsActionMonitor.onTouchEventExit(this);
                        return true;
                    }
                }
                break;
        }
        WsActionMonitor.onTouchEventExit(this);
        return false;
    }
}
