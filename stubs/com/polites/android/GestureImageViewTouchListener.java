/*
 * Replacement for the gesture-imageview library (com.polites.android), which no registry serves
 * here; written for this app from its callers, not the library's code.
 */
package com.polites.android;

import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;

import com.custom.api.INotificationListener;

/**
 * Scales the picture about the fingers of a pinch. A one-finger horizontal swipe is reported once:
 * onSuccess(0) to the left, onSuccess(1) to the right; then no more until setIschanged(false).
 */
public class GestureImageViewTouchListener extends ScaleGestureDetector.SimpleOnScaleGestureListener
        implements View.OnTouchListener {
    private final ImageView image;
    private final ScaleGestureDetector scaleDetector;
    private final int swipeDistance;
    INotificationListener notificationListener;
    private boolean ischanged;
    private boolean pinched;
    private float downX;
    private float downY;

    GestureImageViewTouchListener(ImageView image) {
        this.image = image;
        scaleDetector = new ScaleGestureDetector(image.getContext(), this);
        swipeDistance = ViewConfiguration.get(image.getContext()).getScaledPagingTouchSlop();
    }

    public void setIschanged(boolean ischanged) {
        this.ischanged = ischanged;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        Matrix matrix = new Matrix(image.getImageMatrix());
        // No minimum or maximum scale is enforced here, unlike the library, which keeps zoom
        // within set limits.
        matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(),
                detector.getFocusY());
        image.setScaleType(ImageView.ScaleType.MATRIX);
        image.setImageMatrix(matrix);
        return true;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // A one-finger drag does not pan the picture here, as it does in the library.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            downX = event.getX();
            downY = event.getY();
            pinched = false;
            break;
        case MotionEvent.ACTION_POINTER_DOWN:
            pinched = true;
            break;
        case MotionEvent.ACTION_UP:
            float dx = event.getX() - downX;
            if (!pinched && !ischanged && notificationListener != null && Math.abs(dx) > swipeDistance
                    && Math.abs(dx) > Math.abs(event.getY() - downY)) {
                ischanged = true;
                notificationListener.onSuccess(dx < 0 ? 0 : 1);
            }
            break;
        }
        return true;
    }
}
