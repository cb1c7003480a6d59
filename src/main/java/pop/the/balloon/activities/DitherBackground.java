/*
 * Sprite for GameActivity that turns on OpenGL dithering each time it draws, so gradients in its
 * texture show less colour banding.
 */
package pop.the.balloon.activities;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

final class DitherBackground extends Sprite {
    final GameActivity activity;

    DitherBackground(GameActivity gameactivity, ITextureRegion itextureregion, VertexBufferObjectManager vertexbufferobjectmanager) {
        super(0.0F, 0.0F, itextureregion, vertexbufferobjectmanager);
        activity = gameactivity;
    }

    @Override
    protected final void preDraw(GLState glstate, Camera camera) {
        super.preDraw(glstate, camera);
        // Set after super.preDraw has applied the sprite's own GL state, just before its vertices
        // are drawn.
        glstate.enableDither();
    }
}
