// Stand-in for AndEngine's TextureOptions (the engine is not served): how a texture would be
// filtered, which matters to no one where nothing is drawn.
package org.andengine.opengl.texture;

public class TextureOptions {

    public static final TextureOptions DEFAULT = new TextureOptions();
    public static final TextureOptions BILINEAR = new TextureOptions();
    public static final TextureOptions BILINEAR_PREMULTIPLYALPHA = new TextureOptions();
}
