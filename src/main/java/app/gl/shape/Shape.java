/*
 * Base for flat shapes whose vertices each have two coordinates, a count also passed to ShapeBase.
 */
package app.gl.shape;

import glbase.ShapeBase;

public abstract class Shape extends ShapeBase {
    public final int coordsPerVertex = 2;

    public Shape() {
        super(2);
    }

    public final int getCoordsPerVertex() {
        return this.coordsPerVertex;
    }
}
