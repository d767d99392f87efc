package size;

/**
 * Stand-in for CameraView's size: a width and a height in pixels.
 */
public final class PreviewSize {
    public final int width;
    public final int height;

    public PreviewSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
