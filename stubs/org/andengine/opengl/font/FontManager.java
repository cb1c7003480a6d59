// Stand-in for AndEngine's FontManager (the engine is not served): nothing is drawn, so no font
// texture is kept up to date.
package org.andengine.opengl.font;

public class FontManager {
}
