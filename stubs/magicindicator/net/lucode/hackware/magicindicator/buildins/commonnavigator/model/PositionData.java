// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), which no registry serves:
// the left and right edges of one title view (mLeft, mRight) and of its text (mContentLeft, mContentRight), in pixels.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.model;

public class PositionData {
    public int mLeft;
    public int mRight;
    public int mContentLeft;
    public int mContentRight;

    public int width() {
        return mRight - mLeft;
    }

    public int horizontalCenter() {
        return mLeft + width() / 2;
    }
}
