package texture;

/**
 * Stand-in for CameraView's external texture input: the texture id that camera frames arrive in,
 * and the kind of input (0: the preview).
 */
public final class OesInput {
    public final int textureId;
    public final int kind;

    public OesInput(int textureId, int kind) {
        this.textureId = textureId;
        this.kind = kind;
    }
}
