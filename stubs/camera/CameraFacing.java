package camera;

/** Stand-in for CameraView's Facing option: which camera takes the picture. */
public enum CameraFacing {
    BACK,
    FRONT
}
