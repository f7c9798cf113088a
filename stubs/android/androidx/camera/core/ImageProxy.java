/*
 * Stand-in for CameraX's camera-core ImageProxy (not served): one camera frame handed to an
 * analyzer, released with close().
 */
package androidx.camera.core;

import android.graphics.Bitmap;

public interface ImageProxy extends AutoCloseable {
    int getWidth();

    int getHeight();

    /** The frame as an ARGB_8888 bitmap (the stand-in camera's frames are blank). */
    default Bitmap toBitmap() {
        // Returns a blank bitmap, whereas CameraX converts the frame's pixels.
        return Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
    }

    @Override
    void close();
}
