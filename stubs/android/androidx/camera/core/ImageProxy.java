/*
 * Stand-in for CameraX's camera-core ImageProxy (not served): one camera frame handed to an
 * analyzer, released with close().
 */
package androidx.camera.core;

public interface ImageProxy extends AutoCloseable {
    int getWidth();

    int getHeight();

    @Override
    void close();
}
