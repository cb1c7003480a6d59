// Stand-in for AndEngine's IFont (the engine is not served): what a text needs to measure itself.
package org.andengine.opengl.font;

public interface IFont {
    float getLineHeight();
    float getAdvance(char pCharacter);
}
