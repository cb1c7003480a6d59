// Stand-in for AndEngine's TextureManager (the engine is not served): nothing is drawn, so no
// texture is uploaded.
package org.andengine.opengl.texture;

public class TextureManager {
}
