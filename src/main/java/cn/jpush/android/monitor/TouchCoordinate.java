/*
 * Stores the touch-down and touch-up x and y values of one interaction, with chained setters, for
 * the coordinate placeholders in a type-2 monitor link.
 */
package cn.jpush.android.monitor;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("ef4fbfd45e16bb8f22b6a059fcdb9500-jetified-jpush-4.8.1-runtime")
public class TouchCoordinate {
    /**
     * Each value starts at -1, so an unset coordinate is reported as "-1"; MonitorLinkEvent also
     * hands out a fresh instance with all four at -1 when no touch was recorded.
     */
    private int touchDownX = -1;
    private int touchDownY = -1;
    private int touchUpX = -1;
    private int touchUpY = -1;

    public int getTouchDownX() {
        return touchDownX;
    }

    public TouchCoordinate setTouchDownX(int touchDownX) {
        this.touchDownX = touchDownX;
        return this;
    }

    public int getTouchDownY() {
        return touchDownY;
    }

    public TouchCoordinate setTouchDownY(int touchDownY) {
        this.touchDownY = touchDownY;
        return this;
    }

    public int getTouchUpX() {
        return touchUpX;
    }

    public TouchCoordinate setTouchUpX(int touchUpX) {
        this.touchUpX = touchUpX;
        return this;
    }

    public int getTouchUpY() {
        return touchUpY;
    }

    public TouchCoordinate setTouchUpY(int touchUpY) {
        this.touchUpY = touchUpY;
        return this;
    }

    @Override
    public String toString() {
        return "\n JTouchCoordinate{" +
                "\n touchDownX=" + touchDownX +
                "\n , touchDownY=" + touchDownY +
                "\n , touchUpX=" + touchUpX +
                "\n , touchUpY=" + touchUpY +
                '}';
    }
}
