package glutil;

import android.opengl.GLES20;

/**
 * Stand-in for Egloo's GL error check.
 */
public final class GlUtil {

    /** Throws when the last GL call after op left an error. */
    public static void checkError(String op) {
        int error = GLES20.glGetError();
        if (error != GLES20.GL_NO_ERROR) {
            throw new RuntimeException(op + ": glError 0x" + Integer.toHexString(error));
        }
    }
}
