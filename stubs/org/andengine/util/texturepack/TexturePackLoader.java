// Stand-in for AndEngine's TexturePackLoader (the engine is not served): reads a pack's XML, a
// <texture file=".."> with one <textureregion id=".." x=".." y=".." width=".." height=".."/> per
// region; the sheet is opened and each region must lie on it.
package org.andengine.util.texturepack;

import android.content.res.AssetManager;
import android.util.Xml;

import java.io.InputStream;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.util.texturepack.exception.TexturePackParseException;
import org.xmlpull.v1.XmlPullParser;

public class TexturePackLoader {

    private final AssetManager assetManager;
    private final TextureManager textureManager;

    public TexturePackLoader(final AssetManager pAssetManager, final TextureManager pTextureManager) {
        assetManager = pAssetManager;
        textureManager = pTextureManager;
    }

    public TexturePack loadFromAsset(final String pAssetPath, final String pAssetBasePath) throws TexturePackParseException {
        final TexturePackTextureRegionLibrary library = new TexturePackTextureRegionLibrary();
        try (InputStream in = assetManager.open(pAssetPath)) {
            final XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            BitmapTextureAtlas sheet = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) continue;
                if (parser.getName().equals("texture")) {
                    final String file = pAssetBasePath + parser.getAttributeValue(null, "file");
                    final int[] size = BitmapTextureAtlasTextureRegionFactory.readSize(assetManager, file);
                    sheet = new BitmapTextureAtlas(textureManager, size[0], size[1]);
                } else if (parser.getName().equals("textureregion")) {
                    final int width = attribute(parser, "width"), height = attribute(parser, "height");
                    sheet.place(pAssetPath, attribute(parser, "x"), attribute(parser, "y"), width, height);
                    // Unlike AndEngine, whose TexturePackTextureRegion also holds its texture and
                    // its x and y position on that texture, the region made here keeps only its
                    // width and height.
                    library.regions.put(attribute(parser, "id"), new TexturePackTextureRegion(width, height));
                }
            }
        } catch (final Exception e) {
            throw new TexturePackParseException(e);
        }
        return new TexturePack(library);
    }

    private static int attribute(final XmlPullParser pParser, final String pName) {
        return Integer.parseInt(pParser.getAttributeValue(null, pName));
    }
}
