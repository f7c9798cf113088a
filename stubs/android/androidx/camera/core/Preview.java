/*
 * Stand-in for CameraX's camera-core Preview (not served): the use case that shows the camera's
 * picture on a surface provider (a PreviewView).
 */
package androidx.camera.core;

public final class Preview extends UseCase {
    public interface SurfaceProvider {
        void onSurfaceRequested(Preview preview);
    }

    private SurfaceProvider surfaceProvider;

    private Preview() {
    }

    /**
     * Here the provider is only stored, whereas CameraX asks it for a surface once the use case is
     * bound.
     */
    public void setSurfaceProvider(SurfaceProvider surfaceProvider) {
        this.surfaceProvider = surfaceProvider;
    }

    public SurfaceProvider getSurfaceProvider() {
        return surfaceProvider;
    }

    public static final class Builder {
        public Preview build() {
            return new Preview();
        }
    }
}
