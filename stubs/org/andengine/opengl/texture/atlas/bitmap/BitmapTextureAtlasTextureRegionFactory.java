// Stand-in for AndEngine's BitmapTextureAtlasTextureRegionFactory (the engine is not served): a
// region takes the real size of its asset, so a missing asset fails as on a device, and must fit
// its texture.
package org.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * Reads an image's size by decoding only its bounds. The placed variants check the fit at once,
 * while the buildable variant queues {path, width, height} for the builder. Paths are used as
 * given, with no base path prepended as AndEngine's factory does.
 */
public class BitmapTextureAtlasTextureRegionFactory {

    public static TextureRegion createFromAsset(final BitmapTextureAtlas pBitmapTextureAtlas, final Context pContext,
            final String pAssetPath, final int pTextureX, final int pTextureY) {
        final int[] size = readSize(pContext.getAssets(), pAssetPath);
        pBitmapTextureAtlas.place(pAssetPath, pTextureX, pTextureY, size[0], size[1]);
        return new TextureRegion(size[0], size[1]);
    }

    public static TiledTextureRegion createTiledFromAsset(final BitmapTextureAtlas pBitmapTextureAtlas,
            final AssetManager pAssetManager, final String pAssetPath, final int pTextureX, final int pTextureY,
            final int pTileColumns, final int pTileRows) {
        final int[] size = readSize(pAssetManager, pAssetPath);
        pBitmapTextureAtlas.place(pAssetPath, pTextureX, pTextureY, size[0], size[1]);
        return new TiledTextureRegion(size[0], size[1], pTileColumns, pTileRows);
    }

    /** The region is placed when the atlas is built. */
    public static TextureRegion createFromAsset(final BuildableBitmapTextureAtlas pBuildableBitmapTextureAtlas,
            final Context pContext, final String pAssetPath) {
        final int[] size = readSize(pContext.getAssets(), pAssetPath);
        pBuildableBitmapTextureAtlas.sources.add(new Object[]{pAssetPath, size[0], size[1]});
        return new TextureRegion(size[0], size[1]);
    }

    public static int[] readSize(final AssetManager pAssetManager, final String pAssetPath) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = pAssetManager.open(pAssetPath)) {
            BitmapFactory.decodeStream(in, null, options);
        } catch (final IOException e) {
            throw new IllegalArgumentException("Failed loading bitmap asset " + pAssetPath, e);
        }
        return new int[]{options.outWidth, options.outHeight};
    }
}
