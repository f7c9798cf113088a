/*
 * Receives the drag, fling and pinch-scale gestures that a GestureDetector recognises from touch
 * events.
 */
package com.galdeza.media.ui.widget.crop.gestures;

public interface OnGestureListener {

    void onDrag(float dx, float dy);

    void onFling(float startX, float startY, float velocityX, float velocityY);

    void onScale(float scaleFactor, float focusX, float focusY);

}
