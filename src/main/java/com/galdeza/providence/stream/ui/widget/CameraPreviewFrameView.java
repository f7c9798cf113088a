/*
 * A plain SurfaceView for the camera preview; the two constructors allow creating it in code or
 * from an XML layout.
 */
package com.galdeza.providence.stream.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * 相机预览画面
 */
public class CameraPreviewFrameView extends SurfaceView {

    public CameraPreviewFrameView(Context context) {
        super(context);
    }

    public CameraPreviewFrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
