// Stand-in for AndEngine's BitmapTextureAtlas (the engine is not served): a texture of a fixed
// size that its regions must fit in. Nothing is drawn, so loading uploads nothing.
package org.andengine.opengl.texture.atlas.bitmap;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;

public class BitmapTextureAtlas {

    final int width;
    final int height;

    public BitmapTextureAtlas(final TextureManager pTextureManager, final int pWidth, final int pHeight) {
        width = pWidth;
        height = pHeight;
    }

    public BitmapTextureAtlas(final TextureManager pTextureManager, final int pWidth, final int pHeight,
            final TextureOptions pTextureOptions) {
        this(pTextureManager, pWidth, pHeight);
    }

    public boolean fits(final int pX, final int pY, final int pWidth, final int pHeight) {
        return pX >= 0 && pY >= 0 && pX + pWidth <= width && pY + pHeight <= height;
    }

    public void place(final String pAssetPath, final int pX, final int pY, final int pWidth, final int pHeight) {
        if (!fits(pX, pY, pWidth, pHeight)) {
            throw new IllegalArgumentException(pAssetPath + " (" + pWidth + "x" + pHeight + ") does not fit a "
                    + width + "x" + height + " texture at " + pX + "," + pY);
        }
    }

    public void load() {
    }
}
