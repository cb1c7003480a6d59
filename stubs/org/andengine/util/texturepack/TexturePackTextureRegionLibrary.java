// Stand-in for AndEngine's TexturePackTextureRegionLibrary (the engine is not served): a pack's
// regions by id.
package org.andengine.util.texturepack;

import java.util.HashMap;

public class TexturePackTextureRegionLibrary {

    final HashMap<Integer, TexturePackTextureRegion> regions = new HashMap<>();

    public TexturePackTextureRegion get(final int pID) {
        return regions.get(pID);
    }
}
