/*
 * Draws a vertical column of letters from pinyinList and turns touches into a selected letter.
 * dispatchTouchEvent records the down point and marks a slide once movement passes the touch slop.
 * onTouchEvent then turns y into a 1-based position and redraws. onDraw highlights the letter at
 * position - 1 and reports it to the listener with false. On finger lift the highlight clears and
 * the last letter is reported with true. The listener must be set before any touch, because both
 * paths call it without a null check.
 */
package com.global.mami.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.global.mami.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：字母索引侧边栏，触摸滑动时回调选中的字母
 */
public class LetterSlideView extends View {
    private List<String> pinyinList = new ArrayList<>();
    private Paint paint;
    private int position;
    private onTouchListener listener;
    private int textSize;
    /**
     * TextView显示的高度
     */
    private int mTextHeight;
    /**
     * 按下和滑动时候获取的屏幕坐标
     */
    private int yDown, yMove;
    private String selectTxt;
    //矩形，可以获取文本显示的宽高等参数
    private Rect mBound;
    private int mWidth;
    private int itemHeight;
    /**
     * 上下滑动的最小值，小于这个值，不算为滑动过，而是点击
     */
    private int mTouchSlop;
    //表示正在上下滑动
    private boolean isSlide;

    private int top;
    private int canvasHeight;

    public LetterSlideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The sizes all follow textSize: at density 3, textSize is 30 px, itemHeight 60 and mWidth
        // 90.
        textSize = Utils.dip2px(context,10);
        initView();
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        itemHeight = textSize * 2;
        mWidth = textSize * 3;

    }
    /**
     * Only the list reference is replaced. postInvalidate lets this be called from a non-UI
     * thread.
     */
    public void setPinyinList(List<String> pinyinList) {
        this.pinyinList = pinyinList;
        postInvalidate();
    }
    public void setListener(onTouchListener listener) {
        this.listener = listener;
    }

    public LetterSlideView(Context context) {
        this(context, null);
    }

    public LetterSlideView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView() {
        paint = new Paint();
        paint.setAntiAlias(true);//设置抗锯齿
        paint.setTextSize(textSize);//单位是像素
        mBound = new Rect();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);


        // The height is captured on the first draw only, so later height changes do not move the
        // letters.
        if(canvasHeight == 0) {
            canvasHeight = canvas.getHeight();
        }
        //重新绘制
        if(itemHeight * pinyinList.size() < canvasHeight) {
            top = (canvasHeight - itemHeight * pinyinList.size()) / 2 + itemHeight;
        } else {
            top = itemHeight;
        }
        mTextHeight = top;
        for (int i = 0; i < pinyinList.size(); i++) {
            String txt = pinyinList.get(i);

            // position is 1-based and 0 means nothing selected, so index i matches position - 1.
            if (i == position - 1) {
                paint.setColor(0xFF333333);
                selectTxt = pinyinList.get(i);

                // The listener hears the highlighted letter on every redraw, not only when it
                // changes.
                listener.showTextView(selectTxt,false);

            } else {
                paint.setColor(0xFF969696);
            }
            paint.getTextBounds(txt, 0, txt.length(), mBound);

            // The letter is centred in the column: a 20 px wide letter in 90 px starts at x 35.
            // Its baseline sits textSize above the running row bottom.
            canvas.drawText(txt, (mWidth - mBound.width()) * 1 / 2,
                    mTextHeight - (textSize), paint);
            mTextHeight += itemHeight;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        int y = (int) event.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                yDown = y;
                isSlide = false;
                break;
            case MotionEvent.ACTION_MOVE:
                yMove = y;
                int moveDistance = Math.abs(yMove - yDown);
                // Moves within the slop leave isSlide false, so small jitters after a press do not
                // change the selection.
                if (moveDistance > mTouchSlop) {
                    isSlide = true;
                }
                break;
        }
        return super.dispatchTouchEvent(event);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        int y = (int) event.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mTextHeight = top;
                //这里先预留了给最上面到Title的距离，同时根据content的下标计算出对应的position值
                position = (y - mTextHeight + (int) (textSize * 2.5))
                        / itemHeight + 1;

                invalidate();//重新绘制
                break;
            case MotionEvent.ACTION_MOVE:
                if (isSlide) {
                    mTextHeight = top;
                    position = (y - mTextHeight + (int) (textSize * 2.5))
                            / itemHeight + 1;
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                mTextHeight = top;
                // Resetting position clears the highlight, while selectTxt keeps the last letter
                // for the report below.
                position = 0;
                invalidate();
                listener.showTextView(selectTxt,true);

                break;
            default:
                break;
        }

        // Returning true keeps the move and up events of the gesture coming to this view.
        return true;
    }

    public interface onTouchListener {
        public void showTextView(String txt,boolean titleShow);
    }


}
