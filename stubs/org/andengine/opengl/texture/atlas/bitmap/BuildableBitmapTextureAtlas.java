// Stand-in for AndEngine's BuildableBitmapTextureAtlas (the engine is not served): collects regions
// and has a builder pack them into the texture, failing when they do not fit.
package org.andengine.opengl.texture.atlas.bitmap;

import java.util.ArrayList;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;

public class BuildableBitmapTextureAtlas extends BitmapTextureAtlas {

    final ArrayList<Object[]> sources = new ArrayList<>(); // {asset path, width, height}

    public BuildableBitmapTextureAtlas(final TextureManager pTextureManager, final int pWidth, final int pHeight) {
        super(pTextureManager, pWidth, pHeight);
    }

    public void build(final BlackPawnTextureAtlasBuilder<?, ?> pBuilder) {
        pBuilder.pack(this, sources);
    }
}
