package gl;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import app.gl.shape.Square;

/**
 * Stand-in for CameraView's texture drawer, a plain renderer: it owns an external (camera) texture
 * and draws it over a full-screen square.
 */
public class GlRenderer {
    public final GlTexture texture = new GlTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
    public final Square square = new Square();

    /** Draws the square with the texture bound. */
    public void draw() {
        GLES20.glBindTexture(texture.target, texture.id);
        square.draw();
        GLES20.glBindTexture(texture.target, 0);
    }
}
