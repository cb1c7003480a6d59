// Stand-in for AndEngine's StrokeFont (the engine is not served): measures with the TrueType file
// at the given size, through the JVM's font support, as nothing is drawn here.
package org.andengine.opengl.font;

import android.content.res.AssetManager;

import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.io.InputStream;

public class StrokeFont implements IFont {

    private static final FontRenderContext CONTEXT = new FontRenderContext(null, true, true);

    private final Font font;

    StrokeFont(final AssetManager pAssetManager, final String pAssetPath, final float pSize) {
        try (InputStream in = pAssetManager.open(pAssetPath)) {
            font = Font.createFont(Font.TRUETYPE_FONT, in).deriveFont(pSize);
        } catch (final Exception e) {
            throw new IllegalArgumentException("Failed loading font " + pAssetPath, e);
        }
    }

    /** Nothing is drawn, so no glyph is rendered. */
    public void load() {
    }

    @Override
    public float getLineHeight() { return font.getLineMetrics("A", CONTEXT).getHeight(); }

    @Override
    public float getAdvance(final char pCharacter) {
        return (float) font.getStringBounds(String.valueOf(pCharacter), CONTEXT).getWidth();
    }
}
