/*
 * Part of the camera-core stand-in: the frame source of the stand-in camera. A bound ImageAnalysis
 * gets one blank frame of this size each time its lifecycle starts.
 */
package androidx.camera.core;

public final class Frames {
    public static final int WIDTH = 640;
    public static final int HEIGHT = 480;

    private Frames() {
    }

    /**
     * Delivers one blank frame per call, whereas CameraX streams frames while the camera runs.
     */
    public static void deliver(ImageAnalysis analysis) {
        analysis.deliver(new ImageProxy() {
            @Override
            public int getWidth() {
                return WIDTH;
            }

            @Override
            public int getHeight() {
                return HEIGHT;
            }

            @Override
            public void close() {
            }
        });
    }
}
