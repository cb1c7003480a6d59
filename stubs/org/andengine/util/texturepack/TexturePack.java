// Stand-in for AndEngine's TexturePack (the engine is not served): a sheet and its regions.
// Nothing is drawn, so loading the sheet uploads nothing.
package org.andengine.util.texturepack;

public class TexturePack {

    private final TexturePackTextureRegionLibrary library;

    TexturePack(final TexturePackTextureRegionLibrary pLibrary) {
        library = pLibrary;
    }

    public void loadTexture() {
    }

    public TexturePackTextureRegionLibrary getTexturePackTextureRegionLibrary() { return library; }
}
