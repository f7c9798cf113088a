/*
 * Declares the touch handling a crop view needs: it takes motion events, reports whether a scale
 * or drag is in progress, and sends gestures to one listener.
 */
package com.galdeza.media.ui.widget.crop.gestures;

import android.view.MotionEvent;

public interface GestureDetector {

    boolean onTouchEvent(MotionEvent event);

    boolean isScaling();

    boolean isDragging();

    void setOnGestureListener(OnGestureListener listener);
}
