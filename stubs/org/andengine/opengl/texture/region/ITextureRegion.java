// Stand-in for AndEngine's ITextureRegion (the engine is not served): a part of a texture.
package org.andengine.opengl.texture.region;

public interface ITextureRegion {
    float getWidth();
    float getHeight();
}
