// Stand-in for AndEngine's BlackPawnTextureAtlasBuilder (the engine is not served): places the
// sources in rows, left to right, with the given spacing and padding, and fails when one falls
// outside the texture.
package org.andengine.opengl.texture.atlas.buildable.builder;

import java.util.List;

import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public class BlackPawnTextureAtlasBuilder<S, T> {

    private final int borderSpacing;
    private final int sourceSpacing;
    private final int sourcePadding;

    public BlackPawnTextureAtlasBuilder(final int pTextureAtlasBorderSpacing, final int pTextureAtlasSourceSpacing,
            final int pTextureAtlasSourcePadding) {
        borderSpacing = pTextureAtlasBorderSpacing;
        sourceSpacing = pTextureAtlasSourceSpacing;
        sourcePadding = pTextureAtlasSourcePadding;
    }

    /** Each source is {asset path, width, height}. */
    public void pack(final BitmapTextureAtlas pAtlas, final List<Object[]> pSources) {
        int x = borderSpacing, y = borderSpacing, rowHeight = 0;
        for (final Object[] source : pSources) {
            final int width = (Integer) source[1] + 2 * sourcePadding, height = (Integer) source[2] + 2 * sourcePadding;
            if (x > borderSpacing && !pAtlas.fits(x, y, width, height)) {
                x = borderSpacing;
                y += rowHeight + sourceSpacing;
                rowHeight = 0;
            }
            pAtlas.place((String) source[0], x, y, width, height);
            x += width + sourceSpacing;
            rowHeight = Math.max(rowHeight, height);
        }
    }
}
