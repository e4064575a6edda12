/*
 * Maps animation progress to a double bounce whose bumps start and end at zero.
 */
package ui.animation;

import android.view.animation.Interpolator;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * Two parabolic bumps: one in [0, 0.25) and a lower one in [0.5, 0.75); zero elsewhere.
 */
@ModuleAnnotation("2143c2aad8bf28546ccc6b38b4af4052-jetified-SmartRefreshHeader-1.1.0-runtime")
public class BounceInterpolator implements Interpolator
{
    @Override
    public float getInterpolation(float t)
    {
        float f1;
        if (t < 0.25f) {
            f1 = (float)Math.pow(t - 0.125, 2.0);
            // Peaks at 0.6 when t = 0.125; at t = 0 or 0.25, 0.015625 × -38.4 = -0.6 cancels the
            // offset.
            return f1 * -38.4f + 0.6f;
        }  else if (t >= 0.5f && t < 0.75f) {
            f1 = (float)Math.pow(t - 0.625, 2.0);
            // Peaks at 0.3 when t = 0.625 and falls to zero at 0.5 and 0.75.
            return f1 * -19.2f + 0.30f;
        } else {
            return 0;
        }
    }
}
