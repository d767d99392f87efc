package app.camera;

/**
 * Stand-in for CameraView's overlay: what a preview renderer draws for.
 */
public interface RenderHost {
}
