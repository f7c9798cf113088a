/*
 * Stand-in for CameraX's camera-core (androidx.camera.core), which no registry serves: the use
 * cases the app binds (Preview, ImageAnalysis) share this base.
 */
package androidx.camera.core;

/**
 * Has no members here, unlike CameraX.
 */
public abstract class UseCase {
}
