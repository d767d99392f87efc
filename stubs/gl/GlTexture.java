package gl;

import android.opengl.GLES20;

/**
 * Stand-in for Egloo's GL texture: a texture name made on the current GL context and bound to target.
 */
public final class GlTexture {
    public final int id;
    public final int target;

    public GlTexture(int target) {
        int[] ids = new int[1];
        GLES20.glGenTextures(1, ids, 0);
        this.id = ids[0];
        this.target = target;
        GLES20.glBindTexture(target, id);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glBindTexture(target, 0);
    }
}
