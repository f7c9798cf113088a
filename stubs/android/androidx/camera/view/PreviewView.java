/*
 * Stand-in for CameraX's camera-view PreviewView (not served): a plain view that takes the
 * camera's preview; the stand-in camera draws nothing into it.
 */
package androidx.camera.view;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.camera.core.Preview;

public class PreviewView extends FrameLayout {
    /**
     * Ignores every request, whereas CameraX attaches a surface.
     */
    private final Preview.SurfaceProvider surfaceProvider = preview -> { };

    public PreviewView(Context context) {
        super(context);
    }

    public Preview.SurfaceProvider getSurfaceProvider() {
        return surfaceProvider;
    }
}
