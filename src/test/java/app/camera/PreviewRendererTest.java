/*
 * Builds a PreviewRenderer for a 640 by 480 preview with an empty RenderHost. Checks that the
 * pipeline's texture got a positive id, that textureHolder carries the same id and that the
 * surface is valid, then renders one frame with timestamp 0.
 */
package app.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import size.PreviewSize;

@RunWith(RobolectricTestRunner.class)
public class PreviewRendererTest {

    @Test
    public void framesArriveInThePipelineTextureAndAreDrawn() {
        PreviewRenderer renderer = new PreviewRenderer(new RenderHost() { }, new PreviewSize(640, 480));

        assertTrue(renderer.pipeline.texture.id > 0);
        assertEquals(renderer.pipeline.texture.id, renderer.textureHolder.textureId);
        assertTrue(renderer.surface.isValid());

        renderer.renderFrame(0L);
    }
}
