/*
 * Sprite tied to GameActivity. It differs from a plain Sprite only in that each draw switches
 * OpenGL dithering on, softening banding in its texture.
 */
package pop.the.balloon.activities;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

final class DitherSprite extends Sprite {
    final GameActivity activity;

    DitherSprite(GameActivity gameactivity, ITextureRegion itextureregion, VertexBufferObjectManager vertexbufferobjectmanager) {
        super(0.0F, 0.0F, itextureregion, vertexbufferobjectmanager);
        activity = gameactivity;
    }

    @Override
    protected final void preDraw(GLState glstate, Camera camera) {
        super.preDraw(glstate, camera);
        // Placed in preDraw, after the base setup and before the draw call itself.
        glstate.enableDither();
    }
}
