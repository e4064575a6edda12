package app.guard;

import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.ixnetec.sdk.ui.GifView2;

/**
 * 按钮相关视图引用及按钮背景样式
 */

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class ButtonStyleView {


    public TextView titleView;
    public ImageView iconView;
    public GifView2 gifView;
    public Button leftButton;
    public Button rightButton;
    public View divider;
    public LinearLayout container;

    public final StateListDrawable createButtonBackground(boolean hasLeftRadius, boolean hasRightRadius) {
        int leftRadius = hasLeftRadius ? 20 : 0;
        int rightRadius = hasRightRadius ? 20 : 0;
        float[] radii = new float[]{0, 0, 0, 0, rightRadius, rightRadius, leftRadius, leftRadius}; // 左上、右上、右下、左下四个角的半径

        StateListDrawable stateListDrawable = new StateListDrawable();

        // 按下时的背景
        GradientDrawable pressedDrawable = new GradientDrawable();
        pressedDrawable.setShape(GradientDrawable.RECTANGLE);
        pressedDrawable.setCornerRadii(radii);
        pressedDrawable.setColor(0xFFCCCCCC); // 浅灰色

        // 默认背景
        GradientDrawable normalDrawable = new GradientDrawable();
        normalDrawable.setShape(GradientDrawable.RECTANGLE);
        normalDrawable.setCornerRadii(radii);
        normalDrawable.setColor(0xFFFFFFFF); // 白色

        // 添加不同状态的背景
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
        stateListDrawable.addState(new int[]{}, normalDrawable); // 默认状态

        return stateListDrawable;
    }
}
