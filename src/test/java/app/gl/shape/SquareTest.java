/*
 * Draws a Square once, then reads its vertex buffer through a duplicate, whose position is
 * independent of the buffer's own, and checks that it holds exactly Square.VERTICES.
 */
package app.gl.shape;

import static org.junit.Assert.assertArrayEquals;

import java.nio.FloatBuffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SquareTest {

    @Test
    public void drawRunsOverTheFourCorners() {
        Square square = new Square();

        square.draw();

        FloatBuffer vertices = square.getVertexBuffer().duplicate();
        float[] read = new float[vertices.limit()];
        vertices.get(read);
        assertArrayEquals(Square.VERTICES, read, 0f);
    }
}
