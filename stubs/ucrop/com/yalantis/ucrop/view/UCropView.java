// Stand-in for uCrop (com.yalantis.ucrop, AndroidX API), which no registry serves: the crop widget for layouts: a
// GestureCropImageView filling it, with the outside of the crop frame dimmed and the frame (white border and a 3x3
// grid) drawn over it.
package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;

public class UCropView extends FrameLayout {
    private final GestureCropImageView mCropImageView;
    private final Paint mDimPaint = new Paint();
    private final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mGridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mDimPath = new Path();
    private boolean mShowCropFrame = true;

    public UCropView(Context context) {
        this(context, null);
    }

    public UCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCropImageView = new GestureCropImageView(context);
        addView(mCropImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mCropImageView.mCropBoundsChangeListener = this::invalidate;
        float dp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        // The dim, frame and grid colours and stroke widths are fixed here, while uCrop's
        // UCropView reads such styling from its layout attributes; in this stub attrs reaches only
        // FrameLayout.
        mDimPaint.setColor(0x8C000000);
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setColor(0xFFFFFFFF);
        mFramePaint.setStrokeWidth(dp);
        mGridPaint.setStyle(Paint.Style.STROKE);
        mGridPaint.setColor(0x80FFFFFF);
        mGridPaint.setStrokeWidth(dp / 2);
        setWillNotDraw(false);
    }

    public GestureCropImageView getCropImageView() {
        return mCropImageView;
    }

    public void setShowCropFrame(boolean show) {
        mShowCropFrame = show;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        RectF crop = new RectF(mCropImageView.mCropRect);
        if (crop.isEmpty()) {
            return;
        }
        crop.offset(mCropImageView.getLeft(), mCropImageView.getTop());
        mDimPath.reset();
        mDimPath.setFillType(Path.FillType.EVEN_ODD);
        mDimPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        mDimPath.addRect(crop, Path.Direction.CW);
        canvas.drawPath(mDimPath, mDimPaint);
        if (mShowCropFrame) {
            for (int i = 1; i < 3; i++) {
                float x = crop.left + crop.width() * i / 3;
                float y = crop.top + crop.height() * i / 3;
                canvas.drawLine(x, crop.top, x, crop.bottom, mGridPaint);
                canvas.drawLine(crop.left, y, crop.right, y, mGridPaint);
            }
            canvas.drawRect(crop, mFramePaint);
        }
    }
}
