// Stand-in for AndEngine's TextureRegion (the engine is not served): a region of a given size.
package org.andengine.opengl.texture.region;

public class TextureRegion implements ITextureRegion {

    private final float width;
    private final float height;

    public TextureRegion(final float pWidth, final float pHeight) {
        width = pWidth;
        height = pHeight;
    }

    @Override
    public float getWidth() { return width; }
    @Override
    public float getHeight() { return height; }
}
