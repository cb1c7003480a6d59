// Stand-in for AndEngine's Text (the engine is not served): a text entity whose size is measured
// with its font, line by line.
package org.andengine.entity.text;

import org.andengine.entity.Entity;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.HorizontalAlign;

/**
 * Width is the widest line's summed advances and height is lines times line height. No character
 * capacity is checked, unlike AndEngine's Text.
 */
public class Text extends Entity {

    private final IFont font;
    private CharSequence text;
    private HorizontalAlign horizontalAlign;

    public Text(final float pX, final float pY, final IFont pFont, final CharSequence pText,
            final VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, 0, 0);
        font = pFont;
        setText(pText);
    }

    public CharSequence getText() { return text; }

    public void setText(final CharSequence pText) {
        text = pText;
        final String[] lines = String.valueOf(pText).split("\n", -1);
        float width = 0;
        for (final String line : lines) {
            float lineWidth = 0;
            for (int i = 0; i < line.length(); i++) lineWidth += font.getAdvance(line.charAt(i));
            width = Math.max(width, lineWidth);
        }
        mWidth = width;
        mHeight = lines.length * font.getLineHeight();
    }

    public void setHorizontalAlign(final HorizontalAlign pHorizontalAlign) { horizontalAlign = pHorizontalAlign; }
}
