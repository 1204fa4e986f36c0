// Stand-in for uCrop (com.yalantis.ucrop, AndroidX API), which no registry serves: the crop image view the user works
// with: one finger moves the image, two fingers pinch-zoom it (from the scale that just covers the crop frame up to
// ten times that), a double tap zooms in; when the fingers leave, the image is put back to cover the frame. Rotation
// gestures are not offered (the app turns them off).
package com.yalantis.ucrop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

public class GestureCropImageView extends CropImageView {
    private final ScaleGestureDetector mScaleDetector;
    private final GestureDetector mGestureDetector;

    public GestureCropImageView(Context context) {
        this(context, null);
    }

    public GestureCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                zoomBy(2f, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                postTranslate(-distanceX, -distanceY);
                return true;
            }
        });
    }

    /** Kept for the API; this view has no rotation gesture either way. */
    public void setRotateEnabled(boolean rotateEnabled) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mBitmap == null) {
            return super.onTouchEvent(event);
        }
        mGestureDetector.onTouchEvent(event);
        mScaleDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            setImageToWrapCropBounds();
        }
        return true;
    }

    private void zoomBy(float factor, float px, float py) {
        if (mCropRect.isEmpty()) {
            return;
        }
        float maxScale = minScale() * MAX_SCALE_MULTIPLIER;
        float target = Math.min(getCurrentScale() * factor, maxScale);
        postScale(target / getCurrentScale(), px, py);
    }
}
