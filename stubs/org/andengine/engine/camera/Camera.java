// Stand-in for AndEngine's Camera (the engine is not served): the part of the scene the view shows.
package org.andengine.engine.camera;

public class Camera {

    private final float x;
    private final float y;
    private final float width;
    private final float height;

    public Camera(final float pX, final float pY, final float pWidth, final float pHeight) {
        x = pX;
        y = pY;
        width = pWidth;
        height = pHeight;
    }

    /** Maps a point of a view of the given size onto the scene. */
    public float[] toScene(final float pViewX, final float pViewY, final int pViewWidth, final int pViewHeight) {
        return new float[]{x + pViewX * width / pViewWidth, y + pViewY * height / pViewHeight};
    }
}
