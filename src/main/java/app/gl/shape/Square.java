/*
 * Draws a full-viewport square as a four-vertex triangle strip built from a fixed vertex array.
 */
package app.gl.shape;

import android.opengl.GLES20;

import java.nio.FloatBuffer;

import glutil.GlUtil;

public final class Square extends Shape {
    /**
     * Corners in strip order across clip space from -1 to 1; the strip splits them into two
     * triangles, (0,1,2) and (1,2,3).
     */
    public static final float[] VERTICES = {-1.0F, -1.0F, 1.0F, -1.0F, -1.0F, 1.0F, 1.0F, 1.0F};
    /**
     * Direct, native-order buffer rewound to 0 so GL reads from the first float.
     */
    public FloatBuffer vertexBuffer = java.nio.ByteBuffer.allocateDirect(VERTICES.length * 4)
            .order(java.nio.ByteOrder.nativeOrder()).asFloatBuffer().put(VERTICES).position(0);

    public final void draw() {
        GlUtil.checkError("glDrawArrays start");
        // Vertex count is the buffer limit over coordinates per vertex: 8 floats / 2 = 4.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, this.getVertexBuffer().limit() / this.getCoordsPerVertex());
        GlUtil.checkError("glDrawArrays end");
    }

    public final FloatBuffer getVertexBuffer() {
        return this.vertexBuffer;
    }
}
