package glbase;

/**
 * Stand-in for Egloo's drawable base: a shape drawn from a vertex buffer.
 */
public abstract class ShapeBase {
    /** Floats per vertex in the vertex buffer. */
    public final int vertexSize;

    protected ShapeBase(int coordsPerVertex) {
        this.vertexSize = coordsPerVertex;
    }

    public abstract void draw();
}
