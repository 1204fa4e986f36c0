/*
 * Banner indicator that draws one mark per page: the current page is a rounded bar selectWidth (9
 * dp) wide in selectedColor, and the others are circles of the normal width in normalColor.
 * onMeasure sizes the view to fit that row exactly, and onDraw walks left to right, moving each
 * mark by its own width plus the indicator space. With one page or none, onMeasure keeps the base
 * size and onDraw adds nothing.
 */
package com.global.mami.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.global.mami.utils.Utils;
import com.youth.banner.indicator.BaseIndicator;

public class MCircleIndicator extends BaseIndicator {

    /**
     * Radii are half the configured widths and are recomputed in onMeasure, so config changes
     * after construction are picked up.
     */
    private int mNormalRadius;                    //正常状态圆点半径

    private int mSelectedRadius;                  //选中状态圆点半径

    private int selectWidth;
    private int maxRadius;                //最大圆点半径（主要用于 WRAP_CONTENT 模式，指第一个圆点绘制的中心位置）

    private int normalColor = 0xffffffff;
    private int selectedColor = 0xffff2837;

    public MCircleIndicator(Context context) {
        this(context, null);
    }

    public MCircleIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MCircleIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        selectWidth = Utils.dip2px(context, 9.0F);
        mNormalRadius = config.getNormalWidth() / 2;
        mSelectedRadius = config.getSelectedWidth() / 2;
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int count = config.getIndicatorSize();
        if (count <= 1)
            return;

        mNormalRadius = config.getNormalWidth() / 2;                             //正常状态圆点半径
        mSelectedRadius = config.getSelectedWidth() / 2;
        maxRadius = Math.max(mSelectedRadius, mNormalRadius);
        // At density 3, four pages with a normal width of 15 and spacing of 15 give 27 + 15*3 +
        // 15*3 = 117 px.
        int width = selectWidth + config.getIndicatorSpace() * (count - 1) + config.getNormalWidth() * (count - 1);
        // The height fits whichever is taller, a normal dot or selectWidth.
        int height = Math.max(config.getNormalWidth(), selectWidth);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = config.getIndicatorSize();
        if (count <= 1)
            return;

        //第一个指示器的x坐标
        float left = 0;

        for (int i = 0; i < count; i++) {

            mPaint.setColor(config.getCurrentPosition() == i ? selectedColor : normalColor);
            //绘制相应的指示器,选中状态和正常状态不同
            if (config.getCurrentPosition() == i) {
                int width = selectWidth;
                // The bar's vertical bounds come from mSelectedRadius scaled by 1.7 and 0.3, and
                // its corner radii come from maxRadius and mSelectedRadius.
                RectF rectF = new RectF(left, 0 + mSelectedRadius * 1.7F, left + width, mSelectedRadius * 0.3f);
                canvas.drawRoundRect(rectF, maxRadius, mSelectedRadius, mPaint);
                left += width + config.getIndicatorSpace();
            } else {
                int width = config.getNormalWidth();
                // Circles are centred at maxRadius vertically and at one radius past left.
                canvas.drawCircle(left + mNormalRadius, maxRadius, mNormalRadius, mPaint);
                left += width + config.getIndicatorSpace();
            }
        }
    }

    /**
     * Neither colour setter calls invalidate, so a new colour shows only on the next draw.
     */
    public void setmNormalColor(int normalColor) {
        this.normalColor = normalColor;
    }

    public void setmSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }
}
