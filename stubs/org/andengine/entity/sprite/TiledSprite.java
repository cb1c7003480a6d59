// Stand-in for AndEngine's TiledSprite (the engine is not served): a sprite as large as one tile
// that shows one tile at a time.
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class TiledSprite extends Sprite {

    final int tileCount;
    private int currentTileIndex;

    public TiledSprite(final float pX, final float pY, final ITiledTextureRegion pTiledTextureRegion,
            final VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
        tileCount = pTiledTextureRegion.getTileCount();
    }

    public int getCurrentTileIndex() { return currentTileIndex; }

    public void setCurrentTileIndex(final int pCurrentTileIndex) {
        if (pCurrentTileIndex < 0 || pCurrentTileIndex >= tileCount) {
            throw new IndexOutOfBoundsException("Tile " + pCurrentTileIndex + " of " + tileCount);
        }
        currentTileIndex = pCurrentTileIndex;
    }
}
