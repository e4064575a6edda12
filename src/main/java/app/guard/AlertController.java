package app.guard;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import com.ixnetec.sdk.entity.Incident;
import com.ixnetec.sdk.entity.StrategyBean;
import com.ixnetec.sdk.ui.GifView2;
import com.ixnetec.sdkaar.R;

import java.io.File;

/**
 * Shows the strategy that waits for the user on the current activity: a dialog
 * (activity_ixnetec_custom_dialog) or, for a ball strategy, its picture as a floating ball that
 * can be dragged and snaps to the nearer side. CurrentActivityTracker shows it again on each
 * resumed activity and takes it down on pause, until a click ends it (AlertClickListener).
 */
public final class AlertController {

    public static final class InstanceHolder {
        public static final AlertController INSTANCE = new AlertController();
    }

    public StrategyBean strategyBean;
    /** The ball's picture. */
    public File pendingData;
    public ImageViewWrapper wrapper;
    public WindowManager.LayoutParams layoutParams;
    public WindowManager windowManager;
    /** Where the ball was left; y < 0 until it is first placed. */
    public final Point position = new Point(0, -1);
    private Dialog dialog;
    private int touchSlop;

    /** Takes a strategy to show; the dispatcher then waits for its click. */
    public void updateStrategy(StrategyBean bean, File picture) {
        strategyBean = bean;
        pendingData = picture;
        position.set(0, -1);
        StrategyDispatcher dispatcher = StrategyDispatcher.SingletonHolder.INSTANCE;
        dispatcher.dispatching = false;
        dispatcher.suspending = true;
    }

    public void show(Activity activity) {
        if (activity == null || activity.isFinishing() || strategyBean == null) {
            return;
        }
        dismiss();
        if (strategyBean.commType == StrategyDispatcher.BALL && pendingData != null) {
            showBall(activity);
        } else {
            showDialog(activity);
        }
    }

    private void showDialog(Activity activity) {
        final Incident right = strategyBean.rightButton;
        dialog = new Dialog(activity, R.style.ThemeIxnetecDialog);
        dialog.setContentView(R.layout.activity_ixnetec_custom_dialog);
        dialog.setCancelable(false);
        ButtonStyleView views = new ButtonStyleView();
        views.container = dialog.findViewById(R.id.ll_content);
        views.titleView = dialog.findViewById(R.id.text);
        views.leftButton = dialog.findViewById(R.id.btn_left);
        views.divider = dialog.findViewById(R.id.btn_midline);
        views.rightButton = dialog.findViewById(R.id.btn_right);
        views.titleView.setText(strategyBean.msgContent);
        if (strategyBean.leftButton != null) {
            views.leftButton.setText(strategyBean.leftButton.buttonName);
        }
        views.leftButton.setBackground(views.createButtonBackground(true, right == null));
        views.leftButton.setOnClickListener(new AlertClickListener(this));
        views.divider.setVisibility(right == null ? View.GONE : View.VISIBLE);
        views.rightButton.setVisibility(right == null ? View.GONE : View.VISIBLE);
        if (right != null) {
            views.rightButton.setText(right.buttonName);
            views.rightButton.setBackground(views.createButtonBackground(false, true));
            views.rightButton.setOnClickListener(v -> {
                StrategyDispatcher dispatcher = StrategyDispatcher.SingletonHolder.INSTANCE;
                dispatcher.suspending = false;
                dispatcher.dispatch(right.clickInfo);
                dispatcher.dispatchNext();
                dismiss();
                strategyBean = null;
                pendingData = null;
            });
        }
        dialog.show();
    }

    private void showBall(Activity activity) {
        GifView2 ball = new GifView2(activity);
        ball.setImage(pendingData);
        wrapper = ball;
        touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
        windowManager = activity.getWindowManager();
        layoutParams = new WindowManager.LayoutParams(ball.getSrcWidth(), ball.getSrcHeight(),
                WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        layoutParams.gravity = Gravity.TOP | Gravity.START;
        if (position.y < 0) {
            int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
            position.x = strategyBean.ballPosition == 1 ? screenWidth - layoutParams.width : 0;
            position.y = activity.getResources().getDisplayMetrics().heightPixels / 2;
        }
        layoutParams.x = position.x;
        layoutParams.y = position.y;
        ball.setOnTouchListener(new FloatViewTouchListener(this));
        ball.setOnClickListener(new AlertClickListener(this));
        windowManager.addView(ball.getView(), layoutParams);
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        if (wrapper != null) {
            windowManager.removeViewImmediate(wrapper.getView());
            wrapper.recycle();
            wrapper = null;
        }
    }

    /** True once the finger moved further than the touch slop from where it went down. */
    public static boolean isDragGesture(AlertController owner, float x, float y, float downX, float downY) {
        return Math.abs(x - downX) > owner.touchSlop || Math.abs(y - downY) > owner.touchSlop;
    }
}
