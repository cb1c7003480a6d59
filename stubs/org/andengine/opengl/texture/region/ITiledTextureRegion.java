// Stand-in for AndEngine's ITiledTextureRegion (the engine is not served): a region cut into
// equal tiles; its size is the size of one tile.
package org.andengine.opengl.texture.region;

public interface ITiledTextureRegion extends ITextureRegion {
    int getTileCount();
}
