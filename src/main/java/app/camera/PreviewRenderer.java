/*
 * Creates a GlRenderer and backs a SurfaceTexture with its texture id, so frames written to the
 * derived Surface land in that GL texture. The same id is also wrapped in an OesInput. renderFrame
 * sets culling, depth and blend state, then draws the pipeline while holding lock. It makes GLES20
 * calls, so it must run on a thread with a current GL context.
 */
package app.camera;

import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.view.Surface;

import texture.OesInput;

import gl.GlRenderer;

import size.PreviewSize;

import log.Logger;

public final class PreviewRenderer {
	public static final Logger LOG = Logger.create(PreviewRenderer.class.getSimpleName());

	/**
	 * Held around pipeline.draw() in renderFrame; other code that changes the pipeline must take
	 * the same monitor to keep out of a draw.
	 */
	public final Object lock = new Object();
	public final RenderHost parent;
	public SurfaceTexture surfaceTexture;
	public Surface surface;
	public GlRenderer pipeline;

	public OesInput textureHolder;

	public PreviewRenderer(RenderHost parent, PreviewSize size) {
		this.parent = parent;

		pipeline = new GlRenderer();

		// Create a surface texture object
		surfaceTexture = new SurfaceTexture(pipeline.texture.id);
		// Producers writing to the Surface get buffers of this size unless they request their own
		// dimensions.
		surfaceTexture.setDefaultBufferSize(size.width, size.height);

		surface = new Surface(surfaceTexture);

		textureHolder = new OesInput(pipeline.texture.id, 0);
	}

	public final void renderFrame(long presentationTimeNsec) {
		// disable backface culling
		GLES20.glDisable(GLES20.GL_CULL_FACE);

		// disable depth testing
		GLES20.glDisable(GLES20.GL_DEPTH_TEST);

		// Enable blending
		GLES20.glEnable(GLES20.GL_BLEND);
		// Standard alpha blending: result = src*srcAlpha + dst*(1-srcAlpha); for example, a source
		// alpha of 0.25 keeps 75% of what is already drawn.
		GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

		synchronized (lock) {
			pipeline.draw();
		}
	}
}
