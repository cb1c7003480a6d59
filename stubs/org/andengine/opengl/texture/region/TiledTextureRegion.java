// Stand-in for AndEngine's TiledTextureRegion (the engine is not served): a region cut into
// columns and rows of equal tiles.
package org.andengine.opengl.texture.region;

public class TiledTextureRegion implements ITiledTextureRegion {

    private final float tileWidth;
    private final float tileHeight;
    private final int tileCount;

    public TiledTextureRegion(final float pWidth, final float pHeight, final int pTileColumns, final int pTileRows) {
        tileWidth = pWidth / pTileColumns;
        tileHeight = pHeight / pTileRows;
        tileCount = pTileColumns * pTileRows;
    }

    @Override
    public float getWidth() { return tileWidth; }
    @Override
    public float getHeight() { return tileHeight; }
    @Override
    public int getTileCount() { return tileCount; }
}
