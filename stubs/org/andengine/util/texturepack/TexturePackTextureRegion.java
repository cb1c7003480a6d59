// Stand-in for AndEngine's TexturePackTextureRegion (the engine is not served): one region of a
// texture pack.
package org.andengine.util.texturepack;

import org.andengine.opengl.texture.region.TextureRegion;

public class TexturePackTextureRegion extends TextureRegion {

    public TexturePackTextureRegion(final float pWidth, final float pHeight) {
        super(pWidth, pHeight);
    }
}
