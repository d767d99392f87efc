package camera;

/** Stand-in for CameraView's Flash option. */
public enum Flash {
    /**
     * Only OFF and ON here; CameraView's Flash also has AUTO and TORCH.
     */
    OFF,
    ON
}
