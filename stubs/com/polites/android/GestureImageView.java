/*
 * Replacement for the gesture-imageview library (com.polites.android), which no registry serves
 * here; written for this app from its callers, not the library's code.
 */
package com.polites.android;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.custom.api.INotificationListener;

/** An ImageView that pinch-scales its picture and reports horizontal swipes. */
public class GestureImageView extends ImageView {
    private final GestureImageViewTouchListener touchListener;

    public GestureImageView(Context context) {
        this(context, null);
    }

    public GestureImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchListener = new GestureImageViewTouchListener(this);
        // Only pinch-scaling and swipe reporting are wired here. The library's view also pans the
        // picture and zooms on a double tap.
        setOnTouchListener(touchListener);
    }

    public void setNotificationListener(INotificationListener listener) {
        touchListener.notificationListener = listener;
    }

    public GestureImageViewTouchListener getGestureImageViewTouchListener() {
        return touchListener;
    }
}
