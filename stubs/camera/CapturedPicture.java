package camera;

/** Stand-in for CameraView's PictureResult: the bytes of one taken picture. */
public final class CapturedPicture {
    /** The picture as JPEG bytes. */
    public final byte[] data;

    public CapturedPicture(byte[] data) {
        this.data = data;
    }
}
