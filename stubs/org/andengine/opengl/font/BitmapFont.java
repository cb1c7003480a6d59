// Stand-in for AndEngine's BitmapFont (the engine is not served): reads a BMFont text file, its
// line height, its page image and each character's advance.
package org.andengine.opengl.font;

import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.andengine.opengl.texture.TextureManager;

/**
 * Reads each BMFont line's key=value pairs: common sets the line height, each char line stores an
 * advance keyed by id, and page lines only check that the file opens. Characters never listed
 * measure 0 wide.
 */
public class BitmapFont implements IFont {

    private static final Pattern VALUE = Pattern.compile("(\\w+)=\"?([^\"\\s]*)\"?");

    private final HashMap<Character, Float> advances = new HashMap<>();
    private float lineHeight;

    public BitmapFont(final TextureManager pTextureManager, final AssetManager pAssetManager, final String pAssetPath) {
        final String folder = pAssetPath.substring(0, pAssetPath.lastIndexOf('/') + 1);
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(pAssetManager.open(pAssetPath), "UTF-8"))) {
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                final HashMap<String, String> values = new HashMap<>();
                for (final Matcher m = VALUE.matcher(line); m.find(); ) values.put(m.group(1), m.group(2));
                if (line.startsWith("common ")) {
                    lineHeight = Float.parseFloat(values.get("lineHeight"));
                } else if (line.startsWith("page ")) {
                    pAssetManager.open(folder + values.get("file")).close();
                } else if (line.startsWith("char ")) {
                    advances.put((char) Integer.parseInt(values.get("id")), Float.parseFloat(values.get("xadvance")));
                }
            }
        } catch (final IOException e) {
            throw new IllegalArgumentException("Failed loading BitmapFont " + pAssetPath, e);
        }
    }

    /** Nothing is drawn, so the pages are not uploaded. */
    public void load() {
    }

    @Override
    public float getLineHeight() { return lineHeight; }

    @Override
    public float getAdvance(final char pCharacter) {
        final Float advance = advances.get(pCharacter);
        return advance == null ? 0 : advance;
    }
}
