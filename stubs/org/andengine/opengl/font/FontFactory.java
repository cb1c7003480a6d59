// Stand-in for AndEngine's FontFactory (the engine is not served).
package org.andengine.opengl.font;

import android.content.res.AssetManager;

import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

/**
 * Atlas, antialiasing, colours and stroke settings are ignored here.
 */
public class FontFactory {

    public static StrokeFont createStrokeFromAsset(final FontManager pFontManager, final BitmapTextureAtlas pTexture,
            final AssetManager pAssetManager, final String pAssetPath, final float pSize, final boolean pAntiAlias,
            final int pColor, final float pStrokeWidth, final int pStrokeColor) {
        return new StrokeFont(pAssetManager, pAssetPath, pSize);
    }
}
