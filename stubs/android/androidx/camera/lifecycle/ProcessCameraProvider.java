/*
 * Stand-in for CameraX's camera-lifecycle ProcessCameraProvider (not served; there is no camera
 * under the JVM): binds use cases to a lifecycle; while a binding's lifecycle is started, each
 * bound ImageAnalysis is handed a frame (androidx.camera.core.Frames), once per start.
 */
package androidx.camera.lifecycle;

import android.content.Context;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.Frames;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.UseCase;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.List;

public final class ProcessCameraProvider {
    private static final ProcessCameraProvider INSTANCE = new ProcessCameraProvider();

    private final List<Binding> bindings = new ArrayList<>();

    private ProcessCameraProvider() {
    }

    /**
     * The context is ignored and the future is already complete, whereas CameraX first initialises
     * the camera system.
     */
    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        return Futures.immediateFuture(INSTANCE);
    }

    /**
     * The selector is ignored and nothing is returned, whereas CameraX returns the bound Camera.
     */
    public void bindToLifecycle(LifecycleOwner owner, CameraSelector selector, UseCase... useCases) {
        Binding binding = new Binding(owner, useCases);
        bindings.add(binding);
        owner.getLifecycle().addObserver(binding);
    }

    public boolean isBound(UseCase useCase) {
        for (Binding binding : bindings) {
            for (UseCase u : binding.useCases) {
                if (u == useCase) return true;
            }
        }
        return false;
    }

    public void unbindAll() {
        for (Binding binding : bindings) {
            binding.owner.getLifecycle().removeObserver(binding);
        }
        bindings.clear();
    }

    private final class Binding implements DefaultLifecycleObserver {
        final LifecycleOwner owner;
        final UseCase[] useCases;

        Binding(LifecycleOwner owner, UseCase[] useCases) {
            this.owner = owner;
            this.useCases = useCases;
        }

        @Override
        public void onStart(LifecycleOwner owner) {
            for (UseCase useCase : useCases) {
                // One frame per start, whereas CameraX keeps sending frames.
                if (useCase instanceof ImageAnalysis) Frames.deliver((ImageAnalysis) useCase);
            }
        }

        @Override
        public void onDestroy(LifecycleOwner owner) {
            owner.getLifecycle().removeObserver(this);
            bindings.remove(this);
        }
    }
}
