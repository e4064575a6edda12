// Stand-in for MagicIndicator 1.7.0 (net.lucode.hackware.magicindicator, not served): PositionData, where a title sits.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.model;

public class PositionData {
    public int mLeft;
    public int mTop;
    public int mRight;
    public int mBottom;

    public int width() {
        return mRight - mLeft;
    }
}
