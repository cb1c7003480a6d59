// Stand-in for AndEngine's Color (the engine is not served): red, green, blue and alpha from 0 to 1.
package org.andengine.util.color;

public class Color {

    public static final Color WHITE = new Color(1, 1, 1, 1);
    public static final Color BLACK = new Color(0, 0, 0, 1);
    public static final Color TRANSPARENT = new Color(0, 0, 0, 0);

    private final float red;
    private final float green;
    private final float blue;
    private final float alpha;

    public Color(final float pRed, final float pGreen, final float pBlue, final float pAlpha) {
        red = pRed;
        green = pGreen;
        blue = pBlue;
        alpha = pAlpha;
    }

    /** Alpha in the top byte, then blue, green and red. */
    public int getABGRPackedInt() {
        return ((int) (alpha * 255) << 24) | ((int) (blue * 255) << 16) | ((int) (green * 255) << 8) | (int) (red * 255);
    }
}
