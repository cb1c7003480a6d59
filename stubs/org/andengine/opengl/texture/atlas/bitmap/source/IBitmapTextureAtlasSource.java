// Stand-in for AndEngine's IBitmapTextureAtlasSource (the engine is not served): the kind of
// source a texture atlas builder packs.
package org.andengine.opengl.texture.atlas.bitmap.source;

public interface IBitmapTextureAtlasSource {
}
