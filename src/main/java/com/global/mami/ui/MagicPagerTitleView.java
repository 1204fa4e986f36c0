/*
 * Pager title that scales between mMinScale and full size as pages scroll, on top of the base
 * colour transition. It is bold while entering and normal while leaving.
 */
package com.global.mami.ui;

import android.content.Context;
import android.graphics.Typeface;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class MagicPagerTitleView extends ColorTransitionPagerTitleView {

    private float mMinScale = 0.78f;
    public MagicPagerTitleView(Context context) {
        super(context);
    }
    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {  // 前一个页面偏移沉浸到后一个过程中调用
        super.onEnter(index, totalCount, enterPercent, leftToRight);
        // Scale grows linearly with enterPercent: 0 gives 0.78, 0.5 gives 0.89 and 1 gives 1.0.
        setScaleX(mMinScale + (1.0f - mMinScale) * enterPercent);
        setScaleY(mMinScale + (1.0f - mMinScale) * enterPercent);
        setTypeface(Typeface.DEFAULT_BOLD);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {  // 后一个页面偏移沉浸前一个过程中调用
        super.onLeave(index, totalCount, leavePercent, leftToRight);
        // This mirrors onEnter: leavePercent 0 keeps 1.0 and 1 shrinks to 0.78.
        setScaleX((mMinScale - 1.0f) * leavePercent + 1.0f);
        setScaleY((mMinScale - 1.0f) * leavePercent + 1.0f);
        setTypeface(Typeface.DEFAULT);
    }


    public float getMinScale() {
        return mMinScale;
    }

    /**
     * A new minimum applies from the next onEnter or onLeave call; the current scale is left as it
     * is.
     */
    public void setMinScale(float mMinScale) {
        this.mMinScale = mMinScale;
    }
}
