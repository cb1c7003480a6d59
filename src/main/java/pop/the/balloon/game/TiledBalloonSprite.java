/*
 * A tiled sprite placed at the origin when created, carrying an integer variant that stays fixed
 * for its lifetime.
 */
package pop.the.balloon.game;

import org.andengine.entity.sprite.TiledSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class TiledBalloonSprite extends TiledSprite {

	public final int variant;
	
	public TiledBalloonSprite(ITiledTextureRegion pTextureRegion,
			VertexBufferObjectManager pTiledSpriteVertexBufferObject, int variant) {
		super(0, 0, pTextureRegion, pTiledSpriteVertexBufferObject);
		this.variant = variant;
	}
	
}
